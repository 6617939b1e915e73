/*
 * Plays the boat race from saved progress, through PhoneDriver and the game's own fields. It
 * stores progress with count 2, picks the second race and checks that RIGHT and LEFT change
 * waterSpeed and that UP and DOWN move enemyY. It then keeps the speed up until the race screen
 * (3) gives way to screen 7 or 8.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The boat race, opened by saved progress: speed, up and down, and on to its end screen. */
public class BoatRaceTest
{
	@Test
	public void boatRaceRunsToItsEndScreen() throws Exception
	{
		PhoneDriver.start();
		PhoneDriver.toMainMenu();
		PhoneDriver.loadSavedProgress(2, 1);
		PhoneDriver.toRaceSelect();
		PhoneDriver.press(PhoneDriver.DOWN);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForScreen(2);
		assertEquals(2, GameScreen2.layout);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForRaceStart();

		// Two RIGHTs reach 4 and one LEFT comes back to 2, so each key changes waterSpeed by 2.
		PhoneDriver.press(PhoneDriver.RIGHT);
		PhoneDriver.press(PhoneDriver.RIGHT);
		assertEquals(4, read("waterSpeed"));
		PhoneDriver.press(PhoneDriver.LEFT);
		assertEquals(2, read("waterSpeed"));
		PhoneDriver.holdUntil(PhoneDriver.UP, "enemyY", 100);
		PhoneDriver.holdUntil(PhoneDriver.DOWN, "enemyY", 130);

		// The race gets five minutes at most, and speed is topped up to 16 while screen 3 lasts.
		long end = System.currentTimeMillis() + 300000;
		while (GameScreen.screenId == 3 && System.currentTimeMillis() < end)
		{
			if (read("waterSpeed") < 16)
			{
				PhoneDriver.press(PhoneDriver.RIGHT);
			}
			Thread.sleep(20);
		}
		assertTrue("end screen, not " + GameScreen.screenId, GameScreen.screenId == 7 || GameScreen.screenId == 8);
	}

	private static int read(String name) throws Exception
	{
		return PhoneDriver.readInt(GameScreen.class, name);
	}
}
