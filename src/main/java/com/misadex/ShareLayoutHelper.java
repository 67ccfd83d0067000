/*
 * Reorders share item views inside a ViewGroup to follow a ShareEntity list. Each known type
 * string maps to one layout id. If any type is unknown or its view is not found, nothing is
 * changed and an error is logged. Otherwise all children are removed and only the matched views
 * are added back, in list order.
 */
package com.misadex;

import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareLayoutHelper {
    public static void sortShareLayouts(ViewGroup viewGroup, List<ShareEntity> list) {
        // Null or empty input on either side returns without changes.
        if (viewGroup == null || list == null || viewGroup.getChildCount() == 0 || list.size() == 0) {
            return;
        }
        try {
            ArrayList views = new ArrayList();
            boolean failed = false;
            for (int i = 0; i < list.size(); i++) {
                ShareEntity shareEntity = list.get(i);
                View view = null;
                // 65535 is the no-match marker, since char has no -1. An unknown type keeps it, no
                // view is looked up, and the reorder is aborted.
                char c = 65535;
                // A null type throws in the string switch; the outer catch handles it and leaves
                // the group untouched.
                switch (shareEntity.getType()) {
                    case "weixin_moments":
                        c = 0;
                        break;
                    case "weixin":
                        c = 1;
                        break;
                    case "sina_weibo":
                        c = 4;
                        break;
                    case "qq":
                        c = 3;
                        break;
                    case "qzone":
                        c = 2;
                        break;
                    default:
                        break;
                }
                if (c == 0) {
                    view = viewGroup.findViewById(com.makx.liv.R.id.layout_weixin_pyq);
                } else if (c == 1) {
                    view = viewGroup.findViewById(com.makx.liv.R.id.layout_weixin_friend);
                } else if (c == 2) {
                    view = viewGroup.findViewById(com.makx.liv.R.id.layout_qqzone);
                } else if (c == 3) {
                    view = viewGroup.findViewById(com.makx.liv.R.id.layout_qq);
                } else if (c == 4) {
                    view = viewGroup.findViewById(com.makx.liv.R.id.layout_sina);
                }
                // A single failure aborts the whole reorder, so a partially sorted group is never
                // produced at this stage.
                if (view == null) {
                    failed = true;
                    break;
                }
                views.add(view);
            }
            if (failed) {
                AppLog.errorTag("ShareLayoutHelper", "调整分享Item位置出错");
                return;
            }
            // Children not named in the list are dropped. For example, the list [qq, weixin]
            // leaves exactly layout_qq followed by layout_weixin_friend. A duplicate type adds the
            // same view twice, and the second addView throws because the view already has a
            // parent. The exception is caught and printed, leaving the group partly rebuilt.
            viewGroup.removeAllViews();
            Iterator it = views.iterator();
            while (it.hasNext()) {
                viewGroup.addView((View) it.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
