/*
 * Runs one HTTP request to the score service on its own thread. Type 1 submits the player's name
 * and score, and type 0 fetches the top ten list and hands the text to GameScreen2.parseScores.
 * When a fetch fails, the GameScreen2 fetch flags are cleared. The connection and stream are
 * static, so every worker and closeConnections share them.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ScoreWorker extends Thread
{
	/**
	 * 1 submits and 0 fetches; any other value makes run do nothing.
	 */
	private int type;
    private static HttpConnection connection;
    private static InputStream stream;
    // the score service's address, from the MIDlet attribute Score-Server
    static String serverUrl;
    
    public ScoreWorker(int tp)
    {
    	type = tp; 
    }  
    
    public final void run()
    {
       switch (type){
          case 1:
        	  try
	          {
	             connection=(HttpConnection)Connector.open(serverUrl+"SubmitScore.asp?"+"game="+"TemplateNew"+"&name="+encodeParam(String.valueOf(GameScreen2.playerName))+"&score="+GameScreen2.score+"&series="+60);
	             // Asking for the response code makes the request go out; the code itself is not
	             // checked.
	             connection.getResponseCode();
	          }
	          catch (Exception e) { }
	          finally
	          {
	             try
	             { if (connection != null) { connection.close(); connection=null;}
	             } catch (Exception enew) {}
	          }
        	  break;
          case 0:
        	  try
              {
            	  connection = (HttpConnection)Connector.open(serverUrl+"ShowScore.asp?"+"game="+"TemplateNew"+"&series="+60+"&top="+10);
                  stream = connection.openInputStream();
                  // getLength gives -1 when the length is unknown, which sends the read to the
                  // byte-by-byte loop below.
                  int len=(int)connection.getLength();
                  
                  int code= connection.getResponseCode();
                  // A non-200 reply lands in the catch, which resets the fetch flags.
                  if (code != 200)
                     throw new Exception ("Cannot connect ... "+code);

                  String ret="";
                  if (len > 0)
                  {
                     byte bt[] = new byte[512];
                     int remaining = len;
                     int count;
                     // Reads no more than the declared length, so 700 bytes arrive as 512 then
                     // 188; an early end of stream also stops the loop.
                     while (remaining > 0 && (count = stream.read(bt, 0, Math.min(bt.length, remaining))) != -1)
                     {
                        for (int ii=0; ii < count ; ii++)
                        {
                           // Each byte becomes one char in the range 0–255, so multi-byte
                           // characters are not combined.
                           ret=ret+(char)(bt[ii]&0xff);
                        }
                        remaining -= count;
                     }
                  }
                  else
                  {
            		     int read=0;
                     while ((read=stream.read()) != -1)
                     	 ret=ret+(char)read;
                  }

                  if (ret != null)
                     GameScreen2.parseScores(ret);
              }
              catch (Exception g)			
            	  {
            	  GameScreen2.fetching = false;
            	  GameScreen2.fetchStarted = false;
            	  GameScreen2.scoresLoaded = false;
            	  }
              finally
              {
                 try
                 {  if (stream != null)
                 		{
                     stream.close();
                     stream=null;
                 		}
                 		
                    if (connection != null)
                    	{	
                        connection.close();
                        connection=null;
                    	}	
                 } catch (Exception enew) {}}
              break;
       }
    }
    
    /**
     * Percent-encodes the UTF-8 bytes of s, keeping only letters, digits and - _ . ~, so a space
     * becomes %20 and 'é' becomes %C3%A9. Falls back to the platform encoding if UTF-8 is not
     * supported.
     */
    private static String encodeParam(String s)
    {
       byte[] b;
       try { b = s.getBytes("UTF-8"); } catch (Exception e) { b = s.getBytes(); }
       String hex = "0123456789ABCDEF";
       StringBuffer sb = new StringBuffer();
       for (int i = 0; i < b.length; i++)
       {
          int c = b[i] & 0xff;
          if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '~')
             sb.append((char)c);
          else
             sb.append('%').append(hex.charAt(c >> 4)).append(hex.charAt(c & 15));
       }
       return sb.toString();
    }
    
    /**
     * Closes and clears the shared stream, then the connection; any exception is swallowed.
     */
    static final void closeConnections()
    {
       try
       {
          stream.close();
          stream=null;
          connection.close();
          connection=null;
       }
       catch (Exception e) {}
    }
}
