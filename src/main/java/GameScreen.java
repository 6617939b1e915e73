/*
 * Runs the two race modes and the screens around them: layout 1 is a vertically scrolling road
 * race with three sub-levels, layout 2 a horizontally scrolling boat race, plus loading, level and
 * sub-level select, intro, pause, win, lose and game-over screens. The static screenId picks a
 * branch in both update, which reads MainCanvas.heldKeys and releasedKeys and changes state, and
 * paint, which draws a frame and also moves every object, runs timers and checks collisions, so a
 * race only advances while paint is called. Screen changes go through setScreen followed by
 * loadImages, which frees earlier images and loads those that screenId, nextScreenId,
 * GameScreen2.layout and GameScreen2.level call for. resetGame returns the chosen layout's race
 * state to its start, and run plays one of four sounds on a short-lived thread started at key
 * moments.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameScreen implements Runnable {

    /* === GAME STATE === */
    protected static int highestLevel;
    /**
     * Selects the branch that update and paint run. Values 0 to 11 are stored through setScreen,
     * and the level-select back path also writes 0 directly. loadImages reads it as well, so it
     * must be set before loadImages is called or the wrong image set is loaded.
     */
    protected static int screenId;
    /**
     * Cleared when the race is paused from screen 3 or the main menu is chosen; set by NEW GAME
     * and after the game-over or lose screen passes the score to MainCanvas.game.checkHighScore.
     */
    protected static boolean gameStarted = false;
    /**
     * Running total across the levels of a session: each cart passed adds 50 and each pass by a
     * cart removes 50 with no floor, a bonus or tube adds 100, and each win adds its own amount.
     * It returns to 0 on NEW GAME and after checkHighScore, and the lose screen may replace it
     * with savedScore.
     */
    private static int score = 0;

    /**
     * Pause menu entries; the pause branch of update wraps GameScreen2.menuIndex within this
     * array's length, so indices 0, 1 and 2 select resume, new game and main menu.
     */
    private static String[] menuItems = {"RESUME", "NEW GAME", "MAIN MENU"};

    /* === LEVEL 1 IMAGES : BULL RACE === */
    private static Image roadImage;
    private static Image treeLeftImage;
    private static Image treeRightImage;
    private static Image mudImage;
    private static Image pitImage;
    private static Image cartImage;

    /* === GAME UI IMAGES === */
    private static Image hudImage;
    /**
     * Speed gauge strip shared by both layouts: each draws it through a 30-pixel-wide clip and
     * shifts it 30 pixels left for every 2 units of speed, so each 30-pixel cell stands for one
     * speed step.
     */
    private static Image speedImage;
    private static Image loadingBackground;
    private static Image bullImage;

    private static Image selectionImage;

    private static Image bonusImage;
    private static Image sadCharacterImage;

    private static Image pressOkImage;
    /**
     * Loaded on every loadImages call before any screen-specific branch, since the bonus popup of
     * both layouts clips a 7 by 7 window of it next to the '100' label.
     */
    private static Image numbersImage;

    /* === GAME OVER === */
    private static Image gameOverImage;

    /* === IMAGE ARRAYS === */
    private static Image[] fruitImages = new Image[4];

    private static Image[] chutakiImages = new Image[4];
    private static Image[] shadowImages = new Image[4];

    private static Image[] rajuImages = new Image[4];

    private static Image[] bheemImages = new Image[4];

    /**
     * Filled by reference each race frame from chutakiImages, rajuImages or bheemImages according
     * to GameScreen2.level, so drawing and collision code use one array; the size of entry 0 sets
     * the player's hit box.
     */
    private static Image[] playerFrames = new Image[4];
    /**
     * Filled by reference each race frame with dholuImages for sub-levels 1 and 2 and kaliaImages
     * for sub-level 3; entry 0 sets the rival's hit box and entry 3 is its still pose.
     */
    private static Image[] activeObstacleImages = new Image[4];

    private static Image[] smokeImages = new Image[4];
    private static Image[] dholuImages = new Image[4];

    private static Image[] kaliaImages = new Image[4];

    private static Image[] otherImages = new Image[4];

    /**
     * The crash drawing picks an entry by level: level 1 uses entry 0, level 2 entry 2 and level 3
     * entry 1; fallImages below follows the same mapping.
     */
    private static Image[] bullFallImages = new Image[3];
    private static Image[] fallImages = new Image[3];

    private static Image[] wheelImages = new Image[3];

    private static Image[] bheemLoadingImages = new Image[3];

    private static Image[] barImages = new Image[3];

    private static Image[] noseImages = new Image[3];
    private static Image[] tailImages = new Image[3];

    private static Image[] smokeLoadingImages = new Image[4];

    /**
     * Two-frame pickup drawn in sub-level 3 when laneChoice is 7; effectImages holds the matching
     * two-frame aura drawn around the player while immuneHitFlag is set, both stepped through
     * tubeFrame.
     */
    private static Image[] immuneImages = new Image[2];
    private static Image[] effectImages = new Image[2];

    /**
     * One field for both layouts: loadImages fills it from the road folder or the boat folder,
     * layout 1 draws it at y = finishY and layout 2 at x = finishY.
     */
    private static Image finishImage;

    /* === ANIMATION VARIABLES === */
    private static int roadOffsetY = -220;
    /**
     * Top of the upper of two tree strips placed 220 apart; it runs from -220 down to 0 and then
     * jumps back, so at speed 8 one cycle lasts 28 frames (-220 + 8 * 28 = 4).
     */
    private static int treeOffsetY = -220;
    /**
     * Horizontal centre of the player's cart, drawn with anchor 17 (TOP|HCENTER); 88 is laneX[1],
     * the middle lane, and steering clamps it between the inner edges of the two tree images.
     */
    private static int playerX = 88;
    /**
     * Stays at 120 during the race; after the race is decided it falls by 10 per frame, and the
     * win screen opens when it reaches -100.
     */
    private static int playerY = 120;
    /**
     * The rival starts on laneX[0] at the player's height; it then pulls away upward at the start
     * and comes back down once finishReached is set.
     */
    private static int obstacleX = 44;
    private static int obstacleY = playerY;
    /**
     * Vertical position shared by every mud patch and pit: it starts at -220, moves down by speed
     * each frame and wraps to -220 at 220, which also zeroes obstacleCounter so a new lane is
     * rolled.
     */
    private static int mudY = roadOffsetY;
    /**
     * First cart starts on laneX[2] beside the player; sideX2 and sideY2 hold the second cart, and
     * the third cart uses sideX2 for its x with sideY3 for its y.
     */
    private static int sideX = 132;
    private static int sideY = playerY;
    private static int sideX2;
    private static int sideY2;
    /**
     * 440 keeps the third cart two screen-heights down, out of sight and out of the collision box,
     * until the slow-speed branch moves it up.
     */
    private static int sideY3 = 440;
    private static int loadingOffsetX = 0;
    /**
     * menuY1 and menuY2 are written by paint: screen 1 sets both to 90 each frame and screen 10
     * slides them apart by 2 per frame until 50 and 120; update on screen 10 ignores keys until
     * both limits are reached.
     */
    static int menuY1;
    static int menuY2;
    /**
     * Where a fruit dropped by the rival is drawn; fruitTargetX and fruitTargetY below hold the
     * fruit the player throws back.
     */
    private static int fruitX;
    private static int fruitTargetX;
    private static int fruitY;
    private static int fruitTargetY;
    /**
     * Counts frames while the sub-level 3 rival waits at its lower stop; on every 25th frame a new
     * fruit type and start point are chosen.
     */
    private static int fruitTimer = 0;
    /**
     * 0 means no thrown fruit is in flight; the first frame of a throw picks its image and start
     * point, and the counter returns to 0 when the fruit has risen above the rival.
     */
    private static int fruitCounter = 0;
    /**
     * Width in pixels of the green part of the rival's sub-level 3 health bar, whose frame is 70
     * wide; each fruit hit removes 2 and the win screen opens at 2 or less, so 34 hits are needed
     * from full (70 - 2 * 34 = 2).
     */
    private static int healthBarWidth = 70;
    /**
     * The player's matching bar: each dropped fruit that hits removes 5 and the lose screen opens
     * at 2 or less, so the 14th hit ends the race (70 - 5 * 14 = 0).
     */
    private static int energyBarWidth = 70;
    /**
     * Counts frames a bonus or immunity pickup has been on screen; while it is nonzero the
     * pickup's lane is not rolled again, and it returns to 0 when the pickup scrolls past 220.
     */
    private static int tubeAnimCount = 0;
    /**
     * Pickup x, copied from laneX by a random laneIndex; in layout 2 it instead holds where a
     * collected tube was, for the '100' popup.
     */
    private static int tubeX = 0;
    private static int tubeY = roadOffsetY;
    private static int tubeFrameTimer = 0;
    /**
     * y of the happy or sad face that pops up at x 136; 220 is just below the screen, the face
     * rises 5 per frame to 139 and later slides back down.
     */
    private static int playerBarY = 220;
    /**
     * In layout 1 the finish line's y, reset to -3000 so it starts far above the screen; in layout
     * 2 the finish banner's x, reset to 11000 and drawn only once it is 1000 or less.
     */
    private static int finishY = 0;
    /**
     * Score at the moment a road sub-level is won; the lose screen shows this instead of the live
     * score while resumeScoreFlag is set.
     */
    private static int savedScore = 0;
    /**
     * Frame counter that wraps to 0 after 1000; the boat race uses it modulo 10 and 15 to pace the
     * progress markers on the HUD track.
     */
    private static int globalTick = 0;

    /* === ANIMATION STATE === */
    private static byte speed = 0;
    /**
     * Pixels the other carts move down per frame while the player is faster than them: 4, 6 or 12
     * depending on speed.
     */
    private static byte stepDelta;
    /**
     * Frame counter for the player's cart animation; the boat race's sinking sequence also counts
     * its final held frames with it.
     */
    private static byte animTimer = 0;
    private static byte sideAnimTimer = 0;
    /**
     * Random pick of what comes down the road next: 0 to 2 are mud in one lane each, 3 a bonus, 4
     * to 6 more mud or pits and 7 an immunity pickup; the range rolled grows with the sub-level.
     */
    private static byte laneChoice;
    /**
     * Frame counter shared by the mud slowdown, bonus popup, immunity duration, cart crash and
     * both fruit hit effects; each effect resets it to 0 when it ends.
     */
    private static byte crashFrame = 0;
    /**
     * Counts 1 to 30 before a race: 1 to 10 show GET, 11 to 20 SET and 21 to 30 GO, and reaching
     * 30 starts the race.
     */
    private static byte countdownTimer = 0;
    /**
     * Pixels per frame the rival moves: 6 while it pulls away at the start, then 4, 10 or 14 by
     * player speed once finishReached, and 0 after the race is decided.
     */
    private static byte fallSpeed = 6;
    /**
     * Loading-bar step, 0 to 37, advanced once per paint on screen 0; the boat race also uses it
     * to count distance flags, four per step of the player's marker.
     */
    private static byte loadingProgress = 0;
    private static byte loadingTick = 0;

    /**
     * Tens digit of the percentage under the loading bar; '0%' is appended, so 3 reads as 30%.
     */
    private static byte loadingPercent = 0;
    /**
     * On screen 1, 0 means the first race entry is chosen and 1 the second; subSelection does the
     * same for the three sub-levels, 0 to 2.
     */
    static byte menuSelection = 0;
    static byte subSelection = 0;
    private static byte obstacleAnimTimer = 0;
    /**
     * Which cart the player hit: 1 the first, 2 the second, 3 the third, 0 after recovery. It
     * picks which cart blinks and how the carts are pushed away during the crash.
     */
    private static byte crashType = 0;
    private static byte fruitType = 0;
    private static byte fruitIndex = 0;
    private static byte laneIndex = 0;
    private static byte tubeFrame = 0;
    private static byte finishFrame = 0;
    private static byte endTimer = 0;
    /**
     * Lane rolled last; compared with lastLaneSet to detect that a pickup was drawn on the
     * previous frame.
     */
    private static byte lastLane = laneChoice;
    /**
     * 10 lies outside every laneChoice value (0 to 7), so it means no pickup was drawn last frame.
     */
    private static byte lastLaneSet = 10;
    /**
     * Where the loading screen goes when it finishes and which images it loads: 1 leads to the
     * race intro, 2 back into a paused race, any other value to level select with only the
     * loading-animation images.
     */
    static byte nextScreenId = 0;

    /* === NON-STATIC FLAGS === */
    private boolean steerLeftHeld;
    private boolean steerRightHeld;
    private boolean startFlag;
    private boolean boostActive = false;
    /**
     * Set while the player is stuck in mud or a pit; speed is forced to 2 and the speed-up and
     * brake keys are ignored until it clears.
     */
    private boolean hitObstacleFlag = false;
    /**
     * Set when the player hits a cart or, after finishReached, the rival; it clears after 40
     * frames of the crash sequence.
     */
    private boolean crashed = false;
    private boolean fruitHitFlag = false;
    private boolean raceStarted = false;
    private boolean sideLeftFlag = false;
    private boolean sideRightFlag = false;
    private boolean scrollFlag = false;
    /**
     * Set once the first cart has pulled ahead and the carts were placed; only then do the carts
     * move relative to the player and count passes.
     */
    private boolean sideReady = false;
    private boolean sideLeftFlag2 = false;
    private boolean sideRightFlag2 = false;
    /**
     * Recomputed each frame as speed <= 4; while set the carts drift up past the player and the
     * third cart comes from below.
     */
    private boolean sideSlow = false;
    /**
     * Set when the player has passed every cart (currentLane at minLane); the rival then comes
     * back into view, the other carts stop, and in sub-level 3 the fruit duel starts.
     */
    private boolean finishReached = false;
    private boolean laneUpFlag = false;
    /**
     * laneUpFlag and laneDownFlag, their twins for the second cart and sideUpFlag and sideDownFlag
     * for the third make each crossing of playerY count once: passing sets the Up flag and clears
     * Down, being passed again does the opposite.
     */
    private boolean laneDownFlag = true;
    private boolean laneUpFlag2 = false;
    private boolean laneDownFlag2 = true;
    private boolean sideUpFlag = false;
    private boolean sideDownFlag = true;
    private boolean reservedFlag = false;
    private boolean sideVisible = true;
    private boolean obstacleLeftFlag = false;
    private boolean obstacleRightFlag = false;
    /**
     * While true the rival is drawn moving; it clears when the rival leaves above -100, and
     * finishReached or a crash sets it again.
     */
    private boolean finishFlag = true;
    /**
     * Half of the one-second tick: timerTick counts 20 frames with this false, then one frame with
     * it true removes a second, so a second lasts 21 frames.
     */
    private boolean timerPaused;
    private boolean fruitFlag = false;
    /**
     * In the road race, set by the confirm bits to throw a fruit at the rival; in the boat race,
     * used to show the '100' popup after a tube is collected.
     */
    private boolean fruitThrow = false;
    private boolean fruitHitOk = false;
    private boolean tubeHitFlag = false;
    private boolean immuneHitFlag = false;
    private boolean levelEndFlag = false;
    private boolean speedChangeFlag = false;
    private boolean speedUpFlag = false;
    private boolean raceOverFlag = false;
    private boolean finishShown = false;
    private boolean resumeScoreFlag = false;

    /* === RACE POSITIONS === */
    private Random random;
    /**
     * Centre x of the left, middle and right lanes on the 176-pixel-wide road.
     */
    private int[] laneX = {44, 88, 132};

    /* === GAME DATA === */
    private int obstacleCounter = 0;
    /**
     * Race position shown on the HUD: starts at maxLane, falls by one for each cart passed and
     * rises when passed, clamped to minLane and maxLane; minLane - 1, which is 1, means the player
     * leads the rival.
     */
    private int currentLane;
    private int maxLane;
    /**
     * 2 means only the rival is ahead; the countdown clock stops once the position reaches 1.
     */
    private int minLane = 2;
    /**
     * Drawn by GameScreen2.paintOptions on screen 1; menuSelection 0 selects layout 1 and 1
     * selects layout 2.
     */
    private String[] raceNames = {"BULL RACE", "BOAT RACE"};
    /**
     * Entries for screen 10; subSelection 0 to 2 becomes GameScreen2.level 1 to 3.
     */
    private String[] subLevelNames = {"CHUTKI v/s DHOLU", "RAJU v/s BHOLU", "BHEEM v/s KALIA"};

    /* === ENVIRONMENT === */
    private byte playerFrame = 0;
    /**
     * Animation frame shared by the first cart, the rival and the player's shadow, so they step
     * together; the first cart advances it every 4 frames and the rival every 3.
     */
    private byte sideFrame = 0;
    /**
     * Starts at 2 so the second cart's frames run two steps out of phase with the first cart's.
     */
    private byte sideFrame2 = 2;
    private byte sideTimer = 0;
    private byte timerTick = 0;

    /* === TIMER === */
    private int remainingTime = 0;
    /**
     * Derived each frame from remainingTime for the HUD clock: 130 seconds gives 2 and 10, drawn
     * digit by digit as 02:10.
     */
    private int minutes = 0;
    private int seconds = 0;

    /* === LEVEL 2: BOAT RACE === */

    /* === BACKGROUND SCROLL === */
    private static Image sandImage;
    private static Image waterImage;
    private static Image bgImage;
    private static Image peopleImage;
    private static Image people1Image;
    private static Image hud2Image;
    private static Image userPosImage;
    private static Image enemyPosImage;
    private static Image tubeImage;
    private static Image hoardingImage;
    private static Image arrowsImage;

    private static Image[] treeImages = new Image[3];

    private static Image[] houseImages = new Image[3];

    /* === LEVEL 2 — OBSTACLES === */
    private static Image[] boatObstacleImages = new Image[2];
    private static Image[] drumImages = new Image[2];
    private static Image[] woodImages = new Image[2];

    /* === LEVEL 2 — BOATS === */
    private static Image[] bheemLevel2Images = new Image[4];
    private static Image[] kaliaLevel2Images = new Image[4];

    /* === LEVEL 2 — EFFECTS === */
    private static Image[] hitImages = new Image[2];

    /* === LEVEL 2 — HEALTH BAR === */
    private static Image[] lifeImages = new Image[4];

    /* === LEVEL 2 — SINKING === */
    private static Image[] sinkImages = new Image[5];

    /* === LEVEL 2 — BACKGROUND SCROLL OFFSETS === */
    private int waterScrollX = 0;
    private int waterScrollY = 0;
    /**
     * bgScrollX moves 1 pixel per frame while the boat moves, peopleScrollX half the boat speed
     * and waterScrollX the full speed; each wraps from -176 to 0 and is drawn twice, 176 apart, so
     * the strips tile.
     */
    private int bgScrollX = waterScrollX;
    private int peopleScrollX = waterScrollX;
    private int frameCounter = 0;

    /* === LEVEL 2 — SPAWN & POSITION === */
    private int spawnCounter = 0;
    /**
     * Obstacle x; 352 places it two screen-widths to the right. It moves left by waterSpeed and
     * respawns at 352, 220 or 196 depending on playerProgress, so obstacles come closer together
     * later in the race.
     */
    private int boatX = 352;
    private int boatY = 0;
    private int boat2X = boatX;
    private int boat2Y = boatY;
    /**
     * Top obstacle row; boatType adds 0, 25, 50 or 75, giving rows at 70, 95, 120 and 145.
     */
    private int boatBaseY = 70;
    /**
     * enemyX and enemyY place the boat the keys steer, drawn with bheemLevel2Images; x stays at 60
     * and only y changes with steering.
     */
    private int enemyX = 60;
    private int enemyY = 120;
    /**
     * The other boat, drawn with kaliaLevel2Images; it starts 40 pixels above the steered boat and
     * moves on its own by rivalBoost.
     */
    private int rivalX = enemyX;
    private int rivalY = enemyY - 40;
    private int rivalTimer;
    private int distanceCounter = 0;
    /**
     * x of the rival's marker on the HUD progress track; both markers start at 45 and are clamped
     * at 171, the end of the track.
     */
    private int rivalProgress = 45;
    private int playerProgress = rivalProgress;
    private int progressTick = 0;
    /**
     * How far the rival's marker leads the player's, never below 0; the rival drops back in mode 0
     * only while this is 12 or less.
     */
    private int gapDistance = 0;
    /**
     * Warning arrows swing between x 156 and 165, drawn with anchor 24 (TOP|RIGHT) at the next
     * obstacle's row.
     */
    private int arrowX = 352;
    private int arrowY = boatBaseY;

    /* === LEVEL 2 — ANIMATION STATE === */
    private byte waterSpeed = 0;
    /**
     * Row of the current obstacle, 0 to 3, rolled together with obstacleType whenever spawnCounter
     * is 0.
     */
    private byte boatType = 0;
    private byte boatFrame = 0;
    private byte rivalFrame = 0;
    private byte rivalFrameTimer = 0;
    /**
     * 0 and 2 are drums, 1 and 3 wood, 4 a tube pickup, so hazards come four times as often as
     * tubes.
     */
    private byte obstacleType = 0;
    /**
     * Rival's per-frame move: 4 from the first key press or the start signal, 6 while a steering
     * mode drives it.
     */
    private byte rivalBoost = 0;
    /**
     * Rival behaviour for a stretch: 0 drops back or pulls ahead depending on player speed, 2
     * pulls ahead, 1 and 3 wait 100 frames; rolled when rivalTimer is 0, and forced to 2 while the
     * player is at speed 2 or less.
     */
    private byte rivalMode = 0;
    private byte hitCounter = 0;
    private byte enemyAnimTimer = 0;
    private byte enemyFrame = 1;
    /**
     * Obstacle hits taken; 2 or more shows damage on the HUD and 8 or more sinks the boat; a
     * collected tube resets it to 0.
     */
    private byte enemyBoatHits = 0;
    private byte sinkTimer = 0;
    private byte sinkFrame = 0;
    private byte arrowTimer = 0;
    /**
     * Set while the steered boat recovers from an obstacle hit: speed is held at zero and speeding
     * up and new steering are refused until hitCounter reaches 8.
     */
    private boolean enemyHitFlag = false;
    /**
     * True while the boat race runs; it lets the rival move and its marker creep forward, and is
     * cleared when the boats touch or the race ends.
     */
    private boolean raceActive = false;
    private boolean steerDownFlag = false;
    private boolean steerUpFlag = false;
    /**
     * False during the rival's first run to x 352; after that the rival moves by rivalMode.
     */
    private boolean rivalSteering = false;
    private boolean boostFlag = false;
    private boolean playerSinkFlag = false;
    private boolean distanceFlag = false;
    private boolean playerWinFlag = false;
    /**
     * Set when the steered boat passes the banner while the rival has not; it leads to screen 8
     * and 1000 points. playerWinFlag is set in the opposite case and leads to screen 7.
     */
    private boolean enemyWinFlag = false;
    private boolean sinkingFlag = false;
    private boolean hitEnemyFlag = false;
    private boolean rivalForward = false;
    private boolean rivalBackward = false;
    private boolean arrowDone = false;

    /* === SOUND === */
    private boolean soundEnabled = false;
    /**
     * A new thread is created and started for every sound cue; run picks the sound from the keys
     * and flags as they are when it executes.
     */
    private Thread soundThread;

    /**
     * Rebuilt by resetGame from the one-element path and MIME type arrays below; run chooses among
     * the four.
     */
    private static SoundPlayer whipSound;
    private static SoundPlayer fallSound;
    private static SoundPlayer winSound;
    private static SoundPlayer collectSound;

    private static String[] whipPaths = {"/whip.wav"};
    private static String[] whipTypes = {"audio/wav"};
    private static String[] fallPaths = {"/fall.mid"};
    private static String[] fallTypes = {"audio/midi"};
    private static String[] winPaths = {"/win.mid"};
    private static String[] winTypes = {"audio/midi"};
    private static String[] collectPaths = {"/collect.mid"};
    private static String[] collectTypes = {"audio/midi"};

    /* === CONSTRUCTOR === */
    public GameScreen(MainCanvas mainCanvas) {
        // Starts on the loading screen with nextScreenId 0, so loadImages fetches the loading
        // animation and paint later moves on to level select.
        setScreen(0);
        loadImages();
    }

    /**
     * Returns the race of the current GameScreen2.layout and level to its start: clears the
     * loading and menu counters, rebuilds the four sounds, then resets only the fields of that
     * layout. It writes 0 to nextScreenId, so callers that need another value set it after
     * calling.
     */
    private void resetGame() {
        loadingProgress = 0;
        loadingTick = 0;
        loadingPercent = 0;
        remainingTime = 0;
        minutes = 0;
        seconds = 0;
        timerTick = 0;
        menuSelection = 0;
        subSelection = 0;
        nextScreenId = 0;

        // The sound setting is copied from GameScreen2.soundPlayer here, so a change there takes
        // effect at the next reset.
        if (GameScreen2.soundPlayer.enabled) {
            soundEnabled = true;
        } else {
            soundEnabled = false;
        }

        whipSound = null;
        fallSound = null;
        winSound = null;
        collectSound = null;

        // Each player receives its arrays twice, in the constructor and again through loadSounds;
        // all four are rebuilt on every reset whatever the layout.
        whipSound = new SoundPlayer(whipPaths, whipTypes);
        whipSound.loadSounds(whipPaths, whipTypes);

        fallSound = new SoundPlayer(fallPaths, fallTypes);
        fallSound.loadSounds(fallPaths, fallTypes);

        winSound = new SoundPlayer(winPaths, winTypes);
        winSound.loadSounds(winPaths, winTypes);

        collectSound = new SoundPlayer(collectPaths, collectTypes);
        collectSound.loadSounds(collectPaths, collectTypes);

        // Layout 1 fields take their starting values, matching the field initialisers except
        // finishY, which starts at -3000 so the finish line is far above the screen.
        if (GameScreen2.layout == 1) {
            /* Reset level 1 (bull race) state */
            roadOffsetY = -220;
            treeOffsetY = -220;
            playerX = 88;
            playerY = 120;
            obstacleX = 44;
            obstacleY = playerY;
            // roadOffsetY was reset just above, so obstacles and pickups also restart at -220, one
            // screen above the top.
            mudY = roadOffsetY;
            sideX = 132;
            sideY = playerY;
            sideY3 = 440;
            speed = 0;
            animTimer = 0;
            sideAnimTimer = 0;
            laneChoice = 0;
            lastLane = 0;
            lastLaneSet = 10;
            crashFrame = 0;
            countdownTimer = 0;
            fallSpeed = 6;
            obstacleAnimTimer = 0;
            crashType = 0;
            fruitTimer = 0;
            fruitType = 0;
            healthBarWidth = 70;
            energyBarWidth = 70;
            steerLeftHeld = false;
            steerRightHeld = false;
            startFlag = false;
            boostActive = false;
            hitObstacleFlag = false;
            crashed = false;
            fruitHitFlag = false;
            raceStarted = false;
            sideLeftFlag = false;
            sideRightFlag = false;
            scrollFlag = false;
            sideReady = false;
            sideLeftFlag2 = false;
            sideRightFlag2 = false;
            sideSlow = false;
            finishReached = false;
            laneUpFlag = false;
            laneDownFlag = true;
            laneUpFlag2 = false;
            laneDownFlag2 = true;
            sideUpFlag = false;
            sideDownFlag = true;
            reservedFlag = false;
            sideVisible = true;
            obstacleLeftFlag = false;
            obstacleRightFlag = false;
            finishFlag = true;
            fruitFlag = false;
            fruitThrow = false;
            fruitHitOk = false;
            tubeHitFlag = false;
            immuneHitFlag = false;
            obstacleCounter = 0;
            tubeAnimCount = 0;
            tubeX = 0;
            tubeY = roadOffsetY;
            laneIndex = 0;
            tubeFrameTimer = 0;
            tubeFrame = 0;
            playerBarY = 220;
            finishFrame = 0;
            levelEndFlag = false;
            speedChangeFlag = false;
            speedUpFlag = false;
            finishY = -3000;
            endTimer = 0;
            raceOverFlag = false;
            finishShown = false;

            // The number of carts to pass grows with the sub-level: positions start at 22, 26 or
            // 30; a level outside 1 to 3 keeps the previous values.
            if (GameScreen2.level == 1) {
                currentLane = 22;
                maxLane = 22;
            } else if (GameScreen2.level != 2) {
                if (GameScreen2.level == 3) {
                    currentLane = 30;
                    maxLane = 30;
                }
            } else {
                currentLane = 26;
                maxLane = 26;
            }

            minLane = 2;
            playerFrame = 0;
            sideFrame = 0;
            sideFrame2 = 2;
            sideTimer = 0;

            // Time limit in seconds: 150 (02:30) for sub-levels 1 and 3, 130 (02:10) for sub-level
            // 2.
            if (GameScreen2.level == 1) {
                remainingTime = 150;
                return;
            }
            if (GameScreen2.level == 2) {
                remainingTime = 130;
                return;
            }
            if (GameScreen2.level == 3) {
                remainingTime = 150;
            }
        } else if (GameScreen2.layout == 2) {
            /* Reset level 2 (boat race) state */
            arrowDone = false;
            arrowTimer = 0;
            // Arrows restart at x 156, the low end of their 156 to 165 swing.
            arrowX = 156;
            arrowY = boatBaseY;
            rivalForward = false;
            rivalBackward = false;
            progressTick = 0;
            gapDistance = 0;
            fruitThrow = false;
            tubeX = 0;
            tubeY = 0;
            levelEndFlag = false;
            endTimer = 0;
            // Set for layout 2 as well, though only the layout 1 branch of paint counts the clock
            // down.
            remainingTime = 240;
            waterScrollX = 0;
            waterScrollY = 0;
            bgScrollX = waterScrollX;
            peopleScrollX = waterScrollX;
            waterSpeed = 0;
            boatType = 0;
            obstacleType = 0;
            frameCounter = 0;
            rivalFrameTimer = 0;
            spawnCounter = 0;
            boatFrame = 0;
            rivalFrame = 0;
            boatX = 352;
            boatY = 0;
            boat2X = boatX;
            boat2Y = boatY;
            boatBaseY = 70;
            enemyX = 60;
            enemyY = 120;
            rivalX = enemyX;
            rivalY = enemyY - 40;
            rivalTimer = 0;
            rivalBoost = 0;
            rivalMode = 0;
            hitCounter = 0;
            countdownTimer = 0;
            // The boat race banner starts 11000 pixels to the right; the distance code in paint
            // later moves it to 1400 and then left by the boat's speed.
            finishY = 11000;
            distanceCounter = 0;
            rivalProgress = 45;
            // Both HUD markers start level at 45 on the track.
            playerProgress = rivalProgress;
            enemyAnimTimer = 0;
            enemyFrame = 1;
            enemyBoatHits = 0;
            sinkTimer = 0;
            sinkFrame = 0;
            enemyHitFlag = false;
            raceActive = false;
            steerDownFlag = false;
            steerUpFlag = false;
            rivalSteering = false;
            boostFlag = false;
            playerSinkFlag = false;
            raceStarted = false;
            distanceFlag = false;
            raceOverFlag = false;
            playerWinFlag = false;
            enemyWinFlag = false;
            sinkingFlag = false;
            hitEnemyFlag = false;
        }
    }

    /* === THREAD RUN — SOUND TRIGGER === */
    public final void run() {
        // The first matching case wins: while bit 0x400 or bit 4 of MainCanvas.heldKeys is held
        // the whip sound plays; otherwise a crash or obstacle hit plays the fall sound, a decided
        // race or win screen the win sound, and a collected bonus, immunity pickup or tube the
        // collect sound.
        if ((MainCanvas.heldKeys & 0x400) == 0 && (MainCanvas.heldKeys & 4) == 0) {
            if (crashed || enemyHitFlag) {
                fallSound.playSound(0);
            } else if (screenId == 8 || raceOverFlag && currentLane == minLane - 1 || healthBarWidth <= 2 && energyBarWidth > 2 || raceOverFlag && enemyWinFlag) {
                winSound.playSound(0);
            } else if (tubeHitFlag || immuneHitFlag || fruitThrow) {
                collectSound.playSound(0);
            }
        } else {
            whipSound.playSound(0);
        }
        System.out.println(new StringBuffer("******************88").append(soundEnabled).toString());
    }

    /* === UPDATE — GAME LOGIC & INPUT === */
    public final void update() {
        // Called once per frame with the keys gathered in MainCanvas.heldKeys and releasedKeys;
        // each screen checks only the bits it uses, and several checks may fire in one call.
        switch (screenId) {
            // The loading screen needs no input; paint advances it and picks the next screen.
            case 0:
                return;

            case 1:
                /* LEVEL SELECT SCREEN */
                if ((MainCanvas.heldKeys & 0x400) != 0 || (MainCanvas.heldKeys & 4) != 0) {
                    // Moving up selects the first race (menuSelection 0) and keeps
                    // GameScreen2.menuIndex at 0 or more.
                    GameScreen2.menuIndex--;
                    menuSelection = 0;
                    if (GameScreen2.menuIndex < 0) {
                        GameScreen2.menuIndex = 0;
                    }
                }
                // Moving down is allowed only while menuIndex is below saveData.count - 1, so the
                // boat race can be selected only once saveData.count is 2 or more.
                if (((MainCanvas.heldKeys & 0x800) != 0 || (MainCanvas.heldKeys & 0x100) != 0) && GameScreen2.menuIndex < GameScreen2.saveData.count - 1) {
                    GameScreen2.menuIndex++;
                    menuSelection = 1;
                    System.out.println("***********************");
                }
                // Confirm: the road race goes to screen 10 to pick a sub-level; the boat race goes
                // through the loading screen with nextScreenId 1, which loads its images and then
                // opens the intro.
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    if (menuSelection == 0) {
                        GameScreen2.layout = 1;
                        setScreen(10);
                        loadImages();
                    } else if (menuSelection == 1) {
                        GameScreen2.layout = 2;
                        nextScreenId = 1;
                        setScreen(0);
                        loadImages();
                    }
                }
                // Bit 0x10000 leaves this screen: GameScreen2.page becomes 3 and
                // MainCanvas.screenState 0, and screenId is written directly without loading
                // images.
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    menuSelection = 0;
                    subSelection = 0;
                    screenId = 0;
                    GameScreen2.menuIndex = 0;
                    MainCanvas.screenState = 0;
                    GameScreen2.page = 3;
                    return;
                }
                break;

            case 2:
                /* RACE INTRO SCREEN */
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    // Confirm resets the race and starts it; the race images were loaded by the
                    // loading pass that opened this intro, so no loadImages call is needed.
                    resetGame();
                    setScreen(3);
                }
                // Back returns to the sub-level screen for layout 1 or to the race list for layout
                // 2, loading that screen's images.
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    if (GameScreen2.layout == 1) {
                        setScreen(10);
                        loadImages();
                        return;
                    }
                    if (GameScreen2.layout == 2) {
                        setScreen(1);
                        loadImages();
                        return;
                    }
                }
                break;

            case 3:
                /* MAIN GAME SCREEN */
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    // Pause: screen 4 is set, but the rest of this case still runs during the same
                    // call.
                    gameStarted = false;
                    GameScreen2.menuIndex = 0;
                    setScreen(4);
                }

                /* STEER LEFT / SLOW DOWN THE BOAT */
                if ((MainCanvas.heldKeys & 0x1000) != 0 || (MainCanvas.heldKeys & 0x10) != 0) {
                    // While the race runs, layout 1 steers left until the bits are released;
                    // layout 2 slows the boat by 2 each time the bits are seen, and at 0 stops the
                    // rowing animation by clearing boostFlag.
                    if (GameScreen2.layout == 1 && raceStarted && !raceOverFlag) {
                        steerLeftHeld = true;
                    } else if (GameScreen2.layout == 2 && raceStarted && !raceOverFlag && !sinkingFlag) {
                        waterSpeed -= 2;
                        if (waterSpeed <= 0) {
                            waterSpeed = 0;
                            boostFlag = false;
                        }
                    }
                }
                // Only layout 1 keeps a held steering state, so only it needs the release.
                if (((MainCanvas.releasedKeys & 0x1000) != 0 || (MainCanvas.releasedKeys & 0x10) != 0) && GameScreen2.layout == 1) {
                    steerLeftHeld = false;
                }

                /* STEER RIGHT / SPEED UP THE BOAT */
                if ((MainCanvas.heldKeys & 0x2000) != 0 || (MainCanvas.heldKeys & 0x40) != 0) {
                    // Layout 1 steers right; layout 2 speeds the boat by 2 up to 16 and starts the
                    // race and the rival at rivalBoost 4, refused while the boat recovers from a
                    // hit or sinks.
                    if (GameScreen2.layout == 1 && raceStarted && !raceOverFlag) {
                        steerRightHeld = true;
                    } else if (GameScreen2.layout == 2 && raceStarted && !raceOverFlag && !enemyHitFlag && !sinkingFlag) {
                        raceActive = true;
                        boostFlag = true;
                        rivalBoost = 4;
                        waterSpeed += 2;
                        if (waterSpeed >= 16) {
                            waterSpeed = 16;
                        }
                    }
                }
                if (((MainCanvas.releasedKeys & 0x2000) != 0 || (MainCanvas.releasedKeys & 0x40) != 0) && GameScreen2.layout == 1) {
                    steerRightHeld = false;
                }

                /* ACCELERATE / MOVE THE BOAT UP */
                if ((MainCanvas.heldKeys & 0x400) != 0 || (MainCanvas.heldKeys & 4) != 0) {
                    // Layout 1 speeds the cart by 2 up to 16 and starts the whip sound thread,
                    // unless stuck in mud, crashed, or the race is over or not yet started; layout
                    // 2 steers the boat up until released, and wakes the rival if it is not yet
                    // active.
                    if (GameScreen2.layout == 1) {
                        if (raceStarted && !crashed && !raceOverFlag) {
                            boostActive = true;
                        }
                        if (!hitObstacleFlag && !crashed && raceStarted && !raceOverFlag) {

                            /* whip sound */
                            if (soundEnabled) {
                                soundThread = null;
                                soundThread = new Thread(this);
                                soundThread.start();
                            }

                            speed += 2;
                            if (speed >= 16) {
                                speed = 16;
                            }
                        }
                    } else if (GameScreen2.layout == 2) {
                        if (raceStarted && !raceOverFlag && !sinkingFlag) {
                            if (!enemyHitFlag) {
                                steerUpFlag = true;
                            }
                            if (!raceActive) {
                                raceActive = true;
                                rivalBoost = 4;
                            }
                        }
                    }
                }
                if (((MainCanvas.releasedKeys & 0x400) != 0 || (MainCanvas.releasedKeys & 4) != 0) && GameScreen2.layout == 2 && raceStarted && !raceOverFlag) {
                    steerUpFlag = false;
                }

                /* SLOW DOWN / MOVE THE BOAT DOWN */
                if ((MainCanvas.heldKeys & 0x800) != 0 || (MainCanvas.heldKeys & 0x100) != 0) {
                    // Layout 1 brakes by 2, and at 0 the cart stops animating because boostActive
                    // clears; layout 2 steers the boat down until released.
                    if (GameScreen2.layout == 1) {
                        if (!hitObstacleFlag && !crashed && raceStarted && !raceOverFlag) {
                            speed -= 2;
                            if (speed <= 0) {
                                speed = 0;
                                boostActive = false;
                            }
                        }
                    } else if (GameScreen2.layout == 2 && raceStarted && !raceOverFlag && !sinkingFlag) {
                        if (!enemyHitFlag) {
                            steerDownFlag = true;
                        }
                        if (!raceActive) {
                            raceActive = true;
                            rivalBoost = 4;
                        }
                    }
                }
                if (((MainCanvas.releasedKeys & 0x800) != 0 || (MainCanvas.releasedKeys & 0x100) != 0) && GameScreen2.layout == 2 && raceStarted && !raceOverFlag) {
                    steerDownFlag = false;
                }

                /* THROW FRUIT (BHEEM VS KALIA, RIVAL REACHED) */
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    // Sub-level 3 after finishReached only: the confirm bits set fruitThrow and
                    // paint launches one fruit; pressing again while one is in flight changes
                    // nothing, because a fruit is picked only when fruitCounter is 0.
                    if (GameScreen2.layout == 1 && GameScreen2.level == 3 && finishReached) {
                        fruitThrow = true;
                        return;
                    }
                }
                break;

            case 4:
                /* PAUSE MENU SCREEN */
                if ((MainCanvas.heldKeys & 0x404) != 0 || (MainCanvas.heldKeys & 4) != 0) {
                    // Up and down wrap GameScreen2.menuIndex around the three menu entries.
                    if (--GameScreen2.menuIndex < 0) {
                        GameScreen2.menuIndex = menuItems.length - 1;
                    }
                } else if (((MainCanvas.heldKeys & 0x900) != 0 || (MainCanvas.heldKeys & 0x100) != 0) && ++GameScreen2.menuIndex >= menuItems.length) {
                    GameScreen2.menuIndex = 0;
                }

                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    switch (GameScreen2.menuIndex) {
                        // Resume goes through the loading screen with nextScreenId 2, which
                        // reloads the race images and returns to screen 3 without resetting the
                        // race.
                        case 0:
                            /* RESUME GAME */
                            nextScreenId = 2;
                            setScreen(0);
                            loadImages();
                            return;

                        // New game: score back to 0, layout raised to highestLevel when that is at
                        // least the current one, race state reset; resetGame leaves nextScreenId
                        // at 0, so loading ends on the level-select screen.
                        case 1:
                            /* NEW GAME */
                            GameScreen2.menuIndex = 0;
                            gameStarted = true;
                            score = 0;
                            if (highestLevel >= GameScreen2.layout) {
                                GameScreen2.layout = highestLevel;
                            }
                            resetGame();
                            setScreen(0);
                            loadImages();
                            return;

                        // Main menu: GameScreen2.page becomes 3 and MainCanvas.screenState 0
                        // without changing screenId.
                        case 2:
                            /* MAIN MENU */
                            GameScreen2.menuIndex = 0;
                            MainCanvas.screenState = 0;
                            GameScreen2.page = 3;
                            gameStarted = false;
                            return;

                        case 3:
                            gameStarted = false;
                            if (GameScreen2.layout < highestLevel) {
                                GameScreen2.saveData.count = GameScreen2.layout = highestLevel;
                            }
                            GameScreen2.page = 10;
                            MainCanvas.screenState = 0;
                            break;
                    }
                    return;
                }
                break;

            case 5:
                return;

            case 6:
                /* GAME OVER SCREEN */
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    // Confirm passes the score to MainCanvas.game.checkHighScore, raises the
                    // layout to highestLevel if that is higher, clears the score and moves to
                    // screen 11, whose next update goes through loading to level select.
                    MainCanvas.game.checkHighScore(score);
                    if (highestLevel > GameScreen2.layout) {
                        GameScreen2.layout = highestLevel;
                    }
                    gameStarted = true;
                    score = 0;
                    savedScore = 0;
                    setScreen(11);
                    return;
                }
                break;

            case 7:
                /* LEVEL LOSE SCREEN */
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    // Bit 0x10000 ends the run as on the game-over screen; resumeScoreFlag is
                    // cleared so the live score is used.
                    resumeScoreFlag = false;
                    MainCanvas.game.checkHighScore(score);
                    if (highestLevel > GameScreen2.layout) {
                        GameScreen2.layout = highestLevel;
                    }
                    gameStarted = true;
                    score = 0;
                    savedScore = 0;
                    setScreen(11);
                }
                // Bit 0x8000 restarts the same race: resetGame runs first because it zeroes
                // nextScreenId, then nextScreenId 1 makes loading lead back to the intro.
                if ((MainCanvas.heldKeys & 0x8000) != 0) {
                    resetGame();
                    nextScreenId = 1;
                    setScreen(0);
                    loadImages();
                    return;
                }
                break;

            case 8:
                /* LEVEL WIN SCREEN */
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    // Road sub-levels 1 and 2 advance GameScreen2.level, store it in
                    // saveData.difficulty and call save; sub-level 3 switches to layout 2 and
                    // stores 2 in saveData.count, which unlocks the boat race in the level list.
                    // Each path then loads the next intro and keeps the score in savedScore.
                    if (GameScreen2.layout == 1) {
                        /* Bull Race level progression */
                        if (GameScreen2.level == 1) {
                            GameScreen2.level++;
                            GameScreen2.saveData.difficulty = GameScreen2.level;
                            GameScreen2.saveData.save();
                            System.out.println(new StringBuffer("RMS LEVEL UP  ").append(GameScreen2.saveData.difficulty).toString());
                            nextScreenId = 1;
                            setScreen(0);
                            loadImages();
                            savedScore = score;
                            resumeScoreFlag = true;
                            return;
                        }
                        if (GameScreen2.level == 2) {
                            GameScreen2.level++;
                            GameScreen2.saveData.difficulty = GameScreen2.level;
                            GameScreen2.saveData.save();
                            System.out.println(new StringBuffer("RMS LEVEL UP  ").append(GameScreen2.saveData.difficulty).toString());
                            nextScreenId = 1;
                            setScreen(0);
                            loadImages();
                            savedScore = score;
                            resumeScoreFlag = true;
                            return;
                        }
                        if (GameScreen2.level == 3) {
                            GameScreen2.layout = 2;
                            GameScreen2.saveData.count = GameScreen2.layout;
                            GameScreen2.saveData.save();
                            System.out.println(new StringBuffer("RMS LEVEL UP  ").append(GameScreen2.saveData.count).toString());
                            nextScreenId = 1;
                            setScreen(0);
                            loadImages();
                            savedScore = score;
                            resumeScoreFlag = true;
                            return;
                        }
                    } else if (GameScreen2.layout == 2) {
                        /* Boat Race finished */
                        setScreen(6);
                        // After the boat race the game-over screen follows; loadImages loads
                        // gameOverImage because screenId is already 6.
                        loadImages();
                        return;
                    }
                }
                break;

            case 9:
                return;

            case 10:
                /* SUB LEVEL SELECT SCREEN */
                if (menuY1 > 50 || menuY2 < 120) {
                    // Input waits for the slide-in drawn by paint, until menuY1 reaches 50 and
                    // menuY2 reaches 120.
                    break;
                }
                if ((MainCanvas.heldKeys & 0x400) != 0 || (MainCanvas.heldKeys & 4) != 0) {
                    GameScreen2.menuIndex--;
                    subSelection--;
                    if (subSelection < 0) {
                        subSelection = 0;
                    }
                    if (GameScreen2.menuIndex < 0) {
                        GameScreen2.menuIndex = 0;
                    }
                }
                // Down is limited by saveData.difficulty, so only sub-levels reached so far can be
                // chosen; subSelection is also capped at 2.
                if (((MainCanvas.heldKeys & 0x800) != 0 || (MainCanvas.heldKeys & 0x100) != 0) && GameScreen2.menuIndex < GameScreen2.saveData.difficulty - 1) {
                    GameScreen2.menuIndex++;
                    subSelection++;
                    if (subSelection > 2) {
                        subSelection = 2;
                    }
                }
                // Confirm maps subSelection 0, 1, 2 to level 1, 2, 3 (layout 1 only) and goes
                // through loading with nextScreenId 1 to the intro.
                if ((MainCanvas.heldKeys & 0x4020) != 0 || (MainCanvas.heldKeys & 0x20) != 0) {
                    if (GameScreen2.layout == 1) {
                        if (subSelection == 0) {
                            GameScreen2.level = 1;
                        } else if (subSelection == 1) {
                            GameScreen2.level = 2;
                        } else if (subSelection == 2) {
                            GameScreen2.level = 3;
                        }
                    }
                    nextScreenId = 1;
                    setScreen(0);
                    loadImages();
                }
                if ((MainCanvas.heldKeys & 0x10000) != 0) {
                    GameScreen2.menuIndex = 0;
                    subSelection = 0;
                    setScreen(1);
                    loadImages();
                    return;
                }
                break;

            case 11:
                /* TRANSITION SCREEN */
                MainCanvas.screenState = 0;
                // Hands MainCanvas.screenState 0 and opens the loading screen; with nextScreenId
                // left at 0 by the race frames it ends on level select.
                setScreen(0);
                loadImages();
                break;
        }
    }

    /* === LOAD IMAGES === */
    public static final void loadImages() {
        // Frees the common images and those of the current GameScreen2.layout first; any exception
        // stops loading and leaves the fields after it null.
        unloadImages();
        try {
            numbersImage = Image.createImage("/numbers.png");

            // On the loading screen: with nextScreenId 1 or 2 the race images are loaded now,
            // while the bar runs, so the following intro or race needs no further load; otherwise
            // only the loading animation is loaded and the method returns.
            if (screenId == 0) {
                /* === PRELOADER === */
                loadingBackground = Image.createImage("/loading/loading.png");
                for (int i = 0; i < 3; i++) {
                    barImages[i] = Image.createImage(new StringBuffer("/loading/bar").append(i).append(".png").toString());
                }

                if (nextScreenId != 1 && nextScreenId != 2) {
                    /* LOADING ANIMATION WHILE NOT IN GAME */
                    bullImage = Image.createImage("/loading/bull.png");
                    for (int i = 0; i < 3; i++) {
                        bheemLoadingImages[i] = Image.createImage(new StringBuffer("/loading/bheem").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 2; i++) {
                        noseImages[i] = Image.createImage(new StringBuffer("/loading/nose").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 3; i++) {
                        tailImages[i] = Image.createImage(new StringBuffer("/loading/tail").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 4; i++) {
                        smokeLoadingImages[i] = Image.createImage(new StringBuffer("/loading/smoke").append(i).append(".png").toString());
                    }
                    return;
                }

                pressOkImage = Image.createImage("/pressok.png");

                // Layout 1 loads the road, carts, crash and HUD images shared by all sub-levels,
                // then the player, rival and extras of GameScreen2.level.
                if (GameScreen2.layout == 1) {
                    /* LEVEL 1 : BULL RACE IMAGES */
                    roadImage = Image.createImage("/game/road.png");
                    treeLeftImage = Image.createImage("/game/treeleft.png");
                    treeRightImage = Image.createImage("/game/treeright.png");
                    mudImage = Image.createImage("/game/mud.png");
                    pitImage = Image.createImage("/game/pit.png");
                    cartImage = Image.createImage("/game/fall/cart.png");
                    hudImage = Image.createImage("/game/hud.png");
                    speedImage = Image.createImage("/game/speed.png");
                    bonusImage = Image.createImage("/game/sublevel2/bonus.png");
                    GameScreen2.panelImage = Image.createImage("/menu/pannel.png");
                    GameScreen2.windowImage = Image.createImage("/menu/window.png");
                    GameScreen2.windowXImage = Image.createImage("/menu/window_x.png");
                    finishImage = Image.createImage("/game/finish.png");

                    for (int i = 0; i < 3; i++) {
                        fallImages[i] = Image.createImage(new StringBuffer("/game/fall/fall").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 3; i++) {
                        bullFallImages[i] = Image.createImage(new StringBuffer("/game/fall/bull").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 3; i++) {
                        wheelImages[i] = Image.createImage(new StringBuffer("/game/fall/wheel").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 4; i++) {
                        smokeImages[i] = Image.createImage(new StringBuffer("/game/smoke").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 4; i++) {
                        otherImages[i] = Image.createImage(new StringBuffer("/game/other").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 4; i++) {
                        shadowImages[i] = Image.createImage(new StringBuffer("/game/shadow").append(i).append(".png").toString());
                    }

                    // Sub-levels 1 and 2 both load dholuImages for the rival; they differ in the
                    // player frames and the pop-up faces.
                    if (GameScreen2.level == 1) {
                        /* LEVEL 1.1 : CHUTKI VS DHOLU */
                        for (int i = 0; i < 4; i++) {
                            chutakiImages[i] = Image.createImage(new StringBuffer("/game/sublevel1/chutaki").append(i).append(".png").toString());
                        }
                        for (int i = 0; i < 4; i++) {
                            dholuImages[i] = Image.createImage(new StringBuffer("/game/sublevel1/dholu").append(i).append(".png").toString());
                        }
                        sadCharacterImage = Image.createImage("/menu/chutki_sad.png");
                        GameScreen2.chutkiImage = Image.createImage("/menu/chutki.png");
                        return;
                    }
                    if (GameScreen2.level == 2) {
                        /* LEVEL 1.2 : RAJU VS BHOLU */
                        for (int i = 0; i < 4; i++) {
                            rajuImages[i] = Image.createImage(new StringBuffer("/game/sublevel2/raju").append(i).append(".png").toString());
                        }
                        for (int i = 0; i < 4; i++) {
                            dholuImages[i] = Image.createImage(new StringBuffer("/game/sublevel1/dholu").append(i).append(".png").toString());
                        }
                        sadCharacterImage = Image.createImage("/menu/raju_sad.png");
                        GameScreen2.rajuImage = Image.createImage("/menu/raju.png");
                        return;
                    }
                    // Sub-level 3 adds the immunity pickup and aura, the other rival set, a third
                    // player set and the four fruit images used in both directions.
                    if (GameScreen2.level == 3) {
                        /* LEVEL 1.3 : BHEEM VS KALIA */
                        for (int i = 0; i < 2; i++) {
                            immuneImages[i] = Image.createImage(new StringBuffer("/game/sublevel3/immune").append(i).append(".png").toString());
                        }
                        for (int i = 0; i < 2; i++) {
                            effectImages[i] = Image.createImage(new StringBuffer("/game/sublevel3/effect").append(i).append(".png").toString());
                        }
                        for (int i = 0; i < 4; i++) {
                            kaliaImages[i] = Image.createImage(new StringBuffer("/game/sublevel3/kalia").append(i).append(".png").toString());
                        }
                        for (int i = 0; i < 4; i++) {
                            bheemImages[i] = Image.createImage(new StringBuffer("/game/sublevel3/bheem").append(i).append(".png").toString());
                        }
                        for (int i = 0; i < 4; i++) {
                            fruitImages[i] = Image.createImage(new StringBuffer("/game/sublevel3/fruit").append(i).append(".png").toString());
                        }
                        sadCharacterImage = Image.createImage("/menu/bheem_sad.png");
                        GameScreen2.bheemImage = Image.createImage("/menu/bheem.png");
                        return;
                    }
                    return;
                } else if (GameScreen2.layout == 2) {
                    /* LEVEL 2 : BOAT RACE IMAGES */
                    GameScreen2.panelImage = Image.createImage("/level2/pannel.png");
                    // Layout 2 loads the scenery layers, HUD, track markers and all obstacle,
                    // boat, damage and sinking frames; boatObstacleImages is not loaded but filled
                    // each frame from drumImages, woodImages or tubeImage.
                    sandImage = Image.createImage("/level2/sand.png");
                    waterImage = Image.createImage("/level2/water.png");
                    bgImage = Image.createImage("/level2/bg.png");
                    peopleImage = Image.createImage("/level2/people.png");
                    people1Image = Image.createImage("/level2/people1.png");
                    hud2Image = Image.createImage("/level2/hud.png");
                    speedImage = Image.createImage("/game/speed.png");
                    userPosImage = Image.createImage("/level2/userpos.png");
                    enemyPosImage = Image.createImage("/level2/enemypos.png");
                    tubeImage = Image.createImage("/level2/tube.png");
                    hoardingImage = Image.createImage("/level2/hoarding.png");
                    arrowsImage = Image.createImage("/level2/arrows.png");
                    finishImage = Image.createImage("/level2/finish.png");

                    for (int i = 0; i < 3; i++) {
                        treeImages[i] = Image.createImage(new StringBuffer("/level2/tree").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 3; i++) {
                        houseImages[i] = Image.createImage(new StringBuffer("/level2/house").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 2; i++) {
                        drumImages[i] = Image.createImage(new StringBuffer("/level2/drum").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 2; i++) {
                        woodImages[i] = Image.createImage(new StringBuffer("/level2/wood").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 4; i++) {
                        bheemLevel2Images[i] = Image.createImage(new StringBuffer("/level2/bheem").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 4; i++) {
                        kaliaLevel2Images[i] = Image.createImage(new StringBuffer("/level2/kalia").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 2; i++) {
                        hitImages[i] = Image.createImage(new StringBuffer("/level2/hit").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 4; i++) {
                        lifeImages[i] = Image.createImage(new StringBuffer("/level2/life").append(i).append(".png").toString());
                    }
                    for (int i = 0; i < 5; i++) {
                        sinkImages[i] = Image.createImage(new StringBuffer("/level2/sink").append(i).append(".png").toString());
                    }
                    return;
                }
                return;
            } else {
                // Screens 1 and 10 need only the highlight bar and screen 6 only the game-over
                // picture.
                if (screenId == 1 || screenId == 10) {
                    /* MENU IMAGES ONLY */
                    selectionImage = Image.createImage("/menu/selection.png");
                    return;
                }
                if (screenId != 2 && screenId != 3 && screenId == 6) {
                    /* GAME OVER IMAGE */
                    gameOverImage = Image.createImage("/gameover.png");
                }
            }
        } catch (Exception ex) {
            // A failed load is only printed; the images after it stay null.
            System.out.println(new StringBuffer(" ERROR LOADING IMAGES ").append(ex).toString());
        }
    }

    /* === UNLOAD IMAGES (FREE MEMORY) === */
    /* Nullifies all image references by layout for garbage collection */
    private static void unloadImages() {

        /* COMMON — always null these references */
        loadingBackground = null;
        // Together with the line above and the loops below, drops the loading, menu, panel and
        // portrait images on every call, whatever the layout.
        bullImage = null;
        for (int i = 0; i < 3; i++) {
            barImages[i] = null;
        }
        for (int i = 0; i < 3; i++) {
            bheemLoadingImages[i] = null;
        }
        for (int i = 0; i < 2; i++) {
            noseImages[i] = null;
        }
        for (int i = 0; i < 3; i++) {
            tailImages[i] = null;
        }
        for (int i = 0; i < 4; i++) {
            smokeLoadingImages[i] = null;
        }
        selectionImage = null;
        GameScreen2.panelImage = null;
        GameScreen2.bheemImage = null;
        GameScreen2.chutkiImage = null;
        GameScreen2.rajuImage = null;
        GameScreen2.windowImage = null;
        GameScreen2.windowXImage = null;
        bonusImage = null;
        for (int i = 0; i < 2; i++) {
            immuneImages[i] = null;
        }
        pressOkImage = null;
        gameOverImage = null;

        /* LEVEL 1 (BULL RACE) */
        if (GameScreen2.layout == 1) {
            // Layout 1 clears every road and sub-level array, whichever sub-level loaded them, and
            // returns so no layout 2 image is touched.
            GameScreen2.bheemImage = null;
            GameScreen2.chutkiImage = null;
            GameScreen2.rajuImage = null;
            roadImage = null;
            treeLeftImage = null;
            treeRightImage = null;
            mudImage = null;
            pitImage = null;
            cartImage = null;
            hudImage = null;
            speedImage = null;
            sadCharacterImage = null;
            finishImage = null;
            for (int i = 0; i < 3; i++) {
                fallImages[i] = null;
            }
            for (int i = 0; i < 3; i++) {
                bullFallImages[i] = null;
            }
            for (int i = 0; i < 3; i++) {
                wheelImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                smokeImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                otherImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                shadowImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                chutakiImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                dholuImages[i] = null;
            }
            bonusImage = null;
            for (int i = 0; i < 4; i++) {
                rajuImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                dholuImages[i] = null;
            }
            for (int i = 0; i < 2; i++) {
                immuneImages[i] = null;
            }
            for (int i = 0; i < 2; i++) {
                effectImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                kaliaImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                bheemImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                fruitImages[i] = null;
            }
            return;
        }

        /* LEVEL 2 (BOAT RACE) */
        if (GameScreen2.layout == 2) {
            // Layout 2 clears its scenery and boat images, including boatObstacleImages, whose
            // entries are only references to the drum, wood or tube images.
            sandImage = null;
            waterImage = null;
            bgImage = null;
            peopleImage = null;
            people1Image = null;
            hud2Image = null;
            speedImage = null;
            userPosImage = null;
            enemyPosImage = null;
            tubeImage = null;
            hoardingImage = null;
            arrowsImage = null;
            finishImage = null;
            for (int i = 0; i < 3; i++) {
                treeImages[i] = null;
            }
            for (int i = 0; i < 3; i++) {
                houseImages[i] = null;
            }
            for (int i = 0; i < 2; i++) {
                boatObstacleImages[i] = null;
            }
            for (int i = 0; i < 2; i++) {
                drumImages[i] = null;
            }
            for (int i = 0; i < 2; i++) {
                woodImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                bheemLevel2Images[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                kaliaLevel2Images[i] = null;
            }
            for (int i = 0; i < 2; i++) {
                hitImages[i] = null;
            }
            for (int i = 0; i < 4; i++) {
                lifeImages[i] = null;
            }
            for (int i = 0; i < 5; i++) {
                sinkImages[i] = null;
            }
        }
    }

    /* === PAINT — ALL DRAWING === */
    public final void paint(Graphics g) {
        // Each frame starts from a full 176 by 220 clip, the drawing area every coordinate here
        // assumes; later steps narrow the clip for gauges and digits and restore it afterwards.
        g.setClip(0, 0, 176, 220);

        // Anchors are the Graphics constants: 20 is TOP|LEFT, 17 TOP|HCENTER, 36 BOTTOM|LEFT, 33
        // BOTTOM|HCENTER, 3 HCENTER|VCENTER and 24 TOP|RIGHT, so x values given with 17 are centre
        // lines, such as the laneX entries.
        switch (screenId) {
            // Loading screen: each paint advances the bar one step, so loading lasts 39 paints
            // (loadingProgress 0 to 38) and the move to the next screen happens inside paint.
            case 0:
                /* PRELOADER SCREEN */
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 220);
                g.drawImage(loadingBackground, 0, 0, 20);
                g.drawImage(barImages[0], 24, 167, 20);

                // With nextScreenId 0 an animated cart crosses the screen, moving 2 pixels right
                // per frame through loadingOffsetX; otherwise a LOADING caption is shown instead.
                if (nextScreenId == 0) {
                    loadingTick++;
                    // Four poses of three frames each: ticks 1-3, 4-6, 7-9 and 10-12, with the
                    // smoke pair shifted 0, 5, 10 and 16 pixels left; tick 12 wraps to 0.
                    if (loadingTick <= 3) {
                        g.drawImage(smokeLoadingImages[0], (65 + loadingOffsetX), 143, 20);
                        g.drawImage(smokeLoadingImages[0], (101 + loadingOffsetX), 143, 20);
                        g.drawImage(bullImage, (loadingOffsetX + bheemLoadingImages[0].getWidth()) - 10, 112, 20);
                        g.drawImage(bheemLoadingImages[0], loadingOffsetX, 131, 20);
                        g.drawImage(tailImages[0], (88 + loadingOffsetX), 114, 20);
                    } else if (loadingTick <= 6) {
                        g.drawImage(smokeLoadingImages[1], (65 + loadingOffsetX) - 5, 143, 20);
                        g.drawImage(smokeLoadingImages[1], (101 + loadingOffsetX) - 5, 143, 20);
                        g.drawImage(bullImage, (loadingOffsetX + bheemLoadingImages[0].getWidth()) - 10, 112, 20);
                        g.drawImage(bheemLoadingImages[1], loadingOffsetX, 131, 20);
                        g.drawImage(noseImages[1], loadingOffsetX + 29, 147, 20);
                        g.drawImage(tailImages[1], (88 + loadingOffsetX), 114, 20);
                    } else if (loadingTick <= 9) {
                        g.drawImage(smokeLoadingImages[2], (65 + loadingOffsetX) - 10, 143, 20);
                        g.drawImage(smokeLoadingImages[2], (101 + loadingOffsetX) - 10, 143, 20);
                        g.drawImage(bullImage, (loadingOffsetX + bheemLoadingImages[0].getWidth()) - 10, 112, 20);
                        g.drawImage(bheemLoadingImages[0], loadingOffsetX, 131, 20);
                        g.drawImage(noseImages[0], loadingOffsetX + 29, 147, 20);
                        g.drawImage(tailImages[2], (88 + loadingOffsetX), 114, 20);
                    } else if (loadingTick <= 12) {
                        g.drawImage(smokeLoadingImages[3], (65 + loadingOffsetX) - 16, 143, 20);
                        g.drawImage(smokeLoadingImages[3], (101 + loadingOffsetX) - 16, 143, 20);
                        g.drawImage(bullImage, (loadingOffsetX + bheemLoadingImages[0].getWidth()) - 10, 112, 20);
                        g.drawImage(bheemLoadingImages[2], loadingOffsetX, 131, 20);
                        g.drawImage(tailImages[0], (88 + loadingOffsetX), 114, 20);
                        if (loadingTick == 12) {
                            loadingTick = 0;
                        }
                    }
                    loadingOffsetX += 2;
                } else {
                    GameScreen2.fonts[1].drawString(g, "LOADING", 88, 150, 17, true);
                }

                // Draws loadingProgress + 1 segments side by side from x 32, each one
                // segment-width apart; from step 37 on every segment uses the full-bar image and
                // the label reads 100%.
                for (int i = 0; i <= loadingProgress; i++) {
                    if (loadingProgress >= 37) {
                        g.drawImage(barImages[2], (barImages[1].getWidth() * i) + 32, 167, 20);
                        loadingPercent = 10;
                    } else {
                        g.drawImage(barImages[1], (barImages[1].getWidth() * i) + 32, 167, 20);
                        // The label changes on every fourth step: step 8 gives 8 / 4 + 1 = 3,
                        // shown as 30%, and step 36 gives 10, shown as 100%.
                        if (loadingProgress % 4 == 0) {
                            loadingPercent = (byte) ((loadingProgress / 4) + 1);
                        }
                    }
                }

                GameScreen2.fonts[3].drawString(g, new StringBuffer().append(loadingPercent).append("0%").toString(), 88, 187, 17, true);

                // Once past 37 the counters reset and the next screen opens: nextScreenId 1 the
                // intro and 2 the race, both already loaded; any other value goes to level select,
                // which still needs loadImages for the highlight bar.
                if (loadingProgress > 37) {
                    loadingProgress = 0;
                    loadingPercent = 0;
                    loadingOffsetX = 0;
                    if (nextScreenId == 1) {
                        setScreen(2);
                        return;
                    }
                    if (nextScreenId == 2) {
                        setScreen(3);
                        return;
                    }
                    setScreen(1);
                    loadImages();
                    return;
                }
                loadingProgress++;
                return;

            case 1:
                /* LEVEL SELECT SCREEN */
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 220);
                // Resetting menuY1 and menuY2 to 90 here makes screen 10 start its slide from the
                // middle each time it is entered.
                menuY1 = 90;
                menuY2 = 90;
                g.drawImage(GameScreen2.menuBackground, 0, 0, 20);
                g.drawImage(GameScreen2.menuExtra, 19, 24, 20);
                g.drawImage(selectionImage, 86, menuY1 - 4, 17);
                g.drawImage(selectionImage, 86, (menuY2 - 4) + 25, 17);
                GameScreen2.paintOptions(g, raceNames);
                GameScreen2.fonts[1].drawString(g, "LEVEL SCREEN", 88, 27, 17, true);
                return;

            case 2:
                /* RACE INTRO SCREEN */
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 220);
                g.setColor(255, 0, 0);
                // Cleared so that later trips through the loading screen lead to level select
                // unless a caller sets it again.
                nextScreenId = 0;

                // Road intro: road backdrop, a panel with the sub-level's portrait and first
                // player frame, a hint from GameScreen2.paintHint and, for sub-levels 2 and 3, the
                // pickup they add.
                if (GameScreen2.layout == 1) {
                    /* Level 1 (Bull Race) intro */
                    g.drawImage(roadImage, 0, 0, 20);
                    g.drawImage(treeLeftImage, 0, 7, 20);
                    g.drawImage(treeRightImage, 176 - treeRightImage.getWidth(), 7, 20);
                    g.drawImage(GameScreen2.panelImage, 88, 26, 17);
                    g.drawImage(GameScreen2.windowXImage, 142, 37, 17);
                    g.drawImage(GameScreen2.windowImage, 142, 37, 17);

                    if (GameScreen2.level == 1) {
                        g.drawImage(GameScreen2.chutkiImage, 34, 37, 17);
                        GameScreen2.fonts[1].drawString(g, "CHUTKI", 88, 56, 17, true);
                        g.drawImage(chutakiImages[0], 142, 37, 17);
                        GameScreen2.paintHint(g, GameScreen2.level);
                    } else if (GameScreen2.level == 2) {
                        g.drawImage(GameScreen2.rajuImage, 34, 37, 17);
                        GameScreen2.fonts[1].drawString(g, "RAJU", 88, 56, 17, true);
                        g.drawImage(rajuImages[0], 142, 37, 17);
                        GameScreen2.paintHint(g, GameScreen2.level);
                        g.drawImage(bonusImage, 70, 155, 17);
                        GameScreen2.fonts[0].drawString(g, "BONUS", 106, 160, 17, true);
                    } else if (GameScreen2.level == 3) {
                        g.drawImage(GameScreen2.bheemImage, 34, 37, 17);
                        GameScreen2.fonts[1].drawString(g, "BHEEM", 88, 56, 17, true);
                        g.drawImage(bheemImages[0], 142, 37, 17);
                        GameScreen2.paintHint(g, GameScreen2.level);
                        g.drawImage(immuneImages[1], 70, 155, 17);
                        GameScreen2.fonts[0].drawString(g, "IMMUNE", 106, 160, 17, true);
                    }
                    g.drawImage(pressOkImage, 88, 215, 33);
                    return;
                }

                // Boat intro: the race scenery at its current scroll offsets, all 0 after a reset,
                // under a panel showing the drum and wood obstacles and the tube pickup.
                if (GameScreen2.layout == 2) {
                    /* Level 2 (Boat Race) intro over the race background */
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 176, 220);
                    g.drawImage(bgImage, bgScrollX, 0, 20);
                    g.drawImage(waterImage, waterScrollX, 0 + bgImage.getHeight() - 3, 20);
                    g.drawImage(houseImages[0], peopleScrollX, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[1], (peopleScrollX + bgImage.getWidth()) - houseImages[1].getWidth() - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[2], (peopleScrollX + bgImage.getWidth()) - (3 * houseImages[1].getWidth()) - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[1], (peopleScrollX + (2 * treeImages[1].getWidth())) - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(peopleImage, peopleScrollX, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[1], waterScrollX + 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[0], (waterScrollX + treeImages[1].getWidth()) + 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[0], (waterScrollX + bgImage.getWidth()) - treeImages[0].getWidth() - 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(hoardingImage, waterScrollX + 140, 0 + bgImage.getHeight() + 10 - 4, 36);
                    g.drawImage(people1Image, waterScrollX, 0 + bgImage.getHeight() + 6 - 3, 36);
                    g.drawImage(people1Image, waterScrollX + (2 * treeImages[1].getWidth()), 0 + bgImage.getHeight() + 6 - 3, 33);
                    g.drawImage(people1Image, (waterScrollX + bgImage.getWidth()) - (3 * houseImages[1].getWidth()) + 10, 0 + bgImage.getHeight() + 6 - 3, 33);
                    g.drawImage(treeImages[2], (waterScrollX + (bgImage.getWidth() / 2)) - 20, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(sandImage, waterScrollX, 220, 36);
                    g.drawImage(GameScreen2.panelImage, 88, 110, 3);
                    GameScreen2.paintHint(g, 4);
                    g.drawImage(drumImages[0], 25, 165, 17);
                    g.drawImage(woodImages[0], 75, 165, 17);
                    GameScreen2.fonts[0].drawString(g, "OBSTACLES", 48, 150, 17, true);
                    g.drawImage(tubeImage, 150, 165, 17);
                    GameScreen2.fonts[0].drawString(g, "TUBE", 148, 150, 17, true);
                    g.drawImage(pressOkImage, 88, 215, 33);
                    return;
                }
                return;

            // Race frame: draws the scene and also moves every object, runs the countdown and
            // clock, tests collisions and decides the outcome, so the race advances exactly once
            // per paint.
            case 3:
                /* MAIN GAME SCREEN */
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 176, 220);
                // nextScreenId is cleared on every race frame, so resuming after a pause has to
                // set it again.
                nextScreenId = 0;
                globalTick++;
                if (globalTick > 1000) {
                    globalTick = 0;
                }

                if (GameScreen2.layout == 1) {
                    /* LEVEL 1: BULL RACE — ROAD */
                    g.drawImage(roadImage, 0, roadOffsetY, 20);
                    // Two copies of the road one image-height apart; the offset moves down by
                    // speed and snaps back to -220 once the lower copy's bottom reaches 220.
                    g.drawImage(roadImage, 0, roadOffsetY + roadImage.getHeight(), 20);

                    roadOffsetY += speed;
                    if (roadOffsetY >= 220) {
                        roadOffsetY = -220;
                    } else if (roadOffsetY + roadImage.getHeight() >= 220) {
                        roadOffsetY = -220;
                    }

                    /* COUNTDOWN: GET / SET / GO */
                    if (!raceStarted) {
                        countdownTimer++;
                    }
                    g.setColor(255, 0, 0);
                    // GET for frames 1-10, SET for 11-20, GO for 21-30; the 30th frame starts the
                    // race, the cart drive-off and the clock.
                    if (countdownTimer > 0 && countdownTimer <= 10) {
                        GameScreen2.fonts[2].drawString(g, "GET", 88, 165, 17, true);
                    } else if (countdownTimer > 0 && countdownTimer <= 20) {
                        GameScreen2.fonts[2].drawString(g, "SET", 88, 165, 17, true);
                    } else if (countdownTimer > 0 && countdownTimer <= 30) {
                        GameScreen2.fonts[2].drawString(g, "GO", 88, 165, 17, true);
                        if (countdownTimer == 30) {
                            countdownTimer = 0;
                            raceStarted = true;
                            scrollFlag = true;
                            timerPaused = false;
                        }
                    }

                    /* RANDOM OBSTACLE LANE PICK */
                    if (obstacleCounter == 0) {
                        // A lane is rolled only when obstacleCounter is 0, that is, when nothing
                        // is on its way down; a fresh Random is made for each roll. Level 1 rolls
                        // 0-2, level 2 0-3 with 3 a bonus, and level 3 0-7.
                        random = null;
                        random = new Random();
                        if (GameScreen2.level == 1) {
                            laneChoice = (byte) Math.abs(random.nextInt() % 3);
                        } else if (GameScreen2.level == 2) {
                            laneChoice = (byte) Math.abs(random.nextInt() % 4);
                        } else if (GameScreen2.level == 3) {
                            laneChoice = (byte) Math.abs(random.nextInt() % 8);
                        }
                        lastLane = laneChoice;
                    }

                    /* RANDOM BONUS LANE PICK */
                    if (tubeAnimCount == 0 && GameScreen2.level > 1) {
                        // Sub-levels 2 and 3 roll the pickup's lane on every frame while no pickup
                        // is showing, so tubeX is fixed only once a pickup starts down.
                        random = null;
                        random = new Random();
                        laneIndex = (byte) Math.abs(random.nextInt() % 3);
                        if (laneIndex == 0) {
                            tubeX = laneX[0];
                        } else if (laneIndex == 1) {
                            tubeX = laneX[1];
                        } else if (laneIndex == 2) {
                            tubeX = laneX[2];
                        }
                    }

                    /* === LEVEL 1.1: CHUTKI — MUD LANES === */
                    if (GameScreen2.level == 1) {
                        // laneChoice 0 puts mud in the middle lane (laneX[1]), 1 in the left and 2
                        // in the right; the mud falls at road speed and frees the next roll when
                        // it leaves the bottom.
                        if (laneChoice == 0) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[1], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 1) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[0], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 2) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[2], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        }
                    } else if (GameScreen2.level == 2) {
                        /* === LEVEL 1.2: RAJU — MUD + BONUS LANES === */
                        if (lastLaneSet == lastLane) {
                            // If the previous frame drew the pickup, obstacleCounter is zeroed:
                            // while the pickup is still drawn it is counted back to 1 in the same
                            // frame, but once it has been collected its branch is skipped and the
                            // next frame rolls a new lane.
                            lastLaneSet = 10;
                            obstacleCounter = 0;
                        }
                        if (laneChoice == 0) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[1], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 1) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[0], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 2) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[2], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 3 && !tubeHitFlag) {
                            // Remembers that the pickup was drawn, for the check at the top of
                            // this block on the next frame.
                            lastLaneSet = laneChoice;
                            tubeAnimCount++;
                            obstacleCounter++;
                            g.drawImage(bonusImage, tubeX, tubeY, 17);
                            tubeY += speed;
                            if (tubeY >= 220) {
                                tubeY = -220;
                                tubeAnimCount = 0;
                                obstacleCounter = 0;
                            }
                        }
                    } else if (GameScreen2.level == 3 && (!finishReached || (finishReached && mudY >= 0 && mudY <= 220) || (tubeY >= 0 && tubeY <= 220))) {
                        /* === LEVEL 1.3: BHEEM — FULL OBSTACLE COURSE === */
                        if (lastLaneSet == lastLane) {
                            // Sub-level 3 keeps spawning until finishReached, and afterwards only
                            // finishes moving an obstacle or pickup already on screen.
                            lastLaneSet = 10;
                            obstacleCounter = 0;
                        }
                        // Sub-level 3 layout: 0 mud middle, 1 pit right, 2 mud left, 4 pit middle,
                        // 5 mud right, 6 pit left, 3 bonus, 7 immunity; pits and mud share mudY.
                        if (laneChoice == 0) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[1], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 1) {
                            obstacleCounter++;
                            g.drawImage(pitImage, laneX[2], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 2) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[0], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 7 && !immuneHitFlag && !tubeHitFlag) {
                            lastLaneSet = laneChoice;
                            tubeAnimCount++;
                            obstacleCounter++;
                            // The immunity pickup swaps between its two frames every 4 frames.
                            tubeFrameTimer++;
                            g.drawImage(immuneImages[tubeFrame], tubeX, tubeY, 17);
                            if (tubeFrameTimer % 4 == 0) {
                                tubeFrame++;
                                tubeFrameTimer = 0;
                                if (tubeFrame >= immuneImages.length) {
                                    tubeFrame = 0;
                                }
                            }
                            tubeY += speed;
                            if (tubeY >= 220) {
                                tubeY = -220;
                                tubeAnimCount = 0;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 4) {
                            obstacleCounter++;
                            g.drawImage(pitImage, laneX[1], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 5) {
                            obstacleCounter++;
                            g.drawImage(mudImage, laneX[2], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 6) {
                            obstacleCounter++;
                            g.drawImage(pitImage, laneX[0], mudY, 17);
                            mudY += speed;
                            if (mudY >= 220) {
                                mudY = -220;
                                obstacleCounter = 0;
                            }
                        } else if (laneChoice == 3 && !tubeHitFlag && !immuneHitFlag) {
                            lastLaneSet = laneChoice;
                            tubeAnimCount++;
                            obstacleCounter++;
                            g.drawImage(bonusImage, tubeX, tubeY, 17);
                            tubeY += speed;
                            if (tubeY >= 220) {
                                tubeY = -220;
                                tubeAnimCount = 0;
                                obstacleCounter = 0;
                            }
                        }
                    }

                    /* === OTHER CARTS IN THE RACE === */
                    if (raceStarted && sideVisible && !finishReached) {
                        sideAnimTimer++;
                        // While the player is crashed into this cart (crashType 1) it is drawn
                        // only on even timer values, so it blinks.
                        if (!crashed || crashType != 1 || sideAnimTimer % 2 == 0) {
                            g.drawImage(shadowImages[sideFrame], sideX, sideY + 5, 20);
                            g.drawImage(otherImages[sideFrame], sideX, sideY, 17);
                            g.drawImage(smokeImages[sideFrame], sideX - 5, sideY + otherImages[0].getHeight(), 17);
                        }
                        if (sideAnimTimer % 4 == 0) {
                            sideFrame++;
                            sideAnimTimer = 0;
                            if (sideFrame >= otherImages.length) {
                                sideFrame = 0;
                            }
                        }

                        /* START: FIRST CART PULLS AWAY, THEN CARTS ARE PLACED */
                        if (scrollFlag) {
                            // At GO the first cart drives away at 4 pixels per frame; from y 120
                            // it passes -100 after 55 frames, then the three carts are placed
                            // above and below the screen and start weaving.
                            sideY -= 4;
                            sideY2 -= 4;
                            if (sideY <= -100) {
                                sideX2 = sideX - 70;
                                sideY = -56;
                                sideY2 = -200;
                                sideY3 = 440;
                                scrollFlag = false;
                                sideReady = true;
                                sideLeftFlag = true;
                                sideLeftFlag2 = true;
                            }
                        }

                        /* SECOND CART DRAW */
                        if ((sideLeftFlag || sideRightFlag || sideVisible) && !scrollFlag && GameScreen2.level > 1) {
                            // The second cart exists only from sub-level 2 on; during a crashType
                            // 2 crash it is drawn every fourth frame.
                            sideTimer++;
                            if (!crashed || crashType != 2 || sideTimer % 4 == 0) {
                                g.drawImage(shadowImages[sideFrame], sideX2, sideY2 + 5, 20);
                                g.drawImage(otherImages[sideFrame2], sideX2, sideY2, 17);
                                g.drawImage(smokeImages[sideFrame2], sideX2 - 5, sideY2 + otherImages[0].getHeight(), 17);
                            }
                            if (sideTimer % 4 == 0) {
                                sideFrame2++;
                                sideTimer = 0;
                                if (sideFrame2 >= otherImages.length) {
                                    sideFrame2 = 0;
                                }
                            }
                        }

                        /* CART MOVEMENT RELATIVE TO THE PLAYER */
                        if (sideReady) {
                            // At speed 4 or less the carts pull away 12 pixels per frame and, once
                            // both are 80 pixels above the top, are placed back at -56 and -200;
                            // otherwise stepDelta becomes 6 up to speed 10 and 12 up to 16.
                            if (speed <= 4 && !scrollFlag && !crashed) {
                                sideY -= 12;
                                sideY2 -= 12;
                                stepDelta = 4;
                                if (sideY + otherImages[0].getHeight() <= -80 && sideY2 + otherImages[0].getHeight() <= -80) {
                                    sideY = -56;
                                    sideY2 = -200;
                                    sideSlow = true;
                                }
                            } else if (speed <= 10) {
                                stepDelta = 6;
                            } else if (speed <= 16) {
                                stepDelta = 12;
                            }
                            // At higher speed the carts drift down by stepDelta while the third
                            // cart is parked below, so the player gains on them; with the weave's
                            // 5-pixel rise, speed 16 nets 7 pixels down per frame.
                            if (!sideSlow) {
                                if (sideY3 > 220) {
                                    sideY += stepDelta;
                                    sideY2 += stepDelta;
                                }
                            }

                            /* OVERTAKING CHANGES THE RACE POSITION */
                            if (!laneUpFlag && sideY > 0 && sideY > playerY && sideY < 1000) {
                                // A cart dropping below playerY counts as passed: position falls
                                // by one and 50 points are added, for example 22 becomes 21. The
                                // sideY < 1000 test skips carts parked at 5000, and the flags keep
                                // one crossing from counting twice.
                                laneUpFlag = true;
                                laneDownFlag = false;
                                currentLane--;
                                score += 50;
                                speedChangeFlag = true;
                                speedUpFlag = true;
                                if (currentLane <= minLane) {
                                    currentLane = minLane;
                                }
                            } else if (!laneDownFlag && sideY > 0 && sideY < playerY) {
                                // The cart climbing back above playerY is a pass against the
                                // player: position rises by one, 50 points are removed and the
                                // pop-up face is sad.
                                laneUpFlag = false;
                                laneDownFlag = true;
                                currentLane++;
                                score -= 50;
                                speedChangeFlag = true;
                                speedUpFlag = false;
                                if (currentLane >= maxLane) {
                                    currentLane = maxLane;
                                }
                            } else if (GameScreen2.level > 1) {
                                // Same pass rules for the second cart, from sub-level 2 on.
                                if (!laneUpFlag2 && sideY2 > 0 && sideY2 > playerY) {
                                    laneUpFlag2 = true;
                                    laneDownFlag2 = false;
                                    currentLane--;
                                    score += 50;
                                    speedChangeFlag = true;
                                    speedUpFlag = true;
                                    if (currentLane <= minLane) {
                                        currentLane = minLane;
                                    }
                                } else if (!laneDownFlag2 && sideY2 > 0 && sideY2 < playerY && sideY2 < 1000) {
                                    laneUpFlag2 = false;
                                    laneDownFlag2 = true;
                                    currentLane++;
                                    score -= 50;
                                    speedChangeFlag = true;
                                    speedUpFlag = false;
                                    if (currentLane >= maxLane) {
                                        currentLane = maxLane;
                                    }
                                }
                            }

                            // A cart at y 230 or more is placed again just above the screen with
                            // its crossing flags re-armed; near the front (position 3 or less,
                            // sub-level 2 on) it is parked at 5000 instead, leaving fewer carts in
                            // play.
                            if (sideY >= 230) {
                                if (currentLane <= 3 && GameScreen2.level > 1) {
                                    sideY = 5000;
                                } else {
                                    sideY = -otherImages[0].getHeight() - 30;
                                    laneUpFlag = false;
                                    laneDownFlag = true;
                                }
                            } else if (sideY2 >= 230) {
                                if (currentLane <= 3 && GameScreen2.level > 1) {
                                    sideY2 = 5000;
                                } else {
                                    sideY2 = -otherImages[0].getHeight() - 30;
                                    laneUpFlag2 = false;
                                    laneDownFlag2 = true;
                                }
                            }

                            // At minLane the remaining carts are parked once they leave the
                            // bottom, the second cart at once in level 1, and when both are gone
                            // the rival phase begins with finishReached.
                            if (currentLane == minLane) {
                                if (sideY > 220) {
                                    sideY = 5000;
                                }
                                if (sideY2 > 220 || GameScreen2.level == 1) {
                                    sideY2 = 5000;
                                }
                                if (sideY > 220 && sideY2 > 220) {
                                    finishFlag = true;
                                    finishReached = true;
                                    obstacleRightFlag = true;
                                    speedChangeFlag = true;
                                }
                            }
                        }

                        /* THIRD CART */
                        if (currentLane < maxLane || sideY3 < 220) {
                            // The third cart appears once at least one cart has been passed, or
                            // while it is still on screen; its pose is chosen from sideAnimTimer
                            // bands rather than sideFrame.
                            if (sideAnimTimer <= 2) {
                                g.drawImage(shadowImages[0], sideX2, sideY3 + 5, 20);
                                g.drawImage(otherImages[0], sideX2, sideY3, 17);
                                g.drawImage(smokeImages[0], sideX2 - 5, sideY3 + otherImages[0].getHeight(), 17);
                            } else if (sideAnimTimer <= 5) {
                                g.drawImage(shadowImages[1], sideX2, sideY3 + 5, 20);
                                g.drawImage(otherImages[1], sideX2, sideY3, 17);
                                g.drawImage(smokeImages[1], sideX2 - 5, sideY3 + otherImages[0].getHeight(), 17);
                            } else if (sideAnimTimer <= 8) {
                                g.drawImage(shadowImages[2], sideX2, sideY3 + 5, 20);
                                g.drawImage(otherImages[2], sideX2, sideY3, 17);
                                g.drawImage(smokeImages[2], sideX2 - 5, sideY3 + otherImages[0].getHeight(), 17);
                            } else if (sideAnimTimer <= 14) {
                                g.drawImage(shadowImages[3], sideX2, sideY3 + 5, 20);
                                g.drawImage(otherImages[3], sideX2, sideY3, 17);
                                g.drawImage(smokeImages[3], sideX2 - 5, sideY3 + otherImages[0].getHeight(), 17);
                                if (sideAnimTimer == 14) {
                                    sideAnimTimer = 0;
                                }
                            } else {
                                sideAnimTimer = 0;
                            }

                            // At low speed the third cart climbs 4 per frame from below; crossing
                            // above the player's top edge counts as a pass against the player
                            // (position +1, score -50), and leaving 80 above the top parks it back
                            // at 440.
                            if (sideSlow) {
                                sideY3 -= 4;
                                if (sideY3 <= -80) {
                                    sideY3 = 440;
                                    sideUpFlag = false;
                                    sideDownFlag = true;
                                }
                                if (!sideUpFlag && sideY3 > 0 && sideY3 < playerY - playerFrames[0].getHeight()) {
                                    sideUpFlag = true;
                                    sideDownFlag = false;
                                    currentLane++;
                                    score -= 50;
                                    speedChangeFlag = true;
                                    speedUpFlag = false;
                                    if (currentLane >= maxLane) {
                                        currentLane = maxLane;
                                    }
                                }
                            } else {
                                // At higher speed it sinks 4 per frame and is parked again at 440
                                // on reaching 220; dropping below playerY after an earlier upward
                                // crossing counts as a pass (position -1, score +50).
                                sideY3 += 4;
                                if (sideY3 >= 220) {
                                    sideY3 = 440;
                                    sideReady = true;
                                    sideUpFlag = false;
                                    sideDownFlag = true;
                                }
                                if (!sideDownFlag && sideY3 > 0 && sideY3 > playerY) {
                                    sideDownFlag = true;
                                    currentLane--;
                                    score += 50;
                                    speedChangeFlag = true;
                                    speedUpFlag = true;
                                    if (currentLane <= minLane) {
                                        currentLane = minLane;
                                    }
                                }
                                // At minLane a third cart outside 0..220 is moved to 330, below
                                // the screen.
                                if (currentLane == minLane) {
                                    if (sideY3 < 0 || sideY3 > 220) {
                                        sideY3 = 330;
                                    }
                                    if (sideY3 < 0) {
                                        finishFlag = true;
                                        finishReached = true;
                                        obstacleRightFlag = true;
                                    }
                                }
                            }
                        }

                        // Recomputed after the movement code, so the cart logic above uses the
                        // value from the previous frame.
                        if (speed > 4) {
                            sideSlow = false;
                        } else {
                            sideSlow = true;
                        }

                        /* CARTS WEAVE BETWEEN THE TREE LINES */
                        if (sideLeftFlag) {
                            // Weaving: each cart moves 4 pixels sideways per frame between the
                            // inner tree edges, the same limits that clamp the player, and rises 5
                            // per frame above speed 4 or 3 at low speed.
                            if (speed > 4) {
                                sideX -= 4;
                                sideY -= 5;
                            } else if (sideSlow) {
                                sideX -= 4;
                                sideY -= 3;
                            }
                            if (sideX <= treeLeftImage.getWidth() - 10) {
                                sideLeftFlag = false;
                                sideRightFlag = true;
                            }
                        }

                        if (sideLeftFlag2) {
                            if (speed > 4) {
                                sideX2 -= 4;
                                sideY2 -= 5;
                            } else if (sideSlow) {
                                sideX2 -= 4;
                                sideY2 -= 3;
                            }
                            if (sideX2 <= treeLeftImage.getWidth() - 10) {
                                sideLeftFlag2 = false;
                                sideRightFlag2 = true;
                            }
                        }

                        if (sideRightFlag) {
                            if (speed > 4) {
                                sideX += 4;
                                sideY -= 5;
                            } else if (sideSlow) {
                                sideX += 4;
                                sideY -= 3;
                            }
                            if (sideX >= 176 - treeRightImage.getWidth() + 5) {
                                sideRightFlag = false;
                                sideLeftFlag = true;
                            }
                        }
                        if (sideRightFlag2) {
                            if (speed > 4) {
                                sideReady = true;
                                sideX2 += 4;
                                sideY2 -= 5;
                            } else if (sideSlow) {
                                sideX2 += 4;
                                sideY2 -= 3;
                            }
                            if (sideX2 >= 176 - treeRightImage.getWidth() + 5) {
                                sideRightFlag2 = false;
                                sideLeftFlag2 = true;
                            }
                        }
                    } else if (sideVisible && !finishReached) {
                        /* CART WAITING AT THE START */
                        g.drawImage(shadowImages[3], sideX, sideY + 5, 20);
                        // Before GO the first cart stands still in its last frame beside the
                        // player.
                        g.drawImage(otherImages[3], sideX, sideY, 17);
                    }

                    /* RIVAL IMAGE SET PER LEVEL */
                    if (GameScreen2.level == 1) {
                        // The rival set is chosen by reference each frame: dholuImages for
                        // sub-levels 1 and 2, kaliaImages for 3.
                        for (int i = 0; i < 4; i++) {
                            activeObstacleImages[i] = dholuImages[i];
                        }
                    } else if (GameScreen2.level == 2) {
                        for (int i = 0; i < 4; i++) {
                            activeObstacleImages[i] = dholuImages[i];
                        }
                    } else if (GameScreen2.level == 3) {
                        for (int i = 0; i < 4; i++) {
                            activeObstacleImages[i] = kaliaImages[i];
                        }
                    }

                    /* === RIVAL / FINISH === */
                    if (raceStarted && finishFlag) {
                        // The rival moves and animates only while finishFlag is set; otherwise it
                        // is drawn still in frame 3 where it stopped.
                        obstacleAnimTimer++;
                        // The rival blinks, drawn only on even timer values, while the player is
                        // crashed before the race is decided, and in sub-level 3 while it reels
                        // from a fruit hit after finishReached.
                        if ((!crashed || raceOverFlag) && (!fruitHitOk || !finishReached || GameScreen2.level != 3) || obstacleAnimTimer % 2 == 0) {
                            g.drawImage(shadowImages[sideFrame], obstacleX, obstacleY + 5, 20);
                            g.drawImage(activeObstacleImages[sideFrame], obstacleX, obstacleY, 17);
                            g.drawImage(smokeImages[sideFrame], obstacleX - 5, obstacleY + activeObstacleImages[0].getHeight(), 17);
                        }
                        if (obstacleAnimTimer % 3 == 0) {
                            sideFrame++;
                            obstacleAnimTimer = 0;
                            if (sideFrame >= activeObstacleImages.length) {
                                sideFrame = 0;
                            }
                        }

                        // Leaving above -100 stops the rival until finishReached brings it back.
                        if (obstacleY < -100) {
                            obstacleY = -100;
                            finishFlag = false;
                        }

                        // Rival phase: in sub-level 3 a 70-wide bar over the rival shows
                        // healthBarWidth in green; fallSpeed follows player speed (4 up to 6, 10
                        // up to 12, 14 up to 16), so a faster player closes in faster.
                        if (finishReached) {
                            finishFlag = true;
                            if (GameScreen2.level == 3) {
                                g.setColor(255, 0, 0);
                                g.fillRoundRect(obstacleX - 40, (obstacleY + (activeObstacleImages[0].getHeight() / 2)) - 5, 70, 10, 8, 8);
                                g.setColor(149, 202, 73);
                                g.fillRoundRect(obstacleX - 40, (obstacleY + (activeObstacleImages[0].getHeight() / 2)) - 5, healthBarWidth, 10, 8, 8);
                                g.setColor(255, 243, 20);
                                g.drawRoundRect(obstacleX - 40, (obstacleY + (activeObstacleImages[0].getHeight() / 2)) - 5, 70, 10, 8, 8);
                            }
                            if (speed <= 6) {
                                fallSpeed = 4;
                            } else if (speed <= 12) {
                                fallSpeed = 10;
                            } else if (speed <= 16) {
                                fallSpeed = 14;
                            }

                            // The sub-level 3 rival stops at y 40 and drops a fruit from its lower
                            // edge every 25 frames; each fruit falls 5 per frame until it is past
                            // 220.
                            if (obstacleY >= 40 && GameScreen2.level == 3) {
                                /* RIVAL DROPS FRUIT */
                                obstacleY = 40;
                                fruitFlag = true;
                                if (fruitFlag) {
                                    fruitTimer++;
                                    if (fruitTimer % 25 == 0) {
                                        random = null;
                                        random = new Random();
                                        fruitType = (byte) Math.abs(random.nextInt() % 4);
                                        fruitX = obstacleX;
                                        fruitY = obstacleY + activeObstacleImages[0].getHeight();
                                    }
                                    if (fruitType == 0) {
                                        g.drawImage(fruitImages[0], fruitX, fruitY, 17);
                                        if (fruitY <= 220) {
                                            fruitY += 5;
                                        }
                                    } else if (fruitType == 1) {
                                        g.drawImage(fruitImages[1], fruitX, fruitY, 17);
                                        if (fruitY <= 220) {
                                            fruitY += 5;
                                        }
                                    } else if (fruitType == 2) {
                                        g.drawImage(fruitImages[2], fruitX, fruitY, 17);
                                        if (fruitY <= 220) {
                                            fruitY += 5;
                                        }
                                    } else if (fruitType == 3) {
                                        g.drawImage(fruitImages[3], fruitX, fruitY, 17);
                                        if (fruitY <= 220) {
                                            fruitY += 5;
                                        }
                                    }
                                }
                            } else if (obstacleY > finishY) {
                                // Otherwise, while the rival is still below the finish line it
                                // comes down by fallSpeed and the line is shown; once the rival is
                                // on screen the line also moves down with the road speed.
                                obstacleY += fallSpeed;
                                finishShown = true;
                                if (obstacleY > 0) {
                                    finishY += speed;
                                }
                            } else {
                                finishShown = true;
                            }

                            // The rival weaves 8 pixels per frame between the tree edges and rises
                            // 9 per frame, in sub-level 3 only below speed 4.
                            if (obstacleLeftFlag) {
                                obstacleX -= 8;
                                if (GameScreen2.level < 3 || (GameScreen2.level == 3 && speed < 4)) {
                                    obstacleY -= 9;
                                }
                                if (obstacleX <= treeLeftImage.getWidth() - 10) {
                                    obstacleLeftFlag = false;
                                    obstacleRightFlag = true;
                                }
                            } else if (obstacleRightFlag) {
                                obstacleX += 8;
                                if (GameScreen2.level < 3 || (GameScreen2.level == 3 && speed < 4)) {
                                    obstacleY -= 9;
                                }
                                if (obstacleX >= 176 - treeRightImage.getWidth() + 5) {
                                    obstacleRightFlag = false;
                                    obstacleLeftFlag = true;
                                }
                            }

                            // Rival below the player means the player leads: position becomes 1,
                            // and the race is over once the finish line has passed below playerY.
                            if (obstacleY > 0 && obstacleY > playerY) {
                                currentLane = minLane - 1;
                                speedChangeFlag = true;
                                speedUpFlag = true;
                                if (playerY < finishY) {
                                    raceOverFlag = true;
                                }
                            } else if (obstacleY < playerY) {
                                // Rival ahead: position 2, and the race is over when the on-screen
                                // rival is above the finish line; while the rival is off the top
                                // and above the line, the line is pushed 500 higher, e.g. rival at
                                // -100 and line at -50 moves the line to -550.
                                currentLane = minLane;

                                if (speedUpFlag && obstacleY > 0) {
                                    speedChangeFlag = true;
                                    speedUpFlag = false;
                                }
                                if (obstacleY < finishY && obstacleY > 0) {
                                    raceOverFlag = true;
                                } else if (obstacleY < finishY && obstacleY < 0 && !raceOverFlag) {
                                    finishY -= 500;
                                }
                            }
                            // Rival won in sub-level 1 or 2: both racers slide up 10 per frame and
                            // the lose screen opens when the rival reaches -100.
                            if (raceOverFlag && currentLane == minLane) {
                                /* RIVAL CROSSED THE FINISH FIRST */
                                if (GameScreen2.level <= 2) {
                                    speed = 0;
                                    playerY -= 10;
                                    obstacleLeftFlag = false;
                                    obstacleRightFlag = false;
                                    crashed = false;
                                    fallSpeed = 0;
                                    obstacleY -= 10;
                                    if (obstacleY <= -100) {
                                        setScreen(7);
                                        raceOverFlag = false;
                                    }
                                }
                            } else if (raceOverFlag && currentLane == minLane - 1 && GameScreen2.level <= 2) {
                                /* PLAYER CROSSED THE FINISH FIRST */
                                speed = 0;
                                // Player won: both slide up, and when the player reaches -100 the
                                // win screen opens with 100 points plus 10 per second left, so 45
                                // seconds give 550.
                                playerY -= 10;
                                obstacleLeftFlag = false;
                                obstacleRightFlag = false;
                                crashed = false;
                                fallSpeed = 0;
                                obstacleY -= 10;
                                if (playerY <= -100) {
                                    setScreen(8);
                                    if (soundEnabled) {
                                        soundThread = null;
                                        soundThread = new Thread(this);
                                        soundThread.start();
                                    }
                                    score += 100;
                                    if (remainingTime > 0) {
                                        score += remainingTime * 10;
                                    }
                                    raceOverFlag = false;
                                }
                            }
                        } else {
                            // Before finishReached the rival pulls away upward by fallSpeed, 6 per
                            // frame, from the start.
                            obstacleY -= fallSpeed;
                        }
                    } else {
                        g.drawImage(shadowImages[3], obstacleX, obstacleY + 5, 20);
                        // Before the race starts, or once the rival has left, it is drawn still in
                        // frame 3.
                        g.drawImage(activeObstacleImages[3], obstacleX, obstacleY, 17);
                    }

                    /* PLAYER IMAGE SET PER LEVEL */
                    if (GameScreen2.level == 1) {
                        // Player set by sub-level: chutakiImages, rajuImages or bheemImages.
                        for (int i = 0; i < 4; i++) {
                            playerFrames[i] = chutakiImages[i];
                        }
                    } else if (GameScreen2.level == 2) {
                        for (int i = 0; i < 4; i++) {
                            playerFrames[i] = rajuImages[i];
                        }
                    } else if (GameScreen2.level == 3) {
                        for (int i = 0; i < 4; i++) {
                            playerFrames[i] = bheemImages[i];
                        }
                    }

                    /* PLAYER CART ANIMATION */
                    animTimer++;
                    // While moving, the cart's frame steps every 4 frames up to speed 8 and every
                    // 2 above; with boostActive cleared and no crash it is drawn still in frame 3.
                    if (boostActive) {
                        if (speed <= 8) {
                            if (animTimer % 4 == 0) {
                                playerFrame++;
                                animTimer = 0;
                                if (playerFrame >= playerFrames.length) {
                                    playerFrame = 0;
                                }
                            }
                        } else if (animTimer % 2 == 0) {
                            playerFrame++;
                            animTimer = 0;
                            if (playerFrame >= playerFrames.length) {
                                playerFrame = 0;
                            }
                        }

                        // Hit by a fruit: the cart is drawn only when animTimer is a multiple of
                        // 4, so it blinks.
                        if (fruitHitFlag) {
                            /* blink while hit by fruit */
                            if (animTimer % 4 == 0) {
                                g.drawImage(shadowImages[sideFrame], playerX, playerY + 5, 20);
                                g.drawImage(playerFrames[playerFrame], playerX, playerY, 17);
                                g.drawImage(smokeImages[playerFrame], playerX - 5, playerY + playerFrames[0].getHeight(), 17);
                            }
                        } else if (immuneHitFlag) {
                            /* IMMUNE SHIELD EFFECT */
                            tubeFrameTimer++;
                            // Immune: the two-frame aura is drawn behind the cart, stepping every
                            // 4 frames through the shared tubeFrame.
                            g.drawImage(effectImages[tubeFrame], playerX - 4, playerY, 17);
                            g.drawImage(shadowImages[sideFrame], playerX, playerY + 5, 20);
                            g.drawImage(playerFrames[playerFrame], playerX, playerY, 17);
                            g.drawImage(smokeImages[playerFrame], playerX - 5, playerY + playerFrames[0].getHeight(), 17);
                            if (tubeFrameTimer % 4 == 0) {
                                tubeFrame++;
                                tubeFrameTimer = 0;
                                if (tubeFrame >= immuneImages.length) {
                                    tubeFrame = 0;
                                }
                            }
                        } else {
                            g.drawImage(shadowImages[sideFrame], playerX, playerY + 5, 20);
                            g.drawImage(playerFrames[playerFrame], playerX, playerY, 17);
                            g.drawImage(smokeImages[playerFrame], playerX - 5, playerY + playerFrames[0].getHeight(), 17);
                        }

                        // In the sub-level 3 duel immunity ends at once, and the player's own
                        // 70-wide bar is drawn under the cart showing energyBarWidth.
                        if (finishReached && GameScreen2.level == 3) {
                            immuneHitFlag = false;
                            g.setColor(255, 0, 0);
                            g.fillRoundRect(playerX - 40, playerY + playerFrames[0].getHeight(), 70, 10, 8, 8);
                            g.setColor(149, 202, 73);
                            g.fillRoundRect(playerX - 40, playerY + playerFrames[0].getHeight(), energyBarWidth, 10, 8, 8);
                            g.setColor(255, 243, 20);
                            g.drawRoundRect(playerX - 40, playerY + playerFrames[0].getHeight(), 70, 10, 8, 8);

                            /* THROWN FRUIT */
                            if (fruitThrow) {
                                // A throw starts at the cart's middle with a random fruit and
                                // rises 10 pixels per frame for fruit 0 and 15 for the others
                                // until it is above the rival's top plus 5; then the throw ends
                                // and another can start.
                                if (fruitCounter == 0) {
                                    random = null;
                                    random = new Random();
                                    fruitIndex = (byte) Math.abs(random.nextInt() % 4);
                                    fruitTargetX = playerX;
                                    fruitTargetY = playerY + (playerFrames[0].getHeight() / 2);
                                }
                                fruitCounter++;
                                if (fruitIndex == 0) {
                                    g.drawImage(fruitImages[0], fruitTargetX, fruitTargetY, 17);
                                    if (fruitTargetY >= obstacleY + 5) {
                                        fruitTargetY -= 10;
                                    } else {
                                        fruitCounter = 0;
                                        fruitThrow = false;
                                    }
                                } else if (fruitIndex == 1) {
                                    g.drawImage(fruitImages[1], fruitTargetX, fruitTargetY, 17);
                                    if (fruitTargetY >= obstacleY + 5) {
                                        fruitTargetY -= 15;
                                    } else {
                                        fruitCounter = 0;
                                        fruitThrow = false;
                                    }
                                } else if (fruitIndex == 2) {
                                    g.drawImage(fruitImages[2], fruitTargetX, fruitTargetY, 17);
                                    if (fruitTargetY >= obstacleY + 5) {
                                        fruitTargetY -= 15;
                                    } else {
                                        fruitCounter = 0;
                                        fruitThrow = false;
                                    }
                                } else if (fruitIndex == 3) {
                                    g.drawImage(fruitImages[3], fruitTargetX, fruitTargetY, 17);
                                    if (fruitTargetY >= (obstacleY + 5)) {
                                        fruitTargetY -= 15;
                                    } else {
                                        fruitCounter = 0;
                                        fruitThrow = false;
                                    }
                                }
                            }
                        }
                    } else if (!crashed) {
                        g.drawImage(shadowImages[3], playerX, playerY + 5, 20);
                        g.drawImage(playerFrames[3], playerX, playerY, 17);
                    } else if (crashFrame <= 3) {
                        /* CRASH FRAMES 0-3 */
                        if (GameScreen2.level == 1) {
                            // Crash animation keyed on crashFrame: every 3 frames up to 12 the
                            // animal image rises 6 more pixels and the cart and wheels spread
                            // further, then the final pose holds until 40 with smoke puffs up to
                            // 24.
                            g.drawImage(bullFallImages[0], playerX, playerY + 2, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(bullFallImages[2], playerX, playerY + 2, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(bullFallImages[1], playerX, playerY + 2, 17);
                        }
                        g.drawImage(cartImage, playerX, playerY, 17);
                        g.drawImage(smokeImages[0], playerX - 5, playerY + playerFrames[0].getHeight(), 17);
                        g.drawImage(wheelImages[0], (playerX - (cartImage.getWidth() / 2)) - 2, playerY + cartImage.getHeight(), 17);
                        g.drawImage(wheelImages[2], ((playerX - (cartImage.getWidth() / 2)) - 2) + cartImage.getWidth(), playerY + cartImage.getHeight() + 2, 17);
                        if (GameScreen2.level == 1) {
                            g.drawImage(fallImages[0], playerX - 4, playerY + bullFallImages[0].getHeight() + 3, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(fallImages[2], playerX - 4, playerY + bullFallImages[0].getHeight() + 3, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(fallImages[1], playerX - 4, playerY + bullFallImages[0].getHeight() + 3, 17);
                        }
                    } else if (crashFrame <= 6) {
                        /* CRASH FRAMES 4-6 */
                        if (GameScreen2.level == 1) {
                            g.drawImage(bullFallImages[0], playerX + 2, (playerY + 2) - 6, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(bullFallImages[2], playerX + 2, (playerY + 2) - 6, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(bullFallImages[1], playerX + 2, (playerY + 2) - 6, 17);
                        }
                        g.drawImage(smokeImages[1], (playerX + 2) - 5, ((playerY + 2) - 6) + 35, 17);
                        g.drawImage(cartImage, playerX - 4, playerY, 17);
                        g.drawImage(smokeImages[1], playerX - 5, playerY + playerFrames[0].getHeight(), 17);
                        g.drawImage(wheelImages[0], (playerX - (cartImage.getWidth() / 2)) - 6, playerY + cartImage.getHeight(), 17);
                        g.drawImage(wheelImages[2], (((playerX - (cartImage.getWidth() / 2)) - 2) + 4) + cartImage.getWidth(), playerY + cartImage.getHeight() + 2, 17);
                        if (GameScreen2.level == 1) {
                            g.drawImage(fallImages[0], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 4, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(fallImages[2], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 4, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(fallImages[1], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 4, 17);
                        }
                    } else if (crashFrame <= 9) {
                        /* CRASH FRAMES 7-9 */
                        if (GameScreen2.level == 1) {
                            g.drawImage(bullFallImages[0], playerX + 4, (playerY + 2) - 12, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(bullFallImages[2], playerX + 4, (playerY + 2) - 12, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(bullFallImages[1], playerX + 4, (playerY + 2) - 12, 17);
                        }
                        g.drawImage(smokeImages[2], (playerX + 4) - 5, ((playerY + 2) - 12) + 35, 17);
                        g.drawImage(cartImage, playerX - 8, playerY, 17);
                        g.drawImage(wheelImages[0], (playerX - (cartImage.getWidth() / 2)) - 10, playerY + cartImage.getHeight(), 17);
                        g.drawImage(wheelImages[1], (((playerX - (cartImage.getWidth() / 2)) - 2) + 8) + cartImage.getWidth(), playerY + cartImage.getHeight() + 2, 17);
                        g.drawImage(smokeImages[2], (playerX - 4) - 3, (playerY + bullFallImages[0].getHeight()) + 8, 17);
                        if (GameScreen2.level == 1) {
                            g.drawImage(fallImages[0], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 8, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(fallImages[2], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 8, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(fallImages[1], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 8, 17);
                        }
                    } else if (crashFrame <= 12) {
                        /* CRASH FRAMES 10-12 */
                        if (GameScreen2.level == 1) {
                            g.drawImage(bullFallImages[0], playerX + 6, (playerY + 2) - 18, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(bullFallImages[2], playerX + 6, (playerY + 2) - 18, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(bullFallImages[1], playerX + 6, (playerY + 2) - 18, 17);
                        }
                        g.drawImage(smokeImages[3], (playerX + 6) - 5, ((playerY + 2) - 18) + 35, 17);
                        g.drawImage(cartImage, playerX - 12, playerY, 17);
                        g.drawImage(wheelImages[1], (playerX - (cartImage.getWidth() / 2)) - 14 - 14, playerY + cartImage.getHeight(), 17);
                        g.drawImage(wheelImages[1], ((playerX - (cartImage.getWidth() / 2)) - 2) + 12 + cartImage.getWidth(), playerY + cartImage.getHeight() + 2, 17);
                        g.drawImage(smokeImages[3], (playerX - 4) - 3, (playerY + bullFallImages[0].getHeight()) + 12, 17);
                        if (GameScreen2.level == 1) {
                            g.drawImage(fallImages[0], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 12, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(fallImages[2], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 12, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(fallImages[1], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 12, 17);
                        }
                    } else if (crashFrame <= 40) {
                        /* CRASHED, WAITING TO RECOVER */
                        if (GameScreen2.level == 1) {
                            g.drawImage(bullFallImages[0], playerX + 6, (playerY + 2) - 18, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(bullFallImages[2], playerX + 6, (playerY + 2) - 18, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(bullFallImages[1], playerX + 6, (playerY + 2) - 18, 17);
                        }
                        if (crashFrame <= 15) {
                            g.drawImage(smokeImages[0], (playerX + 6) - 5, ((playerY + 2) - 18) + 40, 17);
                        } else if (crashFrame <= 18) {
                            g.drawImage(smokeImages[1], (playerX + 6) - 5, ((playerY + 2) - 18) + 40, 17);
                        } else if (crashFrame <= 21) {
                            g.drawImage(smokeImages[2], (playerX + 6) - 5, ((playerY + 2) - 18) + 40, 17);
                        } else if (crashFrame <= 24) {
                            g.drawImage(smokeImages[3], (playerX + 6) - 5, ((playerY + 2) - 18) + 40, 17);
                        }
                        g.drawImage(cartImage, playerX - 12, playerY, 17);
                        g.drawImage(wheelImages[1], (playerX - (cartImage.getWidth() / 2)) - 14 - 14, playerY + cartImage.getHeight(), 17);
                        g.drawImage(wheelImages[1], ((playerX - (cartImage.getWidth() / 2)) - 2) + 12 + cartImage.getWidth(), playerY + cartImage.getHeight() + 2, 17);
                        if (GameScreen2.level == 1) {
                            g.drawImage(fallImages[0], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 12, 17);
                        } else if (GameScreen2.level == 2) {
                            g.drawImage(fallImages[2], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 12, 17);
                        } else if (GameScreen2.level == 3) {
                            g.drawImage(fallImages[1], playerX - 4, (playerY + bullFallImages[0].getHeight() + 3) + 12, 17);
                        }
                    }

                    /* PLAYER STEER LEFT */
                    if (steerLeftHeld && !crashed) {
                        // Steering moves 5 pixels per frame and gets a stopped cart rolling at
                        // speed 2; reaching a tree edge clamps x and ends the steer.
                        if (speed == 0) {
                            speed = 2;
                            boostActive = true;
                        }
                        playerX -= 5;
                        if (playerX <= treeLeftImage.getWidth() - 10) {
                            playerX = treeLeftImage.getWidth() - 10;
                            steerLeftHeld = false;
                        }
                    } else if (steerRightHeld && !crashed) {
                        /* PLAYER STEER RIGHT */
                        if (speed == 0) {
                            speed = 2;
                            boostActive = true;
                        }
                        playerX += 5;
                        if (playerX >= 176 - treeRightImage.getWidth() + 5) {
                            playerX = 176 - treeRightImage.getWidth() + 5;
                            steerRightHeld = false;
                        }
                    }

                    /* FINISH LINE */
                    if (finishShown) {
                        // The finish line is drawn only after the rival phase has shown it.
                        g.drawImage(finishImage, 88, finishY, 17);
                    }

                    /* TREES */
                    g.drawImage(treeLeftImage, 0, treeOffsetY + 7, 20);
                    // Trees are drawn after the carts so they cover them, scrolling with the road
                    // speed in two strips 220 apart.
                    g.drawImage(treeLeftImage, 0, treeOffsetY + 220 + 7, 20);
                    g.drawImage(treeRightImage, 176 - treeRightImage.getWidth(), treeOffsetY + 7, 20);
                    g.drawImage(treeRightImage, 176 - treeRightImage.getWidth(), treeOffsetY + 220 + 7, 20);
                    treeOffsetY += speed;
                    if (treeOffsetY >= 220) {
                        treeOffsetY = -220;
                    } else if (treeOffsetY + 220 >= 220) {
                        treeOffsetY = -220;
                    }

                    /* POSITION CHANGE — HAPPY/SAD FACE POPS UP */
                    if (speedChangeFlag) {
                        // A position change raises a face at x 136: the player's portrait after a
                        // pass or a lead, sadCharacterImage after being passed. It rises 5 per
                        // frame from 220 to 139 (17 frames), waits 20 frames, then levelEndFlag
                        // slides it back down.
                        if (speedUpFlag) {
                            if (GameScreen2.level == 1) {
                                g.drawImage(GameScreen2.chutkiImage, 136, playerBarY, 17);
                            } else if (GameScreen2.level == 2) {
                                g.drawImage(GameScreen2.rajuImage, 136, playerBarY, 17);
                            } else if (GameScreen2.level == 3) {
                                g.drawImage(GameScreen2.bheemImage, 136, playerBarY, 17);
                            }
                        } else {
                            g.drawImage(sadCharacterImage, 136, playerBarY, 17);
                        }
                        playerBarY -= 5;
                        if (playerBarY <= 139) {
                            playerBarY = 139;
                            finishFrame++;
                            if (finishFrame >= 20) {
                                speedChangeFlag = false;
                                finishFrame = 0;
                                levelEndFlag = true;
                            }
                        }
                    } else if (levelEndFlag) {
                        if (speedUpFlag) {
                            if (GameScreen2.level == 1) {
                                g.drawImage(GameScreen2.chutkiImage, 136, playerBarY, 17);
                            } else if (GameScreen2.level == 2) {
                                g.drawImage(GameScreen2.rajuImage, 136, playerBarY, 17);
                            } else if (GameScreen2.level == 3) {
                                g.drawImage(GameScreen2.bheemImage, 136, playerBarY, 17);
                            }
                        } else {
                            g.drawImage(sadCharacterImage, 136, playerBarY, 17);
                        }
                        playerBarY += 5;
                        // Back at 220 the slide ends; after finishReached the happy face is not
                        // shown again until a new pass sets speedUpFlag.
                        if (playerBarY >= 220) {
                            playerBarY = 220;
                            levelEndFlag = false;
                            if (finishReached) {
                                speedUpFlag = false;
                            }
                        }
                    }

                    /* HUD BACKGROUND */
                    g.drawImage(hudImage, 88, 220 - hudImage.getHeight(), 17);

                    /* SPEED GAUGE */
                    g.setClip(69, 196, 30, 15);
                    // The clip shows one 30-pixel cell at x 69: speed 2 shows the first cell, each
                    // further 2 shifts the strip 30 pixels left (speed 8: x = 69 - 3 * 30 = -21),
                    // and speed 0 moves it to x 99, outside the window.
                    g.drawImage(speedImage, 69 - ((speed - 2) / 2) * 30, 196, 20);
                    g.setClip(0, 0, 176, 220);

                    /* COUNTDOWN TIMER */
                    minutes = remainingTime / 60;
                    // remainingTime 150 gives 2 minutes and 30 seconds, drawn as 02:30.
                    seconds = remainingTime % 60;
                    GameScreen2.fonts[3].drawString(g, new StringBuffer().append(minutes / 10).append(minutes % 10).append(":").append(seconds / 10).append(seconds % 10).toString(), 18, 225 - hudImage.getHeight() / 2, 20, true);

                    // The clock loses a second every 21 frames (20 counting, 1 applying) and stops
                    // once the player leads at position 1; at 0 the lose screen opens.
                    if (timerPaused && raceStarted) {
                        if (remainingTime > 0 && currentLane > 1) {
                            remainingTime--;
                            timerPaused = false;
                        } else if (remainingTime <= 0) {
                            setScreen(7);
                        }
                    } else if (!timerPaused && raceStarted) {
                        timerTick++;
                        if (timerTick >= 20) {
                            timerTick = 0;
                            timerPaused = true;
                        }
                    }

                    // Position number drawn on the right of the HUD.
                    GameScreen2.fonts[3].drawString(g, new StringBuffer().append(currentLane).toString(), 128, 225 - hudImage.getHeight() / 2, 20, true);

                    /* === COLLISION DETECTION — ROAD ITEMS === */
                    if (!crashed) {
                        // Hit boxes are the images shrunk a few pixels (player: 10 left, 7 down,
                        // 13 narrower, 10 shorter), and only the obstacle or pickup matching
                        // laneChoice is tested; in sub-level 2 lane 3 is the bonus.
                        if (GameScreen2.level == 1 || GameScreen2.level == 2) {
                            if (laneChoice == 0 && !raceOverFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[1] - 13, mudY + 3, mudImage.getWidth() - 7, mudImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (laneChoice == 1 && !raceOverFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[0] - 13, mudY + 3, mudImage.getWidth() - 7, mudImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (laneChoice == 2 && !raceOverFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[2] - 13, mudY + 3, mudImage.getWidth() - 7, mudImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (GameScreen2.level == 2 && !raceOverFlag && laneChoice == 3 && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, tubeX - 7, tubeY + 2, bonusImage.getWidth() - 2, bonusImage.getHeight() - 4)) {
                                tubeHitFlag = true;
                            }
                        } else if (GameScreen2.level == 3) {
                            /* LEVEL 3 — ALL LANES COLLISION */
                            if (laneChoice == 0 && !immuneHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[1] - 13, mudY + 3, mudImage.getWidth() - 7, mudImage.getHeight() - 6)) {
                                // Sub-level 3: obstacles and the bonus are ignored while immune,
                                // and the immunity pickup is ignored while a bonus popup runs.
                                hitObstacleFlag = true;
                            } else if (laneChoice == 1 && !immuneHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[2] - 6, mudY + 3, pitImage.getWidth() - 2, pitImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (laneChoice == 2 && !immuneHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[0] - 13, mudY + 3, mudImage.getWidth() - 7, mudImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (laneChoice == 4 && !immuneHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[1] - 6, mudY + 3, pitImage.getWidth() - 2, pitImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (laneChoice == 5 && !immuneHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[2] - 13, mudY + 3, mudImage.getWidth() - 7, mudImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (laneChoice == 6 && !immuneHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, laneX[0] - 6, mudY + 3, pitImage.getWidth() - 2, pitImage.getHeight() - 6)) {
                                hitObstacleFlag = true;
                            } else if (laneChoice == 3 && !immuneHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, tubeX - 7, tubeY + 2, bonusImage.getWidth() - 2, bonusImage.getHeight() - 4)) {
                                tubeHitFlag = true;
                            } else if (laneChoice == 7 && !tubeHitFlag && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, tubeX - 5, tubeY + 3, immuneImages[0].getWidth() - 2, immuneImages[0].getHeight() - 7)) {
                                immuneHitFlag = true;
                            }
                        }

                        /* COLLISION RESPONSE — MUD / PIT */
                        if (hitObstacleFlag) {
                            // Stuck in mud or a pit: speed is held at 2 until 20 frames pass or
                            // the obstacle's top has moved below the cart's bottom; then all
                            // crossing flags are re-armed.
                            crashFrame++;
                            speed = 2;
                            if (crashFrame >= 20 || playerY + playerFrames[3].getHeight() < mudY) {
                                crashFrame = 0;
                                hitObstacleFlag = false;
                                laneUpFlag = false;
                                laneUpFlag2 = false;
                                laneDownFlag = true;
                                laneDownFlag2 = true;
                            }
                        } else if (tubeHitFlag) {
                            /* COLLISION RESPONSE — BONUS COLLECTED */
                            crashFrame++;
                            // Bonus: collect sound on the first frame, then a '100' label rises 5
                            // per frame from the pickup; when it leaves the top 100 points are
                            // added and the pickup is parked at -220.
                            if (crashFrame == 1 && soundEnabled) {
                                soundThread = null;
                                soundThread = new Thread(this);
                                soundThread.start();
                            }
                            g.setClip(tubeX - 20, tubeY + 1, 7, 7);
                            g.drawImage(numbersImage, tubeX - 20, tubeY + 1, 20);
                            g.setClip(0, 0, 176, 220);
                            GameScreen2.fonts[4].drawString(g, "100", tubeX, tubeY, 17, true);
                            tubeY -= 5;
                            if (tubeY < 0) {
                                score += 100;
                                tubeY = -220;
                                tubeHitFlag = false;
                                crashFrame = 0;
                            }
                        } else if (immuneHitFlag) {
                            /* COLLISION RESPONSE — IMMUNITY COLLECTED */
                            crashFrame++;
                            // Immunity lasts 80 frames, with the pickup held at -220 meanwhile.
                            tubeY = -220;
                            if (crashFrame >= 80) {
                                immuneHitFlag = false;
                                crashFrame = 0;
                            }
                        }
                    }

                    /* COLLISION DETECTION — CARTS AND RIVAL */
                    if (!crashed && !immuneHitFlag && !finishReached && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, sideX - 10, sideY + 7, otherImages[0].getWidth() - 13, otherImages[0].getHeight() - 10)) {
                        // Crashes with the first, second (sub-level 2 on) or third cart happen
                        // only before finishReached and without immunity; afterwards the rival
                        // itself is the obstacle, until the race is decided.
                        crashType = 1;
                        crashed = true;
                    } else if (GameScreen2.level > 1 && !immuneHitFlag && !crashed && !finishReached && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, sideX2 - 10, sideY2 + 7, otherImages[0].getWidth() - 13, otherImages[0].getHeight() - 10)) {
                        crashType = 2;
                        crashed = true;
                    } else if (!crashed && !immuneHitFlag && !finishReached && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, sideX2 - 10, sideY3 + 7, otherImages[0].getWidth() - 13, otherImages[0].getHeight() - 10)) {
                        crashType = 3;
                        crashed = true;
                    } else if (!crashed && !raceOverFlag && !immuneHitFlag && finishReached && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, obstacleX - 10, obstacleY + 7, activeObstacleImages[0].getWidth() - 13, activeObstacleImages[0].getHeight() - 10)) {
                        crashed = true;
                    }

                    /* COLLISION RESPONSE — CRASH SEQUENCE & RECOVERY */
                    if (crashed) {
                        // During a crash the carts stop weaving and are pushed up 20 per frame,
                        // with the third cart parked below; after finishReached the rival is
                        // pushed up 12 per frame instead, no higher than -100.
                        if (!finishReached) {
                            sideLeftFlag = false;
                            sideRightFlag = false;
                            sideLeftFlag2 = false;
                            sideRightFlag2 = false;
                            if (crashType == 1 || crashType == 2) {
                                sideY -= 20;
                                sideY2 -= 20;
                                if (sideY + otherImages[0].getHeight() < 0 && sideY2 + otherImages[0].getHeight() < 0) {
                                    sideY += stepDelta;
                                    sideY2 += stepDelta;
                                }
                            } else if (crashType == 3) {
                                sideY -= 20;
                                sideY2 -= 20;
                                if (sideY + otherImages[0].getHeight() < 0 && sideY2 + otherImages[0].getHeight() < 0) {
                                    sideY = -56;
                                    sideY2 = -200;
                                }
                                sideY3 = 440;
                            }
                        } else if (!raceOverFlag) {
                            finishFlag = true;
                            obstacleY -= 12;
                            if (obstacleY <= -100) {
                                obstacleY = -100;
                            }
                        }

                        // Speed is 2 for the first 9 crash frames and 0 after; the fall sound
                        // starts on frame 1, and at 40 the cart recovers still stopped, with the
                        // carts weaving again if finishReached is not set.
                        crashFrame++;
                        boostActive = false;
                        if (crashFrame <= 9) {
                            speed = 2;
                        } else {
                            speed = 0;
                        }

                        if (crashFrame == 1 && soundEnabled) {
                            soundThread = null;
                            soundThread = new Thread(this);
                            soundThread.start();
                        }

                        if (crashFrame >= 40) {
                            if (!finishReached) {
                                sideLeftFlag = true;
                                sideLeftFlag2 = true;
                                crashType = 0;
                            }
                            speed = 0;
                            crashFrame = 0;
                            crashed = false;
                            boostActive = false;
                        }
                    }

                    /* PLAYER HIT BY A DROPPED FRUIT (LEVEL 3) */
                    if (GameScreen2.level == 3) {
                        // Sub-level 3 duel: each dropped fruit image has its own hit box; fruit 3
                        // is offset 7 left and 4 narrower, the others 4 and 2.
                        if (finishReached && !fruitHitFlag && fruitType == 0 && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, fruitX - 4, fruitY, fruitImages[0].getWidth() - 2, fruitImages[0].getHeight())) {
                            fruitHitFlag = true;
                        } else if (finishReached && !fruitHitFlag && fruitType == 1 && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, fruitX - 4, fruitY, fruitImages[1].getWidth() - 2, fruitImages[1].getHeight())) {
                            fruitHitFlag = true;
                        } else if (finishReached && !fruitHitFlag && fruitType == 2 && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, fruitX - 4, fruitY, fruitImages[2].getWidth() - 2, fruitImages[2].getHeight())) {
                            fruitHitFlag = true;
                        } else if (finishReached && !fruitHitFlag && fruitType == 3 && collides(playerX - 10, playerY + 7, playerFrames[0].getWidth() - 13, playerFrames[0].getHeight() - 10, fruitX - 7, fruitY, fruitImages[3].getWidth() - 4, fruitImages[3].getHeight())) {
                            fruitHitFlag = true;
                        }

                        // Each fruit hit costs 5 energy on its first frame only and lasts 10
                        // frames.
                        if (fruitHitFlag) {
                            if (++crashFrame == 1) {
                                energyBarWidth -= 5;
                            }
                            if (energyBarWidth <= 2) {
                                setScreen(7);
                            }
                            if (crashFrame >= 10) {
                                crashFrame = 0;
                                fruitHitFlag = false;
                            }
                        }
                    }

                    /* RIVAL HIT BY A THROWN FRUIT (LEVEL 3) */
                    if (GameScreen2.level == 3) {
                        // A thrown fruit hits the rival when its box meets the rival's shrunk box.
                        if (finishReached && fruitThrow && !fruitHitOk && fruitIndex == 0 && collides(obstacleX - 10, obstacleY + 7, activeObstacleImages[0].getWidth() - 13, activeObstacleImages[0].getHeight() - 10, fruitTargetX - 4, fruitTargetY, fruitImages[0].getWidth() - 2, fruitImages[0].getHeight())) {
                            fruitHitOk = true;
                        } else if (finishReached && fruitThrow && !fruitHitOk && fruitIndex == 1 && collides(obstacleX - 10, obstacleY + 7, activeObstacleImages[0].getWidth() - 13, activeObstacleImages[0].getHeight() - 10, fruitTargetX - 4, fruitTargetY, fruitImages[1].getWidth() - 2, fruitImages[1].getHeight())) {
                            fruitHitOk = true;
                        } else if (finishReached && fruitThrow && !fruitHitOk && fruitIndex == 2 && collides(obstacleX - 10, obstacleY + 7, activeObstacleImages[0].getWidth() - 13, activeObstacleImages[0].getHeight() - 10, fruitTargetX - 4, fruitTargetY, fruitImages[2].getWidth() - 2, fruitImages[2].getHeight())) {
                            fruitHitOk = true;
                        } else if (finishReached && fruitThrow && !fruitHitOk && fruitIndex == 3 && collides(obstacleX - 10, obstacleY + 7, activeObstacleImages[0].getWidth() - 13, activeObstacleImages[0].getHeight() - 10, fruitTargetX - 7, fruitTargetY, fruitImages[3].getWidth() - 4, fruitImages[3].getHeight())) {
                            fruitHitOk = true;
                        }

                        // Each hit costs the rival 2 on its first frame; when the rival's bar is
                        // at 2 or less while the player's is above 2, 500 points and the win
                        // screen follow.
                        if (fruitHitOk) {
                            if (++crashFrame == 1) {
                                healthBarWidth -= 2;
                            }
                            if (healthBarWidth <= 2 && energyBarWidth > 2) {
                                score += 500;
                                setScreen(8);
                                if (soundEnabled) {
                                    soundThread = null;
                                    soundThread = new Thread(this);
                                    soundThread.start();
                                }
                            }
                            if (crashFrame >= 10) {
                                crashFrame = 0;
                                fruitHitOk = false;
                                return;
                            }
                        }
                    }
                    break;
                }

                // Boat race frame, in order: scenery layers scroll left at different rates, then
                // the banner, distance, obstacles, arrows, both boats, countdown, finish check,
                // HUD markers, damage and collisions.
                if (GameScreen2.layout == 2) {
                    /* LEVEL 2: BOAT RACE — BACKGROUND/WATER */
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 176, 220);
                    g.drawImage(bgImage, bgScrollX, 0, 20);
                    g.drawImage(bgImage, bgScrollX + 176, 0, 20);
                    if (waterSpeed > 0) {
                        // The back layer moves 1 pixel per frame whenever the boat moves, whatever
                        // its speed.
                        bgScrollX--;
                    }
                    if (bgScrollX <= -176) {
                        bgScrollX = 0;
                    }
                    g.drawImage(waterImage, waterScrollX, 0 + bgImage.getHeight() - 3, 20);
                    g.drawImage(waterImage, waterScrollX + 176, 0 + bgImage.getHeight() - 3, 20);

                    g.drawImage(houseImages[0], peopleScrollX, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[1], (peopleScrollX + bgImage.getWidth()) - houseImages[1].getWidth() - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[2], (peopleScrollX + bgImage.getWidth()) - (3 * houseImages[1].getWidth()) - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[1], (peopleScrollX + (2 * treeImages[1].getWidth())) - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[0], peopleScrollX + 176, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[1], (peopleScrollX + 176 + bgImage.getWidth()) - houseImages[1].getWidth() - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[2], (peopleScrollX + 176 + bgImage.getWidth()) - (3 * houseImages[1].getWidth()) - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(houseImages[1], (peopleScrollX + 176 + (2 * treeImages[1].getWidth())) - 10, 0 + bgImage.getHeight() - 3, 36);
                    g.drawImage(peopleImage, peopleScrollX, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(peopleImage, peopleScrollX + 176, 0 + bgImage.getHeight() + 10 - 3, 36);
                    if (waterSpeed > 0) {
                        // The crowd strip moves half the boat speed, e.g. 8 pixels per frame at
                        // 16.
                        peopleScrollX -= (waterSpeed / 2);
                    } else if (waterSpeed > 2) {
                        peopleScrollX -= (waterSpeed / 2) + 1;
                    }
                    if (peopleScrollX <= -176) {
                        peopleScrollX = 0;
                    }
                    g.drawImage(treeImages[1], waterScrollX + 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[0], (waterScrollX + treeImages[1].getWidth()) + 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[0], (waterScrollX + bgImage.getWidth()) - treeImages[0].getWidth() - 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[1], (waterScrollX + 176) + 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[0], ((waterScrollX + 176) + treeImages[1].getWidth()) + 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[0], ((waterScrollX + 176) + bgImage.getWidth()) - treeImages[0].getWidth() - 10, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(hoardingImage, waterScrollX + 140, 0 + bgImage.getHeight() + 10 - 4, 36);
                    g.drawImage(hoardingImage, (waterScrollX + 176) + 140, 0 + bgImage.getHeight() + 10 - 4, 36);
                    // The banner's x is finishY; it is drawn once that is 1000 or less.
                    if (finishY <= 1000) {
                        g.drawImage(finishImage, finishY, 5, 17);
                    }
                    g.drawImage(people1Image, waterScrollX, 0 + bgImage.getHeight() + 6 - 3, 36);
                    g.drawImage(people1Image, waterScrollX + (2 * treeImages[1].getWidth()), 0 + bgImage.getHeight() + 6 - 3, 33);
                    g.drawImage(people1Image, (waterScrollX + bgImage.getWidth()) - (3 * houseImages[1].getWidth()) + 10, 0 + bgImage.getHeight() + 6 - 3, 33);
                    g.drawImage(people1Image, waterScrollX + 176, 0 + bgImage.getHeight() + 6 - 3, 36);
                    g.drawImage(people1Image, (waterScrollX + 176) + (2 * treeImages[1].getWidth()), 0 + bgImage.getHeight() + 6 - 3, 33);
                    g.drawImage(people1Image, ((waterScrollX + 176) + bgImage.getWidth()) - (3 * houseImages[1].getWidth()) + 10, 0 + bgImage.getHeight() + 6 - 3, 33);
                    g.drawImage(treeImages[2], (waterScrollX + (bgImage.getWidth() / 2)) - 20, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(treeImages[2], ((waterScrollX + 176) + (bgImage.getWidth() / 2)) - 20, 0 + bgImage.getHeight() + 10 - 3, 36);
                    g.drawImage(sandImage, waterScrollX, 220, 36);
                    g.drawImage(sandImage, waterScrollX + 176, 220, 36);
                    // Water, trees, hoardings and sand move at the full boat speed.
                    waterScrollX -= waterSpeed;
                    if (waterScrollX <= -176) {
                        waterScrollX = 0;
                    }

                    /* FINISH MOVEMENT / DISTANCE */
                    if (waterSpeed != 0 && !raceOverFlag) {
                        // Once the player's marker reaches 166 the banner approaches by the boat
                        // speed.
                        if (playerProgress >= 166) {
                            finishY -= waterSpeed;
                        }
                        // Inside x 260 the boat loses one unit of speed on each even banner
                        // position, down to 2, slowing into the finish.
                        if (finishY < 260 && finishY % 2 == 0 && waterSpeed > 2) {
                            waterSpeed--;
                            if (fallSpeed > 0) {
                                fallSpeed--;
                            }
                        }
                        // Distance adds the speed each frame and every 60 sets distanceFlag, so at
                        // 16 a flag comes every 4 frames (16, 32, 48, 64) and the remainder is
                        // dropped.
                        distanceCounter += waterSpeed;
                    }
                    if (distanceCounter >= 60) {
                        distanceFlag = true;
                        distanceCounter = 0;
                    }

                    /* LEVEL 2: BOAT RACE — RANDOM SPAWN */
                    if (spawnCounter == 0) {
                        // A new obstacle is rolled only after the previous one passed -176;
                        // arrowDone is re-armed so the warning shows for it.
                        random = null;
                        random = new Random();
                        boatType = (byte) Math.abs(random.nextInt() % 4);
                        obstacleType = (byte) Math.abs(random.nextInt() % 5);
                        arrowDone = false;
                    }

                    /* OBSTACLE IMAGE BY TYPE */
                    if (obstacleType == 0) {
                        // boatObstacleImages is refilled by reference every frame from
                        // obstacleType.
                        for (int i = 0; i < 2; i++) {
                            boatObstacleImages[i] = drumImages[i];
                        }
                    } else if (obstacleType == 1) {
                        for (int i = 0; i < 2; i++) {
                            boatObstacleImages[i] = woodImages[i];
                        }
                    } else if (obstacleType == 2) {
                        for (int i = 0; i < 2; i++) {
                            boatObstacleImages[i] = drumImages[i];
                        }
                    } else if (obstacleType == 3) {
                        for (int i = 0; i < 2; i++) {
                            boatObstacleImages[i] = woodImages[i];
                        }
                    } else if (obstacleType == 4) {
                        for (int i = 0; i < 2; i++) {
                            boatObstacleImages[i] = tubeImage;
                        }
                    }

                    /* OBSTACLE LANE POSITION */
                    if (boatType == 0) {
                        // Every row behaves alike: the obstacle moves left by the boat speed and,
                        // past -176, respawns at 352 while progress is 84 or less, 220 up to 138,
                        // and 196 after that.
                        spawnCounter++;
                        boatY = boatBaseY;
                        boatX -= waterSpeed;
                        if (boatX < -176) {
                            spawnCounter = 0;
                            if (playerProgress <= 84) {
                                boatX = 352;
                            } else if (playerProgress <= 138) {
                                boatX = 220;
                            } else {
                                boatX = 196;
                            }
                        }
                    } else if (boatType == 1) {
                        spawnCounter++;
                        boatY = boatBaseY + 25;
                        boatX -= waterSpeed;
                        if (boatX < -176) {
                            spawnCounter = 0;
                            if (playerProgress <= 84) {
                                boatX = 352;
                            } else if (playerProgress <= 138) {
                                boatX = 220;
                            } else {
                                boatX = 196;
                            }
                        }
                    } else if (boatType == 2) {
                        spawnCounter++;
                        boatY = boatBaseY + 50;
                        boatX -= waterSpeed;
                        if (boatX < -176) {
                            spawnCounter = 0;
                            if (playerProgress <= 84) {
                                boatX = 352;
                            } else if (playerProgress <= 138) {
                                boatX = 220;
                            } else {
                                boatX = 196;
                            }
                        }
                    } else if (boatType == 3) {
                        spawnCounter++;
                        boatY = boatBaseY + 75;
                        boatX -= waterSpeed;
                        if (boatX < -176) {
                            spawnCounter = 0;
                            if (playerProgress <= 84) {
                                boatX = 352;
                            } else if (playerProgress <= 138) {
                                boatX = 220;
                            } else {
                                boatX = 196;
                            }
                        }
                    }

                    /* OBSTACLE ANIMATION */
                    frameCounter++;
                    // The obstacle is hidden while a hit plays; its hit effect is drawn instead.
                    if (!enemyHitFlag) {
                        g.drawImage(boatObstacleImages[boatFrame], boatX, boatY, 17);
                    }
                    if (frameCounter % 4 == 0) {
                        boatFrame++;
                        frameCounter = 0;
                        if (boatFrame >= boatObstacleImages.length) {
                            boatFrame = 0;
                        }
                    }

                    /* WARNING ARROWS FOR THE NEXT OBSTACLE */
                    if (!arrowDone && raceActive) {
                        // Arrows show for 20 frames early in the race (progress 84 or less) and
                        // for 10 later, swinging between x 156 and 165 at the obstacle's row.
                        arrowTimer++;
                        if (playerProgress <= 84) {
                            if (arrowTimer <= 20) {
                                arrowY = boatY;
                                g.drawImage(arrowsImage, arrowX, arrowY, 24);
                                arrowX++;
                                if (arrowX >= 166) {
                                    arrowX = 156;
                                }
                            } else {
                                arrowDone = true;
                                arrowTimer = 0;
                            }
                        } else if (arrowTimer <= 10) {
                            arrowY = boatY;
                            g.drawImage(arrowsImage, arrowX, arrowY, 24);
                            arrowX++;
                            if (arrowX >= 166) {
                                arrowX = 156;
                            }
                        } else {
                            arrowDone = true;
                            arrowTimer = 0;
                        }
                    }

                    /* RIVAL BOAT — STEERING/ANIMATION */
                    rivalFrameTimer++;
                    // rivalFrame and rivalFrameTimer drive the rowing frames 0 to 2 of both boats,
                    // so they step together.
                    if (raceActive) {
                        g.drawImage(kaliaLevel2Images[rivalFrame], rivalX, rivalY, 17);
                        if (rivalFrameTimer % 4 == 0) {
                            rivalFrame++;
                            rivalFrameTimer = 0;
                            if (rivalFrame > 2) {
                                rivalFrame = 0;
                            }
                        }
                        // When a stretch starts (rivalTimer 0) a mode is chosen. The rival's row
                        // also flips away from the player's: with the steered boat below 90 it
                        // goes to 68, between 55 and 90 to 140.
                        if (rivalSteering) {
                            if (rivalTimer == 0) {
                                if (waterSpeed <= 2 && raceActive) {
                                    rivalMode = 2;
                                } else {
                                    random = null;
                                    random = new Random();
                                    rivalMode = (byte) Math.abs(random.nextInt() % 4);
                                }
                            }
                            if (enemyY > 90) {
                                rivalY = 68;
                            } else if (enemyY >= 55 && enemyY <= 90) {
                                rivalY = 140;
                            }

                            // Mode 0, while the rival leads by 12 or less on the track and is
                            // short of 166: with the player at speed 2 or less it pulls right by 6
                            // (when between -50 and 226) up to 352; otherwise it falls back left
                            // by 6 down to -176.
                            if (rivalMode == 0 && rivalX > -176 && gapDistance <= 12 && rivalProgress < 166) {
                                rivalBoost = 6;
                                rivalTimer++;
                                if (waterSpeed <= 2) {
                                    if (rivalX >= -50 && rivalX <= 226) {
                                        rivalX += rivalBoost;
                                        rivalForward = true;
                                        rivalBackward = false;
                                        if (rivalX >= 352) {
                                            rivalX = 352;
                                            rivalTimer = 0;
                                        }
                                    }
                                } else {
                                    rivalX -= rivalBoost;
                                    rivalForward = false;
                                    rivalBackward = true;
                                    if (rivalX <= -176) {
                                        rivalTimer = 0;
                                        rivalX = -176;
                                    }
                                }
                            } else if (rivalMode == 1) {
                                rivalTimer++;
                                if (rivalTimer >= 100) {
                                    rivalTimer = 0;
                                }
                            } else if (rivalMode == 2 && rivalX < 352 && finishY >= 260) {
                                // Mode 2 pulls the rival right by 6 up to 352, only while the
                                // banner is still 260 or more away.
                                rivalBoost = 6;
                                rivalTimer++;
                                rivalX += rivalBoost;
                                rivalForward = true;
                                rivalBackward = false;
                                if (rivalX >= 352) {
                                    rivalTimer = 0;
                                    rivalX = 352;
                                }
                            } else if (rivalMode == 3) {
                                rivalTimer++;
                                if (rivalTimer >= 100) {
                                    rivalTimer = 0;
                                }
                            }
                        } else {
                            // First run: the rival moves right by rivalBoost until x 352, then its
                            // steering modes begin.
                            rivalX += rivalBoost;
                            if (rivalX >= 352) {
                                rivalX = 352;
                                rivalSteering = true;
                            }
                        }
                    } else {
                        /* RIVAL IDLE ANIMATION */
                        enemyAnimTimer++;
                        // Idle rowing alternates frames 1 and 3 every 8 frames (1 + 2 = 3, 3 + 2 =
                        // 5 wraps to 1).
                        g.drawImage(kaliaLevel2Images[enemyFrame], rivalX, rivalY, 17);
                        if (enemyAnimTimer % 8 == 0) {
                            enemyFrame += 2;
                            enemyAnimTimer = 0;
                            if (enemyFrame > 3) {
                                enemyFrame = 1;
                            }
                        }
                    }

                    /* PLAYER BOAT ANIMATION BY STATE */
                    if (raceActive && boostFlag) {
                        // Rowing at speed uses the shared frame counter with the rival.
                        g.drawImage(bheemLevel2Images[rivalFrame], enemyX, enemyY, 17);
                        if (rivalFrameTimer % 4 == 0) {
                            rivalFrame++;
                            rivalFrameTimer = 0;
                            if (rivalFrame > 2) {
                                rivalFrame = 0;
                            }
                        }
                    } else if (enemyHitFlag) {
                        /* COLLISION RESPONSE — HIT AN OBSTACLE */
                        enemyAnimTimer++;
                        g.drawImage(bheemLevel2Images[enemyFrame], enemyX, enemyY, 17);
                        if (enemyAnimTimer % 8 == 0) {
                            enemyFrame += 2;
                            enemyAnimTimer = 0;
                            if (enemyFrame > 3) {
                                enemyFrame = 1;
                            }
                        }
                        // Hit effect: frame 0 while hitCounter is up to 4, frame 1 up to 8; at 8
                        // the obstacle moves to -30, the hit ends and enemyBoatHits grows.
                        if (hitCounter <= 4) {
                            g.drawImage(hitImages[0], boatX, boatY, 3);
                        } else if (hitCounter <= 8) {
                            g.drawImage(hitImages[1], boatX, boatY, 3);
                            if (hitCounter == 8) {
                                boatX = -30;
                                boat2X = boatX;
                                hitCounter = 0;
                                enemyHitFlag = false;
                                enemyBoatHits++;
                            }
                        }
                    } else if (sinkingFlag) {
                        /* SINKING ANIMATION */
                        sinkTimer++;
                        // Sinking steps through the five frames every 4 frames and then holds the
                        // last; once animTimer reaches 10 on those holds the lose screen opens.
                        g.drawImage(sinkImages[sinkFrame], enemyX, enemyY, 17);
                        g.drawImage(lifeImages[3], 40, 192, 20);
                        if (sinkTimer % 4 == 0) {
                            sinkFrame++;
                            sinkTimer = 0;
                            if (sinkFrame >= sinkImages.length) {
                                waterSpeed = 0;
                                sinkFrame = (byte) (sinkImages.length - 1);
                                if (++animTimer >= 10) {
                                    setScreen(7);
                                    sinkFrame = 0;
                                    sinkingFlag = false;
                                }
                            }
                        }
                    } else {
                        /* PLAYER BOAT IDLE ANIMATION */
                        enemyAnimTimer++;
                        g.drawImage(bheemLevel2Images[enemyFrame], enemyX, enemyY, 17);
                        if (enemyAnimTimer % 8 == 0) {
                            enemyFrame += 2;
                            enemyAnimTimer = 0;
                            if (enemyFrame > 3) {
                                enemyFrame = 1;
                            }
                        }
                    }

                    /* PLAYER BOAT STEERING UP/DOWN, BLOCKED BY THE RIVAL */
                    if (steerUpFlag) {
                        // Steering up from standstill sets speed 2; the boat stops at the rival's
                        // bottom edge less 10 when the rival is on row 68 and visible, otherwise
                        // at the top of the water (the bgImage height).
                        if (waterSpeed == 0) {
                            waterSpeed = 2;
                        }
                        enemyY -= 5;
                        if (rivalY == 68 && rivalX + kaliaLevel2Images[0].getWidth() / 2 > 0 && rivalX - kaliaLevel2Images[0].getWidth() / 2 < 176) {
                            if (enemyY <= rivalY + kaliaLevel2Images[0].getHeight() - 10) {
                                enemyY = rivalY + kaliaLevel2Images[0].getHeight() - 10;
                                steerUpFlag = false;
                            }
                        } else if (enemyY <= bgImage.getHeight()) {
                            enemyY = bgImage.getHeight();
                            steerUpFlag = false;
                        }
                    }
                    // Steering down stops 40 above a visible rival on row 140, otherwise at y 140.
                    if (steerDownFlag) {
                        if (waterSpeed == 0) {
                            waterSpeed = 2;
                        }
                        enemyY += 5;
                        if (rivalY == 140 && rivalX + kaliaLevel2Images[0].getWidth() / 2 > 0 && rivalX - kaliaLevel2Images[0].getWidth() / 2 < 176) {
                            if (enemyY >= rivalY - 40) {
                                enemyY = rivalY - 40;
                                steerDownFlag = false;
                            }
                        } else if (enemyY >= 140) {
                            enemyY = 140;
                            steerDownFlag = false;
                        }
                    }

                    /* SECOND OBSTACLE POSITION */
                    if (boatType == 1) {
                        // Second obstacle copy for rows 1 to 3 shares the row and moves left by
                        // the boat speed, restarting at boatX past -176.
                        boat2Y = boatY;
                        boat2X -= waterSpeed;
                        if (boat2X < -176) {
                            if (playerProgress > 84 && playerProgress > 138) {
                                boat2X = boatX;
                            } else {
                                boat2X = boatX;
                            }
                        }
                    } else if (boatType == 2) {
                        boat2Y = boatY;
                        boat2X -= waterSpeed;
                        if (boat2X < -176) {
                            if (playerProgress > 84 && playerProgress > 138) {
                                boat2X = boatX;
                            } else {
                                boat2X = boatX;
                            }
                        }
                    } else if (boatType == 3) {
                        boat2Y = boatY;
                        boat2X -= waterSpeed;
                        if (boat2X < -176) {
                            boat2X = boatX;
                        }
                    }

                    /* SECOND OBSTACLE ANIMATION */
                    if (!enemyHitFlag && enemyY + 20 < boat2Y) {
                        // Drawn only when its row lies more than 20 below the steered boat's y and
                        // no hit is playing.
                        g.drawImage(boatObstacleImages[boatFrame], boat2X, boat2Y, 17);
                    }
                    if (frameCounter % 4 == 0) {
                        boatFrame++;
                        frameCounter = 0;
                        if (boatFrame >= boatObstacleImages.length) {
                            boatFrame = 0;
                        }
                    }

                    /* COUNTDOWN: GET / SET / GO */
                    if (!raceStarted) {
                        countdownTimer++;
                    }
                    g.setColor(255, 0, 0);
                    // Same 30-frame countdown as the road race; GO also starts the rival at
                    // rivalBoost 4.
                    if (countdownTimer > 0 && countdownTimer <= 10) {
                        GameScreen2.fonts[2].drawString(g, "GET", 146, 110, 17, true);
                    } else if (countdownTimer > 0 && countdownTimer <= 20) {
                        GameScreen2.fonts[2].drawString(g, "SET", 146, 110, 17, true);
                    } else if (countdownTimer > 0 && countdownTimer <= 30) {
                        GameScreen2.fonts[2].drawString(g, "GO", 146, 110, 17, true);
                        if (countdownTimer == 30) {
                            countdownTimer = 0;
                            raceStarted = true;
                            timerPaused = false;
                            raceActive = true;
                            rivalBoost = 4;
                        }
                    }

                    /* RACE FINISH DETECTION */
                    if (rivalX > finishY + 50 && !raceOverFlag) {
                        // Past the banner means x beyond finishY + 50. A rival past it is carried
                        // back by the boat speed, and the steered boat passing too then sets
                        // playerWinFlag; the steered boat passing alone sets enemyWinFlag.
                        rivalX -= waterSpeed;
                        if (enemyX > finishY + 50) {
                            raceOverFlag = true;
                            playerWinFlag = true;
                        }
                    } else if (enemyX > finishY + 50 && !raceOverFlag) {
                        raceOverFlag = true;
                        enemyWinFlag = true;
                    }

                    // Either end stops both boats for 20 frames; playerWinFlag then opens screen
                    // 7, enemyWinFlag screen 8 with 1000 points and the win sound.
                    if (raceOverFlag && playerWinFlag) {
                        waterSpeed = 0;
                        enemyHitFlag = false;
                        playerSinkFlag = false;
                        boostFlag = false;
                        raceActive = false;
                        if (++endTimer >= 20) {
                            endTimer = 0;
                            setScreen(7);
                            raceOverFlag = false;
                            playerWinFlag = false;
                        }
                    } else if (raceOverFlag && enemyWinFlag) {
                        waterSpeed = 0;
                        enemyHitFlag = false;
                        playerSinkFlag = false;
                        boostFlag = false;
                        raceActive = false;
                        if (++endTimer >= 20) {
                            endTimer = 0;
                            score += 1000;
                            setScreen(8);
                            if (soundEnabled) {
                                soundThread = null;
                                soundThread = new Thread(this);
                                soundThread.start();
                            }
                            raceOverFlag = false;
                            enemyWinFlag = false;
                        }
                    }

                    /* HUD BACKGROUND */
                    g.drawImage(hud2Image, 88, 220 - hud2Image.getHeight(), 17);
                    // Gauge as in the road race, at x 97 and driven by waterSpeed.
                    g.setClip(97, 200, 30, 15);
                    g.drawImage(speedImage, 97 - (((waterSpeed - 2) / 2) * 30), 200, 20);
                    g.setClip(0, 0, 176, 220);

                    /* PLAYER POSITION ON TRACK */
                    if (rivalBackward && waterSpeed > 2 && globalTick % 10 == 0) {
                        // On frames where a marker advances by 2 it is not drawn, so moving
                        // markers flicker.
                        playerProgress += 2;
                    } else {
                        g.drawImage(userPosImage, playerProgress, 183, 17);
                    }

                    /* RIVAL POSITION ON TRACK */
                    if (rivalForward && globalTick % 15 == 0) {
                        rivalProgress += 2;
                    } else {
                        g.drawImage(enemyPosImage, rivalProgress, 177, 17);
                    }

                    /* PROGRESS TRACK LOGIC */
                    if (rivalX > enemyX) {
                        // The gap is measured only while the rival is to the right of the steered
                        // boat.
                        gapDistance = rivalProgress - playerProgress;
                        if (gapDistance <= 0) {
                            gapDistance = 0;
                        }
                    }

                    if (rivalProgress >= 171) {
                        rivalProgress = 171;
                    } else {
                        // Markers follow the boats: a rival moving ahead on screen is held at most
                        // 8 ahead of the player's marker, and a rival falling back holds the
                        // player's marker at most 10 ahead. Example: player 100, rival 112 becomes
                        // 108.
                        if (rivalForward && rivalX > 0) {
                            if (playerProgress + 8 > 171) {
                                if (rivalProgress >= 171) {
                                    rivalProgress = 171;
                                }
                            } else if (playerProgress < 171 && rivalProgress >= playerProgress + 8) {
                                rivalProgress = playerProgress + 8;
                            }
                            rivalForward = false;
                        } else if (rivalBackward && rivalX < 176 && waterSpeed > 2) {
                            if (rivalProgress + 10 > 171) {
                                if (playerProgress >= 171) {
                                    playerProgress = 171;
                                }
                            } else if (rivalProgress < 171 && playerProgress >= rivalProgress + 10) {
                                System.out.println(" *********************** ");
                                playerProgress = rivalProgress + 10;
                            }
                            rivalBackward = false;
                        }

                        // While the steered boat runs unhindered short of the banner, the rival's
                        // marker creeps one step every 25 frames at speed 12 or less and every 20
                        // above.
                        if (!enemyHitFlag && enemyX < finishY && raceActive) {
                            progressTick++;
                            if (waterSpeed <= 12 && progressTick >= 25) {
                                rivalProgress++;
                                progressTick = 0;
                            } else if (waterSpeed <= 16 && progressTick >= 20) {
                                rivalProgress++;
                                progressTick = 0;
                            }
                        }
                    }

                    /* DISTANCE COVERED — PLAYER MARKER ADVANCES */
                    if (distanceFlag) {
                        // Every fourth distance flag advances the player's marker by one; at 156
                        // the banner is placed at x 1400 once, levelEndFlag guarding it.
                        if (playerProgress >= 171) {
                            playerProgress = 171;
                        } else {
                            if (++loadingProgress >= 4) {
                                playerProgress++;
                                loadingProgress = 0;
                            }
                            if (playerProgress >= 156 && !levelEndFlag) {
                                finishY = 1400;
                                levelEndFlag = true;
                            }
                        }
                        distanceFlag = false;
                    }

                    /* PLAYER BOAT DAMAGE BY OBSTACLE HITS */
                    if (enemyBoatHits >= 2 && enemyBoatHits <= 3) {
                        // Damage display: 2-3 hits show lifeImages[0], 4-5 lifeImages[1], 6-7
                        // lifeImages[2]; at 8 rowing stops and sinking starts once sinkTimer
                        // passes 10, clearing the hit count.
                        g.drawImage(lifeImages[0], 40, 204, 20);
                    } else if (enemyBoatHits >= 4 && enemyBoatHits <= 5) {
                        g.drawImage(lifeImages[1], 40, 204, 20);
                    } else if (enemyBoatHits >= 6 && enemyBoatHits <= 7) {
                        g.drawImage(lifeImages[2], 40, 204, 20);
                    } else if (enemyBoatHits >= 8) {
                        /* BOAT BROKEN — START SINKING */
                        sinkTimer++;
                        g.drawImage(lifeImages[3], 40, 204, 20);
                        boostFlag = false;
                        if (sinkTimer > 10) {
                            sinkTimer = 0;
                            sinkingFlag = true;
                            enemyBoatHits = 0;
                        }
                    }

                    /* COLLISION DETECTION — WATER OBSTACLES */
                    if (!enemyHitFlag && obstacleType == 0 && boatType == 0 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        // Only obstacleType decides the box: drums shrink 8 by 12, wood 12 by 11,
                        // and a tube counts as a pickup (hitEnemyFlag) rather than a hit; boatType
                        // only sets boatY, which the box already uses.
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 0 && boatType == 1 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 0 && boatType == 2 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 0 && boatType == 3 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 2 && boatType == 0 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 2 && boatType == 1 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 2 && boatType == 2 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 2 && boatType == 3 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, drumImages[0].getWidth() - 8, drumImages[0].getHeight() - 12)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 1 && boatType == 0 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 1 && boatType == 1 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 1 && boatType == 2 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 1 && boatType == 3 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 3 && boatType == 0 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 3 && boatType == 1 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 3 && boatType == 2 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 3 && boatType == 3 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 13, boatY + 2, woodImages[0].getWidth() - 12, woodImages[0].getHeight() - 11)) {
                        enemyHitFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 4 && boatType == 0 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 12, boatY, tubeImage.getWidth() - 5, tubeImage.getHeight() - 4)) {
                        hitEnemyFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 4 && boatType == 1 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 12, boatY, tubeImage.getWidth() - 5, tubeImage.getHeight() - 4)) {
                        hitEnemyFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 4 && boatType == 2 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 12, boatY, tubeImage.getWidth() - 5, tubeImage.getHeight() - 4)) {
                        hitEnemyFlag = true;
                    } else if (!enemyHitFlag && obstacleType == 4 && boatType == 3 && collides(enemyX - 41, enemyY + 19, bheemLevel2Images[0].getWidth() - 28, bheemLevel2Images[0].getHeight() - 35, boatX - 12, boatY, tubeImage.getWidth() - 5, tubeImage.getHeight() - 4)) {
                        hitEnemyFlag = true;
                    }

                    /* COLLISION RESPONSE — OBSTACLE HIT / TUBE COLLECTED */
                    if (enemyHitFlag) {
                        // A hit stops the boat and plays the fall sound on its first frame.
                        waterSpeed = 0;
                        boostFlag = false;
                        hitCounter++;
                        if (hitCounter == 1 && soundEnabled) {
                            soundThread = null;
                            soundThread = new Thread(this);
                            soundThread.start();
                        }
                    } else if (hitEnemyFlag) {
                        // A tube: collect sound, 100 points, damage cleared, obstacle moved to
                        // -30, and fruitThrow shows the '100' label rising from where the tube
                        // was.
                        if (soundEnabled) {
                            soundThread = null;
                            soundThread = new Thread(this);
                            soundThread.start();
                        }
                        tubeX = boatX;
                        tubeY = boatY;
                        score += 100;
                        hitEnemyFlag = false;
                        enemyBoatHits = 0;
                        boatX = -30;
                        boat2X = boatX;
                        fruitThrow = true;
                    }

                    /* "100" BONUS POPUP */
                    if (fruitThrow) {
                        g.setClip(tubeX - 20, tubeY + 1, 7, 7);
                        g.drawImage(numbersImage, tubeX - 20, tubeY + 1, 20);
                        g.setClip(0, 0, 176, 220);
                        GameScreen2.fonts[4].drawString(g, "100", tubeX, tubeY, 17, true);
                        tubeY -= 5;
                        // The label ends when it leaves the top, clearing its position.
                        if (tubeY < 0) {
                            fruitThrow = false;
                            tubeX = 0;
                            tubeY = 0;
                        }
                    }

                    /* PLAYER BOAT BUMPS INTO THE RIVAL BOAT */
                    if (!playerSinkFlag && collides(enemyX - (bheemLevel2Images[0].getWidth() / 2), enemyY + 10, bheemLevel2Images[0].getWidth(), bheemLevel2Images[0].getHeight() - 25, rivalX - (kaliaLevel2Images[0].getWidth() / 2), rivalY, kaliaLevel2Images[0].getWidth(), kaliaLevel2Images[0].getHeight() - 15)) {
                        // Touching the rival stops the steered boat and clears raceActive; a
                        // steering or speed key sets raceActive again.
                        playerSinkFlag = true;
                    }
                    if (playerSinkFlag) {
                        waterSpeed = 0;
                        raceActive = false;
                        boostFlag = false;
                        playerSinkFlag = false;
                        return;
                    }
                }
                break;

            case 4:
                /* PAUSE MENU SCREEN */
                g.drawImage(GameScreen2.menuBackground, 0, 0, 20);
                // Pause menu draws the three menuItems through GameScreen2.paintOptions over the
                // menu background.
                GameScreen2.paintOptions(g, menuItems);
                return;

            case 5:
                return;

            case 6:
                /* GAME OVER SCREEN */
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 176, 220);
                // Game over shows only gameOverImage, loaded when screen 6 was entered.
                g.drawImage(gameOverImage, 0, 0, 20);
                return;

            case 7:
                /* LEVEL LOSE SCREEN */
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 176, 220);
                g.drawImage(GameScreen2.menuBackground, 0, 0, 20);
                g.drawImage(GameScreen2.menuExtra, 19, 24, 20);
                GameScreen2.fonts[1].drawString(g, "YOU LOOSE", 88, 27, 17, true);
                // Lose text is chosen by sub-level while time remains, 5 after a timeout, and 4
                // for the boat race.
                if (GameScreen2.layout == 1) {
                    if (GameScreen2.level == 1 && remainingTime > 0) {
                        GameScreen2.paintLoseText(g, 1);
                    } else if (GameScreen2.level == 2 && remainingTime > 0) {
                        GameScreen2.paintLoseText(g, 2);
                    } else if (GameScreen2.level == 3 && remainingTime > 0) {
                        GameScreen2.paintLoseText(g, 3);
                    } else if (remainingTime <= 0) {
                        GameScreen2.paintLoseText(g, 5);
                    }
                } else if (GameScreen2.layout == 2) {
                    GameScreen2.paintLoseText(g, 4);
                }
                // After winning a road sub-level, the lose screen shows the score saved at that
                // win rather than the live score.
                if (resumeScoreFlag) {
                    score = savedScore;
                }
                GameScreen2.fonts[0].drawString(g, new StringBuffer("SCORE : ").append(score).toString(), 88, 155, 17, true);
                GameScreen2.paintLeftSoftKey(g, "RESTART");
                GameScreen2.paintRightSoftKey(g, "NEXT");
                return;

            case 8:
                /* LEVEL WIN SCREEN */
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 176, 220);
                g.drawImage(GameScreen2.menuBackground, 0, 0, 20);
                g.drawImage(GameScreen2.menuExtra, 19, 24, 20);
                GameScreen2.fonts[1].drawString(g, "YOU WIN", 88, 27, 17, true);
                // Win text 1 to 3 for the road sub-levels and 4 for the boat race.
                if (GameScreen2.layout == 1) {
                    if (GameScreen2.level == 1) {
                        GameScreen2.paintWinText(g, 1);
                    } else if (GameScreen2.level == 2) {
                        GameScreen2.paintWinText(g, 2);
                    } else if (GameScreen2.level == 3) {
                        GameScreen2.paintWinText(g, 3);
                    }
                } else if (GameScreen2.layout == 2) {
                    GameScreen2.paintWinText(g, 4);
                }
                GameScreen2.fonts[0].drawString(g, new StringBuffer("SCORE : ").append(score).toString(), 88, 155, 17, true);
                GameScreen2.paintRightSoftKey(g, "NEXT");
                break;

            case 10:
                /* SUB LEVEL SELECT SCREEN */
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 220);
                g.drawImage(GameScreen2.menuBackground, 0, 0, 20);
                g.drawImage(GameScreen2.menuExtra, 19, 24, 20);
                GameScreen2.fonts[1].drawString(g, "SUB LEVEL", 88, 27, 17, true);
                g.drawImage(selectionImage, 86, menuY1 - 4, 17);
                g.drawImage(selectionImage, 86, (menuY2 - 4) + 25, 17);
                GameScreen2.fonts[1].drawString(g, "BULL RACE", 88, menuY1, 17, true);
                GameScreen2.fonts[2].drawString(g, "BOAT RACE", 88, menuY2 + 25, 17, true);
                // Slides the two titles apart by 2 per frame; the sub-level list appears once
                // menuY1 reaches 50, and update accepts keys once menuY2 also reaches 120.
                menuY1 -= 2;
                menuY2 += 2;
                if (menuY1 <= 50) {
                    menuY1 = 50;
                    GameScreen2.paintOptions(g, subLevelNames);
                }
                if (menuY2 >= 120) {
                    menuY2 = 120;
                    return;
                }
                break;

            default:
                return;
        }
    }

    /* === AABB COLLISION DETECTION === */
    private static boolean collides(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Axis-aligned overlap with inclusive edges: boxes that only touch count as a hit, e.g. x
        // 0 width 10 meets a box starting at x 10.
        boolean hit = false;
        if (x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2) {
            hit = true;
        }
        return hit;
    }

    /* === SET SCREEN === */
    public static final void setScreen(int screen) {
        // Stores 0 to 11 in screenId and ignores any other value; it loads nothing, so callers
        // that need new images call loadImages afterwards.
        switch (screen) {
            case 0:
                screenId = 0;
                return;
            case 1:
                screenId = 1;
                return;
            case 2:
                screenId = 2;
                return;
            case 3:
                screenId = 3;
                return;
            case 4:
                screenId = 4;
                return;
            case 5:
                screenId = 5;
                return;
            case 6:
                screenId = 6;
                return;
            case 7:
                screenId = 7;
                return;
            case 8:
                screenId = 8;
                return;
            case 9:
                screenId = 9;
                return;
            case 10:
                screenId = 10;
                return;
            case 11:
                screenId = 11;
                return;
            default:
                return;
        }
    }
}
