/*
 * Tests the online HALL OF FAME and SUBMIT SCORE against a stub server run as a separate Java
 * process. The tests run in name order. The first test seeds two scores that later tests expect.
 * Submitting "bd" with 500 must place it between them on the server. The last test stops the
 * server and checks that the hall of fame page stays up without scores. One test points
 * ScoreWorker at a bare socket to check that the game closes its connection.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** HALL OF FAME and SUBMIT SCORE through ScoreWorker, against stubs/ScoreServer.java on the manifest's port. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineScoresTest
{
	private static final String SERVER = "http://localhost:8090/wapsite/";

	private static Process server;

	@BeforeClass
	public static void startServerAndGame() throws Exception
	{
		// The stub is started as a single source file with this JVM's java, and its output goes to
		// a log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/score-server.log")).start();
		// The server is ready once ShowScore answers, within a minute.
		PhoneDriver.waitFor("the score server", new PhoneDriver.Condition()
		{
			public boolean holds()
			{
				try
				{
					get("ShowScore.asp?game=TemplateNew&series=60&top=10");
					return true;
				}
				catch (Exception notYet)
				{
					return false;
				}
			}
		}, 60000);
		PhoneDriver.start();
		PhoneDriver.toMainMenu();
	}

	@AfterClass
	public static void stopServer()
	{
		server.destroy();
	}

	@Test
	public void hallOfFameShowsTheServersEntriesByScore() throws Exception
	{
		get("SubmitScore.asp?game=TemplateNew&name=ravi&score=300&series=60");
		get("SubmitScore.asp?game=TemplateNew&name=anna&score=900&series=60");
		openHallOfFame();
		// LEFT_SOFT on page 8 starts the fetch, and fetching is already true when the key is
		// dropped.
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		assertTrue(GameScreen2.fetching);
		PhoneDriver.waitFor("the scores", new PhoneDriver.Condition()
		{
			public boolean holds()
			{
				return GameScreen2.scoresLoaded;
			}
		});
		// Entries come sorted by score, highest first, and unused rows show "empty" and "--".
		assertArrayEquals(new String[] {"anna", "ravi", "empty"}, first(3, "scoreNames"));
		assertArrayEquals(new String[] {"900", "300", "--"}, first(3, "scoreValues"));
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
		// Leaving the page clears scoresLoaded.
		assertFalse(GameScreen2.scoresLoaded);
	}

	@Test
	public void submitClosesItsConnection() throws Exception
	{
		// Port 0 takes any free port, and serverUrl is pointed at it for this test only.
		ServerSocket service = new ServerSocket(0);
		String setting = ScoreWorker.serverUrl;
		ScoreWorker.serverUrl = "http://localhost:" + service.getLocalPort() + "/wapsite/";
		try
		{
			PhoneDriver.reachNameEntry(100);
			PhoneDriver.press(PhoneDriver.LEFT_SOFT);
			PhoneDriver.waitForPage(13);
			// The second LEFT_SOFT, on page 13, sends the score.
			PhoneDriver.press(PhoneDriver.LEFT_SOFT);
			service.setSoTimeout(PhoneDriver.TIMEOUT);
			Socket game = service.accept();
			game.setSoTimeout(PhoneDriver.TIMEOUT);
			// an answer with no length: only the game's close ends the connection
			OutputStream answer = game.getOutputStream();
			answer.write("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n\r\n".getBytes("US-ASCII"));
			answer.flush();
			InputStream request = game.getInputStream();
			// The body has no length, so the read ends at -1 only once the game closes its side.
			while (request.read() != -1)
			{
			}
			game.close();
			PhoneDriver.waitForPage(3);
		}
		finally
		{
			ScoreWorker.serverUrl = setting;
			service.close();
		}
	}

	@Test
	public void submitSendsTheNewHighScoreToTheServer() throws Exception
	{
		// "223" types "bd". The server's answer lists name~~score~~ pairs by score, after the two
		// seeded entries.
		PhoneDriver.reachNameEntry(500);
		PhoneDriver.press('2');
		PhoneDriver.press('2');
		PhoneDriver.press('3');
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		PhoneDriver.waitForPage(13);
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		PhoneDriver.waitForPage(3);
		PhoneDriver.waitFor("the server to hold bd", new PhoneDriver.Condition()
		{
			public boolean holds() throws Exception
			{
				return get("ShowScore.asp?game=TemplateNew&series=60&top=10").equals("anna~~900~~bd~~500~~ravi~~300~~");
			}
		});
	}

	@Test
	public void withNoServerTheHallOfFameFallsBackToItsMessage() throws Exception
	{
		// The stub is stopped and waited for, so the fetch below has nothing to connect to.
		server.destroy();
		server.waitFor();
		openHallOfFame();
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		assertTrue(GameScreen2.fetching);
		PhoneDriver.waitFor("the fetch to fail", new PhoneDriver.Condition()
		{
			public boolean holds()
			{
				return !GameScreen2.fetching;
			}
		});
		assertFalse(GameScreen2.scoresLoaded);
		// A failed fetch leaves the game on page 8.
		assertEquals(8, GameScreen2.page);
		PhoneDriver.press(PhoneDriver.RIGHT_SOFT);
		PhoneDriver.waitForPage(3);
	}

	private static void openHallOfFame() throws Exception
	{
		// Item 4 opens the top-score page 7, and LEFT_SOFT there opens the online page 8.
		PhoneDriver.pressMenuItem(4);
		PhoneDriver.waitForPage(7);
		PhoneDriver.press(PhoneDriver.LEFT_SOFT);
		PhoneDriver.waitForPage(8);
	}

	private static String[] first(int count, String name) throws Exception
	{
		String[] all = (String[]) PhoneDriver.read(GameScreen2.class, name);
		String[] first = new String[count];
		System.arraycopy(all, 0, first, 0, count);
		return first;
	}

	private static String get(String path) throws Exception
	{
		InputStream in = new URL(SERVER + path).openStream();
		try
		{
			// The "\A" delimiter reads the whole body as one token, and an empty body gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		}
		finally
		{
			in.close();
		}
	}
}
