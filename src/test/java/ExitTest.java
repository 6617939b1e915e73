/*
 * Covers the record store that keeps progress and the sound setting, and the EXIT page. The tests
 * run in name order on one game. The first checks the values after start-up and a save-and-load
 * round trip. The second turns sound on, answers NO and then YES on EXIT, and checks what the
 * ended MIDlet left in the store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The record store behind progress and sound, and EXIT, which saves them and ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitTest
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		PhoneDriver.start();
	}

	@Test
	public void anEmptyStoreGivesTheDefaultsAndASavedOneLoadsBack() throws Exception
	{
		// After start-up, progress is count 1 and difficulty 1, sound is off, and the name table
		// holds its placeholders.
		assertEquals(1, GameScreen2.saveData.count);
		assertEquals(1, GameScreen2.saveData.difficulty);
		assertEquals(1, GameScreen2.layout);
		assertEquals(1, GameScreen2.level);
		assertFalse(GameScreen2.soundPlayer.enabled);
		assertArrayEquals(new String[] {"WE", "ARE", "CCC", "DDD", "EEE"}, GameScreen2.saveData.names);

		// Only count, difficulty, enabled and the first score are set. The first name is still
		// expected to load back as TONY.
		HighScoreStore saved = new HighScoreStore("Chhotabheem");
		saved.count = 2;
		saved.difficulty = 3;
		saved.enabled = true;
		saved.scores[0] = 1500;
		saved.save();
		HighScoreStore loaded = new HighScoreStore("Chhotabheem");
		loaded.load();
		assertEquals(2, loaded.count);
		assertEquals(3, loaded.difficulty);
		assertTrue(loaded.enabled);
		assertEquals("TONY", loaded.names[0]);
		assertEquals(1500, loaded.scores[0]);
	}

	@Test
	public void exitNoReturnsToTheMenuAndYesSavesAndEnds() throws Exception
	{
		PhoneDriver.toMainMenu();
		PhoneDriver.pressMenuItem(3);
		PhoneDriver.waitForPage(6);
		// RIGHT on the sound page turns sound on, which EXIT must then save.
		PhoneDriver.press(PhoneDriver.RIGHT);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);

		// Item 6 opens the EXIT page 10, where RIGHT_SOFT answers NO.
		PhoneDriver.pressMenuItem(6);
		PhoneDriver.waitForPage(10);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);

		// The MIDlet is kept so the wait below can tell when it is no longer current.
		final MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		PhoneDriver.pressMenuItem(6);
		PhoneDriver.waitForPage(10);
		// keyPressed is called directly, because press waits for game frames to take and then drop
		// the key.
		PhoneDriver.canvas.keyPressed(PhoneDriver.LEFT_SOFT);
		PhoneDriver.waitFor("the MIDlet to end", new PhoneDriver.Condition()
		{
			public boolean holds()
			{
				return MIDletBridge.getCurrentMIDlet() != midlet;
			}
		});
		// Count and difficulty are back to 1, although the first test stored 2 and 3, so EXIT
		// wrote the game's own values.
		HighScoreStore stored = new HighScoreStore("Chhotabheem");
		stored.load();
		assertTrue(stored.enabled);
		assertEquals(1, stored.count);
		assertEquals(1, stored.difficulty);
	}
}
