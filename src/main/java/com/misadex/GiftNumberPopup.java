/*
 * Popup list of gift quantities built from two parallel string arrays, each row a map with
 * "number" and "word". It is centered horizontally over an anchor view and placed a fixed 288 dp
 * above it. A row click hands the position and the adapter's item to the registered listener.
 * selectedIndex picks the list background and goes to the adapter; -1 means nothing is selected.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠送礼物个数POPUP
 *
 */
public class GiftNumberPopup implements AdapterView.OnItemClickListener {
    public Context context;

    //显示选中专用
    public int selectedIndex = -1;

    // 礼物个数弹窗宽度
    public final int popupWidth;

    // 弹窗
    public PopupWindow popupWindow;

    public OnNumberItemClickListener numberItemListener;

    //参数1:点击项位置
    public interface OnNumberItemClickListener {
        void onNumberItemClick(int which, Object obj);
    }

    public GiftNumberPopup(Context context, int selectedIndex) {
        // Converted with the application instance, not the passed context.
        popupWidth = DeviceUtils2.dpToPx(ApplicationBase.instance, 175.0F);
        init(context, selectedIndex);
    }

    public GiftNumberPopup(Context context) {
        popupWidth = DeviceUtils2.dpToPx(ApplicationBase.instance, 175.0F);
        init(context, -1);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public final void init(Context context, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.context = context;
        List<Map<String, String>> data = new ArrayList<>();
        String[] strNumber = context.getResources().getStringArray(R.array.default_option_gift_number_array);
        String[] strWord = context.getResources().getStringArray(R.array.default_option_gift_word_array);
        // The word array needs at least as many entries as the number array, or strWord[i] throws.
        for (int i = 0; i < strNumber.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("number", strNumber[i]);
            item.put("word", strWord[i]);
            data.add(item);
        }
        View giftNumberView = LayoutInflater.from(context).inflate(R.layout.common_list, null);
        ListView listView = giftNumberView.findViewById(R.id.list);
        listView.setDivider(context.getResources().getDrawable(R.drawable.kxq_shape_divicer));
        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(true);
        // No selection uses the regular background, and any selection the black one.
        if (this.selectedIndex == -1) {
            listView.setBackgroundResource(R.drawable.ms_gift_bj2);
        } else {
            listView.setBackgroundResource(R.drawable.ms_gift_bj2_black);
        }
        listView.setAdapter(new GiftNumberAdapter(context, data, this.selectedIndex));
        listView.setOnItemClickListener(this);

        // 礼物个数
        popupWindow = new PopupWindow(giftNumberView, popupWidth, ListView.LayoutParams.WRAP_CONTENT, true);
        // 礼物个数 弹出 动画
        popupWindow.setAnimationStyle(R.style.DefaultGiftNumberListPopWindow);
        //点击外部隐藏
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (numberItemListener != null) {
            // With no listener set, a click only does whatever the popup itself does.
            numberItemListener.onNumberItemClick(position, parent.getAdapter().getItem(position));
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOnNumberItemClickListener (OnNumberItemClickListener numberItemListener) {
        this.numberItemListener = numberItemListener;
    }

    /**
     * The anchor must be laid out, since its screen position and width set the placement.
     */
    public void show (View anchor) {
        if (anchor.getContext() instanceof Activity) {
            Activity activity = (Activity) anchor.getContext();
            // Returns without showing while the anchor's activity is finishing.
            if (activity.isFinishing()) return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = location[1] - DeviceUtils2.dpToPx(ApplicationBase.instance, 288.0F);
        // An anchor at x 100 and 200 px wide, with a 350 px popup at density 2, gives x = 100 +
        // 100 − 175 = 25.
        int x = location[0] + anchor.getWidth()/2 - popupWidth/2;
        try {
            popupWindow.showAtLocation(anchor, Gravity.START|Gravity.TOP, x, y);
        } catch (Exception e) {
            // A failure to show is reported, not rethrown, so the caller sees no popup and no
            // error.
            BuglyHelper.reportException("DefaultGiftNumberListPopWindow 异常："+e.getLocalizedMessage());
        }
    }
}
