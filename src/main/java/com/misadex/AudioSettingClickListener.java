/*
 * Click listener for one row in the audio/video chat request settings list. The constructor
 * captures the adapter, the row's AudioSettingItemBean and its title, icon and root views. Each
 * click passes these, plus the view that was clicked, to the adapter's onItemClick, so the adapter
 * does all the handling.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.common.entity.AudioSettingItemBean;
import com.obdario.more.adapter.AudioSettingAdapter;

/**
 * 语音/视频聊请求设置的item的点击事件
 *
 */
public final class AudioSettingClickListener implements View.OnClickListener {
    public final AudioSettingAdapter adapter;
    public final TextView titleView;
    public final ImageView iconView;
    public final View rootView;
    public final AudioSettingItemBean itemBean;

    public AudioSettingClickListener(AudioSettingAdapter adapter, AudioSettingItemBean itemBean, TextView titleView, ImageView iconView, View rootView) {
        this.adapter = adapter;
        this.itemBean = itemBean;
        this.titleView = titleView;
        this.iconView = iconView;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClick(this.itemBean, this.titleView, this.iconView, this.rootView, view);
    }
}
