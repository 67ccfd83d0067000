/*
 * Shows an option list pinned to the top-right of the window, with an arrow image placed under an
 * anchor view. The constructor records the anchor's window position, keeps the options, inflates
 * the layout and sets window gravity and size. onCreate then attaches the layout and runs
 * layoutContent, which places the arrow and fills a vertical RecyclerView through
 * TopRightItemAdapter. Picking an item forwards the Option to selectedItemListener and then
 * dismisses. Tapping the root view also dismisses.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.adapter.TopRightItemAdapter;
import com.obdario.control.init.ApplicationBase;
import com.misadex.BaseDialog;
import com.misadex.DeviceUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopRightOptionDialog extends BaseDialog {

    /**
     * Used for the dp conversions, the layout manager and the adapter.
     */
    public Context context4;
    public View anchorView;
    public int[] location;//UI控件的位置
    /**
     * Never null after construction, because a null argument becomes an empty list. A non-null
     * list is kept as given and the same object is handed to the adapter.
     */
    public List<Option> options;
    public View rootView;//弹窗视图

    public RecyclerView listView;
    public ImageView arrowView;//箭头视图
    public TopRightItemAdapter adapter;

    public TopRightOptionDialog(@NonNull Context context, View anchorView, List<Option> options) {
        super(context, R.style.commonMyDialog2);
        this.context4 = context;
        this.anchorView = anchorView;
        location = new int[2];
        if (anchorView != null) {
            // The anchor position is captured once, at construction. If the anchor later moves,
            // the arrow will point at the old spot. With no anchor the position stays (0, 0), and
            // layoutContent treats the anchor size as zero.
            anchorView.getLocationInWindow(location);
        }
        this.options = options == null ? new ArrayList<Option>() : options;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_top_right_option, null);
        applyWindowParams();
    }

    /**
     * Right|top gravity with wrap-content size places the window in the upper-right corner, and
     * the transparent resource replaces the default window background.
     */
    public final void applyWindowParams() {
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            setWindowParams(layoutParams);
        }
    }

    /**
     * Must run after setContentView, because arrowView and listView are found through the dialog's
     * findViewById rather than on rootView.
     */
    public final void layoutContent() {
        rootView.setOnClickListener(this);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        int anchorWidth = anchorView == null ? 0 : anchorView.getWidth();//锚点宽度
        int anchorHeight = anchorView == null ? 0 : anchorView.getHeight();//锚点高度
        int rightPadding = DeviceUtils2.dpToPx(context4, 5.0F);
        int arrowWidth = DeviceUtils2.dpToPx(context4, 6.0F);
        // Worked example: screenWidth 1080, anchor x 980 and width 80 give 1080 - 980 - 80 + 40 =
        // 60, the distance from the screen's right edge to the anchor's center. If the dp values
        // convert to 5 and 6 px, the margin is 60 - 5 - 6 = 49. anchorWidth/2 is integer division,
        // so a width of 81 halves to 40.
        int rightMargin = ApplicationBase.screenWidth - location[0] - anchorWidth + anchorWidth/2 - rightPadding - arrowWidth;//箭头视图右边距
        // The anchor's bottom edge in window coordinates minus the status bar height. Example: y
        // 100 + height 60 - status bar 72 = 88.
        int topMargin = location[1] + anchorHeight - DeviceUtils2.getStatusBarHeight();//箭头视图顶边距
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        linearLayoutParams.rightMargin = rightMargin;
        linearLayoutParams.topMargin = topMargin;
        arrowView.setLayoutParams(linearLayoutParams);
        listView = (RecyclerView) findViewById(R.id.rv_option);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new TopRightItemAdapter(context4, options);
        // The listener is called first and the dialog closes after it. The field is read at tap
        // time, so the listener may be set after the dialog is shown.
        adapter.setOnSelectedItemListener(new OnSelectedItemListener() {
            @Override
            public void onItemSelected(Option option) {
                if (selectedItemListener != null) {
                    selectedItemListener.onItemSelected(option);
                }
                dismiss();
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // rootView is the only view given this dialog as click handler here, so a tap on the root
        // area closes the dialog.
        super.onClick(v);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutContent();
    }

    /**
     * Optional; while null, a selection only dismisses the dialog.
     */
    public OnSelectedItemListener selectedItemListener;

    public void setOnSelectedItemListener(OnSelectedItemListener selectedItemListener) {
        this.selectedItemListener = selectedItemListener;
    }

    public interface OnSelectedItemListener {
        void onItemSelected(Option option);
    }

    /**
     * One row of the list. The id and icon ints are carried through unchanged to the adapter and
     * listener. The three-argument constructor leaves selected at false.
     */
    public static class Option implements Serializable {
        public int id;
        public int icon;
        public String text;
        public boolean selected;

        public Option(int id, int icon, String text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        public Option(int id, int icon, String text, boolean selected) {
            this.id = id;
            this.icon = icon;
            this.text = text;
            this.selected = selected;
        }

        public int getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
