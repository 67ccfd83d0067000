/*
 * Builder collects the share settings and build copies them into a SystemShare whose fields do not
 * change; shareBySystem then sends them.
 */
package com.misadex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a file to the system share sheet: a send intent of the given content type with the
 * file's content URI (read access granted), shown in a chooser under the given title.
 */
public class SystemShare {

    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String title;

    private SystemShare(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        shareFileUri = builder.shareFileUri;
        title = builder.title;
    }

    public void shareBySystem() {
        // Without an activity to start from or a URI to send, the call returns silently and no
        // chooser appears.
        if (activity == null || shareFileUri == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(contentType != null ? contentType : "*/*");
        send.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // The read grant lets the app the user picks open the content URI it receives.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser shows the title set on the Builder; a null title is passed through as it is.
        activity.startActivity(Intent.createChooser(send, title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        /**
         * The activity is fixed at construction; the other settings are optional and each setter
         * returns the builder for chaining.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SystemShare build() {
            return new SystemShare(this);
        }
    }
}
