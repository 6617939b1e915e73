/*
 * Checks multi-tap name entry for a new high score, reached by handing a score to checkHighScore.
 * The tests run in name order and build on the same top-5 table. Cancel leaves the table as it
 * was. Two typed names go in by score. Then an OK with nothing typed stores an empty name at the
 * third place. Each test ends by declining the online submit page 13.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** New high score: multi-tap name entry into the local top-5 table and the record store. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NameEntryTest
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		PhoneDriver.start();
		PhoneDriver.toMainMenu();
	}

	@Test
	public void cancelLeavesTheTableAsItWas() throws Exception
	{
		// Copies of the table, for comparison after the cancel.
		String[] names = (String[]) GameScreen2.saveData.names.clone();
		int[] scores = (int[]) GameScreen2.saveData.scores.clone();
		PhoneDriver.reachNameEntry(250);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
		assertArrayEquals(names, GameScreen2.saveData.names);
		assertArrayEquals(scores, GameScreen2.saveData.scores);
	}

	@Test
	public void multiTapNameIsStoredAtItsPlace() throws Exception
	{
		PhoneDriver.reachNameEntry(500);
		// Repeated taps of a key cycle its letters: "22" gives b and "3" gives d.
		type("223", "bd");
		submitAndCancel();

		PhoneDriver.reachNameEntry(300);
		type("22", "b");
		type("3", "bd");
		// '*' deletes the last letter, and so does key code -8.
		type("*", "b");
		type("44", "bh");
		PhoneDriver.press(-8);
		assertEquals("b", typed());
		// Alternating keys start a new letter at each tap. A second 3 right after a d turns it
		// into e.
		type("3232323", "bdadadad");
		type("3", "bdadadae");
		// A name holds at most 8 letters, so the ninth tap is dropped.
		PhoneDriver.press('2');
		assertEquals(8, typed().length());
		type("*", "bdadada");
		submitAndCancel();

		// Entries go in by score, so 500 and 300 push the placeholders down and the last two drop
		// off.
		assertArrayEquals(new String[] {"bd", "bdadada", "WE", "ARE", "CCC"}, GameScreen2.saveData.names);
		assertArrayEquals(new int[] {500, 300, 0, 0, 0}, GameScreen2.saveData.scores);
		HighScoreStore stored = new HighScoreStore("Chhotabheem");
		stored.load();
		assertArrayEquals(GameScreen2.saveData.names, stored.names);
		assertArrayEquals(GameScreen2.saveData.scores, stored.scores);
	}

	@Test
	public void okWithNoNameStoresAnEmptyName() throws Exception
	{
		// With 500 and 300 already above it, 100 lands at the third place.
		PhoneDriver.reachNameEntry(100);
		submitAndCancel();
		assertEquals("", GameScreen2.saveData.names[2]);
		assertEquals(100, GameScreen2.saveData.scores[2]);
	}

	/**
	 * LEFT_SOFT confirms the name and opens page 13, where RIGHT_SOFT declines the submit.
	 */
	private static void submitAndCancel() throws Exception
	{
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		PhoneDriver.waitForPage(13);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	private static void type(String keys, String expected) throws Exception
	{
		for (int i = 0; i < keys.length(); i++)
		{
			PhoneDriver.press(keys.charAt(i));
		}
		assertEquals(expected, typed());
	}

	private static String typed() throws Exception
	{
		return PhoneDriver.read(GameScreen2.class, "nameInput").toString();
	}
}
