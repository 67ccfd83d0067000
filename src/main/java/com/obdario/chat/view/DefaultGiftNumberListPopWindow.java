/*
 * Builds a popup list of gift quantities, pairing each entry of one string array with the entry at
 * the same index of a second array into a map with keys "number" and "word", and hands those maps
 * to a GiftNumberAdapter. A tap on a row goes through onItemClick to the registered
 * OnItemSelectListener with the row position and its map. show places the popup horizontally
 * centered on the anchor view and a fixed offset above it. init must run before show,
 * setOnDismissListener or dismiss, and both constructors call it.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.misadex.GiftNumberAdapter;
import com.misadex.DensityUtils;
import com.misadex.LogUtil2;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultGiftNumberListPopWindow implements AdapterView.OnItemClickListener {

    public static final String TAG = "DefaultGiftNumberListPopWindow";

    public Context context;
    /**
     * -1 selects the light background and is also passed to the adapter; any other value selects
     * the black background.
     */
    public int listType = -1;
    public PopupWindow popupWindow;
    /**
     * Computed from the application context at construction, not from the context passed in; show
     * uses it to center the popup.
     */
    public final int popWidth = DensityUtils.dp2px(ApplicationBase.appContext, 175.0F);
    public OnItemSelectListener listener;

    public DefaultGiftNumberListPopWindow(Context context){
        this(context, -1);
    }

    public DefaultGiftNumberListPopWindow(Context context, int listType){
        init(context, listType);
    }

    private void init(Context context, int listType){
        this.listType = listType;
        this.context = context;
        // The word array must hold at least as many entries as this one, otherwise the loop throws
        // ArrayIndexOutOfBoundsException; extra words are ignored.
        String[] countStr = context.getResources().getStringArray(R.array.default_option_gift_number_array);
        String[] dsStrArray = context.getResources().getStringArray(R.array.default_option_gift_word_array);

        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> map;
        for (int n = 0; n < countStr.length; n++) {
            map = new HashMap<>();
            map.put("number", countStr[n]);
            map.put("word",dsStrArray[n]);
            datas.add(map);
        }

        View popView = LayoutInflater.from(context).inflate(R.layout.common_list, null);
        ListView popContentView =  popView.findViewById(R.id.list);
        popContentView.setDivider(context.getResources().getDrawable(R.drawable.kxq_shape_divicer));
        popContentView.setFooterDividersEnabled(true);
        popContentView.setHeaderDividersEnabled(true);
        if(this.listType == -1){
            popContentView.setBackgroundResource(R.drawable.ms_gift_bj2);
        }else{
            popContentView.setBackgroundResource(R.drawable.ms_gift_bj2_black);
        }
        popContentView.setAdapter(new GiftNumberAdapter(this.context, datas, this.listType));
        popContentView.setOnItemClickListener(this);
        //实例化
        popupWindow = new PopupWindow(popView, popWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.DefaultGiftNumberListPopWindow);
        //需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The item is the adapter's object at that position, expected to be one of the maps
            // built in init; nothing is sent when no listener is set.
            listener.onItemSelect(position, parent.getAdapter().getItem(position));
        }
    }

    public void show(View parent){
        // Showing is skipped only when the anchor's context is an Activity that is finishing; any
        // non-Activity context is allowed.
        if( ((parent.getContext() instanceof Activity
        )&& (!((Activity)parent.getContext()).isFinishing()))|| !(parent.getContext() instanceof Activity
        )){
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Moves the top edge up from the anchor's top by the dp2px value for 288, so the list
            // opens above the anchor.
            y -= DensityUtils.dp2px(ApplicationBase.appContext,
                    288.0F);
            x += parent.getWidth()/2;
            // Centers the popup on the anchor: with the anchor at x=100, width 200 and popWidth
            // 350, x = 100 + 100 - 175 = 25.
            x -= popWidth/2;
            try {
                popupWindow.showAtLocation(parent, Gravity.TOP|Gravity.START, x, y);
            }catch (Exception e){
                // Any failure to show is logged and swallowed, leaving the popup hidden.
                LogUtil2.log("DefaultGiftNumberListPopWindow " + "异常：" + e.getLocalizedMessage());
            }
        }
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public static int measureSpec(int size){
        int mode;
        if(size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        }else{
            mode = View.MeasureSpec.EXACTLY;
        }
        // getSize strips the mode bits, so a plain size such as 300 yields EXACTLY 300, while
        // WRAP_CONTENT becomes an UNSPECIFIED spec.
        size = View.MeasureSpec.getSize(size);
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    public interface OnItemSelectListener{
        void onItemSelect(int position, Object itemData);
    }
}
