/*
 * Shows a full-screen content ad inside an ActivityDelegate, with an optional task overlay whose
 * completion is written into the activity result. onCreate builds a FrameLayout holding an ad
 * container and a close button, then posts loadContent. loadContent reads the slot id and the
 * slot's ad extras, builds TaskConfig and TaskStyle, and starts a ContentAdLoader with this
 * activity as the listener. onAdLoaded wires the listeners and shows the ad in the container,
 * adding a TaskView when the task style is not zero. Video callbacks are forwarded to the
 * TaskView's CtdTask. Close, load and show failures each set a JSON "close" result through
 * finishWithResult before the page finishes.
 */
package com.zj.zjsdkplug.internal.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zj.zjsdk.R;
import com.zj.zjsdk.api.v2.contentad.ZJContentAd;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdInteractionListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdItem;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdLoadListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdVideoListener;
import com.zj.zjsdkplug.internal.ad2.AdExtras;
import com.zj.zjsdkplug.internal.adloader.ContentAdLoader;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.task.TaskConfig;
import com.zj.zjsdkplug.internal.task.TaskStyle;
import com.zj.zjsdkplug.internal.task.TaskView;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ContentAdActivity extends ActivityDelegate implements ZJContentAdLoadListener, ZJContentAdInteractionListener, ZJContentAdVideoListener {

    public static final String TAG = "ContentAd";

    // 任务配置
    public TaskConfig taskConfig;

    // 任务样式
    public TaskStyle taskStyleConfig;

    // 任务View
    public TaskView taskView;

    // 根布局
    public FrameLayout contentLayout;

    // 广告容器的id
    public int rootViewId;

    // 任务是否已完成
    public boolean taskCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 根布局
        contentLayout = new FrameLayout(getActivity());
        // 广告容器
        FrameLayout rootView = new FrameLayout(getActivity());
        // A generated id lets showAd tell the content SDK which container to fill.
        rootViewId = View.generateViewId();
        rootView.setId(rootViewId);
        contentLayout.addView(rootView);
        // 关闭按钮
        contentLayout.addView(createCloseButton(getActivity()));
        // 设置布局
        getActivity().setContentView(contentLayout);
        try {
            // Posting runs loadContent on a later main-thread pass, after setContentView has
            // attached the layout; if posting throws, the page finishes with code -1.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    loadContent();
                }
            });
        } catch (Throwable ignore) {
            finishWithResult(-1, ignore.getClass().getSimpleName());
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackKey(int keyCode) {
        // The close button also calls this method, so both ways of closing report code 0 together
        // with the current taskCompleted value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键或关闭按钮，返回成功
            finishWithResult(0, null);
            // 释放任务视图
            if (taskView != null) {
                try {
                    taskView.release();
                } catch (Throwable ignore) {
                    Logger.logThrowable(ignore);
                }
            }
            getActivity().finish();
            return true;
        }
        return false;
    }

    // 设置返回结果
    public final void finishWithResult(int code, String msg) {
        Intent intent = new Intent();
        intent.putExtra("event", "close");
        // The outcome is carried in the JSON, not in the result code, which is always RESULT_OK.
        // For example, finishWithResult(0, null) after the task is done gives
        // {"code":0,"msg":"null","task":true}, since %s prints a null message as null.
        intent.putExtra("msg", String.format(Locale.ROOT, "{\"code\":%d,\"msg\":\"%s\",\"task\":%b}", code, msg, taskCompleted));
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    // 加载广告
    public final void loadContent() {
        try {
            Bundle bundle = getActivity().getIntent().getExtras();
            // Missing extras, an unconfigured slot or an unparsable colour all throw inside this
            // block and end the page with result -2.
            String slotId = bundle.getString("a");
            // 获取广告参数
            AdExtras adExtras = ConfigManager.getInstance().configData.validate(8, slotId).second.items.get(0).units.get(0).ext;
            // 任务配置
            TaskConfig.Builder taskConfigBuilder = new TaskConfig.Builder();
            // Defaults apply when a key is missing: style 1, target 3, valid duration 10, size 140
            // by 140, template 1.
            taskConfigBuilder.style = adExtras.optInt("task_style", 1);
            taskConfigBuilder.target = adExtras.optInt("task_target", 3);
            taskConfigBuilder.validDuration = adExtras.optInt("task_valid_duration", 10);
            taskConfig = new TaskConfig(taskConfigBuilder);
            // 任务样式
            TaskStyle.Builder styleBuilder = new TaskStyle.Builder();
            styleBuilder.width = adExtras.optInt("task_width", 140);
            styleBuilder.height = adExtras.optInt("task_height", 140);
            styleBuilder.template = adExtras.optInt("task_template", 1);
            // Color.parseColor throws IllegalArgumentException on a malformed colour string, which
            // ends the page with -2.
            styleBuilder.textColor = Color.parseColor(adExtras.optString("task_text_color", "#FFFFFF"));
            styleBuilder.foregroundColor = Color.parseColor(adExtras.optString("task_foreground_color", "#FF0000"));
            styleBuilder.backgroundColor = Color.parseColor(adExtras.optString("task_background_color", "#FFFFFF"));
            styleBuilder.imageUrlMap = parseImageUrlMap(adExtras.optString("task_image_url_map", ""));
            taskStyleConfig = new TaskStyle(styleBuilder);
            // 加载广告
            loadAdBySlot(slotId);
        } catch (Throwable ignore) {
            finishWithResult(-2, ignore.getClass().getSimpleName());
            getActivity().finish();
        }
    }

    public final View createCloseButton(Context context) {
        int buttonWidth = DisplayUtil.dpToPx(context, 48f);
        // The margin is a quarter of the 48dp button, so about 12dp on each side.
        int margin = buttonWidth / 4;
        // 关闭按钮
        ImageView closeButton = new ImageView(context);
        // 关闭按钮配置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonWidth, buttonWidth);
        // 设置间距
        params.setMargins(margin, margin, margin, margin);
        closeButton.setLayoutParams(params);
        // 关闭按钮图片
        closeButton.setImageResource(R.drawable.zj_sdk_ic_back);
        // 关闭事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey(KeyEvent.KEYCODE_BACK);
            }
        });
        return closeButton;
    }


    // 格式: 比例:URL编码的图片地址;比例:URL编码的图片地址
    public final Map<Float, String> parseImageUrlMap(String text) {
        Map<Float, String> data = new HashMap<>();
        if (StringUtils.isNotBlank(text)) {
            try {
                for (String s : text.split(";")) {
                    try {
                        // Limit 2 splits only at the first colon, so any later colons stay in the
                        // value.
                        String[] info = s.split(":", 2);
                        float key = Float.parseFloat(info[0]);
                        String value = URLDecoder.decode(info[1], "UTF-8");
                        if (StringUtils.isNotBlank(value) && key > 0) {
                            data.put(key, value);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        return data;
    }

    public final void loadAdBySlot(String slotId) {
        // The loader's result comes back to this activity's onAdLoaded or onError.
        new ContentAdLoader(slotId, 0, this).requestAd();
    }

    private void showAd(@NonNull ZJContentAd ad) {
        try {
            // The ad is rendered into the container by its id; a throw here ends the page with -3.
            ad.showAd(getActivity(), rootViewId);
        } catch (Throwable ignore) {
            Logger.warnWithStack(TAG, "reflect error", ignore);
            finishWithResult(-3, ignore.getClass().getSimpleName());
            getActivity().finish();
            return;
        }
        // A null config or style 0 means the ad is shown without a task overlay.
        if (taskConfig == null || taskConfig.style == 0) {
            // 非任务流
            return;
        }
        try {
            // 任务流
            taskView = new TaskView(getActivity(), taskConfig, taskStyleConfig);
            // 任务回调
            taskView.setTaskListener(new TaskView.TaskListener() {
                @Override
                public void onTaskCompleted() {
                    // Completion is recorded in the result, but the page stays open; a later close
                    // reports task as true.
                    taskCompleted = true;
                    finishWithResult(0, null);
                }
            });
            // 加入内容布局
            contentLayout.addView(taskView);
            // 显示任务布局
            taskView.setVisibility(View.VISIBLE);
            taskView.startTask();
        } catch (Throwable ignore) {
            // A failure while building or starting the task view ends the page with -4.
            finishWithResult(-4, ignore.getClass().getSimpleName());
            getActivity().finish();
            return;
        }
    }

    @Override
    public void onContentAdShow() {
    }

    @Override
    public void onAdLoaded(@NonNull ZJContentAd ad) {
        ad.setInteractionListener(this);
        ad.setVideoListener(this);
        showAd(ad);
    }

    @Override
    public void onContentAdShowError(int code, @NonNull String msg) {
        finishWithResult(code, msg);
        getActivity().finish();
    }

    @Override
    public void onError(int code, @NonNull String msg) {
        // 广告加载失败
        finishWithResult(code, msg);
        getActivity().finish();
    }

    @Override
    public void onVideoPlayStart(@NonNull ZJContentAdItem item) {
        // Video events reach the task only when a task view with a CtdTask exists; the item id is
        // passed only on start.
        if (taskView != null) {
            TaskView.CtdTask ctdTask = taskView.getCtdTask();
            if (ctdTask != null) {
                ctdTask.onVideoStart(item.id);
            }
        }
    }

    @Override
    public void onVideoPlayResume(@NonNull ZJContentAdItem item) {
        if (taskView != null) {
            TaskView.CtdTask ctdTask = taskView.getCtdTask();
            if (ctdTask != null) {
                ctdTask.onVideoResume();
            }
        }
    }

    @Override
    public void onVideoPlayPaused(@NonNull ZJContentAdItem item) {
        if (taskView != null) {
            TaskView.CtdTask ctdTask = taskView.getCtdTask();
            if (ctdTask != null) {
                ctdTask.onVideoPause();
            }
        }
    }

    @Override
    public void onVideoPlayCompleted(@NonNull ZJContentAdItem item) {
        if (taskView != null) {
            TaskView.CtdTask ctdTask = taskView.getCtdTask();
            if (ctdTask != null) {
                ctdTask.onVideoComplete();
            }
        }
    }

    @Override
    public void onVideoPlayError(@NonNull ZJContentAdItem item, int code, int extra) {
    }
}
