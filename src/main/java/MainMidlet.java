import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class MainMidlet extends MIDlet
{

	private MainCanvas canvas;

	protected final void startApp()
	{
		// Read on every start; getAppProperty gives null when neither the manifest nor the JAD
		// holds Score-Server.
		ScoreWorker.serverUrl = getAppProperty("Score-Server");
		// one canvas for the whole run, also when the phone resumes the MIDlet
		if (canvas == null)
		{
			canvas = new MainCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected final void pauseApp()
	{

	}

	protected final void destroyApp(boolean unconditional)
	{

	}

	public final void exitGame()
	{
		notifyDestroyed();
	}
}
