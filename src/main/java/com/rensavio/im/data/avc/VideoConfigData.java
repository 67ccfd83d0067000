/*
 * Holds two numeric level codes as strings and turns them into Agora video encoder settings. The
 * value in bit_rate is what getFrameRate returns and what conver2FrameRate parses. The value in
 * frame_rate is what getDeimensions returns and what conver2VideoDimensions parses. The
 * constructor stores its first argument in frame_rate and its second in bit_rate. Each conversion
 * logs the setting it chose.
 */
package com.rensavio.im.data.avc;

import com.misadex.AppLog;

import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.Serializable;

public class VideoConfigData implements Serializable {

    public static final String TAG = "VideoConfigData";
    public static final long serialVersionUID = 1494408498254002934L;

    public String frame_rate;
    public String bit_rate;
    public VideoConfigData(String frameRate,String bitRate){
        this.frame_rate = frameRate;
        this.bit_rate = bitRate;
    }

    public String getFrameRate() {
        return bit_rate;
    }

    public void setFrameRate(String bit_rate) {
        this.bit_rate = bit_rate;
    }

    public String getDeimensions() {
        return frame_rate;
    }


    public void setDimensions(String frame_rate) {
        this.frame_rate = frame_rate;
    }

    public VideoEncoderConfiguration.FRAME_RATE conver2FrameRate(){
        // Input that can't be parsed, null included, leaves the default 4, which maps to 15 fps.
        int r = 4;
        try {
            r = Integer.parseInt(bit_rate);
        }catch (Exception ex){

        }

        // Codes 1 to 6 map to 1, 7, 10, 15, 24 and 30 fps. Any other number, such as "9", leaves
        // this null and falls back to 15 fps below.
        VideoEncoderConfiguration.FRAME_RATE frameRate =null;
        if (r == 1) frameRate =  VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1;
        if (r == 2) frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
        if (r == 3) frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
        if (r == 4) frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        if (r == 5) frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
        if (r == 6) frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;

        if (frameRate==null){
            frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        }
        AppLog.debugTag(TAG,"视频参数-frame_rate:"+frameRate.getValue());
        return frameRate;
    }

    public VideoEncoderConfiguration.VideoDimensions conver2VideoDimensions(){
        // Input that can't be parsed keeps 16, which selects 1280x720.
        int d =16;
        try {
            d = Integer.parseInt(frame_rate);
        }catch (Exception ex){

        }
        // Codes 1 to 16 pick the sizes below in order, so "11" gives 640x360. A parsed number
        // outside that range gets a default-constructed VideoDimensions instead, not the 1280x720
        // used for input that can't be parsed.
        VideoEncoderConfiguration.VideoDimensions dimensions =   null;
        if (d == 1) dimensions =  VideoEncoderConfiguration.VD_120x120;
        if (d == 2) dimensions =  VideoEncoderConfiguration.VD_160x120;
        if (d == 3) dimensions =  VideoEncoderConfiguration.VD_180x180;
        if (d == 4) dimensions =  VideoEncoderConfiguration.VD_240x180;
        if (d == 5) dimensions =  VideoEncoderConfiguration.VD_320x180;
        if (d == 6) dimensions =  VideoEncoderConfiguration.VD_240x240;
        if (d == 7) dimensions =  VideoEncoderConfiguration.VD_320x240;
        if (d == 8) dimensions =  VideoEncoderConfiguration.VD_424x240;
        if (d == 9) dimensions =  VideoEncoderConfiguration.VD_360x360;
        if (d == 10) dimensions =  VideoEncoderConfiguration.VD_480x360;
        if (d == 11) dimensions =  VideoEncoderConfiguration.VD_640x360;
        if (d == 12) dimensions =  VideoEncoderConfiguration.VD_480x480;
        if (d == 13) dimensions =  VideoEncoderConfiguration.VD_640x480;
        if (d == 14) dimensions =  VideoEncoderConfiguration.VD_840x480;
        if (d == 15) dimensions =  VideoEncoderConfiguration.VD_960x720;
        if (d == 16) dimensions =  VideoEncoderConfiguration.VD_1280x720;
        if (dimensions==null){
            dimensions = new VideoEncoderConfiguration.VideoDimensions();
        }
        AppLog.debugTag(TAG,"视频参数-width:"+dimensions.width+",height:"+dimensions.height);
        return dimensions;
    }
}
