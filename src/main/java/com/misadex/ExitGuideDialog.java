/*
 * Shows an exit-retention dialog built from a quit-popup config, with a top image, a description
 * and two buttons. The constructor inflates the layout. onCreate attaches it at screen width minus
 * 60 dp, looks up the views and binds the popup, so setQuitPopup must come before the dialog is
 * first shown for text and image to appear. Both buttons go to onClick, which forwards the view
 * and popup to the item click listener. The top image comes from a local file path cached in
 * preferences; downloading the popup's image URL refreshes that cache and saves the serialized app
 * config.
 */
package com.misadex;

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

import com.makx.liv.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;

import java.io.File;

/**
 * 退出挽留popup
 */
@SuppressLint("NewApi")
public class ExitGuideDialog extends BaseDialog {
    public ImageView topImage;
    public TextView cancelText;
    public TextView okText;
    public TextView descText;
    public AfterBean.QuitPopup quitPopup;
    public ItemBinder.OnItemClickListener<AfterBean.QuitPopup> itemClickListener;
    public View contentView15;


    public ExitGuideDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        // window comes from the base class; when present its background is made transparent so
        // only the inflated layout shows.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView15 = LayoutInflater.from(context).inflate(R.layout.exit_guide_dialog, null);
    }

    /**
     * Static accessor the download callbacks use to read the current popup through the outer
     * dialog.
     */
    public static AfterBean.QuitPopup getQuitPopup(ExitGuideDialog dialog) {
        return dialog.quitPopup;
    }

    public int getDialogWidth7() {
        // For example, if the screen is 1080 px wide and dpToPx(60) returns 180, the dialog is 900
        // px wide.
        return getScreenWidth() - dpToPx(60);
    }

    public final void initViews() {
        topImage = contentView15.findViewById(R.id.iv_top);
        cancelText = contentView15.findViewById(R.id.tv_cancel);
        // Both buttons use the dialog itself as listener, so their clicks go through onClick
        // below.
        cancelText.setOnClickListener(this);
        okText = contentView15.findViewById(R.id.tv_ok);
        okText.setOnClickListener(this);
        descText = contentView15.findViewById(R.id.tv_desc);
    }

    public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
        this.quitPopup = quitPopup;
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; the listener then gets the clicked view and the popup, which
        // may be null.
        super.onClick(view);
        if (null != itemClickListener) {
            itemClickListener.OnItemClick(view, quitPopup);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout is attached with the computed width and wrapped height; initViews
        // must run before bindQuitPopup because binding writes into the views it looks up.
        super.setContentView(contentView15, new ViewGroup.LayoutParams(getDialogWidth7(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        bindQuitPopup();
    }

    public void setOnItemClickListener(ItemBinder.OnItemClickListener<AfterBean.QuitPopup> listener) {
        itemClickListener = listener;
    }

    public final void bindQuitPopup() {
        // With no popup set, the views keep their layout defaults. Only the types match_video and
        // match_voice fill the buttons and image; any other type sets the description alone.
        if (null != quitPopup) {
            descText.setText(StringTool.nullToEmpty(quitPopup.getDesc()));
            switch (StringTool.nullToEmpty(quitPopup.getType())) {
                case "match_video":
                    // Each type logs its own statistics event, uses the configured button labels
                    // unless blank with built-in fallbacks, and passes its own bundled image as
                    // placeholder.
                    StatisticsUtil.onEvent(StatisticsUtil.exitVideo);
                    okText.setText(StringUtils2.nullToEmpty(StringUtils2.isBlank(quitPopup.getRight_button()) ? "去速配" : quitPopup.getRight_button()));
                    cancelText.setText(StringUtils2.nullToEmpty(StringUtils2.isBlank(quitPopup.getLeft_button()) ? "忍痛离开" : quitPopup.getLeft_button()));
                    loadPopupImage(quitPopup.getType(), R.drawable.popup_guide_video);
                    break;
                case "match_voice":
                    StatisticsUtil.onEvent(StatisticsUtil.exitVoice);
                    okText.setText(StringUtils2.nullToEmpty(StringUtils2.isBlank(quitPopup.getRight_button()) ? "去速配" : quitPopup.getRight_button()));
                    cancelText.setText(StringUtils2.nullToEmpty(StringUtils2.isBlank(quitPopup.getLeft_button()) ? "忍痛离开" : quitPopup.getLeft_button()));
                    loadPopupImage(quitPopup.getType(), R.drawable.popup_guide_voice);
                    break;
            }
        }
    }

    public final void loadPopupImage(final String type, int localDrawable){

        // The cache key includes the type, so video and voice popups keep separate downloaded
        // images.
        final String key = "common_key_local_imgurl_path_" + type;
        final String localPath = PreferenceManager2.getInstance().getStringWithDefault(key, "");
        // With no cached path the bundled drawable shows now; the download only fills the cache
        // for a later opening and does not update the image view.
        if (StringUtils2.isBlank(localPath)) {
            topImage.setImageResource(localDrawable);
            if (!StringUtils2.isBlank(quitPopup.getImg_url())) {
                ImageLoaderManager.getInstance().downloadFile(quitPopup.getImg_url(), new ImageLoadingListener2<File>() {
                    @Override
                    public void onLoadingComplete(String imageUri, @NonNull File object, View view) {
                        if(null != object && object.exists()){
                            AppLog.debugTag("ExitGuideDialog", "path_" + type + "==" + object.getAbsolutePath());
                            // Written only while the dialog still holds a popup: the path is
                            // stored, then the whole app config is serialized and saved in the
                            // current user's config cache.
                            if (getQuitPopup(ExitGuideDialog.this) != null) {
                                PreferenceManager2.getInstance().putStringSync(key, object.getAbsolutePath());
                                String json = new JsonConverter().toJson(ApplicationBase.getAfterBean());
                                AppLog.debugTag("ExitGuideDialog", "path_" + type + "_json==" + json);
                                if (!StringUtils2.isBlank(json)) {
                                    ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).saveCccParam(json);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                });
            }
        } else {
            File file = new File(localPath);
            // If the cached file no longer exists, the image view keeps what the layout set; the
            // download below can still refresh the cache.
            if (file.exists() && file.isFile()) {
                ImageLoaderManager.getInstance().display(context, file, topImage);
            }
            // The image URL is downloaded again even when a cached file exists, so a changed image
            // reaches a later dialog.
            if (!StringUtils2.isBlank(quitPopup.getImg_url())) {
                ImageLoaderManager.getInstance().downloadFile(quitPopup.getImg_url(), new ImageLoadingListener2<File>() {
                    @Override
                    public void onLoadingComplete(String imageUri, @NonNull File object, View view) {
                        if (null != object && object.exists()) {
                            if (null != getQuitPopup(ExitGuideDialog.this)) {
                                AppLog.debugTag("ExitGuideDialog", "path_" + type + "_local_path==" + localPath);
                                // Preferences and config are rewritten only when the downloaded
                                // file's path differs from the cached one.
                                if (!StringUtils2.nullToEmpty(localPath).equals(object.getAbsolutePath())) {
                                    PreferenceManager2.getInstance().putStringSync(key, object.getAbsolutePath());
                                    String json = new JsonConverter().toJson(ApplicationBase.getAfterBean());
                                    AppLog.debugTag("ExitGuideDialog", "path_" + type + "_local_json==" + json);
                                    if (!StringUtils2.isBlank(json)) {
                                        ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).saveCccParam(json);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                });
            }
        }
    }
}
