/*
 * Launches the game through PhoneDriver, moves it through its opening pages by key presses, and
 * checks that it reaches page 3 with the sound player disabled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startsAndReachesTheMainMenuWithSoundOff() throws Exception
	{
		PhoneDriver.start();
		PhoneDriver.waitForPage(0);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(1);
		PhoneDriver.waitForPage(2);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForPage(14);
		PhoneDriver.press(PhoneDriver.FIRE);
		// FIRE takes page 14 to 15, and the next FIRE still leaves it on 15.
		assertEquals(15, GameScreen2.page);
		PhoneDriver.press(PhoneDriver.FIRE);
		assertEquals(15, GameScreen2.page);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForPage(3);
		assertFalse(GameScreen2.soundPlayer.enabled);
	}
}
