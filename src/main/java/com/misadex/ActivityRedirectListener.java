/*
 * Dialog button listener that runs redirect() and then dismisses the dialog. createRedirect builds
 * one that starts the given intent for a result from the activity, and does nothing for a null
 * intent.
 */
package com.misadex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

/**
 * The DialogRedirect may redirect the user to another component (ie. Activity) to solve the problem that the dialog addresses.
 */
public abstract class ActivityRedirectListener implements DialogInterface.OnClickListener {
    public static ActivityRedirectListener createRedirect(final Activity activity, final Intent target, final int requestCode){
        return new ActivityRedirectListener(){

            @Override
            public void redirect(){
                if (target != null) {
                    activity.startActivityForResult(target, requestCode);
                }
            }
        };
    }

    public abstract void redirect();

    @Override
    public void onClick(DialogInterface dialog, int which){
        try{
            redirect();
            // Dismiss runs only after a successful redirect, so when no activity can handle the
            // intent the error is logged and the dialog stays open.
            dialog.dismiss();
        }catch (ActivityNotFoundException e){
            Log.e("DialogRedirect", "Can't redirect to app settings for Google Play services", e);
        }
    }
}
