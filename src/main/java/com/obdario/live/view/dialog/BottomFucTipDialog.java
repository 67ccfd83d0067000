/*
 * Marked deprecated: a bottom sheet dialog subclass with only a protected constructor.
 */
package com.obdario.live.view.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

@Deprecated
public class BottomFucTipDialog extends BottomSheetDialog {

    protected BottomFucTipDialog() {
        super(null);
    }
}
