/*
 * Holds one lazily created face-rendering setup. The constructor configures a CommentsPresenter
 * and starts its thread, and release clears the presenter's cache and stops that thread.
 * parseExpression converts emoji tags to characters, then has the presenter render the text with
 * face spans into a TextView, using the two getters below. Each getter reuses a single shared
 * FaceImageGetter, so every call reconfigures the same object that earlier callers received.
 */
package com.misadex;

import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.view.face.FaceUtil;

/**
 * 表情管理
 */
public class ExpressionManager2 {
    public CommentsPresenter expressParser;

    public FaceUtil.FaceImageGetter faceInfo, gifFaceInfo;

    public static ExpressionManager2 INSTANCE = null;

    /**
     * This is double-checked creation: the second null test inside the lock keeps two threads that
     * both saw null from building two instances.
     */
    public static ExpressionManager2 getInstance() {
        if (INSTANCE == null) {
            synchronized (ExpressionManager2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExpressionManager2();
                }
            }
        }
        return INSTANCE;
    }

    public ExpressionManager2() {
        expressParser = new CommentsPresenter(GlobalContext.context);
        expressParser.setUnderline(false);
        expressParser.setSize(R.color.text_at_color);
        expressParser.setAnimated(ConfigManager.getInstance().isDisabled());
        expressParser.startThread();
    }

    /**
     * 获取普通表情的配置
     *
     * @param faceType 表情类型
     * @return 表情配置
     */
    public final FaceUtil.FaceImageGetter getFaceInfo(FaceUtil.FaceType faceType) {
        if (faceInfo == null) {
            faceInfo = new FaceUtil.FaceImageGetter(false, true);
        }
        // Bounds are set only for DefaultFace, at 10dp square; for any other face type the getter
        // keeps whatever bounds an earlier call left.
        faceInfo.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            faceInfo.setBounds(DeviceUtils2.dp2px(GlobalContext.context, 10.0F), DeviceUtils2.dp2px(GlobalContext.context, 10.0F));
        }
        return faceInfo;
    }

    /**
     * 获取动态表情的配置
     *
     * @param faceType 表情类型
     * @return 表情配置
     */
    public final FaceUtil.FaceImageGetter getGifFaceInfo(FaceUtil.FaceType faceType) {
        if (gifFaceInfo == null) {
            gifFaceInfo = new FaceUtil.FaceImageGetter(false);
        }
        gifFaceInfo.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            // These bounds are passed as 27 with no dp conversion, unlike the 10dp used by
            // getFaceInfo.
            gifFaceInfo.setBounds(27, 27);
        }
        return gifFaceInfo;
    }

    public void release() {
        if (expressParser != null) {
            AppLog.debugTag("ExpressParse", "release");
            expressParser.clearCache();
            expressParser.stopThread();
        }
    }

    /**
     * 解析表情并显示到TextView
     */
    public void parseExpression(String storageName, TextView getCacheStorageName, String convertedString) {
        convertedString = EmojiManager.getInstance().convertEmojiTagsToChars(convertedString);
        // With no presenter nothing is rendered, although the emoji conversion above has already
        // run.
        if (this.expressParser != null) {
            this.expressParser.displayFaceWithSpans(storageName, getCacheStorageName,
                    StringUtils.safeText(convertedString),
                    this.getFaceInfo(FaceUtil.FaceType.DefaultFace),
                    this.getGifFaceInfo(FaceUtil.FaceType.DefaultGifFace),
                    true);
        }
    }
}
