/*
 * Loads a set of Players as SoundController does, but with the volume fixed at 60 and playback
 * always enabled; playSound starts slot 0 without stopping anything.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer
{
   private Player[] players;
   /**
    * No method here changes volume or enabled, so every player is set to 60 once, at load.
    */
   private int volume = 60;       
   private boolean enabled = true;
   
   public SoundPlayer(String res[], String type[])
   {
      loadSounds(res,type);
   }
   
   public final void loadSounds(String res[], String type[])
   {
    
    players = new Player[res.length];
    InputStream gameStream = null;
    for( int i = 0; i < res.length; i++ )
    {
       try {
          gameStream=new Object().getClass().getResourceAsStream( res[i] );
          players[i] =Manager.createPlayer(gameStream, type[i]);
          players[i].realize();
          players[i].prefetch();
       }catch (Exception e) {System.out.println("Exception:SoundPlayer:SoundPlayer(String[],String[]) : 'index' : "+i+" : "+e);
          // On failure, the half-built player and its stream are closed so the slot holds nothing
          // open.
          try {
             if (players[i] != null) players[i].close();
             if (gameStream != null) gameStream.close();
          }catch (Exception ex) {}
          // Null marks the failed slot, which applyVolume skips.
          players[i] = null;
       }
    }
    applyVolume();
  
   }
 
   // always plays the first sound; the index argument is not used
   public final void playSound(int index)
   {
       try{
          if (0 < players.length){
             // Calling start on a player already STARTED returns at once, so a playing sound is
             // not restarted.
             if (enabled)
                   players[0].start();
             }else System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : "+0+" : Sound Not Found");
         }catch (Exception e) {System.out.println("Exception:SoundPlayer:playSound(int) : 'index' : "+0+" : "+e); }

   }
     
   private void applyVolume()
   {
     try{
         for (int counter=0; counter< players.length; counter++){
               if (players[counter] != null){
                  VolumeControl vc = (VolumeControl)players[counter].getControl("VolumeControl");
                  vc.setLevel(volume);
               }
          }
     }catch (Exception e) {System.out.println("Exception:SoundPlayer:setAllVolumes(int) : "+e); }

  }
}
