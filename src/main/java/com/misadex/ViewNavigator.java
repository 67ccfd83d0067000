package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdario.view.BaseActivity;
import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventTag;

/**
 * Opens one of Container_Activity's views: the view is named by its ViewEventTag (the
 * BaseActivity.ViewCreateKey extra) and gets its parameters as the intent's extras.
 */
public final class ViewNavigator {

    private ViewNavigator() {
    }

    private static Intent intentFor(ViewEventTag tag, Context context, Bundle params) {
        Intent intent = new Intent(context, Container_Activity.class);
        // The tag travels as its name() string; renaming a tag changes what the container looks
        // up.
        intent.putExtra(BaseActivity.ViewCreateKey, tag.name());
        if (params != null) {
            // Extras are added after the key, so a params entry under ViewCreateKey replaces the
            // chosen view.
            intent.putExtras(params);
        }
        return intent;
    }

    public static void start(ViewEventTag tag, Context context, Bundle params) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
        context.startActivity(intentFor(tag, context, params));
    }

    public static void startForResult(ViewEventTag tag, Bundle params, Activity activity, int requestCode) {
        activity.startActivityForResult(intentFor(tag, activity, params), requestCode);
    }
}
