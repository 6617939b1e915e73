/*
 * Checks that race select and sub-level select let the cursor move only onto unlocked rows. The
 * tests run in name order. With default progress, DOWN moves nothing. With saved count 2 and
 * difficulty 2, DOWN reaches the second race and the second sub-level but no further. Choosing
 * that sub-level passes through the loading screen (0) to the intro (2) with level 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** START RACE: race select and sub-level select offer only what is unlocked, then loading and the race intro. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartRaceTest
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		PhoneDriver.start();
		PhoneDriver.toMainMenu();
	}

	@Test
	public void onlyTheBullRaceAndItsFirstSubLevelAreOpenAtFirst() throws Exception
	{
		PhoneDriver.toRaceSelect();
		// Only the first race is open, so DOWN leaves the selection at 0.
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(0, GameScreen.menuSelection);
		assertEquals(0, GameScreen2.menuIndex);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForSubLevels();
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(0, GameScreen.subSelection);
		// RIGHT_SOFT backs out to race select and then to the menu.
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(1);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	@Test
	public void twoUnlockedSubLevelsNeverOfferTheThird() throws Exception
	{
		// Count 2 opens the second race, and difficulty 2 opens two sub-levels.
		PhoneDriver.loadSavedProgress(2, 2);
		PhoneDriver.toRaceSelect();
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(1, GameScreen.menuSelection);
		PhoneDriver.press(PhoneDriver.UP);
		assertEquals(0, GameScreen.menuSelection);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForSubLevels();
		// A second DOWN stops at row 1, since a third sub-level is not open.
		PhoneDriver.press(PhoneDriver.DOWN);
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(1, GameScreen.subSelection);

		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(1);
		// Coming back in, the selection starts again at 0, and one DOWN gives 1.
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForSubLevels();
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(1, GameScreen.subSelection);
		PhoneDriver.press(PhoneDriver.FIRE);
		PhoneDriver.waitForScreen(0);
		PhoneDriver.waitForScreen(2);
		assertEquals(2, GameScreen2.level);

		// From the intro, RIGHT_SOFT goes back to the sub-levels and then to race select.
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForSubLevels();
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForScreen(1);
	}
}
