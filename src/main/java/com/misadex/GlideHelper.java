/*
 * Returns Glide's request manager for a context or an activity, cast to the app's
 * ImageRequestManager type.
 */
package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull Context context) {
        // The cast works only when Glide.with returns an ImageRequestManager instance; anything
        // else throws ClassCastException.
        return (ImageRequestManager)Glide.with(context);
    }
    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull FragmentActivity activity){
        return  (ImageRequestManager) Glide.with(activity);
    }
}
