import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator's Headless mode in this JVM and presses the phone's keys. */
final class PhoneDriver
{
	/**
	 * Soft and arrow keys use negative codes. Digit keys pass their character, as in press('2').
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	/**
	 * Limit for every wait in milliseconds, also used as a socket timeout.
	 */
	static final int TIMEOUT = 20000;

	/**
	 * Set by start; every key goes straight to this canvas.
	 */
	static MainCanvas canvas;

	static void start() throws Exception
	{
		// The system class loader runs the MIDlet in the tests' own classes, so reflection sees
		// the game's live statics. The manifest supplies Score-Server.
		Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad",
				"src/main/resources/META-INF/MANIFEST.MF", "MainMidlet"});
		waitFor("the canvas is current", new Condition()
		{
			public boolean holds()
			{
				return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof MainCanvas;
			}
		});
		canvas = (MainCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/** From the sound prompt to the main menu, answering NO to sound. */
	static void toMainMenu() throws Exception
	{
		waitForPage(0);
		press(RIGHT_SOFT);
		waitForPage(2);
		press(FIRE);
		waitForPage(14);
		press(FIRE);
		press(FIRE);
		press(FIRE);
		waitForPage(3);
	}

	/** One key press seen by exactly one game frame, then released. */
	static void press(int keyCode) throws Exception
	{
		hold(keyCode);
		release(keyCode);
	}

	static void hold(int keyCode) throws Exception
	{
		final int mask = mask(keyCode);
		// Returns only when a frame has the key in pendingKeys, so no press falls between frames.
		canvas.keyPressed(keyCode);
		waitFor("a frame takes key " + keyCode, new Condition()
		{
			public boolean holds()
			{
				return (MainCanvas.pendingKeys & mask) != 0;
			}
		});
	}

	static void release(int keyCode) throws Exception
	{
		final int mask = mask(keyCode);
		// Waits for the bit to clear, so the next press is a fresh key-down.
		canvas.keyReleased(keyCode);
		waitFor("a frame drops key " + keyCode, new Condition()
		{
			public boolean holds()
			{
				return (MainCanvas.pendingKeys & mask) == 0;
			}
		});
	}

	static void pressMenuItem(int index) throws Exception
	{
		waitForPage(3);
		// An index the menu never reaches keeps this loop pressing DOWN until a press times out.
		while (GameScreen2.menuIndex != index)
		{
			press(DOWN);
		}
		press(FIRE);
	}

	static void waitForPage(final int page) throws Exception
	{
		waitFor("menu page " + page, new Condition()
		{
			public boolean holds()
			{
				// Both must hold: a page number left over while a race runs does not count.
				return MainCanvas.screenState == 0 && GameScreen2.page == page;
			}
		});
	}

	static void waitForScreen(final int screenId) throws Exception
	{
		waitFor("race screen " + screenId, new Condition()
		{
			public boolean holds()
			{
				return MainCanvas.screenState == 1 && GameScreen.screenId == screenId;
			}
		});
		// a race screen set while painting is painted first in the next frame: let that frame pass ('#' is no key of the game's)
		press('#');
	}

	static void waitFor(String what, Condition condition) throws Exception
	{
		waitFor(what, condition, TIMEOUT);
	}

	static void waitFor(String what, Condition condition, long timeout) throws Exception
	{
		long end = System.currentTimeMillis() + timeout;
		// A condition that throws ends the wait at once with its exception.
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/** Reads one of the game's own private fields: a static one, or one of the running race. */
	static Object read(Class type, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// Instance fields are read from the running race in MainCanvas.screen. For any other class
		// the field must be static.
		return field.get(type == GameScreen.class ? MainCanvas.screen : null);
	}

	static int readInt(Class type, String name) throws Exception
	{
		// Number covers int, short and byte fields alike.
		return ((Number) read(type, name)).intValue();
	}

	/** From the main menu through loading to the race select screen. */
	static void toRaceSelect() throws Exception
	{
		pressMenuItem(0);
		waitForScreen(1);
	}

	/** From the main menu to the intro of the bull race's first open sub-level. */
	static void toRaceIntro() throws Exception
	{
		toRaceSelect();
		press(FIRE);
		waitForSubLevels();
		press(FIRE);
		waitForScreen(2);
	}

	/** Holds a key until one of the race's fields has moved as far as a value, then lets go. */
	static void holdUntil(int keyCode, final String name, final int value) throws Exception
	{
		final int from = readInt(GameScreen.class, name);
		hold(keyCode);
		waitFor(name + " at " + value, new Condition()
		{
			public boolean holds() throws Exception
			{
				int now = readInt(GameScreen.class, name);
				// The direction comes from the start: going from 100 to 60 waits for 60 or less,
				// otherwise it waits for the value or more.
				return from > value ? now <= value : now >= value;
			}
		});
		release(keyCode);
	}

	/** The sub-level rows take keys once they have slid into place. */
	static void waitForSubLevels() throws Exception
	{
		waitForScreen(10);
		waitFor("the sub-level rows", new Condition()
		{
			public boolean holds()
			{
				// In place once the upper row is at y 50 or less and the lower one at 120 or more.
				return GameScreen.menuY1 <= 50 && GameScreen.menuY2 >= 120;
			}
		});
	}

	static void waitForRaceStart() throws Exception
	{
		waitForScreen(3);
		waitFor("GET, SET, GO", new Condition()
		{
			public boolean holds() throws Exception
			{
				return ((Boolean) read(GameScreen.class, "raceStarted")).booleanValue();
			}
		});
	}

	/** A finished race hands its score to checkHighScore on the game's own thread. */
	static void reachNameEntry(final int score) throws Exception
	{
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable()
		{
			public void run()
			{
				MainCanvas.game.checkHighScore(score);
			}
		});
		waitForPage(12);
	}

	/** Progress as a saved game holds it, loaded by the game's own record store. */
	static void loadSavedProgress(int count, int difficulty)
	{
		HighScoreStore saved = new HighScoreStore("Chhotabheem");
		saved.count = count;
		saved.difficulty = difficulty;
		// Write the store first, then reload the game's copy so the progress applies without a
		// restart.
		saved.save();
		GameScreen2.saveData.load();
	}

	private static int mask(int keyCode) throws Exception
	{
		// Uses the game's own keyToMask, so the bits match those the frames set in pendingKeys.
		Method keyToMask = MainCanvas.class.getDeclaredMethod("keyToMask", int.class);
		keyToMask.setAccessible(true);
		return ((Integer) keyToMask.invoke(null, keyCode)).intValue();
	}

	interface Condition
	{
		boolean holds() throws Exception;
	}
}
