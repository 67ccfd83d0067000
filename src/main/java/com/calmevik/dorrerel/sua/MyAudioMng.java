/*
 * Holds process-wide call audio state in static fields and switches Android audio between
 * ringtone, in-call and speaker setups. Init must run before the mode methods, because they use
 * the context and AudioManager it stores. setAudioMode and setSpeakerOn choose a setup.
 * setIntoInCallMode and setIntoSpeakMode read the mode type and route from audioConfig and apply
 * them through AudioManager or through AudioSystem.setForceUse reached by reflection. They then
 * have the SIP helper reapply record and play parameters. resetAudioMode undoes this by releasing
 * focus, Bluetooth SCO and any SCO receiver still registered.
 */
package com.calmevik.dorrerel.sua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.dorrerel.entity.AudioConfig;
import com.dorrerel.tools.AppLogs;
import com.calmevik.sip.SipManager;
import com.misadex.ConfigManager2;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class MyAudioMng {
    public static final String TAG = "MyAudioMng";
    /**
     * Shared configuration that supplies the sample rates, stream types, mode types and routes
     * read by the methods below.
     */
    public static AudioConfig audioConfig = new AudioConfig();
    public static Context m_Ctx;
    /**
     * Holds the SCO receiver only while it is registered; it is nulled whenever it is
     * unregistered, so a non-null value means it is still registered.
     */
    public static BroadcastReceiver m_BroadcastReceiver;//蓝牙广播
    public static final boolean use8kinnerSampleRate = true;
    public static AudioManager m_am;
    public static boolean IsRensavioModel = false;
    public static boolean test_openFec = true;//测试fec
    public static int test_pkgnum = 2;//测试pkgnum
    public static int test_g729pkgnum = 2;//测试pkgnum

    public static void Init(Context context) {
        final long installtimeStart = System.currentTimeMillis();
        InitAudioModes(context);
        final long installtimeFinished = System.currentTimeMillis();
        AppLogs.printLog("VHua", "==<<TIME COST REPORT>>== InitAudioModes cost " + (installtimeFinished - installtimeStart) + " ms");
    }

    public static void InitAudioModes(Context context) {
        // Keeping the application context means the static field never holds the caller's
        // Activity. The manager is fetched only once, and later calls keep the first one.
        m_Ctx = context.getApplicationContext();
        if (m_am == null) {
            m_am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public static void setSoundParam() {
    }

    public static int getPlaySample() {
        return audioConfig.audioPlaySampleRate;
    }

    public static int getRecordSample() {
        return audioConfig.audioRecordSampleRate;
    }

    public static boolean CheckCanConvertAudioStream() {
        return true;
    }

    /**
     * This listener and the info listener below only log the what and extra codes and change no
     * state.
     */
    public static MediaRecorder.OnErrorListener recordlister = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            AppLogs.printLog("VHua", "what=" + what + "" + "extra=" + extra);
        }
    };
    public static MediaRecorder.OnInfoListener infolister = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            AppLogs.printLog("VHua", "what=" + what + "" + "extra=" + extra);
        }
    };

    /**
     * Focus changes are only logged; a loss does not pause, duck or reroute audio here.
     */
    public static AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int arg0) {
            switch (arg0) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_GAIN");
                    break;
                default:
                    Log.i(TAG, "onAudioFocusChange: " + arg0);
                    break;
            }
        }

    };

    public static void setAudioMode(int mode) {
        AppLogs.printLog("VHua", "setAudioMode: " + mode);
        // MODE_IN_CALL asks focus on both the speaker and inside play streams, enters in-call mode, then
        // sets both streams to maximum volume.
        if (mode == AudioManager.MODE_IN_CALL) {
            //AUDIOFOCUS_REQUEST_FAILED或者AUDIOFOCUS_REQUEST_GRANTED
            int audioFocusRet = m_am.requestAudioFocus(audioFocusChangeListener, audioConfig.getSpeakAudioPlayStreamType(), AudioManager.AUDIOFOCUS_GAIN);
            if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_GRANTED");
            } else {
                Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_FAILED");
            }
            // The second request reuses the same listener, so changes for both streams arrive in
            // one callback; only the outcome of each request is logged.
            audioFocusRet = m_am.requestAudioFocus(audioFocusChangeListener, audioConfig.getInsideAudioPlayStreamType(), AudioManager.AUDIOFOCUS_GAIN);
            if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_GRANTED");
            } else {
                Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_FAILED");
            }
            setIntoInCallMode();
            //音量状态
            m_am.setStreamVolume(audioConfig.getSpeakAudioPlayStreamType(), m_am.getStreamMaxVolume(audioConfig.getSpeakAudioPlayStreamType()), 0);
            //音量状态
            m_am.setStreamVolume(audioConfig.getInsideAudioPlayStreamType(), m_am.getStreamMaxVolume(audioConfig.getInsideAudioPlayStreamType()), 0);
        } else if (mode == AudioManager.MODE_RINGTONE) {
            setIntoRingtoneMode();
        } else {
            // Any mode other than MODE_RINGTONE or MODE_IN_CALL is passed to AudioManager as is.
            setMode(mode);
        }
    }

    /**
     * Does nothing when there is no manager or the mode already equals m. Any exception from
     * setMode is swallowed, so a refused change silently leaves the old mode in place.
     */
    public static void setMode(int m) {
        if (m_am != null && m_am.getMode() != m) {
            try {
                m_am.setMode(m);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Calls the static android.media.AudioSystem.setForceUse(usage, config) by reflection. It
     * returns false when the class or method is not found or the call throws, and true otherwise.
     * Callers here pass usage 0 with config 0 on the in-call and reset paths, 1 for speaker mode
     * and 4 once SCO connects.
     */
    public static boolean setForceUseWrapper(int usage, int config) {
        Class<?> audioSystem;
        Method setForceUse;
        try {
            audioSystem = Class.forName("android.media.AudioSystem");
        } catch (ClassNotFoundException e) {
            return false;
        }
        try {
            setForceUse = audioSystem.getMethod("setForceUse", int.class, int.class);
        } catch (SecurityException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        }
        try {
            // The receiver is null because setForceUse is static.
            setForceUse.invoke(null, usage, config);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    public static void resetAudioMode() {
        // Clears the shared speaker flag that setSpeakerOn sets.
        Pjsua.speakerOnFlag = false;
        // Forced use is cleared only for a nonzero inside route, the same case in which
        // setIntoInCallMode uses it.
        if (audioConfig.getInsideAudioRoute() == 1) {
            setForceUseWrapper(0, 0);
        }
        if (m_am != null) {
            AppLogs.printLog("VHua", "Reset audio mode to normal!");
            setMode(AudioManager.MODE_NORMAL);
        }
        m_am.abandonAudioFocus(audioFocusChangeListener);
        m_am.setBluetoothScoOn(false);
        m_am.stopBluetoothSco();
        // The receiver is still registered only if SCO never reached CONNECTED, because it
        // unregisters itself at that point. Nulling it stops a second reset from unregistering it
        // again.
        if (m_BroadcastReceiver != null) {
            m_Ctx.unregisterReceiver(m_BroadcastReceiver);
            m_BroadcastReceiver = null;
        }
    }

    /**
     * Always returns true. With headset mode on, a speaker request is turned down: the flag goes
     * back to false and in-call routing is applied. So setSpeakerOn(true) with a headset leaves
     * speakerOnFlag false.
     */
    public static boolean setSpeakerOn(boolean bSpeakOn) {
        Pjsua.speakerOnFlag = bSpeakOn;
        AppLogs.printLog("VHua", "setSpeakerOn called with SpeakOn = " + (bSpeakOn ? "ON" : "OFF"));
        if (bSpeakOn) {
            if (ConfigManager2.getInstance().isHeadsetMode()) {
                AppLogs.printLog("MyAudioMng", "当我要切扬声器的时候发现当前是耳机模式");
                Pjsua.speakerOnFlag = false;
                setIntoInCallMode();
            } else {
                AppLogs.printLog("MyAudioMng", "切扬声器成功");
                setIntoSpeakMode();
            }
        } else {
            AppLogs.printLog("MyAudioMng", "关扬声器成功");
            setIntoInCallMode();
        }
        return true;
    }

    /**
     * Route 0 turns the speakerphone off through AudioManager; any other route clears forced use
     * through setForceUseWrapper. SCO support is started next, and record and play parameters are
     * reapplied only after the route has changed. Always returns true.
     */
    public static boolean setIntoInCallMode() {
        int callMode = audioConfig.getInsideAudioModeConfType();
        setMode(callMode);

        int route = audioConfig.getInsideAudioRoute();
        if (route == 0) {
            if (m_am != null) {
                m_am.setSpeakerphoneOn(false);
            }
        } else {
            setForceUseWrapper(0, 0);
        }
        startBlueToothScoSurpport();

        SipManager.getInstance().getPjSipHelper().setRecordParam();
        SipManager.getInstance().getPjSipHelper().setPlayParam();
        AppLogs.printLog("VHua", "setIntoInCallMode mode="+audioConfig.getInsideAudioModeConfType()+", route="+audioConfig.getInsideAudioRoute());
        return true;
    }

    /**
     * Same steps as setIntoInCallMode with the speak settings: route 0 turns the speakerphone on,
     * and other routes force config 1. It starts no Bluetooth SCO and always returns true.
     */
    public static boolean setIntoSpeakMode() {
        int callMode = audioConfig.getSpeakAudioModeConfType();
        setMode(callMode);

        int route = audioConfig.getSpeakAudioRoute();
        if (route == 0) {
            if (m_am != null) {
                m_am.setSpeakerphoneOn(true);
            }
        } else {
            setForceUseWrapper(0, 1);
        }
        SipManager.getInstance().getPjSipHelper().setRecordParam();
        SipManager.getInstance().getPjSipHelper().setPlayParam();
        return true;
    }

    public static void setIntoRingtoneMode() {
        // On the "MI 2" model the ringtone mode is skipped and the current mode stays.
        if (!Build.MODEL.equalsIgnoreCase("MI 2")) {
            setMode(AudioManager.MODE_RINGTONE);
        }
    }

    /**
     * Lowers the voice-call stream and shows the system volume UI. Only if that throws is the
     * music stream lowered instead; with no manager nothing happens.
     */
    public static void setMusicSoundValueDown() {
        if (m_am != null) {
            try {
                m_am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            } catch (Exception e) {
                try {
                    m_am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Same fallback order as setMusicSoundValueDown, raising the volume instead.
     */
    public static void setMusicSoundValueUp() {
        if (m_am != null) {
            try {
                m_am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } catch (Exception e) {
                try {
                    m_am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * On API 21 and above this returns at once, so SCO is started only on older releases. There a
     * receiver waits for SCO state changes. On CONNECTED it unregisters itself, turns SCO on and
     * forces config 4. Other states, including the -1 default for a missing extra, are only
     * logged.
     */
    public static void startBlueToothScoSurpport() {
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.LOLLIPOP) {//5.0+
            return;
        }
        m_BroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                int state = arg1.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                AppLogs.printLog("VHua", "Audio SCO state: " + state);
                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                    m_Ctx.unregisterReceiver(this);
                    m_BroadcastReceiver = null;
                    if (m_am != null) {
                        m_am.setBluetoothScoOn(true);
                    }
                    setForceUseWrapper(0, 4);
                    AppLogs.printLog("VHua", "setForceUseWrapper for bluetooth");
                }
            }
        };
        m_Ctx.registerReceiver(m_BroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
        // SCO is started after the receiver is registered, so the CONNECTED broadcast cannot
        // arrive before something is listening.
        m_am.startBluetoothSco();
    }

    /**
     * Runs cat on cpu0's cpuinfo_max_freq and returns the value as an int, or 0 when the read
     * fails or yields nothing. For example, output "1512000\n" fills part of the 24-byte buffer,
     * and trim strips the newline and zero bytes, giving 1512000. Output that is not numeric makes
     * parseInt throw NumberFormatException.
     */
    public static int getMaxCpuFreq() throws IOException {
        final String FILENAME_MAXFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        String ret = "";

        try {
            String[] args = {"/system/bin/cat", FILENAME_MAXFREQ};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1)
                ret += new String(re);
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            ret = "N/A";
        }

        int maxFreq;
        if (ret.equals("")
                || ret.equals("N/A"))
            maxFreq = 0;
        else
            maxFreq = Integer.parseInt(ret.trim());
        AppLogs.printLog("VHua", "max cpu freq: " + maxFreq);
        return maxFreq;
    }

    /**
     * Counts entries under /sys/devices/system/cpu named cpu plus exactly one digit.
     * Pattern.matches needs the whole name to match, so cpu10 and cpufreq are skipped; cpu0 to
     * cpu7 give 8. If listing fails, for instance listFiles returns null and length throws, the
     * runtime's processor count is returned.
     */
    public static final int getNumCores() {
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName()))
                    return true;
                return false;
            }
        }
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            return files.length;
        } catch (Exception e) {
            return Runtime.getRuntime().availableProcessors();
        }
    }

    /**
     * 获取系统处理器brand、product、model等信息
     */
    public static StringBuilder GetSystemInfo() {
        // Appends the manufacturer, then "-p:" with the product and "-m:" with the model, each
        // with hyphens removed; the board replaces an empty product or model. For example,
        // manufacturer X, product a-b and model Y give "X-p:ab-m:Y".
        StringBuilder infobuilder = new StringBuilder();
        String str = Build.MANUFACTURER;
        infobuilder.append(str);
        str = Build.PRODUCT;
        if (str == null || "".equals(str))
            str = Build.BOARD;
        infobuilder.append("-p:" + str.replace("-", ""));
        str = Build.MODEL;
        if (str == null || "".equals(str))
            str = Build.BOARD;
        infobuilder.append("-m:" + str.replace("-", ""));
        str = Build.DISPLAY;
        if (str == null || "".equals(str))
            str = Build.ID;
        return infobuilder;
    }

    public static int getRecordSource() {
        // VOICE_COMMUNICATION is taken for MODE_IN_COMMUNICATION, DEFAULT otherwise.
        return audioConfig.getInsideAudioModeConfType() == AudioManager.MODE_IN_COMMUNICATION ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.DEFAULT;
    }
}
