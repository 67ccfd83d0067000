// Stand-in for the app's native noise-suppression engine (speech.NS, a JNI library not on the JVM): passes the PCM through unchanged.
package speech;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NS {
    /**
     * Writes the denoised PCM of inPath (sampleRate Hz, channels) to outPath. Without the native
     * engine the samples are copied as they are; answers 0 on success, -1 when a file fails.
     */
    public static int noiseSuppression(String inPath, String outPath, int sampleRate, int channels) {
        try (InputStream in = new FileInputStream(inPath); OutputStream out = new FileOutputStream(outPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
