/*
 * Pauses a running bull race with RIGHT_SOFT and with hideNotify, then tries each pause menu
 * choice in turn. RESUME keeps the speed. NEW GAME goes back to race select with speed 0. MAIN
 * MENU reaches page 3, whose first item becomes RESUME and returns to the race.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The pause menu of a race: RESUME, NEW GAME, MAIN MENU. */
public class PauseMenuTest
{
	@Test
	public void pauseByKeyOrHiddenCanvasThenResumeNewGameAndMainMenu() throws Exception
	{
		PhoneDriver.start();
		PhoneDriver.toMainMenu();
		PhoneDriver.toRaceIntro();
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForRaceStart();
		PhoneDriver.press(PhoneDriver.UP);
		PhoneDriver.press(PhoneDriver.UP);

		// RIGHT_SOFT pauses on screen 4 and clears gameStarted. FIRE then resumes at the same
		// speed 4.
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(4);
		assertFalse(GameScreen.gameStarted);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForScreen(3);
		assertEquals(4, PhoneDriver.readInt(GameScreen.class, "speed"));

		// Hiding the canvas pauses the race too.
		PhoneDriver.canvas.hideNotify();
		PhoneDriver.waitForScreen(4);
		// The second row, NEW GAME, goes to race select with the speed reset.
		PhoneDriver.press(PhoneDriver.DOWN);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForScreen(1);
		assertEquals(0, PhoneDriver.readInt(GameScreen.class, "speed"));
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForSubLevels();
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForScreen(2);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForRaceStart();

		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(4);
		// The third row leads to the main menu.
		PhoneDriver.press(PhoneDriver.DOWN);
		PhoneDriver.press(PhoneDriver.DOWN);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForPage(3);
		// After one more frame, the menu's first item reads RESUME, and choosing it brings the
		// race back.
		PhoneDriver.press('#');
		assertEquals("RESUME", ((String[]) PhoneDriver.read(GameScreen2.class, "mainMenu"))[0]);
		PhoneDriver.pressMenuItem(0);
		PhoneDriver.waitForRaceStart();
	}
}
