/*
 * Builds and shows error dialogs for a Play services status code through one shared instance.
 * showErrorDialog calls getErrorDialog, which wraps the status's resolution intent in an
 * ActivityRedirectListener and passes it to createErrorDialog. A non-null dialog is then hosted in
 * a dialog fragment tagged "GooglePlayServicesErrorDialog". Status and intent lookups are
 * inherited from PlayServicesHelper unchanged.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.SupportErrorDialogFragment;

public class AvailabilityDialogs extends PlayServicesHelper {

    public static final AvailabilityDialogs INSTANCE = new AvailabilityDialogs();

    public static AvailabilityDialogs getInstance() {
        return INSTANCE;
    }

    @Override
    public int getConnectionStatus(Context context) {
        return super.getConnectionStatus(context);
    }

    @Override
    @Nullable
    public Intent getResolutionIntent(Context context, int status, @Nullable String promptText) {
        return super.getResolutionIntent(context, status, promptText);
    }

    public Dialog getErrorDialog(Activity activity, int status, int requestCode, OnCancelListener cancelListener) {
        // This listener becomes the positive-button handler in createErrorDialog, but only when a
        // button text exists for the status.
        ActivityRedirectListener redirectListener = ActivityRedirectListener.create(
                activity,
                getResolutionIntent(activity, status, "d"),
                requestCode);
        return createErrorDialog(activity, status, redirectListener, cancelListener);
    }

    public boolean showErrorDialog(Activity activity, int status, int requestCode, OnCancelListener cancelListener) {
        Dialog dialog = getErrorDialog(activity, status, requestCode, cancelListener);
        // Status 0 produces no dialog, so nothing is shown. For example, showErrorDialog(activity,
        // 0, 1, null) returns false.
        if (dialog == null) {
            return false;
        }

        showDialogFragment(activity, dialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }

    @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
    public Dialog createErrorDialog(Context context, int status, ActivityRedirectListener redirectListener, OnCancelListener cancelListener) {
        if (status == 0) {
            return null;
        }

        // On a watch, status 2 is swapped for 42 before any text lookup, so the message, button
        // and title all come from the 42 entries.
        if (DeviceChecks.isWatch(context) && status == 2) {
            status = 42;
        }

        AlertDialog.Builder builder = null;
        if (VersionUtils.isAtLeastIceCreamSandwich()) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);

            // The explicit theme value 5 is used only when the resolved alert dialog theme
            // resource is named Theme.Dialog.Alert. Any other theme, or a release below Ice Cream
            // Sandwich, gets the default builder.
            if ("Theme.Dialog.Alert".equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
                builder = new AlertDialog.Builder(context, 5);
            }
        }

        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }

        builder.setMessage(ErrorDialogTexts.getMessage(context, status, PlayServicesUtil.getAppName(context)));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }

        // Button text and title are optional. A null lookup leaves that part out, and without a
        // button the redirect listener is never attached.
        String title = ErrorDialogTexts.getButtonText(context, status);
        if (title != null) {
            builder.setPositiveButton(title, redirectListener);
        }
        title = ErrorDialogTexts.getTitle(context, status);
        if (title != null) {
            builder.setTitle(title);
        }

        return builder.create();
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public void showDialogFragment(Activity activity, Dialog dialog, String tag, OnCancelListener cancelListener) {
        boolean isFragmentActivity = false;
        // The instanceof check is guarded because it throws NoClassDefFoundError when the support
        // FragmentActivity class cannot be loaded. That case falls through to the platform
        // fragment path.
        try {
            isFragmentActivity = activity instanceof FragmentActivity;
        } catch (NoClassDefFoundError ignored) {
        }
        if (isFragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportErrorDialogFragment.newInstance(dialog, cancelListener).show(fragmentManager, tag);
        } else {
            // Platform fragments need Honeycomb, so an activity without support fragments on an
            // older release gets a RuntimeException.
            if (!VersionUtils.isAtLeastHoneycomb()) {
                throw new RuntimeException("This Activity does not support Fragments.");
            }
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            CancelableDialogFragment.newInstance(dialog, cancelListener).show(fragmentManager, tag);
        }
    }
}
