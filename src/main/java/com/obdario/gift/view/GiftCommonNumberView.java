/*
 * Compound view offering the preset gift quantities 1, 10, 30, 66 and 188 plus an "other" entry,
 * and highlighting whichever one is chosen. A tap on a preset goes through selectNumberView with
 * callback on. That lets the ContactClickListener veto the choice through interceptorClick;
 * otherwise the highlight moves and onNumberClick reports the quantity. A tap on the other entry
 * only reports onOtherClick. setNumber moves the highlight without any callback and shows a
 * non-preset value as the other entry's text.
 */
package com.obdario.gift.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.ContactClickListener;

public class GiftCommonNumberView extends LinearLayout implements View.OnClickListener {

    public Context context;
    public View rootView;

    public TextView numberOneView;
    public TextView numberTenView;
    public TextView numberThirtyView;
    public TextView numberSixtySixView;
    public TextView numberOneEightyEightView;
    public View otherView;
    public TextView otherText;

    /**
     * Loaded once in initViews and reattached to the other label each time that label reverts to
     * its default text.
     */
    public Drawable moreArrow;
    /**
     * Optional; every use is null-checked, so without a listener a tap only moves the highlight.
     */
    public ContactClickListener numberCallback;

    public GiftCommonNumberView(Context context) {
        this(context, null);
    }

    public GiftCommonNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so all child views exist as soon as the view is constructed.
     */
    public GiftCommonNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    public final void initViews() {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout; the returned view is this layout itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_gift_common_number_view, this);
        numberOneView = rootView.findViewById(R.id.tv_number_1);
        // Each preset's tag holds its quantity string, which selectNumberView reads back as the
        // number to report.
        numberOneView.setTag("1");
        numberTenView = rootView.findViewById(R.id.tv_number_10);
        numberTenView.setTag("10");
        numberThirtyView = rootView.findViewById(R.id.tv_number_30);
        numberThirtyView.setTag("30");
        numberSixtySixView = rootView.findViewById(R.id.tv_number_66);
        numberSixtySixView.setTag("66");
        numberOneEightyEightView = rootView.findViewById(R.id.tv_number_188);
        numberOneEightyEightView.setTag("188");
        otherText = rootView.findViewById(R.id.tv_number_other);
        otherView = rootView.findViewById(R.id.ll_number_other);
        numberOneView.setOnClickListener(this);
        numberTenView.setOnClickListener(this);
        numberThirtyView.setOnClickListener(this);
        numberSixtySixView.setOnClickListener(this);
        numberOneEightyEightView.setOnClickListener(this);
        otherView.setOnClickListener(this);

        moreArrow = getResources().getDrawable(R.drawable.gift_choice_more);
    }

    public final void selectNumberView(View v, boolean callback) {
        // num stays "1" when the view has no String tag, as with the other entry; no interception
        // check runs in that case.
        String num = "1";
        if (callback) {
            if (null != v.getTag() && v.getTag() instanceof String) {
                num = (String) v.getTag();
                // If interceptorClick returns true, the method returns before any visual change,
                // so the previous choice stays highlighted.
                if (null != numberCallback && numberCallback.interceptorClick(num)) {
                    return;
                }
            }
        }

        // All six backgrounds are cleared first, so the chosen entry ends up the only one
        // highlighted.
        numberOneView.setBackgroundResource(0);
        numberTenView.setBackgroundResource(0);
        numberThirtyView.setBackgroundResource(0);
        numberSixtySixView.setBackgroundResource(0);
        numberOneEightyEightView.setBackgroundResource(0);
        otherView.setBackgroundResource(0);

        v.setBackgroundResource(R.drawable.bg_gift_common_number_selected);
        // Choosing any preset resets the other label to "更多" with its arrow. The arrow's bounds
        // are set here because setCompoundDrawables draws a drawable only if it already has
        // bounds.
        if (v.getId() != R.id.ll_number_other) {
            if (!"更多".equals(otherText.getText().toString())) {
                otherText.setText("更多");
                moreArrow.setBounds(0, 0, moreArrow.getMinimumWidth(), moreArrow.getMinimumHeight());
                otherText.setCompoundDrawables(null, null, moreArrow, null);
            }
        }

        // A programmatic selection from setNumber stops here, after the visual update, without
        // notifying the listener.
        if (!callback) {
            return;
        }

        switch (v.getId()) {
            // Reached only when a caller passes the other entry with callback true. onClick
            // handles that entry itself and never calls this method for it.
            case R.id.ll_number_other:
                //更多
                if (null != numberCallback) {
                    numberCallback.onOtherClick(v);
                }
                break;
            case R.id.tv_number_1:
            case R.id.tv_number_10:
            case R.id.tv_number_30:
            case R.id.tv_number_66:
            case R.id.tv_number_188:
                if (null != numberCallback) {
                    numberCallback.onNumberClick(num);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the other entry is reported without moving the highlight. The highlight reaches
        // that entry only when setNumber receives a non-preset value.
        switch (v.getId()) {
            case R.id.ll_number_other:
                //更多
                if (null != numberCallback) {
                    numberCallback.onOtherClick(v);
                }
                break;
            case R.id.tv_number_1:
            case R.id.tv_number_10:
            case R.id.tv_number_30:
            case R.id.tv_number_66:
            case R.id.tv_number_188:
                selectNumberView(v, true);
                break;
            default:
                break;
        }
    }

    public void setGiftNumberCallBack(ContactClickListener listener) {
        this.numberCallback = listener;
    }

    public void setNumber(String number){
        // A null number is ignored and the current highlight is kept.
        if (null == number) {
            return;
        }
        switch (number) {
            case "1":
                selectNumberView(numberOneView, false);
                break;
            case "10":
                selectNumberView(numberTenView, false);
                break;
            case "30":
                selectNumberView(numberThirtyView, false);
                break;
            case "66":
                selectNumberView(numberSixtySixView, false);
                break;
            case "188":
                selectNumberView(numberOneEightyEightView, false);
                break;
            // Any other string, for example "520", highlights the other entry and replaces "更多"
            // with that text, dropping the arrow. The reset at the preset check is skipped because
            // this view's id is ll_number_other.
            default:
                selectNumberView(otherView, false);
                otherText.setText(number);
                otherText.setCompoundDrawables(null, null, null, null);
                break;
        }
    }
}
