/*
 * Keeps one prefetched Player per audio resource and applies a shared volume to them. The
 * constructor loads them all and sets the volume. setSound swaps a new resource into slot 0.
 * playSound starts slot 0 after stopping every player, unless slot 0 is already playing or enabled
 * is false.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundController
{
   /**
    * Parallel to the resource list; a slot stays null if its player could not be created.
    */
   private Player[] players;
   /**
    * Passed to VolumeControl.setLevel, which takes 0–100; changing it has no effect until
    * applyVolume or setSound runs.
    */
   public int volume = 100;
   public boolean enabled = true;

   public SoundController(String res[], String type[])
   {
      loadSounds(res,type);
   }

   private final void loadSounds(String res[], String type[])
   {
    // type must have at least as many entries as res.
    players = new Player[res.length];
    for (int i = 0; i < res.length; i++)
    {
       try 
       {
          // A name starting with '/' resolves from the root of the archive.
          InputStream gameStream = new Object().getClass().getResourceAsStream( res[i] );
          players[i] =Manager.createPlayer(gameStream, type[i]);
          players[i].realize();
          // Realizing and prefetching here moves setup work out of the first start call.
          players[i].prefetch();
       }
       catch (Exception e) {System.out.println("Exception:SoundPlayer:SoundPlayer(String[],String[]) : 'index' : "+i+" : "+e); }
    }
    applyVolume();

   }

   // always replaces the first sound; the index argument is not used
   public final void setSound(int index, String res, String type)
   {
      try
      {
          InputStream gameStream = new Object().getClass().getResourceAsStream( res );
          try{
             if (0 < players.length)
             {
                // The old player is stopped, deallocated and closed before slot 0 is replaced,
                // releasing what it held.
                if (players[0] != null)
                {
                   players[0].stop();
                   players[0].deallocate();
                   players[0].close();
                   players[0] = null;
                }
             } else System.out.println("Exception:SoundPlayer:removeSound(int) : 'index' : "+0+" : Sound Not Found");
            }
            catch (Exception e) {System.out.println("Exception:SoundPlayer:removeSound(int) : 'index' : "+0+" : "+e); }
            // If creation fails, the outer catch leaves slot 0 null.
            players[0] = Manager.createPlayer(gameStream, type);
            players[0].realize();
            players[0].prefetch();
      }
      catch (Exception e) {System.out.println("Exception:SoundPlayer:setSound(int,String,String) : 'index' : "+0+" : "+e);}


      try{
          if (0 < players.length)
          {
             // Only the new player gets the volume; the other players keep their level.
             VolumeControl vc = (VolumeControl)players[0].getControl("VolumeControl");
             vc.setLevel(volume);
          } 
          else System.out.println("Exception:SoundPlayer:setVolume(int,int) : 'index' : "+0+" : Sound Not Found");
      }
      catch (Exception e) {System.out.println("Exception:SoundPlayer:setVolume(int,int) : "+ e); }

   }

   public final void playSound(int index)
   {
       try
       {
          if (0 < players.length )
          {
             // A player already STARTED is left alone, so repeated calls do not restart it.
             if (!(players[0].getState() == Player.STARTED) )
             {
                if(enabled)
                {
                   // Stopping all players first means no other slot keeps sounding.
                   stopSounds();
                   players[0].start();
                }
             }
          }
          else System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : "+0+" : Sound Not Found");
        }
        catch (Exception e) {System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : "+0+" : "+e); }

   }

   /**
    * Null slots are skipped, so one failed load does not keep the rest from getting the volume.
    */
   public final void applyVolume()
   {
      try
      {
         for (int counter=0; counter< players.length; counter++)
         {
             if (players[counter] != null)
             {
                VolumeControl vc = (VolumeControl)players[counter].getControl("VolumeControl");
                vc.setLevel(volume);
             }
          }
      } 
     catch (Exception e) {System.out.println("Exception:SoundPlayer:setAllVolumes(int) : "+e); }

  }

  public final void stopSounds()
  {
     try{
          for (int i=0; i<players.length; i++){
                if (players[i] != null)players[i].stop();
          }
      }
      catch (Exception e) {System.out.println("Exception:SoundPlayer:stopSounds() : "+e); }

   }
}
