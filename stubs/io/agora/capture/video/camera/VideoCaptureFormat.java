// Stand-in for Agora's video-capture module (io.agora.capture, a demo source module that no registry serves): a frame's size and texture format.
package io.agora.capture.video.camera;

public class VideoCaptureFormat {
    private int width;
    private int height;
    private int texFormat;

    public VideoCaptureFormat(int width, int height, int texFormat) {
        this.width = width;
        this.height = height;
        this.texFormat = texFormat;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTexFormat() {
        return texFormat;
    }

    public void setTexFormat(int texFormat) {
        this.texFormat = texFormat;
    }
}
