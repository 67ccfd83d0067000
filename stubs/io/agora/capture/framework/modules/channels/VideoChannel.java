// Stand-in for Agora's video-capture module (io.agora.capture, a demo source module that no registry serves): a capture channel; only its context is handed around.
package io.agora.capture.framework.modules.channels;

import android.content.Context;

public class VideoChannel {
    public static class ChannelContext {
        private final Context context;

        public ChannelContext(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
