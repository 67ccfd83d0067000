/*
 * Shows a dialog where the user types a gift quantity and hands the typed text to a registered
 * listener when the user confirms. onCreateDialog supplies the styled Dialog, and onCreateView
 * then inflates the layout, caps the input length and attaches a watcher that shows an effect icon
 * matching the number's range. Both buttons route to onClick, which checks the count before
 * closing and notifying. The listener must be set with setListener before confirm for the value to
 * go anywhere.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;

/**
 * 弹出框，输入礼物数量
 */
public class GiftNumInputFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The view fields stay null until onCreateView has run, so onClick and the watcher rely on the
     * layout having been inflated first.
     */
    public Button ensureButton;
    public EditText numberEdit;
    public ImageView deleteButton;
    /**
     * May stay null, in which case a confirmed value is checked and the dialog closes, but nothing
     * is notified.
     */
    public GiftNumListener listener;

    public interface GiftNumListener{
        public void onNumInput(String num);
    }

    public void setListener(GiftNumListener l){
        this.listener = l;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ensure:
                // The check runs on the trimmed text, but the listener below receives the
                // untrimmed text. Any value that parses to zero or less keeps the dialog open
                // behind a toast.
                if (StringUtils.parseInt(numberEdit.getText().toString().trim()) <= 0) {
                    ToastUtil2.showDefault("礼物数量不能小于1");
                    return;
                }
                // The dialog closes before the listener is called, so the listener sees it already
                // dismissed.
                dismiss();
                if(null != listener){
                    listener.onNumInput(numberEdit.getText().toString());
                }
                break;

            // The close icon dismisses the dialog without notifying the listener.
            case R.id.iv_delete:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Creates the dialog with the ad dialog style.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View outerView = inflater.inflate(R.layout.alert_dialog_layout_giftnum, container, false);

        numberEdit = (EditText) outerView.findViewById(R.id.et_num);
        // Nine characters keep any all-digit entry at or below 999,999,999, which is under
        // Integer.MAX_VALUE (2,147,483,647), so Integer.parseInt in the watcher cannot overflow on
        // digits alone.
        numberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        SpannableString spannableString = new SpannableString("请输入数量");

        // The span is 16 with dip set to true, so only the hint text is drawn at 16dp over its
        // whole length. Typed text keeps the EditText's own size.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(16,true);
        spannableString.setSpan(textSize, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        numberEdit.setHint(new SpannedString(spannableString));
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is not a plain integer, such as a lone "-", throws
                // NumberFormatException. A missing drawable throws Resources.NotFoundException.
                // Either one is swallowed, and the current icon is left unchanged.
                try {
                    // Empty text returns before the icon is touched.
                    if (StringUtils.isEmpty(s.toString())) {
                        return;
                    }
                    int num = Integer.parseInt(s.toString());
                    Drawable drawable = null;
                    // The ranges are contiguous from 10 up: 10–519, 520–1313, 1314–3343, and 3344
                    // or more. For example, 520 picks the second drawable and 1314 the third,
                    // while 1–9, zero and negatives leave drawable null, which clears the icon.
                    if (num >= 10 && num <= 519) {
                        drawable = getResources().getDrawable(R.drawable.live_special_effects_1);
                    } else if (num >= 520 && num <= 1313) {
                        drawable = getResources().getDrawable(R.drawable.live_special_effects_2);
                    } else if (num >= 1314 && num <= 3343) {
                        drawable = getResources().getDrawable(R.drawable.live_special_effects_3);
                    } else if (num >= 3344) {
                        drawable = getResources().getDrawable(R.drawable.live_special_effects_4);
                    }
                    if (null != drawable) {
                        // setCompoundDrawables draws with the drawable's own bounds, so without
                        // these bounds the icon would have zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    numberEdit.setCompoundDrawables(null, null, drawable, null);
                } catch (NumberFormatException | Resources.NotFoundException ignored) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ensureButton = (Button) outerView.findViewById(R.id.btn_ensure);
        ensureButton.setOnClickListener(this);

        deleteButton = (ImageView) outerView.findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);

        return outerView;
    }

}
