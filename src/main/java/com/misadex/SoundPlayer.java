/*
 * Plays short app sounds or vibrations chosen by a numeric type, honouring the device ringer mode.
 * One shared instance holds the AudioManager, a lazily fetched Vibrator and the current AudioClip.
 * playSoundMode either vibrates when the phone is in vibrate mode or swaps in a new clip for the
 * type. stop() releases a playing clip and cancels vibration.
 */
package com.misadex;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.calmevik.dorrerel.sua.MyAudioMng;

public class SoundPlayer {
     public static SoundPlayer instance = new SoundPlayer();
     public AudioManager audioManager = null;
     public Vibrator vibrator = null;
     public AudioClip player = null;
     /**
      * Holds the ringer mode read at the start of the latest playSoundMode call; it is -1 before
      * any call.
      */
     public int lastRingerMode = -1;

     /**
      * Builds an android.resource URI from the application's package name and a raw resource id.
      */
     public static Uri rawResourceUri(int resId) {
          return Uri.parse("android.resource://" + ApplicationBase.instance.getPackageName() + "/" + resId);
     }

     public SoundPlayer() {
          // AppEnv.appContext must already be set when this class is first used.
          this.audioManager = (AudioManager)AppEnv.appContext.getSystemService("audio");
     }

     /**
      * Recreates the instance if it was cleared; the static field is already filled at class load.
      */
     public static SoundPlayer getInstance() {
          if (instance == null) {
               instance = new SoundPlayer();
          }

          return instance;
     }

     /**
      * Reports false when no AudioManager was obtained.
      */
     public boolean isHeadsetConnected() {
          boolean result = false;
          if (this.audioManager != null) {
               result = this.audioManager.isWiredHeadsetOn();
          }

          return result;
     }

     public AudioManager getAudioManager() {
          return this.audioManager;
     }

     /**
      * Uses ringMode 1, which turns the speaker on before playing.
      */
     public void playSound(int type) {
          this.playSoundMode(type, 1);
     }


     public void playSoundMode(int type, int ringMode) {


          // Ringer mode 1 is AudioManager.RINGER_MODE_VIBRATE. The mode is also kept in
          // lastRingerMode.
          this.lastRingerMode = this.audioManager.getRingerMode();

          boolean isVibrate = this.lastRingerMode == 1;
          // In vibrate mode, any ringMode except 4 vibrates instead of playing, and type 2 then
          // does nothing at all.
          if (ringMode != 4 && isVibrate) {
               if (isVibrate && type == 2) {
                    return;
               }

               try {
                    if (this.vibrator == null) {
                         this.vibrator = (Vibrator)AppEnv.appContext.getSystemService("vibrator");
                    }

                    if (this.vibrator != null) {
                         // Every type vibrates once: a 700 ms delay, then a 250 ms buzz, where -1
                         // means no repeat.
                         if (type != 0 && type != 1) {
                              this.vibrator.vibrate(new long[]{700L, 250L}, -1);
                         } else {
                              this.vibrator.vibrate(new long[]{700L, 250L}, -1);
                         }
                    }

                    return;
               } catch (Exception e) {
                    // Failures while vibrating are logged, and the method ends without playing
                    // anything.
                    AppLogs.logException(e);
               }
          } else {
               try {
                    // A clip that is still playing blocks a new sound unless the type is 5.
                    // Otherwise the old clip is released before a new one is made.
                    if (this.player != null) {
                         try {
                              if (this.player.isPlaying() && type != 5) {
                                   return;
                              }

                              this.player.release();
                              this.player = null;
                         } catch (Exception ignored) {
                         }
                    }

                    boolean looping = false;
                    // Only type 0 loops. Types 2, 3 and unlisted values create no clip. Type 6
                    // uses the default notification sound (RingtoneManager type 2), types 4 and 5
                    // share one sound, and 48 plays type 0's sound without looping.
                    switch(type) {
                    case 0:
                         looping = true;
                         this.player = AudioClip.createWithType(AppEnv.appContext, rawResourceUri(R.raw.kiss_the_rain), AudioClip.DEFAULT_TYPE);
                         break;
                    case 1:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.push_message));
                         break;
                    case 3:
                    default:
                         break;
                    case 4:
                         this.player = AudioClip.create(AppEnv.appContext,rawResourceUri(R.raw.gift_send));
                         break;
                    case 5:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.gift_send));
                         break;
                    case 6:
                         this.player = AudioClip.create(AppEnv.appContext, RingtoneManager.getDefaultUri(2));
                         break;
                    case 22:
                         this.player = AudioClip.create(AppEnv.appContext,rawResourceUri(R.raw.crystal));
                         break;
                    case 30:
                         this.player = AudioClip.create(AppEnv.appContext,rawResourceUri(R.raw.call_end));
                         break;
                    case 32:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.call_fail));
                         break;
                    case 33:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.call_on));
                         break;
                    case 34:
                         this.player = AudioClip.create(AppEnv.appContext,rawResourceUri(R.raw.energe_full));
                         break;
                    case 35:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.money));
                         break;
                    case 37:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.new_message));
                         break;
                    case 38:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.send_flower_btn));
                         break;
                    case 48:
                         this.player = AudioClip.create(AppEnv.appContext,rawResourceUri(R.raw.kiss_the_rain));
                         break;
                    case 49:
                         looping = false;
                         this.player = AudioClip.createWithType(AppEnv.appContext, rawResourceUri(R.raw.findgirl), AudioClip.DEFAULT_TYPE);
                         break;
                    case 50:
                         this.player = AudioClip.create(AppEnv.appContext, rawResourceUri(R.raw.countover));
                         break;
                    case 51:
                         this.player = AudioClip.create(AppEnv.appContext,rawResourceUri(R.raw.send_gift_sound2));
                    }

                    if (this.player != null) {
                         this.player.setLooping(looping);
                         if (this.player.isPlaying()) {
                              return;
                         }

                         // ringModes 1, 3 and 4 route audio to the speaker before playing. Modes 2
                         // and 3 also vibrate once after play starts, with a 700 ms delay and a
                         // 100 ms buzz.
                         if (ringMode == 1 || ringMode == 3 || ringMode == 4) {
                              MyAudioMng.setSpeakerOn(true);
                         }

                         this.player.play();
                         if (ringMode == 2 || ringMode == 3) {
                              if (this.vibrator == null) {
                                   this.vibrator = (Vibrator)AppEnv.appContext.getSystemService("vibrator");
                              }

                              if (this.vibrator != null) {
                                   this.vibrator.vibrate(new long[]{700L, 100L}, -1);
                              }
                         }
                    }
               } catch (Exception e) {
                    // Any failure while creating or playing a clip is logged, not thrown.
                    AppLogs.logException(e);
               }

          }
     }

     /**
      * Releases the clip only if it is playing, and keeps the reference. The vibrator is cancelled
      * and cleared, so the next use fetches it again.
      */
     public void stop() {
          try {
               if (this.player != null && this.player.isPlaying()) {
                    this.player.release();
               }

               if (this.vibrator != null) {
                    this.vibrator.cancel();
                    this.vibrator = null;
               }

               return;
          } catch (Exception e) {
               AppLogs.logException(e);
          }
     }

}
