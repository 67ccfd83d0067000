/*
 * Shows a two-button exit dialog whose description, button labels and top image come from a
 * QuitPopup. Views are inflated in the constructor but found and bound only in onCreate, so
 * setQuitPopup must come before the first show. Both buttons go through onClick to the item click
 * listener, which receives the popup. The top image uses a file path cached in preferences for
 * each popup type, and each bind downloads img_url again, records its path and saves the local
 * config for the current user.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import core.base.data.user.UserDataCache;
import com.misadex.StringUtils;
import core.base.module.stats.EventStats;
import core.common.basic.lib.image.ImageLoadCallback;
import com.misadex.ImageLoader2;
import com.misadex.Logger;
import core.common.ext.app.adapter.ItemAdapter;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.misadex.PreferenceManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;

import java.io.File;
import com.misadex.ImageLoaderManager;

@SuppressLint("NewApi")
public class ExitGuideDialog extends BaseDialog {

    public static final String TAG                         = "ExitGuideDialog";
    public static final String VIDEO_CHAT_URI              = "obdario://randomVideoChat";
    public static final String CHAT_URI                    = "obdario://randomchat";
    /**
     * Used when the popup's right or left button text is empty.
     */
    public static final String DEFAULT_RIGHT_BUTTON_TEXT   = "去速配";
    public static final String DEFAULT_LEFT_BUTTON_TEXT    = "忍痛离开";
    public ItemAdapter.OnItemClickListener itemClickListener;
    public ImageView                   topImage;
    /**
     * Found in initViews, so these are null before onCreate.
     */
    public TextView                    cancelView, okView, descView;
    public AfterBean.QuitPopup         quitPopup;
    public View                        dialogRoot;

    /**
     * Makes the window background transparent and inflates the root; the child views are looked up
     * later in initViews.
     */
    public ExitGuideDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialogRoot = LayoutInflater.from(context).inflate(R.layout.exit_guide_dialog,null);
    }

    /**
     * Both labels register this dialog as their click listener, so taps on them reach onClick.
     */
    private void initViews() {
        topImage = (ImageView) dialogRoot.findViewById(R.id.iv_top);
        cancelView = (TextView) dialogRoot.findViewById(com.makx.liv.R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        okView = (TextView) dialogRoot.findViewById(com.makx.liv.R.id.tv_ok);
        okView.setOnClickListener(this);
        descView = (TextView) dialogRoot.findViewById(com.makx.liv.R.id.tv_desc);
    }

    /**
     * Display width less dp2px(60), used as the root view's width in onCreate.
     */
    public int getContentWidth() {
        return getDisplayWidth() - dp2px(60);
    }

    public interface ItemClickListener<T> {
        void OnItemClick(View v, T t);
    }

    @Override
    public void onClick(View v) {
        // Runs the base handling first, then passes the clicked view and the current popup, which
        // may be null, to the listener.
        super.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.OnItemClick(v, quitPopup);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; bindPopup must follow initViews because it
        // writes to the views found there.
        super.setContentView(dialogRoot, new ViewGroup.LayoutParams(getContentWidth(), -2));
        initViews();
        bindPopup();
    }

    /**
     * A null popup leaves the layout's own texts. Only "match_video" and "match_voice" log a stats
     * event, set the labels and load an image, with defaults for empty button texts; any other
     * type gets only the description.
     */
    private void bindPopup() {
        if (quitPopup != null) {
            descView.setText(StringUtils.nullToEmpty(quitPopup.getDesc()));
            switch (StringUtils.nullToEmpty(quitPopup.getType())) {
                case "match_video":
                    EventStats.onEvent(EventStats.QUIT_POPUP_VIDEO);
                    okView.setText(StringUtils.nullToEmpty(StringUtils.isEmpty(quitPopup.getRight_button()) ? DEFAULT_RIGHT_BUTTON_TEXT : quitPopup.getRight_button()));
                    cancelView.setText(StringUtils.nullToEmpty(StringUtils.isEmpty(quitPopup.getLeft_button()) ? DEFAULT_LEFT_BUTTON_TEXT : quitPopup.getLeft_button()));
                    loadImage(quitPopup.getType(), R.drawable.popup_guide_video);
                    break;
                case "match_voice":
                    EventStats.onEvent(EventStats.QUIT_POPUP_VOICE);
                    okView.setText(StringUtils.nullToEmpty(StringUtils.isEmpty(quitPopup.getRight_button()) ? DEFAULT_RIGHT_BUTTON_TEXT : quitPopup.getRight_button()));
                    cancelView.setText(StringUtils.nullToEmpty(StringUtils.isEmpty(quitPopup.getLeft_button()) ? DEFAULT_LEFT_BUTTON_TEXT : quitPopup.getLeft_button()));
                    loadImage(quitPopup.getType(), R.drawable.popup_guide_voice);
                    break;
                default:
                    break;
            }

        }
    }

    private void loadImage(final String type,int resId) {
        // Key per type: "match_video" reads "common_key_local_imgurl_path_match_video". With no
        // cached path, the bundled drawable shows and the download only records the file. With
        // one, the cached file shows and a new download replaces the record only when its path
        // differs; the downloaded file is not displayed in this call.
        final String local_key = "common_key_local_imgurl_path_" + type;
        final String local_path = PreferenceManager.getInstance().getString(local_key, "");
        if (StringUtils.isEmpty(local_path)) {
            topImage.setImageResource(resId);
            if (!StringUtils.isEmpty( quitPopup.getImg_url())) {
                ImageLoaderManager.getInstance().downloadFile(quitPopup.getImg_url(), new ImageLoadCallback<File>() {
                    @Override
                    public void onLoadingComplete(String s, @NonNull File f, View view) {
                        // Runs later, so quitPopup is checked again before the path is stored and
                        // the local config is saved for the current user.
                        if (f != null && f.exists()) {
                            Logger.debug(TAG, "path_"+type+"==" + f.getAbsolutePath());
                            if (quitPopup!=null){
                                PreferenceManager.getInstance().putString(local_key, f.getAbsolutePath());
                                String local_json = new GsonParse().toJson(ApplicationBase.getLocalConfig());
                                Logger.debug(TAG, "path_"+type+"_json==" + local_json);
                                if (!StringUtils.isEmpty(local_json)) {
                                    UserDataCache.forUser(ApplicationBase.getUserInfo().getUserid()).save(local_json);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {
                    }
                });
            }

        } else {
            File file = new File(local_path);
            // If the cached file is gone, topImage keeps what the layout gave it.
            if (file.exists() && file.isFile()) {
                ImageLoaderManager.getInstance().displayImage(context, file, topImage);
            }

            if (!StringUtils.isEmpty( quitPopup.getImg_url())) {
                ImageLoaderManager.getInstance().downloadFile(quitPopup.getImg_url(), new ImageLoadCallback<File>() {
                    @Override
                    public void onLoadingComplete(String s, @NonNull File f, View view) {
                        if (f != null && f.exists()) {
                            if (quitPopup!=null){
                                Logger.debug(TAG, "path_"+type+"_local_path==" + local_path);
                                // An unchanged path needs no update, so the config is not saved
                                // again.
                                if (!StringUtils.nullToEmpty(local_path).equals(f.getAbsolutePath())) {
                                    PreferenceManager.getInstance().putString(local_key, f.getAbsolutePath());
                                    String local_json = new GsonParse().toJson(ApplicationBase.getLocalConfig());
                                    Logger.debug(TAG, "path_"+type+"_local_json==" + local_json);
                                    if (!StringUtils.isEmpty(local_json)) {
                                        UserDataCache.forUser(ApplicationBase.getUserInfo().getUserid()).save(local_json);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {
                    }
                });
            }
        }
    }

    /**
     * bindPopup runs only from onCreate, so a popup set after the first show does not appear.
     */
    public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
        this.quitPopup = quitPopup;
    }

    public void setItemClickListener(ItemAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
