// Stand-in for Agora's video-capture module (io.agora.capture, a demo source module that no registry serves): one captured frame.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public VideoCaptureFormat format;
    public int textureId;
    public byte[] image;
    public int rotation;
    public long timestamp;
    public float[] textureTransform;

    public VideoCaptureFrame(VideoCaptureFormat format, int textureId, byte[] image, int rotation, long timestamp, float[] textureTransform) {
        this.format = format;
        this.textureId = textureId;
        this.image = image;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.textureTransform = textureTransform;
    }

    /** A copy of frame (its format copied, its buffers shared). */
    public VideoCaptureFrame(VideoCaptureFrame frame) {
        this(new VideoCaptureFormat(frame.format.getWidth(), frame.format.getHeight(), frame.format.getTexFormat()),
                frame.textureId, frame.image, frame.rotation, frame.timestamp, frame.textureTransform);
    }
}
