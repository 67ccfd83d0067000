/*
 * Carries one video frame's bytes together with whether the frame is from the local side (true) or
 * the remote side (false).
 */
package com.rensavio.im.data.avc;

import java.nio.ByteBuffer;

public class VideoFrameData {
    public boolean local;//本地true 远程false
    public ByteBuffer byteBuffer;
    public VideoFrameData(boolean local,ByteBuffer byteBuffer){
        this.byteBuffer = byteBuffer;
        this.local = local;
    }
}
