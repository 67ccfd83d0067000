/*
 * Adds a small grey text badge beside a view inside a RelativeLayout when an ad's failure info has
 * status "1", showing the ad overlay's timeOffset, or 0 when the ad data or overlay is absent.
 * Each guard returns quietly, and any Throwable raised along the way is only logged, so the caller
 * never sees a failure.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 广告信息栏未读标记
public abstract class UnreadBadgeHelper {

    /**
     * 创建未读标记
     * <pre>
     *     在父布局中创建一个TextView,并使用RelativeLayout布局为目标控件添加START_OF, ALIGN_BOTTOM
     * </pre>
     *
     * @param context   context
     * @param root      parent view
     * @param id        RelativeLayout 中控件ID
     * @param ad        广告请求
     */
    public static void addUnreadBadge(Context context, View root, int id, AdRequest2 ad) {
        try {
            // 查看广告状态
            AdFailureInfo status = AdFailUtil.getFailInfo(ad);
            // Calling equals on the literal means a null status also returns without a badge.
            if (status == null || !"1".equals(status.status)) {
                return;
            }

            View target = root.findViewById(id);
            // A missing target gives no parent and therefore fails the RelativeLayout check below.
            ViewGroup vg = target != null ? (ViewGroup) target.getParent() : null;
            if (!(vg instanceof RelativeLayout)) {
                return;
            }

            TextView tipsView = new TextView(context);
            tipsView.setText(String.valueOf(ad.adData == null || ad.adData.overlayView == null ? 0 : ad.adData.overlayView.timeOffset));
            tipsView.setTextColor(Color.GRAY);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These rules place the badge before the target in layout direction with bottom edges
            // aligned, kept 6 dp apart by the end margin.
            params.addRule(RelativeLayout.ALIGN_BOTTOM, id);
            params.addRule(RelativeLayout.START_OF, id);
            params.setMarginEnd(ScreenUtils3.dp2px(6));

            // 添加在目标控件的下一个位置,如果没找到则在最后面
            int pos = vg.indexOfChild(target);

            // The badge goes directly after the target among the parent's children; a negative
            // index means it is appended at the end.
            vg.addView(tipsView, pos >= 0 ? (pos + 1) : vg.getChildCount(), params);
        } catch (Throwable e) {
            LogUtil2.logError(e);
        }
    }

}
