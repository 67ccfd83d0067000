// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the drop-down list of albums over the picker grid; albums holding picks are marked.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FolderPopWindow extends PopupWindow {

    /** Told which album's items to show ("" is all of them). */
    public interface OnFolderSelectListener {
        default void onFolderSelected(String folderName, List<LocalMedia> images) { }
    }

    private final Context context;
    private final LinearLayout list;
    private final Map<String, List<LocalMedia>> folders = new LinkedHashMap<>();
    private final List<LocalMedia> all = new ArrayList<>();
    private List<LocalMedia> checked = new ArrayList<>();
    private OnFolderSelectListener listener;

    public FolderPopWindow(Context context) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    /** Groups images by the folder that holds them. */
    public void bindFolder(List<LocalMedia> images) {
        folders.clear();
        all.clear();
        all.addAll(images);
        for (LocalMedia media : images) {
            String name = media.getPath() == null ? "" : new File(media.getPath()).getParentFile() == null ? ""
                    : new File(media.getPath()).getParentFile().getName();
            List<LocalMedia> folder = folders.get(name);
            if (folder == null) {
                folder = new ArrayList<>();
                folders.put(name, folder);
            }
            folder.add(media);
        }
        rebuild();
    }

    /** Marks the albums that hold one of these picks. */
    public void notifyDataCheckedStatus(List<LocalMedia> selected) {
        checked = selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected);
        rebuild();
    }

    private int checkedIn(List<LocalMedia> folder) {
        int n = 0;
        for (LocalMedia media : folder) {
            for (LocalMedia pick : checked) {
                if (media.getPath() != null && media.getPath().equals(pick.getPath())) {
                    n++;
                }
            }
        }
        return n;
    }

    private void rebuild() {
        list.removeAllViews();
        addRow("", all);
        for (Map.Entry<String, List<LocalMedia>> e : folders.entrySet()) {
            addRow(e.getKey(), e.getValue());
        }
    }

    private void addRow(final String name, final List<LocalMedia> images) {
        TextView row = new TextView(context);
        int picks = checkedIn(images);
        row.setText((name.isEmpty() ? "全部" : name) + " (" + images.size() + ")" + (picks > 0 ? " ●" : ""));
        row.setTextColor(Color.BLACK);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFolderSelected(name, images);
                }
                dismiss();
            }
        });
        list.addView(row);
    }
}
