package com.misadex;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;

/**
 * A list of actions (ListDialog's rows) that reports the chosen row through the dialog's action
 * listener: onConfirm(row position, the row's menu id).
 */
public class ListActionDialog extends ListDialog {

    public ListActionDialog(Context context) {
        super(context);
        setOnItemClickListener((view, item) -> {
            if (actionListener != null) {
                // indexOf gives the first equal row, so duplicate rows report the earlier
                // position.
                actionListener.onConfirm(items.indexOf(item), item.getMenuId());
            }
        });
    }
}
