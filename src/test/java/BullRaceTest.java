/*
 * Drives the first bull race with key presses alone, as a phone user would. The tests run in name
 * order and share one game started once. The first test leaves the cart standing until time runs
 * out and then walks back to the main menu. The second test wins the race, with help from a route
 * planner that reads the race's private fields each loop, and checks that the next sub-level is
 * unlocked and written to the record store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The bull race, first sub-level (CHUTKI v/s DHOLU): driven with the phone's keys only. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BullRaceTest
{
	/**
	 * Four minutes bounds both a whole race and the wait for screen 7.
	 */
	private static final long RACE_TIME = 240000;

	@BeforeClass
	public static void startGame() throws Exception
	{
		PhoneDriver.start();
		PhoneDriver.toMainMenu();
	}

	@Test
	public void keysDriveTheCartUntilTimeRunsOutThenRestartReplays() throws Exception
	{
		PhoneDriver.toRaceIntro();
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForScreen(3);
		// Screen 3 shows before the GET, SET, GO count ends, so the race has not started yet.
		assertFalse(flag("raceStarted"));
		PhoneDriver.waitForRaceStart();
		assertEquals(150, read("remainingTime"));

		// Two UPs reach speed 4 and each DOWN takes 2 off, down to 0 after the second DOWN.
		PhoneDriver.press(PhoneDriver.UP);
		PhoneDriver.press(PhoneDriver.UP);
		assertEquals(4, read("speed"));
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(2, read("speed"));
		PhoneDriver.holdUntil(PhoneDriver.LEFT, "playerX", 60);
		PhoneDriver.holdUntil(PhoneDriver.RIGHT, "playerX", 120);
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(0, read("speed"));

		// At speed 0 the cart cannot finish, so the race ends on screen 7 with remainingTime at 0.
		PhoneDriver.waitFor("the time to run out", new PhoneDriver.Condition()
		{
			public boolean holds()
			{
				return GameScreen.screenId == 7;
			}
		}, RACE_TIME);
		assertEquals(0, read("remainingTime"));
		// LEFT_SOFT on the lost screen replays the same sub-level from its intro, so level stays
		// 1.
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		PhoneDriver.waitForScreen(2);
		assertEquals(1, GameScreen2.level);

		// Each RIGHT_SOFT steps one screen back: sub-levels, race select, then menu page 3.
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForSubLevels();
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(1);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	@Test
	public void winningUnlocksAndSavesTheNextSubLevel() throws Exception
	{
		PhoneDriver.toRaceIntro();
		// a race can be lost to bad luck with the carts: one more try
		for (int attempt = 0; attempt < 2 && GameScreen.screenId != 8; attempt++)
		{
			// After a lost first try, LEFT_SOFT brings back the intro screen, where FIRE starts
			// again.
			if (GameScreen.screenId == 7)
			{
				PhoneDriver.press(PhoneDriver.LEFT_SOFT);
				PhoneDriver.waitForScreen(2);
			}
			PhoneDriver.press(PhoneDriver.FIRE);
			PhoneDriver.waitForRaceStart();
			driveToTheEnd();
		}
		assertEquals(8, GameScreen.screenId);
		assertTrue(read("score") > 0);
		// On the win screen the saved difficulty in memory is still 1. RIGHT_SOFT then opens the
		// next sub-level's intro, and the record store holds 2.
		assertEquals(1, GameScreen2.saveData.difficulty);

		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(2);
		assertEquals(2, GameScreen2.level);
		HighScoreStore stored = new HighScoreStore("Chhotabheem");
		stored.load();
		assertEquals(2, stored.difficulty);
	}

	/**
	 * Plays as a player would: full speed, and steers for the nearest place that mud, the carts and
	 * the rival will not reach while the cart gets there, looking a second and a half ahead.
	 */
	private static void driveToTheEnd() throws Exception
	{
		// The key now held down, or 0 for none, so a key is pressed and released only when the
		// choice changes.
		int held = 0;
		long end = System.currentTimeMillis() + RACE_TIME;
		while (GameScreen.screenId == 3 && System.currentTimeMillis() < end)
		{
			int x = read("playerX");
			int target = x;
			int best = Integer.MAX_VALUE;
			// Each place from 20 to 148 in steps of 4 costs 1000 per hit plus its distance. Any
			// hit outweighs the longest move (128), so the nearest place without hits wins. For
			// example, from x = 60 a place at 64 with no hits costs 4, while staying at 60 with
			// one hit costs 1000.
			for (int candidate = 20; candidate <= 151; candidate += 4)
			{
				int cost = hits(x, candidate) * 1000 + Math.abs(candidate - x);
				if (cost < best)
				{
					best = cost;
					target = candidate;
				}
			}
			// Within 2 pixels of the target, no key is held.
			int key = target > x + 2 ? PhoneDriver.RIGHT : target < x - 2 ? PhoneDriver.LEFT : 0;
			if (key != held)
			{
				if (held != 0)
				{
					PhoneDriver.release(held);
				}
				if (key != 0)
				{
					PhoneDriver.hold(key);
				}
				held = key;
			}
			// UP adds speed only up to 16, and not while the cart is crashed or has hit an
			// obstacle.
			if (read("speed") < 16 && !flag("crashed") && !flag("hitObstacleFlag"))
			{
				PhoneDriver.press(PhoneDriver.UP);
			}
		}
		// No key is left held for later tests.
		if (held != 0)
		{
			PhoneDriver.release(held);
		}
	}

	/** How many of the next 25 frames would meet mud, a cart or the rival on the way from x to target. */
	private static int hits(int x, int target) throws Exception
	{
		int speed = read("speed");
		int mud = read("laneChoice");
		// laneChoice picks where the mud lies across the road: 0 at x 88, 1 at 44, any other value
		// at 132.
		int mudX = mud == 0 ? 88 : mud == 1 ? 44 : 132;
		// The first cart moves 7 a frame down the screen when the player is faster than 4,
		// otherwise 15 up.
		int cartDown = speed > 4 ? 7 : -15;
		// Each row holds x, y, x step and y step. The rival's y is -1000 unless finishReached,
		// which keeps it out of the band.
		int[][] threats = {
			{read("sideX"), read("sideY"), flag("sideLeftFlag") ? -4 : 4, cartDown},
			{read("sideX2"), read("sideY3"), flag("sideLeftFlag2") ? -4 : 4, flag("sideSlow") ? -4 : 4},
			{read("obstacleX"), flag("finishReached") ? read("obstacleY") : -1000, flag("obstacleLeftFlag") ? -8 : 8, 5}};
		int hits = 0;
		for (int frame = 0; frame < 25; frame++)
		{
			// The cart moves 5 a frame toward the target and stops there. For example, from 60 to
			// 100 it is at 75 on frame 3.
			int at = target > x ? Math.min(target, x + 5 * frame) : Math.max(target, x - 5 * frame);
			// Mud comes down the screen by the player's speed each frame.
			int mudY = read("mudY") + speed * frame;
			if (Math.abs(at - mudX) <= 24 && mudY >= 100 && mudY <= 160)
			{
				hits++;
			}
			for (int i = 0; i < threats.length; i++)
			{
				int[] threat = threats[i];
				int tx = threat[0];
				int dx = threat[2];
				// Each threat's x is replayed frame by frame, turning back at the road edges 20
				// and 151.
				for (int step = 0; step < frame; step++)
				{
					tx += dx;
					if (tx <= 20 || tx >= 151)
					{
						dx = -dx;
					}
				}
				int ty = threat[1] + threat[3] * frame;
				// A threat counts as a hit within 22 pixels across and between y 80 and 160.
				if (Math.abs(at - tx) <= 22 && ty >= 80 && ty <= 160)
				{
					hits++;
				}
			}
		}
		return hits;
	}

	private static int read(String name) throws Exception
	{
		return PhoneDriver.readInt(GameScreen.class, name);
	}

	private static boolean flag(String name) throws Exception
	{
		return ((Boolean) PhoneDriver.read(GameScreen.class, name)).booleanValue();
	}
}
