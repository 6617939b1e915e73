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
		assertFalse(flag("raceStarted"));
		PhoneDriver.waitForRaceStart();
		assertEquals(150, read("remainingTime"));

		PhoneDriver.press(PhoneDriver.UP);
		PhoneDriver.press(PhoneDriver.UP);
		assertEquals(4, read("speed"));
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(2, read("speed"));
		PhoneDriver.holdUntil(PhoneDriver.LEFT, "playerX", 60);
		PhoneDriver.holdUntil(PhoneDriver.RIGHT, "playerX", 120);
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(0, read("speed"));

		PhoneDriver.waitFor("the time to run out", new PhoneDriver.Condition()
		{
			public boolean holds()
			{
				return GameScreen.screenId == 7;
			}
		}, RACE_TIME);
		assertEquals(0, read("remainingTime"));
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		PhoneDriver.waitForScreen(2);
		assertEquals(1, GameScreen2.level);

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
		assertEquals(1, GameScreen2.saveData.difficulty);

		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(2);
		assertEquals(2, GameScreen2.level);
		HighScoreStore stored = new HighScoreStore("Chhotabheem");
		stored.load();
		assertEquals(2, stored.difficulty);
	}

	/** Plays as a player would: full speed, and away from mud, carts and the rival coming down at the cart. */
	private static void driveToTheEnd() throws Exception
	{
		int held = 0;
		long end = System.currentTimeMillis() + RACE_TIME;
		while (GameScreen.screenId == 3 && System.currentTimeMillis() < end)
		{
			int key = 0;
			if (read("speed") < 16 && !flag("crashed") && !flag("hitObstacleFlag"))
			{
				key = PhoneDriver.UP;
			}
			else
			{
				int x = read("playerX");
				int target = x;
				for (int candidate = 20; candidate <= 151; candidate += 5)
				{
					if (danger(candidate) * 1000 + Math.abs(candidate - x) < danger(target) * 1000 + Math.abs(target - x))
					{
						target = candidate;
					}
				}
				key = target > x + 3 ? PhoneDriver.RIGHT : target < x - 3 ? PhoneDriver.LEFT : 0;
			}
			if (key != held)
			{
				if (held != 0)
				{
					PhoneDriver.release(held);
				}
				if (key == PhoneDriver.UP)
				{
					PhoneDriver.press(key);
					key = 0;
				}
				else if (key != 0)
				{
					PhoneDriver.hold(key);
				}
				held = key;
			}
		}
		if (held != 0)
		{
			PhoneDriver.release(held);
		}
	}

	private static int danger(int x) throws Exception
	{
		int danger = 0;
		int mud = read("laneChoice");
		int mudX = mud == 0 ? 88 : mud == 1 ? 44 : 132;
		if (read("mudY") > -80 && read("mudY") < 160 && Math.abs(x - mudX) <= 24)
		{
			danger++;
		}
		danger += near(x, read("sideX"), read("sideY"));
		danger += near(x, read("sideX2"), read("sideY3"));
		if (flag("finishReached"))
		{
			danger += near(x, read("obstacleX"), read("obstacleY"));
		}
		return danger;
	}

	private static int near(int x, int otherX, int otherY)
	{
		return otherY > 0 && otherY < 180 && Math.abs(x - otherX) <= 26 ? 1 : 0;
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
