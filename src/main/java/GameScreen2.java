/*
 * Runs the front-end pages of a racing game on a 176x220 MIDP screen as a page state machine.
 * setPage enters a page by loading its images or wrapped text and storing its number, update reads
 * MainCanvas.heldKeys once per frame to change settings or move between pages, and paint draws
 * whatever page is current. Settings and the local score table live in a HighScoreStore that is
 * loaded on the first page and saved on exit. Online scores go out and come back through
 * ScoreWorker threads and parseScores. The shared static fonts, text vectors and sound controller
 * are also used by the public static painters for hints, win and lose messages, soft keys and
 * option lists.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most state is static and shared, so the public static painters here use the same fonts,
 * textLines and soft-key code whether they are called for these pages or for GameScreen layouts
 * picked by GameScreen.screenId. Only the glyph tables and selectedCharacter belong to the
 * instance. The constructor must run before any static painter is used, because it fills fonts and
 * creates soundPlayer.
 */
public final class GameScreen2 {

    /**
     * Set by the OK key on page 8. Together with fetchStarted and scoresLoaded it moves that page
     * from the intro text to the waiting message and then to the score table. BACK on page 8
     * clears all three flags.
     */
    protected static boolean fetching;
    /**
     * Guards the download start in paint, which runs every frame, so that only one ScoreWorker(0)
     * is created per visit to page 8.
     */
    protected static boolean fetchStarted;
    /**
     * Set only at the end of parseScores. Once it is true while fetching is true, page 8 draws the
     * parsed table instead of the waiting message.
     */
    protected static boolean scoresLoaded;

    /**
     * Page number read by paint and update and stored by setPage. The value 11 is never kept,
     * because that case ends by entering the menu page 3.
     */
    protected static int page;
    /**
     * Taken from saveData.count. It picks the start row in paintHint and is copied to
     * GameScreen.highestLevel when a new race is created.
     */
    protected static int layout;
    /**
     * Difficulty taken from saveData.difficulty when that value passes the check in setPage(0),
     * otherwise 1. It is written back to saveData just before the exit save.
     */
    protected static int level;
    /**
     * Highlighted main-menu row. update wraps it at both ends, and it is reset to 0 after score
     * entry or a failed high-score check.
     */
    protected static int menuIndex;
    /**
     * Last score given to checkHighScore. It is inserted into the table together with the entered
     * name when OK is pressed on page 12.
     */
    protected static int score;

    /**
     * Table slot found by checkHighScore, or -1 when the score beats no stored entry.
     */
    private static int position;
    /**
     * Frame counter. On page 1 it selects which logo is shown, and it ends the splash once it
     * passes 75. Page 2 restarts it at 0 and wraps it after 10.
     */
    private static int splashTimer;
    /**
     * Number of frames the waiting message has been shown before the download thread starts. Reset
     * to 0 when BACK leaves page 8.
     */
    private static int fetchWait;
    /**
     * Multi-tap window measured in frames. paint on page 12 counts it down, and every digit press
     * sets it back to 20. While it is above 0, pressing the same key again replaces the last
     * character instead of adding a new one.
     */
    private static int cursorTimer = 20;
    /**
     * Keypad digit of the previous multi-tap press. The current key is compared with it to choose
     * between appending a character and cycling the last one.
     */
    private static int lastKey;
    /**
     * Position, in the last key's character array, of the character now at the end of nameInput.
     */
    private static int charIndex = 0;
    /**
     * Running y coordinate of the next line drawn by paintPagedList.
     */
    private static int rowY;
    /**
     * Visible height of the scrolling text window, set to 80 by initScrolling.
     */
    private static int scrollHeight;
    /**
     * Total height of the scrolling text, at 15 pixels per line.
     */
    private static int contentHeight;
    /**
     * Vertical shift of the scrolling text. It is 0 at the top and grows more negative as the
     * reader scrolls down, and updateScrolling keeps it at or above -maxScroll.
     */
    private static int scrollOffset;
    /**
     * Scroll range, computed as contentHeight minus scrollHeight. For example, 20 lines give 300 -
     * 80 = 220.
     */
    private static int maxScroll;

    /**
     * System font used mainly for measuring: wrapText sizes its lines with it and the name cursor
     * is placed by its widths. The visible text itself is drawn with the bitmap fonts.
     */
    private static Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Set on the Graphics just before the volume label on the sound page.
     */
    private static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    // multi-tap characters for the keypad keys 0..9
    private static char[] keyZeroChars = new char[] { '0' };
    /**
     * Each array lists the characters its key cycles through, in order. The first entry is what a
     * fresh press appends, and cycling past the last entry returns to the first; for example, key
     * 2 gives a, b, c, 2, then a again.
     */
    private static char[] keyOneChars = new char[] { '1', '.', '-' };
    private static char[] keyTwoChars = new char[] { 'a', 'b', 'c', '2' };
    private static char[] keyThreeChars = new char[] { 'd', 'e', 'f', '3' };
    private static char[] keyFourChars = new char[] { 'g', 'h', 'i', '4' };
    private static char[] keyFiveChars = new char[] { 'j', 'k', 'l', '5' };
    private static char[] keySixChars = new char[] { 'm', 'n', 'o', '6' };
    private static char[] keySevenChars = new char[] { 'p', 'q', 'r', 's', '7' };
    private static char[] keyEightChars = new char[] { 't', 'u', 'v', '8' };
    private static char[] keyNineChars = new char[] { 'w', 'x', 'y', 'z', '9' };

    /**
     * The row index is what update dispatches on, so reordering these labels changes which page
     * each row opens. paintOptions also overwrites entry 0 with START RACE or RESUME.
     */
    private static String[] mainMenu = new String[] { "START RACE", "STORY", "INSTRUCTIONS", "SOUND", "TOP SCORE", "ABOUT", "EXIT" };
    /**
     * Online score table of ten rows. parseScores resets it to placeholders and refills it, and
     * paintTopScores draws it.
     */
    private static String[] scoreNames = new String[] { "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty" };
    /**
     * Score column, paired with scoreNames by index and kept as the strings received.
     */
    private static String[] scoreValues = new String[] { "--", "--", "--", "--", "--", "--", "--", "--", "--", "--" };

    /**
     * Glyph tables for the text font in slot 0. The five arrays are parallel: entry i gives a
     * character code, the glyph's width and height, and the x and y of its rectangle in the font
     * image.
     */
    private byte[] fontCharCodes = new byte[] { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88,
            89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116,
            117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 40, 41, 33, 64, 35, 36, 37, 58, 39,
            44, 46, 47, 63, 95, 43, 45, 61, 42 };
    private byte[] fontCharWidths = new byte[] { 7, 6, 6, 6, 5, 5, 6, 6, 2, 4, 6, 5, 7, 6, 6, 6, 6, 6, 6, 6, 6, 6, 8, 6, 6, 5, 5, 5, 5, 5, 5, 4,
            6, 5, 2, 3, 5, 2, 8, 5, 5, 5, 5, 4, 5, 4, 5, 5, 6, 5, 5, 4, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 4, 4, 2, 8, 7, 6,
            7, 2, 2, 2, 2, 7, 5, 7, 6, 7, 7, 7 };
    private byte[] fontCharHeights = new byte[] { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,
            11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,
            11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,
            11, 11 };
    /**
     * Within an image row each x is the previous x plus the previous width, for example 0, then 0
     * + 7 = 7, then 7 + 6 = 13. It restarts at 0 where y steps from 0 to 12 and again where it
     * steps to 24.
     */
    private int[] fontCharXs = new int[] { 0, 7, 13, 19, 25, 30, 35, 41, 47, 49, 53, 59, 64, 71, 77, 83, 89, 95, 101, 107, 113, 119, 125,
            133, 139, 145, 0, 5, 10, 15, 20, 25, 29, 35, 40, 42, 45, 50, 52, 60, 65, 70, 75, 80, 84, 89, 93, 98, 103,
            109, 114, 119, 0, 6, 10, 16, 22, 28, 34, 40, 46, 52, 58, 62, 66, 68, 76, 83, 89, 96, 98, 100, 102, 104, 111,
            116, 123, 129, 136, 143 };
    private int[] fontCharYs = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12, 12, 12, 12, 12,
            12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 24, 24, 24, 24, 24, 24,
            24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24 };

    /**
     * Same table layout for the number font in slot 4, laid out as one row at y 0. Positions
     * follow the same sum rule, for example 7 + 7 = 14 and then 14 + 4 = 18.
     */
    private byte[] digitChars = new byte[] { 43, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 45 };
    private byte[] digitWidths = new byte[] { 7, 7, 4, 7, 7, 8, 7, 7, 7, 7, 7, 7 };
    private byte[] digitHeights = new byte[] { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private int[] digitXs = new int[] { 0, 7, 14, 18, 25, 32, 40, 47, 54, 61, 68, 75 };
    private int[] digitYs = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Shared by the two menu fonts in slots 1 and 2, which differ only in their image. Positions
     * follow the same rule, for example 0 + 10 = 10 and then 10 + 9 = 19.
     */
    private byte[] menuChars = new byte[] { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88,
            89, 90 };
    private byte[] menuWidths = new byte[] { 10, 9, 10, 8, 8, 7, 10, 8, 3, 7, 9, 7, 11, 9, 10, 8, 10, 10, 8, 9, 9, 10, 13, 9, 9, 10 };
    private byte[] menuHeights = new byte[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
    private int[] menuXs = new int[] { 0, 10, 19, 29, 37, 45, 52, 62, 70, 73, 80, 89, 96, 107, 116, 126, 134, 144, 154, 162, 171, 180,
            190, 203, 212, 221 };
    private int[] menuYs = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Tables for slot 3, loaded from the game numbers image, with positions 0, 0 + 5 = 5 and 5 + 3
     * = 8.
     */
    private byte[] gameNumberChars = new byte[] { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 37, 43 };
    private byte[] gameNumberWidths = new byte[] { 5, 3, 5, 5, 5, 4, 5, 5, 5, 5, 2, 7, 8 };
    private byte[] gameNumberHeights = new byte[] { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private int[] gameNumberXs = new int[] { 0, 5, 8, 13, 18, 23, 27, 32, 37, 42, 47, 49, 56 };
    private int[] gameNumberYs = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Passed to the SoundController constructor. playSound later selects this same path and type
     * for slot 0.
     */
    private static String[] introMusicUrls = new String[] { "/intro.mid" };
    private static String[] introMusicTypes = new String[] { "audio/midi" };

    /**
     * Name stored with a new score. checkHighScore clears it to an empty string, so confirming an
     * empty entry saves an empty name.
     */
    protected static String playerName;
    /**
     * initScrolling stores the caller's vector itself, not a copy. The next
     * textLines.removeAllElements() in setPage therefore also empties it, which is why every
     * scrolling page calls initScrolling when it is entered.
     */
    private static Vector scrollLines = new Vector();
    /**
     * Line buffer shared by the text pages and by paintHint, paintWinText and paintLoseText, so
     * each user rebuilds it before drawing.
     */
    private static Vector textLines = new Vector();
    /**
     * Captions for the second and third portraits on page 15.
     */
    private static Vector secondLines = new Vector();
    private static Vector thirdLines = new Vector();
    /**
     * Name being typed on page 12. The multi-tap code keeps it at 8 characters or fewer.
     */
    private static StringBuffer nameInput = new StringBuffer();
    /**
     * Canvas given to the constructor and handed on to each new GameScreen.
     */
    private static MainCanvas canvas;
    /**
     * Worker thread started with mode 0 from page 8 or with mode 1 from the submit page 13. The
     * reference is dropped when BACK leaves page 8.
     */
    private static ScoreWorker connectionThread;

    /**
     * Splash images loaded by page 1. logoImage is released when page 2 opens.
     */
    private static Image logoImage;
    private static Image channelLogoImage;
    private static Image studioLogoImage;
    private static Image introImage;
    /**
     * Loaded when page 3 opens, and used by paintScrolling and paintPagedList.
     */
    private static Image upArrowImage;
    private static Image downArrowImage;
    /**
     * Menu art loaded each time page 3 is entered and reused by every later menu page.
     */
    static Image menuBackground;
    static Image menuExtra;
    static Image panelImage;
    /**
     * Portraits loaded when page 15 opens and released when page 3 is entered.
     */
    static Image bheemImage;
    private static Image kaliaImage;
    static Image chutkiImage;
    private static Image dholuBholuImage;
    static Image rajuImage;
    static Image windowImage;
    static Image windowXImage;
    /**
     * Loaded when page 14 opens and released when page 15 opens.
     */
    private static Image mapImage;

    /**
     * Which portrait group page 15 shows: 1 for the group of three, 2 for the group of two. It is
     * 0 until the map page is left.
     */
    private byte selectedCharacter;

    /**
     * Captions in portrait order: entries 0 to 2 belong to group 1, and entries 3 and 4 to group
     * 2.
     */
    private static String[] storyTexts = new String[] {
        "Chhota Bheem, a 9 year old boy, is brave,strong, adventurous and fun loving.",
        "Chutki,a 7 year old girl,is simple,graceful and clever. She is Chhota Bheem's closest friend.",
        "Raju, a 4 year old boy, totally looks up to Chhota Bheem and considers him to be his ideal hero.",
        "Kalia,a 10 year old boy,is bulky and strong. He is jealous of Chhota Bheem's popularity and strength.",
        "Dholu and Bholu, are the cowardly followers of Kalia. They are identical twin brothers who dress and behave alike."
    };

    /**
     * Persistent settings and local score table. It is loaded once in setPage(0) and saved when
     * the player confirms exit.
     */
    protected static HighScoreStore saveData;
    /**
     * Five bitmap fonts, indexed in the order of the loadFont calls: 0 for text, 1 and 2 for
     * menus, 3 for game numbers and 4 for numbers.
     */
    protected static BitmapFont[] fonts;
    protected static SoundController soundPlayer;
    /**
     * Path last given to setSound. Because it starts out empty, the first playSound call always
     * sets the sound.
     */
    private static String lastSoundKey = "";

    /**
     * Sets GameScreen.gameStarted so the first menu offers START RACE and page 11 builds a fresh
     * GameScreen. It then opens page 0, whose setup loads the fonts that the first paint needs.
     */
    public GameScreen2(MainCanvas mainCanvas) {
        selectedCharacter = 0;
        canvas = mainCanvas;
        GameScreen.gameStarted = true;
        setPage(0);
    }

    /**
     * Enters a page by loading that page's images or wrapped text, releasing images of pages left
     * behind, and storing the page number. If a load throws, the failure is only printed, and the
     * image field keeps whatever it held before.
     */
    private void setPage(int newPage) {
        switch (newPage) {
            case 0:
                try {
                    // A fresh array means every loadFont call below builds its font, because
                    // loadFont skips slots that are already filled.
                    fonts = new BitmapFont[5];
                    soundPlayer = new SoundController(introMusicUrls, introMusicTypes);
                    // The store is opened under a fixed name and loaded before any of its fields
                    // are read below.
                    saveData = new HighScoreStore("Chhotabheem");
                    saveData.load();
                    soundPlayer.enabled = saveData.enabled;
                    // A stored count of 0 becomes 1, both in layout and in the store. Any other
                    // stored count is used as it is.
                    if (saveData.count == 0) {
                        layout = 1;
                        saveData.count = 1;
                    } else {
                        layout = saveData.count;
                    }

                    // Accepts a stored difficulty only when it is nonzero and at most 3. Otherwise
                    // level and the store both fall back to 1; for example, a stored 0 or 7 gives
                    // 1.
                    if (saveData.difficulty != 0 && saveData.difficulty <= 3) {
                        level = saveData.difficulty;
                    } else {
                        level = 1;
                        saveData.difficulty = 1;
                    }
                    // Slots 0 and 4 pass offset 62, while the two menu fonts and the game-number
                    // font pass 0. Every font is given the 176x220 screen size.
                    loadFont(0, "/text-font.png", (byte) 11, (byte) 5, fontCharCodes, fontCharWidths, fontCharHeights, fontCharXs, fontCharYs, (byte) 62, (byte) 1, 176, 220);
                    loadFont(4, "/numbers.png", (byte) 7, (byte) 5, digitChars, digitWidths, digitHeights, digitXs, digitYs, (byte) 62, (byte) 1, 176, 220);
                    loadFont(1, "/menu/menu_white.png", (byte) 10, (byte) 5, menuChars, menuWidths, menuHeights, menuXs, menuYs, (byte) 0, (byte) 1, 176, 220);
                    loadFont(2, "/menu/menu_brown.png", (byte) 10, (byte) 5, menuChars, menuWidths, menuHeights, menuXs, menuYs, (byte) 0, (byte) 1, 176, 220);
                    loadFont(3, "/game/numbers.png", (byte) 8, (byte) 5, gameNumberChars, gameNumberWidths, gameNumberHeights, gameNumberXs, gameNumberYs, (byte) 0, (byte) 1, 176, 220);
                } catch (Exception ex) {
                    System.out.println(new StringBuffer("Error im parameters for text-font ").append(ex).toString());
                }
                page = 0;
                break;

            case 1:
                page = 1;
                try {
                    logoImage = Image.createImage("/logo.png");
                    channelLogoImage = Image.createImage("/pogo.png");
                    studioLogoImage = Image.createImage("/greengold.png");
                } catch (Exception ex) {
                    System.out.println(new StringBuffer("Exception during creating loading img ").append(ex).toString());
                }
                break;

            case 2:
                page = 2;
                // Restarts the frame counter, which page 1 left above 75, and releases the main
                // logo.
                splashTimer = 0;
                logoImage = null;
                try {
                    introImage = Image.createImage("/intro.png");
                } catch (Exception ex) {
                    System.out.println(new StringBuffer("Exception during creating imgs for INTRO_PAGE").append(ex).toString());
                }
                break;

            // Entering the menu releases the page 15 portraits and the intro image, then loads the
            // arrows and menu art. Every back key and the race start on page 11 come through here.
            case 3:
                bheemImage = null;
                kaliaImage = null;
                chutkiImage = null;
                dholuBholuImage = null;
                rajuImage = null;
                windowImage = null;
                windowXImage = null;
                page = 3;
                try {
                    if (introImage != null) {
                        introImage = null;
                    }
                    upArrowImage = Image.createImage("/up.png");
                    downArrowImage = Image.createImage("/down.png");
                    menuBackground = Image.createImage("/menu/menu-bg.png");
                    menuExtra = Image.createImage("/menu/extra.png");
                } catch (Exception ex) {
                    System.out.println(new StringBuffer("Exception during creating imgs for MENU_PAGE ").append(ex).toString());
                }
                break;

            case 4:
                page = 4;
                // The old vector is emptied before being replaced. Because scrollLines may still
                // point at it, the new text has to be registered through initScrolling, as it is
                // below.
                textLines.removeAllElements();
                String storyText = "Kalia and his friends Dholu and Bholu are very proud of the fact that they have been winning the Racing Contests held in Dholakpur for the last 2 years. They claim that no one can ever beat them. Chhota Bheem and his friends, Chukti and Raju, have decided to take part and win the race to teach Kalia a lesson. Enter the challenge by helping Chhota Bheem and his friends to prove Kalia wrong. So GET! SET! GO!";
                // A width of 130 limits each line to under 120 pixels, since wrapText subtracts
                // 10.
                textLines = wrapText(storyText, 130);
                initScrolling(textLines, 80);
                break;

            case 5:
                try {
                    page = 5;
                    textLines.removeAllElements();
                    String instructionText = "Take the role of Chhota Bheem and his friends to race against Kalia and his companions. Make your way to the 1st position by overtaking other participants. Avoid obstacles on the way as it will decrease your speed. Win the race before time runs out. ^^CONTROLS ^^1. BULL RACE ^Key 2/UP: To accelerate and move up. ^Key 8/DOWN: To reduce speed. ^Key 4/LEFT: To move left. ^Key 6/RIGHT: To move right. ^Key 5/FIRE: To throw objects. ^^2. BOAT RACE ^Key 2/UP: To move up. ^Key 8/DOWN: To move down. ^Key 4/LEFT: To reduce speed. ^Key 6/RIGHT: To accelerate.";
                    textLines = wrapText(instructionText, 130);
                    initScrolling(textLines, 80);
                } catch (Exception ex) {
                    System.out.println(new StringBuffer("Exception in how2play  ").append(ex).toString());
                }
                break;

            case 6:
                page = 6;
                break;

            case 7:
                page = 7;
                break;

            case 8:
                page = 8;
                textLines.removeAllElements();
                // Each '^' forces a line break. These lines are drawn 15 pixels apart from y 40
                // while no fetch is running.
                String connectionMessage = "List of top 10 players and their score. Downloading data may ^take some time. This functionality is available only with compatible handsets and operator networks.";
                textLines = wrapText(connectionMessage, 130);
                break;

            case 9:
                page = 9;
                textLines.removeAllElements();
                String aboutText = "Chhota Bheem ^* Maple Leaf Studios Inc. ^Game Version: 1.0 ^^ Web: www.kidschannel.example ^www.cartoonhero.example ^^ Developed by: ^Bluestone Games ^www.bluestone.example ^^ Support: info@bluestone.example";
                textLines = wrapText(aboutText, 130);
                initScrolling(textLines, 80);
                break;

            case 10:
                page = 10;
                textLines.removeAllElements();
                String exitMessage = "Do you really want ^to exit ?";
                // A width of 140 allows lines under 130 pixels, and the '^' splits the question
                // before "to exit".
                textLines = wrapText(exitMessage, 140);
                break;

            // setPage(3) runs first, so this object is back on the menu with its art loaded when
            // control returns to it. The intro sound is stopped before the race screen takes over.
            case 11:
                setPage(3);
                soundPlayer.stopSounds();
                // When gameStarted is set, a new GameScreen replaces MainCanvas.screen and takes
                // layout as its highestLevel. Otherwise the existing screen is kept, and
                // highestLevel is cut back to 1 when it is 2 or more.
                if (GameScreen.gameStarted) {
                    try {
                        MainCanvas.screen = new GameScreen(canvas);
                        GameScreen.highestLevel = layout;
                    } catch (Exception ex) {
                        System.out.println(new StringBuffer("error in creation game object menu class").append(ex).toString());
                    }
                } else if (GameScreen.highestLevel >= 2) {
                    GameScreen.highestLevel = 1;
                }

                // screenState 1 is set on both paths. Only the path without gameStarted then
                // switches GameScreen to screen 0, with next screen id 2, and reloads its images.
                MainCanvas.screenState = 1;
                System.out.println(new StringBuffer(" g_bnewGame  ").append(GameScreen.gameStarted).toString());
                if (!GameScreen.gameStarted) {
                    GameScreen.nextScreenId = 2;
                    GameScreen.setScreen(0);
                    GameScreen.loadImages();
                }
                break;

            case 12:
                page = 12;
                // Name entry opens with a full multi-tap window.
                cursorTimer = 20;
                break;

            case 13:
                page = 13;
                textLines.removeAllElements();
                String submitMessage = "Wanna compete with other gamers? ^^Submit your score now ... ^(Note: This function is available only with compatible handsets and operator networks.)";
                textLines = wrapText(submitMessage, 130);
                break;

            case 14:
                page = 14;
                try {
                    mapImage = Image.createImage("/menu/map.png");
                } catch (Exception ex) {
                    System.out.println(new StringBuffer("Error loading images on map page ").append(ex).toString());
                }
                break;

            case 15:
                // The map is released. The portraits are reloaded every time this page is entered,
                // including the switch from group 1 to group 2.
                mapImage = null;
                page = 15;
                try {
                    bheemImage = Image.createImage("/menu/bheem.png");
                    kaliaImage = Image.createImage("/menu/kalia.png");
                    chutkiImage = Image.createImage("/menu/chutki.png");
                    dholuBholuImage = Image.createImage("/menu/dholu_bholu.png");
                    rajuImage = Image.createImage("/menu/raju.png");
                    windowImage = Image.createImage("/menu/window.png");
                    windowXImage = Image.createImage("/menu/window_x.png");
                } catch (Exception ex) {
                    System.out.println(new StringBuffer(" ERROR LOADING IMAGES ON CHARACTER PAGE ").append(ex).toString());
                }
                // Only groups 1 and 2 have captions. Any other value leaves the previous text
                // vectors in place.
                if (selectedCharacter == 1) {
                    textLines.removeAllElements();
                    textLines = wrapText(storyTexts[0], 130);
                    secondLines.removeAllElements();
                    secondLines = wrapText(storyTexts[1], 130);
                    thirdLines.removeAllElements();
                    thirdLines = wrapText(storyTexts[2], 130);
                } else if (selectedCharacter == 2) {
                    textLines.removeAllElements();
                    textLines = wrapText(storyTexts[3], 130);
                    secondLines.removeAllElements();
                    secondLines = wrapText(storyTexts[4], 130);
                }
                break;
        }
    }

    /**
     * Draws the current page. Every page from 2 to 13 that is drawn here also calls playSound and
     * startSound on each frame. Since playSound switches the resource only when the path changes,
     * repeated frames keep the loaded intro music.
     */
    public final void paint(Graphics graphics) {
        switch (page) {
            case 0:
                // Sound prompt. YES and NO are drawn at the soft-key positions whose bits update
                // checks: 0x8000 enables sound and 0x10000 disables it.
                graphics.setColor(195, 129, 0);
                graphics.fillRect(0, 0, 176, 220);
                fonts[1].drawString(graphics, "ENABLE SOUNDS ?", 88, 110, 17, true);
                paintRightSoftKey(graphics, "NO");
                paintLeftSoftKey(graphics, "YES");
                break;

            case 1:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, 176, 220);
                // Splash timeline in frames counted by update: up to 25 shows the first logo, up
                // to 50 the second, and the main logo after that until page 2 opens. Anchor 3 is
                // HCENTER|VCENTER, so each image is centred on the screen centre (88, 110).
                if (splashTimer <= 25) {
                    graphics.drawImage(channelLogoImage, 88, 110, 3);
                } else if (splashTimer <= 50) {
                    graphics.drawImage(studioLogoImage, 88, 110, 3);
                } else {
                    graphics.drawImage(logoImage, 88, 110, 3);
                }
                break;

            case 2:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(introImage, 0, 0, 20);
                break;

            case 3:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                paintOptions(graphics, mainMenu);
                break;

            case 4:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 24, 20);
                fonts[1].drawString(graphics, "STORY", 88, 27, 17, true);
                paintScrolling(graphics, 60);
                paintRightSoftKey(graphics, "BACK");
                break;

            case 5:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 24, 20);
                fonts[1].drawString(graphics, "INSTRUCTIONS", 88, 27, 17, true);
                paintScrolling(graphics, 60);
                paintRightSoftKey(graphics, "BACK");
                break;

            case 6:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 24, 20);
                fonts[1].drawString(graphics, "SOUND SETTINGS", 88, 27, 17, true);
                // Ten bars that grow in height, and bar i is filled when i <= volume / 10. For
                // example, volume 40 fills bars 1 to 4, and bar 4 sits at x 15 + 48 = 63 with its
                // top at 100 - 20 = 80 and height 20, so every bar ends at y 100.
                for (int i = 1; i <= 10; i++) {
                    if (i <= soundPlayer.volume / 10) {
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(15 + i * 12, 100 - i * 5, 10, i * 5);
                    }
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(15 + i * 12, 100 - i * 5, 10, i * 5);
                }
                graphics.setFont(boldFont);
                graphics.setColor(0, 0, 0);
                fonts[0].drawString(graphics, new StringBuffer("Volume (").append(soundPlayer.volume).append("%)").toString(), 88, 110, 17, true);
                graphics.setColor(255, 255, 255);
                // White frame around the row that update acts on: row 0 holds the volume bars and
                // row 1 the mute line.
                if (MainCanvas.soundSettingRow == 0) {
                    graphics.drawRect(19, 40, 134, 80);
                } else if (MainCanvas.soundSettingRow == 1) {
                    graphics.drawRect(19, 125, 134, 20);
                }
                graphics.setColor(255, 255, 255);
                // When enabled is true, the line reads "Mute OFF".
                if (soundPlayer.enabled) {
                    fonts[0].drawString(graphics, "Mute OFF", 88, 130, 17, true);
                } else {
                    fonts[0].drawString(graphics, "Mute ON", 88, 130, 17, true);
                }
                paintRightSoftKey(graphics, "BACK");
                break;

            case 7:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 24, 20);
                fonts[1].drawString(graphics, "TOP SCORE", 88, 27, 17, true);
                paintRightSoftKey(graphics, "BACK");
                paintLeftSoftKey(graphics, "ONLINE");
                paintHighScores(graphics);
                break;

            case 8:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 15, 20);
                fonts[1].drawString(graphics, "HALL OF FAME", 88, 17, 17, true);
                // Three states are shown. With neither flag set, the intro text and OK are drawn.
                // With fetching alone, the waiting message is drawn and the download is started.
                // With fetching and scoresLoaded both set, the table is drawn. scoresLoaded
                // without fetching draws nothing between the title and BACK.
                if (fetching || scoresLoaded) {
                    if (fetching && !scoresLoaded) {
                        fonts[0].drawString(graphics, "getting score ...", 88, 90, 17, true);
                        // wait a few frames so the message is shown before the download starts
                        if (fetchWait < 5) {
                            fetchWait++;
                        } else if (!fetchStarted) {
                            // Set before the thread is created, so later frames skip this branch
                            // even if the start throws.
                            fetchStarted = true;
                            try {
                                connectionThread = new ScoreWorker(0);
                                connectionThread.start();
                            } catch (Exception ex) {
                                System.out.println("Exception in in");
                            }
                        }
                    } else if (fetching && scoresLoaded) {
                        paintTopScores(graphics);
                    }
                } else {
                    // Intro lines are drawn 15 pixels apart, starting at y 40.
                    for (int i = 0; i < textLines.size(); i++) {
                        fonts[0].drawString(graphics, (String) textLines.elementAt(i), 88, 40 + i * 15, 17, true);
                    }
                    paintLeftSoftKey(graphics, "OK");
                }
                paintRightSoftKey(graphics, "BACK");
                break;

            case 9:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 24, 20);
                fonts[0].drawString(graphics, "CHHOTA BHEEM RACING", 88, 27, 17, true);
                paintRightSoftKey(graphics, "BACK");
                paintScrolling(graphics, 60);
                break;

            case 10:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 24, 20);
                for (int i = 0; i < textLines.size(); i++) {
                    fonts[0].drawString(graphics, (String) textLines.elementAt(i), 88, 90 + i * 15, 33, true);
                }
                paintLeftSoftKey(graphics, "YES");
                paintRightSoftKey(graphics, "NO");
                break;

            case 12:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 24, 20);
                // Counts the multi-tap window down once per drawn frame and stops at 0.
                if (cursorTimer > 0) {
                    cursorTimer--;
                }
                graphics.setColor(255, 255, 255);
                fonts[0].drawString(graphics, "You have a new high", 88, 48, 17, true);
                fonts[0].drawString(graphics, "score ...", 88, 60, 17, true);
                fonts[0].drawString(graphics, "Enter your name", 88, 85, 17, true);
                // The name is drawn with bitmap font 0 from x 44, while the cursor bar is placed
                // at 48 plus the name's width in plainFont. The cursor position therefore follows
                // system font metrics.
                fonts[0].drawString(graphics, nameInput.toString(), 44, 125, 20, true);
                graphics.drawString("|", 48 + plainFont.stringWidth(nameInput.toString()), 122, 17);
                graphics.setClip(0, 0, 176, 220);
                graphics.setColor(6409208);
                graphics.drawRect(35, 118, 105, 20);
                paintLeftSoftKey(graphics, "OK");
                paintRightSoftKey(graphics, "CANCEL");
                break;

            case 13:
                playSound("/intro.mid", "audio/midi");
                startSound();
                graphics.drawImage(menuBackground, 0, 0, 20);
                graphics.drawImage(menuExtra, 19, 15, 20);
                paintLeftSoftKey(graphics, "OK");
                paintRightSoftKey(graphics, "CANCEL");
                for (int i = 0; i < textLines.size(); i++) {
                    fonts[0].drawString(graphics, (String) textLines.elementAt(i), 88, 20 + i * 15, 17, true);
                }
                break;

            case 14:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, 176, 220);
                graphics.drawImage(mapImage, 0, 0, 20);
                fonts[0].drawString(graphics, "Welcome to the Indian", 88, 185, 17, true);
                fonts[0].drawString(graphics, "Kingdom of DHOLAKPUR", 88, 200, 17, true);
                break;

            case 15:
                graphics.setColor(195, 129, 0);
                graphics.fillRect(0, 0, 176, 220);
                // Group 1 is laid out as three bands separated by 2-pixel rules at y 69 and y 139.
                // The portraits alternate right, left and right, with the captions on the opposite
                // side at 12-pixel line spacing.
                if (selectedCharacter == 1) {
                    graphics.drawImage(bheemImage, 127, 8, 20);
                    for (int i = 0; i < textLines.size(); i++) {
                        fonts[0].drawString(graphics, (String) textLines.elementAt(i), 5, 6 + i * 12, 20, true);
                    }
                    graphics.setColor(82, 54, 0);
                    graphics.fillRect(0, 69, 176, 2);
                    graphics.drawImage(chutkiImage, 2, 79, 20);
                    for (int i = 0; i < secondLines.size(); i++) {
                        fonts[0].drawString(graphics, (String) secondLines.elementAt(i), 53, 75 + i * 12, 20, true);
                    }
                    graphics.setColor(82, 54, 0);
                    graphics.fillRect(0, 139, 176, 2);
                    graphics.drawImage(rajuImage, 127, 149, 20);
                    for (int i = 0; i < thirdLines.size(); i++) {
                        fonts[0].drawString(graphics, (String) thirdLines.elementAt(i), 5, 145 + i * 12, 20, true);
                    }
                    paintRightSoftKey(graphics, "NEXT");
                } else if (selectedCharacter == 2) {
                    graphics.drawImage(kaliaImage, 2, 39, 20);
                    for (int i = 0; i < textLines.size(); i++) {
                        fonts[0].drawString(graphics, (String) textLines.elementAt(i), 53, 25 + i * 12, 20, true);
                    }
                    graphics.setColor(82, 54, 0);
                    graphics.fillRect(0, 99, 176, 2);
                    graphics.drawImage(dholuBholuImage, 127, 109, 20);
                    for (int i = 0; i < secondLines.size(); i++) {
                        fonts[0].drawString(graphics, (String) secondLines.elementAt(i), 5, 105 + i * 12, 20, true);
                    }
                    paintLeftSoftKey(graphics, "BACK");
                    paintRightSoftKey(graphics, "NEXT");
                }
                break;
        }
    }

    /**
     * Applies the bits in MainCanvas.heldKeys for the current page once per frame. The checks
     * within a page are not exclusive: when several bits are set, more than one check runs, all
     * within the same case even after the page changes, and the last page change wins.
     */
    public final void update() {
        switch (page) {
            case 0:
                // Both answers record the choice in soundPlayer.enabled, which the exit page later
                // saves to the store.
                if ((MainCanvas.heldKeys & 0x8000) != 0) {
                    soundPlayer.enabled = true;
                    setPage(1);
                } else if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    soundPlayer.enabled = false;
                    setPage(1);
                }
                break;

            case 1:
                // The counter is incremented before the test, so the splash ends on the update
                // that brings it to 76.
                if (++splashTimer > 75) {
                    setPage(2);
                }
                break;

            case 2:
                // 0x4020 or 0x20 is the select input here and on pages 3, 6, 14 and 15. Page 12
                // reads 0x20 as keypad 5.
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    setPage(14);
                }
                if (++splashTimer > 10) {
                    splashTimer = 0;
                }
                break;

            case 3:
                // Up (0x404 or 0x4) and down (0x900 or 0x100) wrap around. From row 0, up goes to
                // row 6, the last of the seven entries, and down from row 6 returns to 0. Up wins
                // when both are pressed, because of the else.
                if ((MainCanvas.heldKeys & 0x404) != 0 || (MainCanvas.heldKeys & 0x4) != 0) {
                    if (--menuIndex < 0) {
                        menuIndex = mainMenu.length - 1;
                    }
                } else if (((MainCanvas.heldKeys & 0x900) != 0 || (MainCanvas.heldKeys & 0x100) != 0) && ++menuIndex > mainMenu.length - 1) {
                    menuIndex = 0;
                }
                // Select is checked after movement, so a frame that has both first moves the
                // highlight and then opens the newly highlighted row.
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    switch (menuIndex) {
                        case 0:
                            setPage(11);
                            break;
                        case 1:
                            setPage(4);
                            break;
                        case 2:
                            setPage(5);
                            break;
                        case 3:
                            setPage(6);
                            break;
                        case 4:
                            setPage(7);
                            break;
                        case 5:
                            setPage(9);
                            break;
                        case 6:
                            setPage(10);
                            break;
                    }
                }
                break;

            case 4:
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    setPage(3);
                }
                // Scrolling is applied even after BACK has changed the page. The next scrolling
                // page resets the offset through initScrolling.
                updateScrolling();
                break;

            case 5:
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    setPage(3);
                }
                updateScrolling();
                break;

            case 6:
                // Right (0x2000 or 0x40) raises the volume in steps of 10 up to 100 and turns
                // sound on. Both volume keys act only on row 0.
                if (((MainCanvas.heldKeys & 0x2000) != 0 || (MainCanvas.heldKeys & 0x40) != 0) && MainCanvas.soundSettingRow == 0) {
                    if (soundPlayer.volume < 100) {
                        soundPlayer.volume += 10;
                    }
                    soundPlayer.enabled = true;
                    soundPlayer.applyVolume();
                }
                if (((MainCanvas.heldKeys & 0x1000) != 0 || (MainCanvas.heldKeys & 0x10) != 0) && MainCanvas.soundSettingRow == 0) {
                    if (soundPlayer.volume > 0) {
                        soundPlayer.volume -= 10;
                    }
                    // Example: at volume 10, pressing left gives 0, so sounds stop and enabled
                    // becomes false. Pressing right then gives 10 and sets enabled back to true.
                    if (soundPlayer.volume <= 0) {
                        soundPlayer.stopSounds();
                        soundPlayer.enabled = false;
                    }
                    soundPlayer.applyVolume();
                }
                // Up only moves from row 1 to row 0, and down only from row 0 to row 1, so the two
                // rows never wrap.
                if (((MainCanvas.heldKeys & 0x400) != 0 || (MainCanvas.heldKeys & 0x4) != 0) && MainCanvas.soundSettingRow == 1) {
                    MainCanvas.soundSettingRow = 0;
                }
                if (((MainCanvas.heldKeys & 0x800) != 0 || (MainCanvas.heldKeys & 0x100) != 0) && MainCanvas.soundSettingRow == 0) {
                    MainCanvas.soundSettingRow = 1;
                }
                // On row 1, select flips mute. On either row it then applies the current state,
                // stopping sounds first when sound is disabled.
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    if (MainCanvas.soundSettingRow == 1) {
                        soundPlayer.enabled = !soundPlayer.enabled;
                    }
                    if (soundPlayer.enabled) {
                        soundPlayer.applyVolume();
                    } else {
                        soundPlayer.stopSounds();
                        soundPlayer.applyVolume();
                    }
                }
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    setPage(3);
                }
                break;

            case 7:
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    setPage(3);
                }
                if ((MainCanvas.heldKeys & 0x8000) != 0) {
                    setPage(8);
                }
                break;

            case 8:
                // OK only sets the flag. The thread itself is started by paint after the waiting
                // message has been shown for five frames.
                if ((MainCanvas.heldKeys & 0x8000) != 0 && !fetching) {
                    fetching = true;
                }
                // Closes any connection and clears all fetch state, so the next visit starts again
                // from the intro text.
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    ScoreWorker.closeConnections();
                    connectionThread = null;
                    fetchWait = 0;
                    scoresLoaded = false;
                    fetchStarted = false;
                    fetching = false;
                    setPage(3);
                }
                break;

            case 9:
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    setPage(3);
                }
                updateScrolling();
                break;

            case 10:
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    setPage(3);
                }
                if ((MainCanvas.heldKeys & 0x8000) != 0) {
                    // Exit stores the sound choice and the difficulty before handing over to
                    // MainCanvas.saveAndExit.
                    saveData.enabled = soundPlayer.enabled;
                    saveData.difficulty = level;
                    saveData.save();
                    MainCanvas.saveAndExit();
                }
                break;

            case 12:
                if ((MainCanvas.heldKeys & 0x8000) != 0) {
                    // A typed name is moved into playerName and the buffer is cleared. An empty
                    // buffer keeps the empty name that checkHighScore set.
                    if (nameInput.length() > 0) {
                        playerName = nameInput.toString();
                        nameInput.setLength(0);
                    }
                    // Inserted at the slot found by checkHighScore, after which the submit page
                    // opens.
                    saveData.insertScore(position, score, playerName);
                    menuIndex = 0;
                    setPage(13);
                    System.out.println(new StringBuffer().append(playerName).append(" g_iPlayerPosition ").append(position).toString());
                }

                // Cancel leaves without saving. nameInput is not cleared, so its text appears
                // again the next time name entry opens.
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    menuIndex = 0;
                    setPage(3);
                }

                // 0x20000 and 0x40000 each delete the last character when there is one.
                if ((MainCanvas.heldKeys & 0x20000) != 0 && nameInput.length() > 0) {
                    nameInput.setLength(nameInput.length() - 1);
                }

                // multi-tap entry: a new key (or the same key after the timer ran out) appends,
                // pressing the same key again in time cycles the last character
                if ((MainCanvas.heldKeys & 1) != 0) {
                    // Keypad digit n arrives as bit 1 << n, here bit 1 for key 0, and the same
                    // block repeats for each key with its own bit and array. A character is
                    // appended when there are fewer than 8 and the buffer is empty, the last key
                    // differs, or the window has expired. Example: pressing 2, 2, 2 within 20
                    // frames types a, then b, then c in the same place.
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 0 || lastKey == 0 && cursorTimer == 0)) {
                        lastKey = 0;
                        charIndex = 0;
                        nameInput.append(keyZeroChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keyZeroChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keyZeroChars[charIndex]);
                    }
                    // The window restarts on every press of this key, even when the buffer is full
                    // and nothing changed.
                    cursorTimer = 20;
                }

                if ((MainCanvas.heldKeys & 2) != 0) {
                    // Key 1 appends 1 first and then cycles through '.' and '-'.
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 1 || lastKey == 1 && cursorTimer == 0)) {
                        lastKey = 1;
                        charIndex = 0;
                        nameInput.append(keyOneChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keyOneChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keyOneChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                if ((MainCanvas.heldKeys & 0x40000) != 0 && nameInput.length() > 0) {
                    nameInput.setLength(nameInput.length() - 1);
                }

                if ((MainCanvas.heldKeys & 4) != 0) {
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 2 || lastKey == 2 && cursorTimer == 0)) {
                        lastKey = 2;
                        charIndex = 0;
                        nameInput.append(keyTwoChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keyTwoChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keyTwoChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                if ((MainCanvas.heldKeys & 8) != 0) {
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 3 || lastKey == 3 && cursorTimer == 0)) {
                        lastKey = 3;
                        charIndex = 0;
                        nameInput.append(keyThreeChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keyThreeChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keyThreeChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                if ((MainCanvas.heldKeys & 0x10) != 0) {
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 4 || lastKey == 4 && cursorTimer == 0)) {
                        lastKey = 4;
                        charIndex = 0;
                        nameInput.append(keyFourChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keyFourChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keyFourChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                // Bit 0x20 is keypad 5 here, the same bit that selects on other pages.
                if ((MainCanvas.heldKeys & 0x20) != 0) {
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 5 || lastKey == 5 && cursorTimer == 0)) {
                        lastKey = 5;
                        charIndex = 0;
                        nameInput.append(keyFiveChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keyFiveChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keyFiveChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                if ((MainCanvas.heldKeys & 0x40) != 0) {
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 6 || lastKey == 6 && cursorTimer == 0)) {
                        lastKey = 6;
                        charIndex = 0;
                        nameInput.append(keySixChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keySixChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keySixChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                // Keys 7 and 9 have five characters each, so their cycle is one step longer than
                // that of the four-character keys.
                if ((MainCanvas.heldKeys & 0x80) != 0) {
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 7 || lastKey == 7 && cursorTimer == 0)) {
                        lastKey = 7;
                        charIndex = 0;
                        nameInput.append(keySevenChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keySevenChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keySevenChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                if ((MainCanvas.heldKeys & 0x100) != 0) {
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 8 || lastKey == 8 && cursorTimer == 0)) {
                        lastKey = 8;
                        charIndex = 0;
                        nameInput.append(keyEightChars[charIndex]);
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        if (charIndex < keyEightChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        nameInput.setCharAt(nameInput.length() - 1, keyEightChars[charIndex]);
                    }
                    cursorTimer = 20;
                }

                if ((MainCanvas.heldKeys & 0x200) != 0) {
                    System.out.println("  11111111 ");
                    if (nameInput.length() < 8 && (nameInput.length() == 0 || lastKey != 9 || lastKey == 9 && cursorTimer == 0)) {
                        lastKey = 9;
                        charIndex = 0;
                        System.out.println("  222222 ");
                        nameInput.append(keyNineChars[charIndex]);
                        System.out.println("  333333333 ");
                    } else if (nameInput.length() < 8 || nameInput.length() == 8 && cursorTimer > 0) {
                        System.out.println("  444444 ");
                        if (charIndex < keyNineChars.length - 1) {
                            ++charIndex;
                        } else {
                            charIndex = 0;
                        }
                        System.out.println("  55555555 ");
                        nameInput.setCharAt(nameInput.length() - 1, keyNineChars[charIndex]);
                        System.out.println("  6666666 ");
                    }
                    cursorTimer = 20;
                }
                break;

            case 13:
                // The submit thread is started and the menu opens at once, whether or not the
                // start threw, because setPage(3) runs in finally.
                if ((MainCanvas.heldKeys & 0x8000) != 0) {
                    try {
                        connectionThread = new ScoreWorker(1);
                        connectionThread.start();
                    } catch (Exception ex) {
                        System.out.println(new StringBuffer("error in connection ").append(ex).toString());
                    } finally {
                        setPage(3);
                    }
                }
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    setPage(3);
                }
                break;

            case 14:
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    selectedCharacter = 1;
                    setPage(15);
                }
                break;

            case 15:
                // Select and the right key both advance group 1 to group 2, and group 2 to the
                // menu. The left key steps back from group 2 to group 1.
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    if (selectedCharacter == 1) {
                        selectedCharacter = 2;
                        setPage(15);
                    } else if (selectedCharacter == 2) {
                        setPage(3);
                    }
                }
                // Only group 2 offers the left key, which matches the BACK label drawn there.
                if ((MainCanvas.heldKeys & 0x8000) != 0 && selectedCharacter == 2) {
                    selectedCharacter = 1;
                    setPage(15);
                }
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    if (selectedCharacter == 1) {
                        selectedCharacter = 2;
                        setPage(15);
                        // The break ends the frame here. Without it, the check below would see
                        // group 2 and leave for the menu on the same press.
                        break;
                    }
                    if (selectedCharacter == 2) {
                        setPage(3);
                    }
                }
                break;
        }
    }

    // draws up to ten lines of the given page, starting at startY
    private static void paintPagedList(Graphics graphics, Vector lines, int lineCountHint, int lineSpacing,
            int centerX, int startY, int pageIndex) {
        int itemsPerPage = 10;
        int totalItems = lines.size();
        // (totalItems - 1) / 10 is 0 for 1 to 10 lines and 1 for 11 to 20 lines. With no lines,
        // Java truncates -1 / 10 to 0, so the down arrow appears only when there are more than ten
        // lines.
        int totalFullPages = (totalItems - 1) / itemsPerPage;
        int currentPageStart = pageIndex * itemsPerPage;

        rowY = startY;
        graphics.setColor(255, 255, 255);
        graphics.setFont(plainFont);

        // Strict comparison: a page with exactly ten lines left falls through to the second loop,
        // which draws the same ten lines.
        if (currentPageStart + itemsPerPage < totalItems) {
            for (int i = currentPageStart; i < currentPageStart + itemsPerPage; i++) {
                fonts[0].drawString(graphics, new StringBuffer(" ").append(lines.elementAt(i).toString()).toString(), 88, rowY, 17, true);
                rowY += lineSpacing;
            }
        } else {
            for (int i = currentPageStart; i < totalItems; i++) {
                fonts[0].drawString(graphics, new StringBuffer(" ").append(lines.elementAt(i).toString()).toString(), 88, rowY, 17, true);
                rowY += lineSpacing;
            }
        }
        if (totalFullPages != 0 && totalFullPages > 0) {
            // Anchor 17 is TOP|HCENTER, so the arrow's top centre is placed at (88, 191).
            graphics.drawImage(downArrowImage, 88, 191, 17);
        }
    }

    // splits text into lines narrower than maxWidth - 10; '^' forces a line break
    private static Vector wrapText(String text, int maxWidth) {
        // Characters collect in wordBuffer until a space arrives. The word and its space then join
        // lineBuffer if the pair measures under the limit in plainFont; otherwise lineBuffer is
        // emitted and the word starts the next line. Example with limit 120: if "the quick "
        // measures 110 and adding "brown " reaches 125, then "the quick " is emitted and "brown "
        // starts the new line.
        Vector lines = new Vector(0);
        int totalChars = text.length();
        int charsProcessed = 0;
        StringBuffer lineBuffer = new StringBuffer();
        StringBuffer wordBuffer = new StringBuffer();

        while (charsProcessed < totalChars) {
            char currentChar = text.charAt(charsProcessed++);

            // A '^' emits lineBuffer at once but not the word in progress, which carries over to
            // the next line. A "^^" after a space therefore yields an empty line, which the
            // instruction text uses for spacing.
            if (currentChar == '^') {
                lines.addElement(lineBuffer.toString());
                lineBuffer.delete(0, lineBuffer.length());
            } else if (currentChar == ' ') {
                wordBuffer.append(currentChar);
                if (plainFont.stringWidth(new StringBuffer().append(lineBuffer.toString()).append(wordBuffer.toString()).toString()) < maxWidth - 10) {
                    lineBuffer.append(wordBuffer);
                    wordBuffer.delete(0, wordBuffer.length());
                } else {
                    lines.addElement(lineBuffer.toString());
                    lineBuffer.delete(0, lineBuffer.length());
                    lineBuffer.append(wordBuffer);
                    wordBuffer.delete(0, wordBuffer.length());
                }
            } else {
                wordBuffer.append(currentChar);
            }
        }

        // The last word, which no space followed, is joined to the last line if it fits, or else
        // emitted as a line of its own. This step reads wordBuffer.charAt(0), so the text must end
        // with a character other than a space or '^'.
        if (plainFont.stringWidth(new StringBuffer().append(lineBuffer.toString()).append(wordBuffer.toString()).toString()) < maxWidth - 10) {
            if (wordBuffer.charAt(0) == '^') {
                wordBuffer.deleteCharAt(0);
            }
            lineBuffer.append(wordBuffer);
            lines.addElement(lineBuffer.toString());
        } else {
            if (wordBuffer.charAt(0) == '^') {
                wordBuffer.deleteCharAt(0);
            }
            lines.addElement(lineBuffer.toString());
            lines.addElement(wordBuffer.toString());
        }
        return lines;
    }

    /**
     * Resets the window to the top for a new set of lines. Example: 20 lines give contentHeight
     * 300 and maxScroll 220, so scrollOffset may run from 0 down to -220.
     */
    private static void initScrolling(Vector lines, int width) {
        try {
            scrollHeight = 80;
            contentHeight = lines.size() * 15;
            maxScroll = contentHeight - scrollHeight;
            scrollOffset = 0;
            scrollLines = lines;
        } catch (Exception ex) {
            System.out.println(new StringBuffer("exception in init scrolling  ").append(ex).toString());
        }
    }

    private static void paintScrolling(Graphics graphics, int startY) {
        try {
            // clipRect intersects the current clip with the window starting at y 60 with height
            // scrollHeight, so rows that are only partly inside it are cut at its edges.
            graphics.clipRect(50, 60, 326, scrollHeight);

            for (int i = 0; i < scrollLines.size(); i++) {
                // Row i sits at 60 + 15i + scrollOffset. At offset -30, for example, row 2 is at y
                // 60 and rows up to row 7 (y 135) are drawn. Row 8, at y 150, is skipped, and the
                // loop stops at the first row lying past y 240.
                int yPos = (i * 15) + scrollOffset + 60;
                if (yPos >= 60) {
                    if (yPos > 60 + scrollHeight + 100) {
                        break;
                    }
                    graphics.setFont(plainFont);
                    graphics.setColor(255, 255, 255);
                    if (yPos > 48 && yPos < 60 + scrollHeight) {
                        fonts[0].drawString(graphics, (String) scrollLines.elementAt(i), 88, yPos, 17, true);
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println(new StringBuffer("Exception in PaintScrolling   ").append(ex).toString());
        }

        // The clip is restored to the full 176x220 screen before the arrows are drawn, because
        // they lie outside the window.
        graphics.setClip(0, 0, 176, 220);
        // The up arrow shows whenever the text is scrolled at all. The down arrow, at y 80 + 72 =
        // 152, shows while more text remains below.
        if (scrollOffset != 0) {
            graphics.drawImage(upArrowImage, 88, 49, 17);
        }
        if (scrollOffset > -maxScroll) {
            graphics.drawImage(downArrowImage, 88, scrollHeight + 72, 17);
        }
    }

    /**
     * Reads MainCanvas.pendingKeys rather than heldKeys. A down input (0x900) passes both tests,
     * moving the text 2 + 4 = 6 pixels up per call, and up (0x404) moves it 6 pixels down. The
     * offset is then clamped, first to at most 0 and then to at least -maxScroll.
     */
    private static void updateScrolling() {
        if ((MainCanvas.pendingKeys & 0x900) != 0) {
            scrollOffset -= 2;
        }
        if ((MainCanvas.pendingKeys & 0x900) != 0) {
            scrollOffset -= 4;
        }
        if ((MainCanvas.pendingKeys & 0x404) != 0) {
            scrollOffset += 2;
        }
        if ((MainCanvas.pendingKeys & 0x404) != 0) {
            scrollOffset += 4;
        }
        if (scrollOffset > 0) {
            scrollOffset = 0;
        }
        if (scrollOffset < -maxScroll) {
            scrollOffset = -maxScroll;
        }
    }

    /**
     * Chooses one of three layouts by GameScreen.screenId. Id 1 highlights
     * GameScreen.menuSelection, with rows 25 apart from menuY1 for the selected row and from
     * menuY2 for the others. Id 10 draws a green bar behind GameScreen.subSelection. Any other id
     * draws the list from this class's menuIndex.
     */
    public static final void paintOptions(Graphics graphics, String[] options) {
        if (GameScreen.screenId == 1) {
            for (int i = 0; i < options.length; i++) {
                if (i == GameScreen.menuSelection) {
                    fonts[1].drawString(graphics, new StringBuffer().append(options[i]).toString(), 88, GameScreen.menuY1 + i * 25, 17, true);
                } else {
                    fonts[2].drawString(graphics, new StringBuffer().append(options[i]).toString(), 88, GameScreen.menuY2 + i * 25, 17, true);
                }
            }
        } else if (GameScreen.screenId == 10) {
            for (int i = 0; i < options.length; i++) {
                if (i == GameScreen.subSelection) {
                    graphics.setColor(63, 180, 73);
                    graphics.fillRect(23, 72 + i * 25, 127, 16);
                    fonts[0].drawString(graphics, new StringBuffer().append(options[i]).toString(), 88, 75 + i * 25, 17, true);
                } else {
                    fonts[0].drawString(graphics, new StringBuffer().append(options[i]).toString(), 88, 75 + i * 25, 17, true);
                }
            }
        } else {
            // This writes into the array that was passed in, so with mainMenu the first label
            // itself changes: START RACE while gameStarted is set, RESUME otherwise.
            if (GameScreen.gameStarted) {
                options[0] = "START RACE";
            } else {
                options[0] = "RESUME";
            }

            for (int i = 0; i < options.length; i++) {
                if (i == menuIndex) {
                    // Rows are 20 pixels apart from y 27, so seven rows end at 27 + 120 = 147.
                    fonts[1].drawString(graphics, new StringBuffer().append(options[i]).toString(), 88, 27 + i * 20, 17, true);
                } else {
                    fonts[2].drawString(graphics, new StringBuffer().append(options[i]).toString(), 88, 27 + i * 20, 17, true);
                }
            }
        }
    }

    /**
     * The page test comes first, so pages 12, 13, 7 and 8 put the label at x 15 even when
     * GameScreen.screenId is 7. Screen 7 otherwise uses x 40, and everything else x 25, all on the
     * bottom edge at y 220.
     */
    public static final void paintLeftSoftKey(Graphics graphics, String label) {
        if (page == 12 || page == 13 || page == 7 || page == 8) {
            fonts[1].drawString(graphics, label, 15, 220, 33, true);
        } else if (GameScreen.screenId == 7) {
            fonts[1].drawString(graphics, label, 40, 220, 33, true);
        } else {
            fonts[1].drawString(graphics, label, 25, 220, 33, true);
        }
    }

    /**
     * The label goes at x 141 on the name-entry and submit pages and at x 151 everywhere else.
     */
    public static final void paintRightSoftKey(Graphics graphics, String label) {
        if (page == 12 || page == 13) {
            fonts[1].drawString(graphics, label, 141, 220, 33, true);
        } else {
            fonts[1].drawString(graphics, label, 151, 220, 33, true);
        }
    }

    /**
     * The row count comes from saveData.names, so scores must have at least as many entries. Rows
     * are 20 pixels apart from y 65; for example, five entries end at y 145.
     */
    private static final void paintHighScores(Graphics graphics) {
        fonts[0].drawString(graphics, "NAME", 53, 40, 17, true);
        fonts[0].drawString(graphics, "SCORE", 123, 40, 17, true);

        int count = saveData.names.length;
        for (int i = 0; i < count; i++) {
            fonts[0].drawString(graphics, saveData.names[i], 53, 65 + i * 20, 17, true);
            fonts[0].drawString(graphics, new StringBuffer().append(saveData.scores[i]).toString(), 123, 65 + i * 20, 17, true);
        }
    }

    /**
     * Example: with stored scores 500, 300, 100 and newScore 300, the score is not greater than
     * 500 or 300, so ties do not beat an entry. The first lower score gives rank 2.
     */
    protected final void checkHighScore(int newScore) {
        score = newScore;
        playerName = "";
        position = -1;

        // first table slot whose score is beaten, or -1
        int rank = -1;
        int length = saveData.scores.length;
        for (int i = 0; i < length; i++) {
            if (newScore > saveData.scores[i]) {
                rank = i;
                break;
            }
        }

        position = rank;
        if (position != -1) {
            // Debug print of the first five entries, so the table must hold at least five for this
            // loop to run.
            for (int i = 0; i < 5; i++) {
                System.out.println(new StringBuffer().append(saveData.names[i]).append("   ").append(saveData.scores[i]).toString());
            }
            // A ranking score opens name entry; otherwise the menu reopens on its first row.
            setPage(12);
        } else {
            menuIndex = 0;
            setPage(3);
        }
    }

    /**
     * Draws three columns at x 45, 80 and 150 with a 1-based rank, in rows 15 pixels apart from y
     * 150. A row is skipped if its name or score is null, which parseScores avoids by filling
     * placeholders.
     */
    private static void paintTopScores(Graphics graphics) {
        fonts[0].drawString(graphics, "No.", 45, 130, 20, true);
        fonts[0].drawString(graphics, "Name", 80, 130, 20, true);
        fonts[0].drawString(graphics, "Score", 150, 130, 20, true);

        for (int i = 0; i < scoreNames.length; i++) {
            if (scoreNames[i] != null && scoreValues[i] != null) {
                fonts[0].drawString(graphics, new StringBuffer().append(i + 1).append(".").toString(), 45, 150 + i * 15, 20, true);
                fonts[0].drawString(graphics, scoreNames[i], 80, 150 + i * 15, 20, true);
                fonts[0].drawString(graphics, scoreValues[i], 150, 150 + i * 15, 20, true);
            }
        }
    }

    // parses "name~~score~~name~~score..." into the online score table
    final static void parseScores(String data) {
        // Every call starts from the placeholders, so rows missing from the data show "empty" and
        // "--".
        for (int i = 0; i < 10; i++) {
            scoreNames[i] = "empty";
            scoreValues[i] = "--";
        }

        int index = 0;
        String rest;
        // A trimmed reply of exactly null~~null means no scores. The table then stays at its
        // placeholders but is still marked as loaded.
        if (!(rest = data.trim()).equals("null~~null")) {
            // Each pass cuts a name up to the first '~', skips the two separators, cuts the score
            // the same way and skips two more. Example "ann~~50~~bob~~40~~": first ann and 50 with
            // rest "bob~~40~~", then bob and 40 with an empty rest, and the loop ends. Every
            // field, including the last score, must be followed by "~~", and at most ten pairs fit
            // the arrays.
            while (rest.length() > 2) {
                String nameEntry = rest.substring(0, rest.indexOf('~'));
                scoreNames[index] = nameEntry;

                String tail;
                String scoreEntry = (tail = rest.substring(nameEntry.length() + 2, rest.length())).substring(0, tail.indexOf('~'));
                scoreValues[index] = scoreEntry;
                rest = tail.substring(scoreEntry.length() + 2, tail.length());
                index++;
            }
        }
        // Set after the arrays are filled. Page 8 switches from the waiting message to the table
        // once it sees this flag.
        scoresLoaded = true;
    }

    private static void loadFont(int index, String path, byte size, byte spacing, byte[] charCodes, byte[] charWidths, byte[] charHeights, int[] xPos, int[] yPos, byte offset, byte letterSpacing, int windowWidth, int windowHeight) {
        // Skips slots that are already filled, so each font is built once per fonts array. The
        // BitmapFont receives the image path, size, glyph tables, offset, letter spacing and
        // screen size.
        if (fonts[index] == null) {
            fonts[index] = new BitmapFont(path, size, charCodes, charWidths, charHeights, xPos, yPos, offset, letterSpacing, windowWidth, windowHeight);
        }
    }

    /**
     * Re-wraps the chosen text into textLines on every call, at width 170, which gives lines under
     * 160 pixels. An unknown hint keeps whatever textLines already holds.
     */
    public static final void paintHint(Graphics graphics, int hint) {
        switch (hint) {
            case 1:
                textLines.removeAllElements();
                textLines = wrapText("Reach the finish line by overtaking Dholu and other participants before time runs out. Avoid obstacles as it will decrease your speed.", 170);
                break;
            case 2:
                textLines.removeAllElements();
                textLines = wrapText("Watch out on the number of enemies. Collect bonuses to win extra points.", 170);
                break;
            case 3:
                textLines.removeAllElements();
                textLines = wrapText("Collect Immune to become invinsible to obstacles and opponents. Throw fruits at Kalia to defeat him.", 170);
                break;
            case 4:
                textLines.removeAllElements();
                textLines = wrapText("Avoid obstacles on the way, as dashing into them will make your boat sink gradually. Collect the tube to save your boat from sinking or earn points.", 170);
                break;
        }

        // Layout 1 starts the text at y 90 and layout 2 at y 45, both with 17-pixel spacing. Any
        // other layout draws nothing.
        if (layout == 1) {
            paintPagedList(graphics, textLines, 10, 17, 88, 90, 0);
        } else if (layout == 2) {
            paintPagedList(graphics, textLines, 10, 17, 88, 45, 0);
        }
    }

    /**
     * Win messages are wrapped at width 130 and drawn 12 pixels apart from y 40. In stages 1 to 3,
     * the "^^" after the headline leaves one empty line below it.
     */
    public static final void paintWinText(Graphics graphics, int stage) {
        switch (stage) {
            case 1:
                textLines.removeAllElements();
                textLines = wrapText("BRAVO!!! ^^You have done an excellent job of defeating Dholu and clearing the first hurdle of this race.", 130);
                break;
            case 2:
                textLines.removeAllElements();
                textLines = wrapText("EXCELLENT!!! ^^You have helped Raju emerge as a real hero and be the General of Chhota Bheem's army.", 130);
                break;
            case 3:
                textLines.removeAllElements();
                textLines = wrapText("TERRIFIC WORK!!! ^^You have lived up to Chhota Bheem's challenge. Now its time to defeat Kalia in the Boat Race and become a RACING PRO.", 130);
                break;
            case 4:
                textLines.removeAllElements();
                textLines = wrapText("Magnum Opus, Congratulations! You have succeded in winning both the races and teaching Kalia and his friends a lesson.", 130);
                break;
        }
        paintPagedList(graphics, textLines, 10, 12, 88, 40, 0);
    }

    /**
     * Lose messages are wrapped at width 130 and drawn 17 pixels apart from y 40. Any other stage
     * redraws the current textLines.
     */
    public static final void paintLoseText(Graphics graphics, int stage) {
        switch (stage) {
            case 1:
                textLines.removeAllElements();
                textLines = wrapText("Sorry Chutki, there is a long way to go for you.", 130);
                break;
            case 2:
                textLines.removeAllElements();
                textLines = wrapText("Defeating Bholu is not going to be an easy task for you. Go get some more practice on your speed and be more alert!", 130);
                break;
            case 3:
                textLines.removeAllElements();
                textLines = wrapText("You are down with health. You need to be more faster and alert to defeat Kalia.", 130);
                break;
            case 4:
                textLines.removeAllElements();
                textLines = wrapText("Fuuh! It takes a real hero to defeat Kalia and his friends. You have lost the Race. Kalia is the Hero of Dholakpur now.", 130);
                break;
            case 5:
                textLines.removeAllElements();
                textLines = wrapText("Sorry, you've run out of time. Go get some more practice on your speed.", 130);
                break;
        }
        paintPagedList(graphics, textLines, 10, 17, 88, 40, 0);
    }

    // switches the sound resource only when it differs from the current one
    private static void playSound(String location, String contentType) {
        // Compares paths only, so the content type of a repeated call is ignored.
        if (!lastSoundKey.equals(location)) {
            soundPlayer.setSound(0, location, contentType);
            lastSoundKey = location;
        }
    }

    /**
     * Called on every painted frame of pages 2 to 13. It asks slot 0 to play each time and leaves
     * the handling of a sound that is already playing to SoundController.
     */
    private static void startSound() {
        soundPlayer.playSound(0);
    }
}
