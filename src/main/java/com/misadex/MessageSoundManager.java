/*
 * Records microphone speech to an AAC file and plays such files back, each on its own thread.
 * RecordThread reads 640-byte PCM frames, passes each through the M2 processor and feeds AacCodec
 * 2048-byte chunks; PlayThread decodes a file with AacCodec into an AudioTrack. startRecord and
 * startPlay stop the previous thread of that kind before replacing it, and callbacks go to the
 * SoundListener picked by getListener. The static buffer sizes are set by the thread constructors
 * and read later, so a thread must be constructed before it is prepared or run.
 */
package com.misadex;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sjb.ap.M2;
import com.dorrerel.tools.AppLogs;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.calmevik.dorrerel.sua.Pjsua;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MessageSoundManager {

    /**
     * Recording starts from this rate: 16-bit mono at 16000 Hz is 32000 bytes per second, so
     * frameSize (16000 / 25 = 640 bytes) is 20 ms.
     */
    public static final int PCM_SAMPLE_RATE = 16000;
    private static final int DEFAULT_BUF_SIZE = 320;
    private static final int BITS_PCM_16 = 2;

    /**
     * One recording per instance: startRecord constructs it, calls prepare and then start, and
     * stopRecording ends the loop in run from another thread.
     */
    public class RecordThread extends Thread {
        public SoundListener listener = null;
        public String wavPath = null;
        public String textPath;
        public long bytesRecorded = 0;
        public int chunkSize = 2048;
        public AacCodec codec = new AacCodec();
        public M2 processor = null;
        public int mode = 2;
        public InputStream inputStream = null;
        public FileOutputStream outputStream = null;
        public int m_record_samplerate = PCM_SAMPLE_RATE;
        public byte[] pcmbuffer;
        public int frameSize = m_record_samplerate / 25;
        public AudioRecord audioRecord = null;


        public String getWavPath() {
            return wavPath;
        }

        public RecordThread() {
            setName("");
            if (processor == null) {
                processor = new M2();
            }
            processor.Init(m_record_samplerate, m_record_samplerate / 50, 2);
            int channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int enc = AudioFormat.ENCODING_PCM_16BIT;
            int nBufSize = AudioRecord.getMinBufferSize(m_record_samplerate, channel, enc);
            // A negative result is an AudioRecord error code; it is clamped to 0, which rounds to
            // zero frames.
            if (nBufSize < 0) {
                nBufSize = 0;
            }
            // round the minimum buffer size up to a whole number of frames
            int frameCount = (nBufSize / frameSize) + (nBufSize % frameSize != 0 ? 1 : 0);
            // Example: a minimum of 1300 bytes is 2 frames plus a remainder, so 3 frames and 1920
            // bytes; 1280 stays 1280.
            nBufSize = frameCount * frameSize;
            // prepare and the retry path in run pass this static size to AudioRecord, so it must
            // be set here first.
            recordBufferSize = nBufSize;
            pcmbuffer = new byte[frameSize];
        }

        /**
         * Tolerates repeated calls from either thread: exceptions from stop, release and close are
         * swallowed and audioRecord is nulled. Passing false releases only the recorder and leaves
         * the streams.
         */
        public void releaseRecorder(boolean includefile) {
            try {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
            } catch (Exception e) {
            }
            audioRecord = null;

            if (includefile) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Must run before start: it creates the AudioRecord that run starts and sets recording so
         * the loop in run is entered. mode 1 replaces the default 2 and is passed to openEncoder.
         */
        public void prepare() {
            mode = 1;
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, m_record_samplerate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
            recording = true;
            setPriority(MAX_PRIORITY);
        }

        public boolean recording = false;

        /**
         * Clearing recording ends the loop in run at its next check; the recorder is released here
         * and again by run when it leaves.
         */
        public void stopRecording() {
            recording = false;
            releaseRecorder(true);
            System.gc();
        }

        @Override
        public void run() {
            wavPath = FileCacheManager.audioDir + "/" + System.currentTimeMillis() + "";
            textPath = FileCacheManager.audioDir + "/text";

            NativeRef filetotal = AacCodec.copyIntPointer(0);
            long Handle = AacCodec.openEncoder(m_record_samplerate, 32000, mode, wavPath, filetotal);
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            try {
                byte[] pcm = new byte[frameSize];
                byte[] encodebuf = new byte[chunkSize * BITS_PCM_16];
                int datasize = 0;
                int readSize = frameSize;
                int bytes = 0;
                int lastbytes = 0;
                audioRecord.startRecording();
                if (listener != null) {
                    listener.RecordTimerChange(this, 0, 0.0f);

                }

                long timerStart = System.currentTimeMillis();
                // Each pass reads into pcmbuffer at offset bytes, so partial reads accumulate
                // until a whole 640-byte frame is there. Example: a 400-byte read leaves bytes at
                // 400 and asks for the remaining 240 next.
                while (recording) {
                    lastbytes = audioRecord.read(pcmbuffer, bytes, readSize);

                    // The recorder is rebuilt, with one more attempt after 5 ms if the first isn't
                    // initialised, and recording stops if that also fails. Any partial frame is
                    // dropped by resetting bytes.
                    if (lastbytes < 0) {
                        // the recorder failed: recreate it and try again
                        releaseRecorder(false);
                        try {
                            boolean alloc = false;
                            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, m_record_samplerate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
                            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                                SystemClock.sleep(5);
                                releaseRecorder(false);
                                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, m_record_samplerate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
                                alloc = true;
                                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                                    releaseRecorder(false);
                                    break;
                                }
                            } else {
                                SystemClock.sleep(2);
                            }
                            if (alloc) {
                                SystemClock.sleep(2);
                            }
                            audioRecord.startRecording();
                        } catch (Exception e) {
                        }
                        readSize = frameSize;
                        bytes = 0;
                        continue;
                    }

                    bytes += lastbytes;
                    if (bytes < frameSize) {
                        readSize = frameSize - bytes;
                        continue;
                    }
                    bytes = 0;
                    readSize = frameSize;
                    processor.Process(pcmbuffer, pcm);
                    int len = m_record_samplerate / 25;
                    for (int i = 0; i < len; i++) {
                        encodebuf[datasize + i] = pcm[i];
                    }
                    // datasize is below 2048 before each append, so after 640 more it is at most
                    // 2687 and fits the 4096-byte encodebuf.
                    datasize += len;
                    // Exactly 2048 bytes are encoded at a time and the remainder moved to the
                    // front. Example: after four frames datasize is 2560, so 2048 are encoded and
                    // 512 carried over.
                    if (datasize >= chunkSize) {
                        AacCodec.encode(Handle, encodebuf, chunkSize);
                        datasize -= chunkSize;
                        for (int j = 0; j < datasize; j++) {
                            encodebuf[j] = encodebuf[chunkSize + j];
                        }
                    }
                    bytesRecorded += lastbytes;
                    long timediff = System.currentTimeMillis() - timerStart;
                    float avgamplitude = averageAmplitude(pcmbuffer);
                    if (listener != null) {
                        listener.RecordTimerChange(this, timediff, avgamplitude);
                    }
                }

                // The tail is flushed only when recordCount is 0: leftover bytes are padded with
                // zeros to a full chunk and encoded, then a chunk of silence is encoded before the
                // encoder is closed.
                if (recordCount == 0) {
                    for (int i = datasize; i < chunkSize; i++) {
                        encodebuf[i] = 0;
                    }

                    AacCodec.encode(Handle, encodebuf, chunkSize);
                    for (int j = 0; j < datasize; j++) {
                        encodebuf[j] = 0;
                    }
                    AacCodec.encode(Handle, encodebuf, chunkSize);
                    AacCodec.closeEncoder(Handle);
                }
                releaseRecorder(true);
                pcmbuffer = null;
                if (listener != null) {
                    listener.RecordEventActivated(this, true);
                }

            } catch (Exception e) {
                releaseRecorder(true);
                AppLogs.printException(e);
                if (listener != null) {
                    // finished is !recording here: true when stopRecording had already been
                    // called, false for a failure while recording.
                    listener.RecordEventActivated(this, !recording);
                }
            }
        }
    }

    /**
     * Plays one file per instance; filePath must be set before it runs, and createPlayThread sets
     * it and the listener. Events sent to listener are 1 when playback starts, 2 when it ends,
     * even by exception, unless cancelled, and -1 when the file, track or decoder can't be used.
     */
    public class PlayThread extends Thread {
        public byte[] buffer = null;
        public boolean stopped = false;
        public SoundListener listener = null;
        public String filePath = null;
        public boolean playing = false;
        public int sampleRate = 0;
        public String cacheDir = null;
        public AudioTrack audioTrack;

        public PlayThread() {
            cacheDir = FileCacheManager.audioDir + "/text2";
            SaveToSDCard.createFile(new File(cacheDir), false);
            audioTrack = null;
            setName("imst");
            try {
                playing = true;
                int channel;
                // checkSuffix in playFile sets inCallMode before this constructor runs; it selects
                // 32000 Hz stereo instead of 16000 Hz mono.
                if (isInCallMode(MessageSoundManager.this)) {
                    sampleRate = 32000;
                    channel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
                } else {
                    sampleRate = PCM_SAMPLE_RATE;
                    channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
                }
                int enc = AudioFormat.ENCODING_PCM_16BIT;
                // Integer division first: 16000 / 8000 * 2048 = 4096 bytes, and 32000 gives 8192.
                int nBufSize = sampleRate / 8000 * 2048;

                AppLog.debugTag("MessageSoundManager", "getInCallPlayStreamType==" + getStreamType() + " m_play_samplerate==" + sampleRate + " channel==" + channel + "  nBufSize==" + nBufSize);

                // playBufferSize is static, so the most recently constructed PlayThread sets the
                // size every run allocates.
                playBufferSize = nBufSize;
                audioTrack = new AudioTrack(getStreamType(), sampleRate, channel, enc, nBufSize, AudioTrack.MODE_STREAM);

                buffer = new byte[playBufferSize];
            } catch (Exception e) {
                AppLogs.printException(e);
            }
        }

        /**
         * Synchronising on the track pairs with the play() block in run, so stop and release don't
         * interleave with it.
         */
        public void releaseTrack(boolean reset) {

            try {
                if (this.audioTrack != null) {
                    synchronized (this.audioTrack) {
                        try {
                            this.audioTrack.stop();
                            this.audioTrack.release();
                        } catch (Exception e) {
                        }
                        this.audioTrack = null;
                    }
                }
            } catch (Exception e) {
                AppLogs.printException(e);
                this.audioTrack = null;
            }
        }

        public void notifyEvent(int event) {
            if (listener != null) {
                listener.TrackEventActivated(this, event);
            }
        }

        /**
         * Calls run directly, so playback happens on the calling thread and this returns only when
         * it ends; startPlay uses it when autostart is false.
         */
        public void startPlaying() {
            playing = true;
            run();
        }

        public void finishPlay(int reason) {
            releaseTrack(true);
            notifyEvent(-1);
        }

        /**
         * playing false ends the decode loop at its next check, and stopped keeps run from
         * reporting event 2 afterwards.
         */
        public void cancel() {
            playing = false;
            stopped = true;
            releaseTrack(true);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            if (!SaveToSDCard.fileExists(filePath)) {
                finishPlay(-1);
                return;
            }
            // A track whose creation threw is null and passes this check; only a created but
            // uninitialised track ends playback here.
            if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                finishPlay(-1);
                return;
            }
            long Handle = -1;
            InputStream fIn = null;
            try {

                long elapsed = 0;
                long timerStart = System.currentTimeMillis();

                notifyEvent(1);
                fIn = new FileInputStream(filePath);
                System.gc();
                if (audioTrack != null) {
                    synchronized (audioTrack) {
                        audioTrack.play();
                    }
                }

                NativeRef filetotal = AacCodec.copyIntPointer(0);
                // The decoder is opened at the same sampleRate the track was built with; a handle
                // of -1 or 1101 counts as failure, here and in finally.
                Handle = AacCodec.openDecoder(filePath, sampleRate, 1, filetotal);

                AppLogs.printLog("sound result openDecoder " + Handle);
                if (Handle != -1 && Handle != 1101) {

                    buffer = new byte[playBufferSize];

                    // decode fills buffer and stores the byte count in result; a non-zero return
                    // ends the loop, as does cancel. Progress goes to the manager's current
                    // listener, while events go to the one copied into this thread.
                    while (playing) {
                        NativeRef result = AacCodec.copyIntPointer( playBufferSize);
                        int ref = AacCodec.decode(Handle, buffer, result);
                        AppLogs.printLog("sound result decode:" + ref);
                        if (ref != 0) {
                            break;
                        }

                        if (audioTrack != null && playing) {

                            audioTrack.write(buffer, 0, AacCodec.intPointerValue(result));
                        }
                        elapsed = System.currentTimeMillis() - timerStart;
                        float avgamplitude = averageAmplitude(buffer);
                        if (MessageSoundManager.this.getListener() != null) {
                            MessageSoundManager.this.getListener().TrackTimerChange(this, elapsed, avgamplitude);
                        }
                    }

                    // flush the track with a block of silence
                    for (int i = 0; i < 640; i++) {
                        buffer[i] = 0;
                    }
                    audioTrack.write(buffer, 0, 640);
                    releaseTrack(true);
                    if (!stopped) {
                        notifyEvent(2);
                    }
                    return;
                }
                finishPlay(-1);
            } catch (Exception e) {

                playing = false;
                releaseTrack(true);
                AppLogs.printException("", e);

                // playing was just set to false, so this reports 2 unless the thread was
                // cancelled.
                if (!playing && !stopped) {
                    notifyEvent(2);
                }
            } finally {
                // Runs on every exit from the try, so a decoder opened with a valid handle is
                // closed, and the file stream too.
                if (Handle != -1 && Handle != 1101) {
                    AacCodec.closeDecoder(Handle);
                }
                try {
                    if (fIn != null) {
                        fIn.close();
                    }
                } catch (Exception e) {
                }
                System.gc();
            }

        }

        @Override
        public void start() {
            playing = true;
            super.start();
        }
    }

    public interface SoundListener {
        void RecordTimerChange(RecordThread record, long timeMS, float amplitube);

        void RecordEventActivated(RecordThread record, boolean finished);

        void TrackTimerChange(PlayThread track, long timeMS, float amplitube);

        void TrackEventActivated(PlayThread track, int reason);
    }

    public SoundListener listener = null;
    /** The same listener under the name the voice lists set; it wins when both are set. */
    public SoundListener soundListener = null;
    public RecordThread recordThread = null;
    public PlayThread playThread = null;
    public int recordCount = 0;

    public static int recordBufferSize = 0;
    public boolean inCallMode = false;
    public static int playBufferSize = DEFAULT_BUF_SIZE;

    static {
        AppLogs.printLog("", "Loading sua library...");
        // The sua libraries are the pair Pjsua's static block loads; initialising Pjsua loads them once.
        try {
            Class.forName(Pjsua.class.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }

    public MessageSoundManager() {
    }

    /** The listener set under either name (soundListener first). */
    public SoundListener getListener() {
        return soundListener != null ? soundListener : listener;
    }


    /**
     * Treats the bytes as little-endian 16-bit samples, averages their absolute values with
     * integer division and divides by 128. Example: samples of 12800 (low byte 0, high byte 50)
     * give 12800 / 128 = 100. An array shorter than 2 bytes divides by zero and throws
     * ArithmeticException.
     */
    public float averageAmplitude(byte[] data) {
        long sum = 0;
        int len = data.length;
        for (int i = 0; i < len - 1; i += 2) {
            sum += Math.abs(data[i + 1] * 256 + data[i]);
        }
        int nSamples = len / 2;
        long avg = sum / nSamples;
        return avg / 128L;
    }

    public int getStreamType() {
        if (Build.MODEL.equalsIgnoreCase("")) {
        }
        return AudioManager.STREAM_MUSIC;
    }

    public void playFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            checkSuffix(path);
            startPlay(path, true);
        }
    }

    public final void startPlay(String path, boolean autostart) {
        // Any running playback is cancelled first, so playThread holds at most the newest thread.
        stopPlay();
        playThread = createPlayThread(path);
        if (autostart) {
            playThread.start();
        } else {
            playThread.startPlaying();
        }
    }

    public PlayThread createPlayThread(String filePath) {
        PlayThread thread = new PlayThread();
        thread.filePath = filePath;
        // The listener is copied now; setting a different one later doesn't reach this thread's
        // events.
        thread.listener = getListener();
        return thread;
    }

    public static boolean isInCallMode(MessageSoundManager manager) {
        return manager.inCallMode;
    }

    public final void checkSuffix(String filePath) {
        int last = filePath.lastIndexOf(".");
        if (last > -1) {
            String suffix = filePath.substring(last, filePath.length());
            com.obdario.control.tools.AppLogs.e("MessageSoundManager", "suffix==" + suffix);
            if ("".equals(suffix)) {
                inCallMode = false;
            } else if ("".equals(suffix)) {
                inCallMode = true;
            }
        }
    }

    public void setSpeakerOn(boolean isOn) {
        if (isOn) {
            MyAudioMng.setSpeakerOn(true);
        } else {
            MyAudioMng.setSpeakerOn(false);
        }
    }


    public boolean startRecord() {
        // Replacing the thread under the lock stops any earlier recording first; that thread still
        // finishes its own run. The listener is copied and the thread started outside the lock.
        synchronized (this) {
            if (recordThread != null) {
                recordThread.stopRecording();
            }
            recordThread = new RecordThread();
            recordThread.prepare();
        }
        recordThread.listener = getListener();
        recordThread.start();
        return true;
    }

    /**
     * Returns false only while recordThread is null; it isn't cleared after stopping, so later
     * calls keep returning true.
     */
    public boolean stopRecord() {
        if (recordThread != null) {
            recordThread.stopRecording();
            return true;
        } else {
            return false;
        }
    }


    public boolean stopPlay() {
        if (playThread != null) {
            // cancel only signals the loop and releases the track; the thread finishes run on its
            // own, and the next startPlay creates a new one.
            synchronized (playThread) {
                playThread.cancel();
                playThread = null;
            }
        }
        return true;
    }
}
