package com.obdario.nearby.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.ImageLoaderManager;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.view.BaseFragmentActivity;

/**
 * The nearby screen as its own page: the nearby user list under a top bar, with the floating
 * picture the list can show (a guide, or the video match entry).
 */
public class NearByActivityNew extends BaseFragmentActivity {
    /** The screen while it is open, so other screens can turn its pages. */
    public static NearByActivityNew instance;

    public ViewPager viewPager;
    public View topBar;
    public ImageView floatImage;
    /** Whether the list's filter is on. */
    public boolean filterActive = false;
    public boolean appBarScrollable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_new);
        // This is set before the views are found, so another screen can reach this one as soon as
        // onCreate runs; onDestroy clears it.
        instance = this;
        topBar = findViewById(R.id.top_bar);
        floatImage = findViewById(R.id.iv_float_image);
        viewPager = findViewById(R.id.view_pager);
        // There is one page only (getCount returns 1), so position is always 0. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for the position, so a restored list fragment is reused rather than
                // rebuilt.
                return NearByUserFragment.newInstance(0, false, null);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The reference is cleared only if it still points here, so an older screen's destroy does
        // not clear a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public ViewPager getPagerView() {
        return viewPager;
    }

    /** Shows (View.VISIBLE) or hides the floating picture, loading url when one is given. */
    public void setFloatImage(int visibility, String url) {
        // floatImage is null before onCreate has run; the call is then ignored.
        if (floatImage == null) {
            return;
        }
        floatImage.setVisibility(visibility);
        // Hiding the picture, or showing it with no url, keeps whatever picture was loaded last.
        if (visibility == View.VISIBLE && !TextUtils.isEmpty(url)) {
            ImageLoaderManager.getInstance().display(this, url, floatImage);
        }
    }

    public boolean isFloatImageVisible() {
        return floatImage != null && floatImage.getVisibility() == View.VISIBLE;
    }

    /** Shows the video match entry ("1" in is_show) as the floating picture; a tap opens its link. */
    public void showVideoMatchFloat(final VideoMatchBean.FloatInfoBean info) {
        if (info == null || !"1".equals(info.is_show)) {
            setFloatImage(View.GONE, null);
            return;
        }
        setFloatImage(View.VISIBLE, info.icon);
        // Each call replaces the click listener, so a tap opens the link of the latest info.
        floatImage.setOnClickListener(v -> ConfigSaver.handleUrl(info.tag, NearByActivityNew.this));
    }

    /** The height the top bar covers, by which the list is moved down. */
    public int getShortVideoHeaderOffset() {
        return getTopBarHeight();
    }

    public int getTopBarHeight() {
        // The height is zero before the bar is laid out, and zero when there is no bar.
        return topBar != null ? topBar.getHeight() : 0;
    }

    /** The screen holds no ad header of its own; the list reloads its ads itself. */
    public void reloadAdInfo() {
    }

    /** The screen shows no short video page. */
    public boolean isShortVideoActive() {
        return false;
    }

    public boolean isShortVideoPaused() {
        return false;
    }

    public void setAppBarScrollable(boolean scrollable) {
        this.appBarScrollable = scrollable;
    }
}
