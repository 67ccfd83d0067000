/*
 * Records stereo 16-bit PCM from the microphone at 32000 Hz into a raw file. A background thread
 * then runs noise suppression, wraps the result in a WAV header and encodes it with AacCodec.
 * startRecording initializes the AudioRecord when needed, starts capture and launches a
 * NoiseSuppressTask, whose recordLoop writes audio until stopRecording clears the volatile
 * recording flag and releases the recorder. Both threads share the recorder object under the
 * instance lock, and wavCopyFailed carries the WAV step's outcome to the task. A RecordListener
 * receives elapsed-time progress, then the temp path with a success flag.
 */
package com.misadex;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import speech.NS;

public class AudioRecorder {

    /**
     * Lazily created single shared recorder; see getInstance.
     */
    public static AudioRecorder instance;

    public RecordListener listener;
    public AudioRecord audioRecord;
    /**
     * Minimum buffer size in bytes that AudioRecord reports for the recording format. It stays 0
     * until initRecorder runs, and recordLoop sizes its read buffer from it.
     */
    public int bufferSize = 0;

    public String rawPath = "";
    public String wavPath = "";
    public String tempPath = "";

    /**
     * The recording thread reads this on every loop pass; releaseRecorder sets it false to end
     * recordLoop.
     */
    public volatile boolean recording = false;

    /**
     * copyPcmAsWav sets this when opening, reading or writing fails, and NoiseSuppressTask reads
     * it afterwards on the same thread to decide whether to encode.
     */
    private boolean wavCopyFailed = false;

    public AacCodec denoiser = new AacCodec();

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Creates the instance on the first call, checking again inside the class lock so that two
     * threads racing here create only one.
     */
    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Copies raw PCM from sByte to sFile behind a 44-byte WAV header describing 32000 Hz, 2
     * channels and 16-bit samples. Failures are printed and recorded in wavCopyFailed instead of
     * thrown.
     */
    public final void copyPcmAsWav(String sByte, String sFile) {
        FileInputStream in;
        FileOutputStream out;
        int samplerate = 32000;
        int channels = 2;
        int biterate = 2 * samplerate * channels; //字节速率,单位:字节/秒 = 采样率 * 每个样本的字节数(16位为2) * 通道数

        long totalAudioLen;
        long totalDataLen;
        wavCopyFailed = false;
        // The copy buffer is 128000 / 50 = 2560 bytes, i.e. 20 ms of audio at this format.
        byte[] data = new byte[biterate / 50];

        try {
            in = new FileInputStream(sByte);
            out = new FileOutputStream(sFile);
            // The data chunk size is the whole PCM file length; the RIFF size adds 36, the header
            // bytes that follow its first 8 (44 - 8).
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36;

            writeWavHeader(out, totalAudioLen, totalDataLen, samplerate,
                    channels, biterate);
            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            wavCopyFailed = true;
        } catch (IOException e) {
            e.printStackTrace();
            wavCopyFailed = true;
        }

    }

    /**
     * Writes the standard 44-byte PCM WAV header, storing every multi-byte field little-endian as
     * successive 8-bit slices of the value. Only the low byte of channels is written, and block
     * align and bits per sample are fixed at 4 and 16, the values for stereo 16-bit data.
     */
    public final void writeWavHeader(FileOutputStream out, long totalAudioLen,
                                long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {
        //新建字节数组
        byte[] header = new byte[44];
        //RIFF/WAVE header
        header[0] = 'R'; // ChunkID是RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // For a 1,000,000-byte PCM file, totalDataLen is 1,000,036 = 0x000F4264, stored as 0x64,
        // 0x42, 0x0F, 0x00.
        header[4] = (byte) (totalDataLen & 0xff); // 4~7：ChunkSize，文件大小-8
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W'; //WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        //  'fmt  ' chunk
        header[12] = 'f'; // 12~15：Subchunk1ID："fmt "
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; //16~19：Subchunk1Size = 16
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; // 音频编码，1表示PCM采样数据格式
        header[21] = 0;
        header[22] = (byte) channels; //通道个数
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff);  //采样频率
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        header[28] = (byte) (byteRate & 0xff); //每秒多少个字节
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        //每个采样帧需要多少字节,通道数*采样位数/8
        header[32] = (byte) (4); // block align
        header[33] = 0;
        header[34] = 16; //16bits per sample
        header[35] = 0;
        // 'data' chunk
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff); //40~43：Subchunk2Size
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    /**
     * Reads the three file paths from AudioPaths and creates a microphone AudioRecord for 32000 Hz
     * stereo 16-bit PCM, using the smallest buffer the platform allows. startRecording calls it
     * again after each release, because releaseRecorder sets audioRecord to null.
     */
    public final void initRecorder() {
        rawPath = AudioPaths.getRawPath();
        wavPath = AudioPaths.getWavPath();
        tempPath = AudioPaths.getTempPath();
        int sampleRateInHz = 32000;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO; //双声道
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
// 根据录音参数算出最小缓冲区需要的byte长度
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRateInHz, channelConfig, audioFormat, bufferSize);
    }

    /**
     * Clears the recording flag first so that recordLoop stops after its current pass, then stops,
     * releases and nulls the recorder under the instance lock. The loop reads under the same lock,
     * so the recorder is not released in the middle of a read. A second call has no further effect
     * because of the null check.
     */
    public final void releaseRecorder() {
        recording = false;
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }


    /**
     * Returns 1001 when AudioPaths reports that storage is not ready, 1002 if a recording is
     * already running, and 1000 once capture starts. Progress 0 is reported before the recording
     * thread starts, so the listener sees the start before any later progress.
     */
    public int startRecording() {

        if (!AudioPaths.isStorageReady()) {
            return 1001;
        }

        if (recording) {
            return 1002; //already recording.
        }

        if (audioRecord == null) {
            initRecorder();
        }

        audioRecord.startRecording();
        recording = true;
        if (listener != null) {
            listener.onProgress(0);
        }

        // Each recording gets its own thread, which runs capture and then post-processing;
        // onFinish is therefore called from that thread, not from the caller's.
        Thread runner = new Thread(new NoiseSuppressTask());
        runner.start();

        return 1000;
    }

    public void stopRecording() {
        releaseRecorder();
    }

    /**
     * 录音循环体
     */
    public final void recordLoop() {
        // Capture runs on the task thread: each pass reads up to bufferSize bytes under the
        // instance lock and appends the buffer to the raw file. If the file cannot be opened, fos
        // stays null, and the loop still runs and reports progress without writing.
        byte[] data = new byte[bufferSize];
        FileOutputStream fos = null;
        try {
            File file = new File(rawPath); //文件是一个pcm的裸流文件，无法播放，所以再次转码
            // Any existing raw file is deleted so that each recording starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            // 创建一个数据流，一边从AudioRecord中读取声音数据到内存区域，一边将数据从内存区域写入到文件。
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeStart = System.currentTimeMillis();
        while (recording) {
            int read;
            synchronized (this) {
                // releaseRecorder may have nulled the recorder between the flag check and this
                // lock; breaking here avoids reading from a released object.
                if (audioRecord == null) {
                    break;
                }
                read = audioRecord.read(data, 0, bufferSize);
            }
            System.out.print("sound read len:" + read);
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                if (fos != null) {
                    try {
                        fos.write(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Progress is in milliseconds since the loop began, e.g. 1500 after one and a half
            // seconds, and is sent after every read.
            long duration = System.currentTimeMillis() - timeStart;
            if (listener != null) {
                listener.onProgress(duration);
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs on the recording thread: capture until stopped, then noise suppression from the raw
     * file into an intermediate PCM file, WAV conversion, and encoding into tempPath. Any
     * exception from these steps is printed and turns the result into a failure.
     */
    public class NoiseSuppressTask implements Runnable {

        @Override
        public void run() {
            recordLoop();

            String pcmPath = StorageManager.audioDir + "/123.pcm";


            boolean success = true;
            try {
                // Passes the same 32000 Hz and 2 channels the recorder captured with.
                NS.noiseSuppression(rawPath, pcmPath, 32000, 2);
                // call a converter of pcm to wav
                copyPcmAsWav(pcmPath, wavPath);
                // copyPcmAsWav reports errors only through wavCopyFailed, so the flag is read
                // straight after the call; encoding is skipped when it is set.
                success = !wavCopyFailed;

                // then encode to acc
                if (success) {
                    denoiser.accEncode(wavPath, tempPath, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            if (listener != null) {
                // Reports whether the steps above completed without a thrown error.
                listener.onFinish(tempPath, success);
            }
        }
    }

    /**
     * Callbacks from the recorder. Both may arrive on the recording thread, and onProgress also
     * arrives once from startRecording's caller.
     */
    public interface RecordListener {
        void onProgress(long duration);
        void onFinish(String tempPath, boolean success);
    }
}
