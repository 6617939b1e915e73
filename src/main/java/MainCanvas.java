import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The thread only requests a repaint about every 60 ms. Input latching, update and drawing all
 * happen inside paint, on the paint thread.
 */
public final class MainCanvas extends Canvas implements Runnable
{

	private Thread gameThread;
	protected static GameScreen2 game;
	private static MainMidlet midlet;
	protected static GameScreen screen;
	static int heldKeys=0;
    static int releasedKeys=0;
    static int pendingKeys=0;
    private int pressedBits=0;
    private int releasedBits=0;
    static int screenState = 0;
    static byte soundSettingRow;

	public MainCanvas(MainMidlet mainMidlet) 
	{
		super();
		setFullScreenMode(true);
		//reference to MainMidlet  object
		midlet = mainMidlet;
	    //placing current class [MainCanvas] object to GameScreen2 instance so that all public objects of MainCanvas are visible in GameScreen2 
		game = new GameScreen2(this);
		//  reference to the current class object which implements Runnable is passed to thread so that the current objects run (public void run()) method will be invoked.
		gameThread = new Thread(this);
		//invoking the current object run() method so that thread will start.
		gameThread.start();
	}
	public final void showNotify() 
    {
      
    }


	public final void hideNotify() 
    {
     // pause a running game when the canvas is hidden
     if (GameScreen.screenId ==3)
     {
    	 GameScreen.gameStarted=false;
    	 GameScreen.screenId=4;
     }

     
    }



	
	public final void paint(Graphics g){
		// Latch the key bits gathered by keyPressed/keyReleased since the last frame, so update
		// and paint see one stable set.
		heldKeys=pressedBits;
        releasedKeys=releasedBits;
        // A bit stays pending from press until release. A press and release within the same frame
        // leave it clear.
        pendingKeys=(pendingKeys|pressedBits)&~releasedBits;
        pressedBits=0;
        releasedBits=0;
		
		// Update runs before paint so the frame shows this frame's input. Both switches must list
		// the same states.
		switch (screenState)
        {
        case 0 : game.update(); break;
        case 1 : screen.update(); break;
        }
        switch (screenState)
        {
        case 0 : game.paint(g); break;
        case 1 : screen.paint(g); break;
        }
		
	}
	
	public final void run() {
		while(gameThread == Thread.currentThread())
		{
			try{
				long d=System.currentTimeMillis();
				repaint();
                long b=System.currentTimeMillis();
                // Sleeps for the rest of a 60 ms frame. If more than 60 ms passed, the negative
                // argument makes sleep throw, which is caught, and the loop continues at once.
                Thread.currentThread().sleep(60L-(b-d));
			}
            catch (Exception ex)
            {
                System.out.println("Exception in thread run");
            }
		}
	}

	
	public static void saveAndExit() 
	{
		
		game.saveData.save();
		midlet.exitGame();
		
	}
	
	protected final void keyPressed(int keyCode)
    {
       int ret=keyToMask(keyCode);
       pressedBits|=ret;
    }
	
	protected final void keyReleased(int keyCode)
    {
      int ret=keyToMask(keyCode);
      releasedBits|=ret;
    }
	
	 /**
	  * One bit per key: digit keys 48-57 map to 1..512, 42 and 35 to the top two bits, negative
	  * codes to 1024..131072. Any other code gives 0 and is ignored.
	  */
	 private static int keyToMask(int keyCode)
     {
       
       int ret=0;
       switch (keyCode)
       {
       case -1 : ret = 1024; break;
       case 49 : ret = 2; break;
       case 51 : ret = 8; break;
       case -2 : ret = 2048; break;
       case 55 : ret = 128; break;
       case 57 : ret = 512; break;
       case -3 : ret = 4096; break;
       case -4 : ret = 8192; break;
       case -5 : ret = 16384; break;          
       case 50 : ret = 4; break;
       case 53 : ret = 32; break;
       case 48 : ret = 1; break;
       case 52 : ret = 16; break;
       case 54 : ret = 64; break;
	   case -6 : ret = 32768; break;
       case -7 : ret = 65536; break;
       case -8 : ret = 131072; break;
       case 56 : ret = 256; break;
	   case 42 : ret = 262144; break;
	   case 35 : ret = 524288; break;
	     
       }
       return (ret);
    }
	
	
	
	
	
	

}
