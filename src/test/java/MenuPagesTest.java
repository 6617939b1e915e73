/*
 * Walks the main menu's pages from menu page 3 and returns there after each test, so the tests do
 * not depend on their order. It checks the scroll limits of the wrapped story and instruction
 * text, the volume and mute rows of the sound page, the top-score table read from the record
 * store, and the about page. It also checks that a bitmap font draws nothing for a character it
 * lacks or when its image is missing.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu's pages: story, instructions, sound settings, top score, about. */
public class MenuPagesTest
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		PhoneDriver.start();
		PhoneDriver.toMainMenu();
	}

	@Test
	public void storyAndInstructionsScrollTheirWrappedTextAndGoBack() throws Exception
	{
		// Item 1 opens the story as page 4.
		PhoneDriver.pressMenuItem(1);
		PhoneDriver.waitForPage(4);
		Vector lines = (Vector) field("scrollLines");
		assertTrue(lines.size() > 5);
		assertTrue(((String) lines.elementAt(0)).startsWith("Kalia and his"));
		final int maxScroll = ((Integer) field("maxScroll")).intValue();
		// Each line takes 15 pixels and 80 stay visible. For example, 10 lines allow a scroll of
		// 70.
		assertEquals(lines.size() * 15 - 80, maxScroll);

		// Holding DOWN makes scrollOffset negative. One more frame ('#') shows it stops at
		// -maxScroll.
		PhoneDriver.hold(PhoneDriver.DOWN);
		waitForScroll(-maxScroll);
		PhoneDriver.press('#');
		assertEquals(-maxScroll, ((Integer) field("scrollOffset")).intValue());
		PhoneDriver.release(PhoneDriver.DOWN);
		PhoneDriver.hold(PhoneDriver.UP);
		waitForScroll(0);
		PhoneDriver.release(PhoneDriver.UP);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);

		PhoneDriver.pressMenuItem(2);
		PhoneDriver.waitForPage(5);
		lines = (Vector) field("scrollLines");
		assertTrue(((String) lines.elementAt(0)).startsWith("Take the role"));
		// The wrapped lines keep a trailing space, as in "CONTROLS ".
		assertTrue(lines.contains("CONTROLS "));
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	@Test
	public void soundSettingsStepTheVolumeAndToggleMute() throws Exception
	{
		PhoneDriver.pressMenuItem(3);
		PhoneDriver.waitForPage(6);
		SoundController sound = GameScreen2.soundPlayer;
		// The sound prompt was answered NO, so sound is off while the volume stays at 100.
		assertEquals(100, sound.volume);
		assertFalse(sound.enabled);
		// At 100, RIGHT only turns sound on.
		PhoneDriver.press(PhoneDriver.RIGHT);
		assertEquals(100, sound.volume);
		assertTrue(sound.enabled);
		// Each LEFT takes 10 off. The step to 0 turns sound off, 0 is the floor, and RIGHT from 0
		// gives 10 with sound on.
		for (int volume = 90; volume >= 10; volume -= 10)
		{
			PhoneDriver.press(PhoneDriver.LEFT);
			assertEquals(volume, sound.volume);
			assertTrue(sound.enabled);
		}
		PhoneDriver.press(PhoneDriver.LEFT);
		assertEquals(0, sound.volume);
		assertFalse(sound.enabled);
		PhoneDriver.press(PhoneDriver.LEFT);
		assertEquals(0, sound.volume);
		PhoneDriver.press(PhoneDriver.RIGHT);
		assertEquals(10, sound.volume);
		assertTrue(sound.enabled);

		// Row 1 ignores RIGHT, and there FIRE toggles sound on and off.
		PhoneDriver.press(PhoneDriver.DOWN);
		assertEquals(1, MainCanvas.soundSettingRow);
		PhoneDriver.press(PhoneDriver.RIGHT);
		assertEquals(10, sound.volume);
		PhoneDriver.press(PhoneDriver.FIRE);
		assertFalse(sound.enabled);
		PhoneDriver.press(PhoneDriver.FIRE);
		assertTrue(sound.enabled);
		PhoneDriver.press(PhoneDriver.UP);
		assertEquals(0, MainCanvas.soundSettingRow);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	@Test
	public void topScoreShowsTheRecordStoresTable() throws Exception
	{
		// A table is written to the store and loaded into the game before page 7 opens, and each
		// slot keeps its place.
		HighScoreStore saved = new HighScoreStore("Chhotabheem");
		saved.names = new String[] {"bheem", "chutki", "raju", "jaggu", "kalia"};
		saved.scores = new int[] {900, 700, 500, 300, 100};
		saved.count = 1;
		saved.difficulty = 1;
		saved.save();
		GameScreen2.saveData.load();

		PhoneDriver.pressMenuItem(4);
		PhoneDriver.waitForPage(7);
		assertEquals("kalia", GameScreen2.saveData.names[4]);
		assertEquals(300, GameScreen2.saveData.scores[3]);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	@Test
	public void aboutOpensAndGoesBack() throws Exception
	{
		PhoneDriver.pressMenuItem(5);
		PhoneDriver.waitForPage(9);
		assertEquals("Chhota Bheem ", ((Vector) field("scrollLines")).elementAt(0));
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	@Test
	public void fontsLeaveBlanksForWhatTheyCannotDraw() throws Exception
	{
		// A blank 176 by 220 image is compared pixel by pixel before and after each draw.
		Image screen = Image.createImage(176, 220);
		int[] blank = pixels(screen);
		// the HUD digits hold no letters
		GameScreen2.fonts[3].drawString(screen.getGraphics(), "Z", 0, 0, 20, true);
		assertArrayEquals(blank, pixels(screen));
		// This font's image path does not exist, and drawing with it neither throws nor changes a
		// pixel.
		BitmapFont noImage = new BitmapFont("/no-such-font.png", (byte) 8, new byte[] {65}, new byte[] {5}, new byte[] {8},
				new int[] {0}, new int[] {0}, (byte) 0, (byte) 1, 176, 220);
		noImage.drawString(screen.getGraphics(), "A", 0, 0, 20, true);
		assertArrayEquals(blank, pixels(screen));
	}

	private static int[] pixels(Image image)
	{
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	/**
	 * Polls scrollOffset until it equals the given value, failing after PhoneDriver's timeout.
	 */
	private static void waitForScroll(final int offset) throws Exception
	{
		PhoneDriver.waitFor("scroll offset " + offset, new PhoneDriver.Condition()
		{
			public boolean holds() throws Exception
			{
				return ((Integer) field("scrollOffset")).intValue() == offset;
			}
		});
	}

	/**
	 * Reads a static field of GameScreen2 by name.
	 */
	private static Object field(String name) throws Exception
	{
		return PhoneDriver.read(GameScreen2.class, name);
	}
}
