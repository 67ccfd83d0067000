package com.misadex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obdario.chat.entity.DialogButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's popup: a DialogButton (or a popup bean of the same shape) shown as a dialog with its
 * title, content and buttons. A button tap tells the listeners (the check listener gets the button's
 * index and the button, the action listener onConfirm) and then opens the button's tag link
 * (ConfigSaver.handleUrl); the dialog closes.
 */
public class PopupDialog {

    public Dialog dialog;
    public Context context;
    public DialogButton dialogButton;
    public CheckListener checkListener;
    public BaseDialog.OnDialogActionListener actionListener;
    public int type;
    public String scene;

    public PopupDialog() {
    }

    public PopupDialog(Context context) {
        this.context = context;
    }

    public void setDialogButton(DialogButton dialogButton) { this.dialogButton = dialogButton; }

    /**
     * Every set*Listener form taking a CheckListener writes the same field, so the last one called
     * wins.
     */
    public void setCheckListener(CheckListener listener) { this.checkListener = listener; }

    public void setCallListener(CheckListener listener) { this.checkListener = listener; }

    public void setListener(CheckListener listener) { this.checkListener = listener; }

    public void setDialogListener(CheckListener listener) { this.checkListener = listener; }

    public void setCallback(CheckListener listener) { this.checkListener = listener; }

    public void setActionListener(CheckListener listener) { this.checkListener = listener; }

    /**
     * Overloaded by parameter type: this form sets the action listener, the one above sets the
     * check listener.
     */
    public void setActionListener(BaseDialog.OnDialogActionListener listener) { this.actionListener = listener; }

    public void setOnDialogActionListener(BaseDialog.OnDialogActionListener listener) { this.actionListener = listener; }

    /** Shows popup (a DialogButton, or a bean with the same fields) for the given type and scene. */
    public void show(Context context, int type, String scene, Object popup) {
        this.context = context;
        this.type = type;
        this.scene = scene;
        // Any bean other than a DialogButton goes through JSON, so only fields with matching names
        // carry over.
        this.dialogButton = toDialogButton(popup);
        onPopupShow();
    }

    public void showDialog(Context context, int type, String scene, Object popup) { show(context, type, scene, popup); }

    /**
     * The form with the popup's parts given apart: its content text, the user it concerns, the popup
     * bean (its title, scene and other fields; may be null) and its buttons (a list of DialogButton
     * or of beans of the same shape; null keeps the bean's own).
     */
    public void showDialog(Context context, int type, String content, String userId, Object popup, Object buttons) {
        // A null popup starts from an empty DialogButton. A DialogButton popup is used as is, so
        // the content and buttons set below change the caller's object.
        DialogButton merged = popup != null ? toDialogButton(popup) : new DialogButton();
        if (content != null) {
            merged.content = content;
        }
        if (buttons != null) {
            // Buttons go through JSON and become DialogButton items whatever their bean type.
            merged.button = JsonUtils.fromJsonType(JsonUtils.toJson(buttons),
                    new com.google.gson.reflect.TypeToken<ArrayList<DialogButton>>() {
                    }.getType());
        }
        // The scene is taken from the merged popup; there is no scene parameter in this form.
        show(context, type, merged.getScene(), merged);
    }

    public void showPopup(Context context, int type, String scene, Object popup) { show(context, type, scene, popup); }

    public void showButtonDialog(Context context, int type, String scene, Object popup) { show(context, type, scene, popup); }

    public void showWithButton(Context context, int type, String scene, Object popup) { show(context, type, scene, popup); }

    public void show() {
        onPopupShow();
    }

    private static DialogButton toDialogButton(Object popup) {
        // Null passes through, and onPopupShow then draws nothing.
        if (popup == null || popup instanceof DialogButton) {
            return (DialogButton) popup;
        }
        return JsonUtils.fromJson(JsonUtils.toJson(popup), DialogButton.class);
    }

    /** Builds and shows the dialog of the current DialogButton. */
    public void onPopupShow() {
        if (context == null || dialogButton == null) {
            return;
        }
        // A null button list counts as empty.
        final List<DialogButton> buttons = dialogButton.button != null ? dialogButton.button : new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(dialogButton.title)) {
            builder.setTitle(StringUtils.removeUserTags(dialogButton.title));
        }
        builder.setMessage(StringUtils.removeUserTags(StringUtils.nullToEmpty(dialogButton.content)));
        if (buttons.size() > 0) {
            // At most three buttons are shown: 0 on the negative slot, 1 on the positive, 2 on the
            // neutral; further entries are not shown.
            builder.setNegativeButton(buttons.get(0).getText(), (d, w) -> onButton(0, buttons.get(0)));
        }
        if (buttons.size() > 1) {
            builder.setPositiveButton(buttons.get(1).getText(), (d, w) -> onButton(1, buttons.get(1)));
        }
        if (buttons.size() > 2) {
            builder.setNeutralButton(buttons.get(2).getText(), (d, w) -> onButton(2, buttons.get(2)));
        }
        // With no buttons a plain OK is added, so the dialog always has one button.
        if (buttons.isEmpty()) {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        dialog = builder.create();
        dialog.show();
    }

    private void onButton(int index, DialogButton button) {
        // Order: check listener, then action listener, then the tag link, then close.
        if (checkListener != null) {
            checkListener.onItemChecked(index, button);
        }
        if (actionListener != null) {
            actionListener.onConfirm(index, button);
        }
        // An empty tag opens no link.
        if (StringUtils.isNotEmpty(button.getTag())) {
            ConfigSaver.handleUrl(button.getTag(), context);
        }
        dismiss();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
