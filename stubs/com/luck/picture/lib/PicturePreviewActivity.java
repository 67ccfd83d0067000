// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: full-screen preview of the picker's pictures; the tick picks or drops the shown one, "完成" sends the picks.
package com.luck.picture.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.rxbus2.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Extras: "selectList" (the picks), "position" (the first page), "bottom_select_preview" (page
 * through the picks rather than all shown items, which ImagesObservable holds). A tick change is
 * posted as event 2774 (picks and position), "完成" as event 2771 (the picks), as the picker's
 * other preview screens do.
 */
public class PicturePreviewActivity extends PictureBaseActivity {

    public List<LocalMedia> previewImages = new ArrayList<>();
    public List<LocalMedia> selectImages = new ArrayList<>();
    public ViewPager viewPager;
    public TextView check;
    public int position;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> picks = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        if (picks != null) {
            selectImages = new ArrayList<>(picks);
        }
        boolean selectPreview = getIntent().getBooleanExtra("bottom_select_preview", false);
        List<LocalMedia> shown = selectPreview ? selectImages : ImagesObservable.getInstance().readLocalMedias();
        if (shown != null) {
            previewImages = new ArrayList<>(shown);
        }
        position = getIntent().getIntExtra("position", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.END);
        check = bar(bar, "");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShown();
            }
        });
        bar(bar, "完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the picks without checking the options' minimum, while the library's
                // preview first warns with a toast when too few are picked.
                RxBus.getDefault().post(new EventEntity(2771, selectImages));
                closeActivity();
            }
        });
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return previewImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page is a plain ImageView loaded with Glide, so there is no pinch zoom and
                // no video playback, unlike the library's preview, which pages zoomable PhotoViews
                // and plays videos.
                Glide.with(image).load(previewImages.get(index).getPath()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                updateCheck();
            }
        });
        if (position >= 0 && position < previewImages.size()) {
            viewPager.setCurrentItem(position, false);
        }
        updateCheck();
    }

    private TextView bar(LinearLayout bar, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        bar.addView(view);
        return view;
    }

    private int indexInPicks(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (media.getPath() != null && media.getPath().equals(selectImages.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void updateCheck() {
        if (position < 0 || position >= previewImages.size()) {
            check.setText("");
            return;
        }
        int index = indexInPicks(previewImages.get(position));
        check.setText(index >= 0 ? "✓ " + (index + 1) : "○");
    }

    /** Picks or drops the shown picture (up to the options' maximum) and tells the picker. */
    public void toggleShown() {
        if (position < 0 || position >= previewImages.size()) {
            return;
        }
        LocalMedia media = previewImages.get(position);
        int index = indexInPicks(media);
        if (index >= 0) {
            selectImages.remove(index);
        } else if (selectImages.size() < config.maxSelectNum) {
            selectImages.add(media);
        } else {
            // At the maximum the tick does nothing and shows nothing, while the library's preview
            // shows a toast naming the maximum and also refuses to mix pictures with videos.
            return;
        }
        for (int i = 0; i < selectImages.size(); i++) {
            selectImages.get(i).setNum(i + 1);
        }
        updateCheck();
        RxBus.getDefault().post(new EventEntity(2774, selectImages, position));
    }
}
