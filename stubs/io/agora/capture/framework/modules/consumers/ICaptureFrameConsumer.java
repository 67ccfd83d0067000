// Stand-in for Agora's video-capture module (io.agora.capture, a demo source module that no registry serves): a consumer of captured frames.
package io.agora.capture.framework.modules.consumers;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.video.camera.VideoCaptureFrame;

public interface ICaptureFrameConsumer {
    void onConsumeFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context);
}
