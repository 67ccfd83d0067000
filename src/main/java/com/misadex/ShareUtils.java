/*
 * Sends share requests to WeChat, QQ, QQ zone and the system share sheet, opens those apps, and
 * keeps the server's share configuration. refreshShareConfig stores the raw config response under
 * "shareInfo" and copies selected fields into other preferences. The getters below reread that
 * stored snapshot, so they only see data saved by an earlier successful refresh. Each WeChat
 * method builds a WXMediaMessage, wraps it in a SendMessageToWX.Req with a time-based transaction
 * id and a session or timeline scene, and sends it through an IWXAPI; methods that need a
 * downloaded thumbnail first start a new thread. QQ and QQ zone results come back through the two
 * shared listeners, which report success with pendingShareKey and then clear it.
 */
package com.misadex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.model.net.parser.ParserBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorrerel.tools.SharePreferenceHelp;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享相关工具类
 */
public class ShareUtils {

    /**
     * Target of the latest WeChat request as set by the share methods here, 0 for a chat session
     * and 1 for the timeline; shareWebpageByVersion and shareLinkByVersion set 1 before choosing,
     * and the session variants set 0.
     */
    public static int scene;
    /**
     * Where the current share started; reportShareSuccess reads and empties it after the server
     * answers, and the value "story" can trigger a one-time event there.
     */
    public static String pendingShareSource = "";
    /**
     * Key passed to reportShareSuccess when a QQ or QQ zone share completes; both listeners clear
     * it right after, so they report each key at most once.
     */
    public static String pendingShareKey = "";
    /**
     * Result listener handed to the QQ SDK by shareWebpageToQq and shareImageToQq. Every outcome
     * except a warning ends the share in UserSession and calls notifyShareResult with first
     * argument 1; the second argument is 1 only on completion and 0 on cancel or error.
     */
    public static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            AppLogs.d("=====QQ分享===ShareUtils==取消=");
            UserSession.finishShare();
            UserSession.notifyShareResult(1, 0);
        }

        @Override
        public void onComplete(Object o) {
            AppLogs.d("=====QQ分享===ShareUtils==成功=");
            // The key is read here before the next line clears it, so the report still carries the
            // value that was pending.
            reportShareSuccess("qq_friend", ShareUtils.pendingShareKey);
            ShareUtils.pendingShareKey = "";
            UserSession.finishShare();
            UserSession.notifyShareResult(1, 1);
        }

        @Override
        public void onError(UiError uiError) {
            UserSession.finishShare();
            AppLogs.d("=====QQ分享====ShareUtils===e=" + uiError.errorMessage);
            UserSession.notifyShareResult(1, 0);
        }

        @Override
        public void onWarning(int i) {
        }
    };
    /**
     * Same flow as qqShareListener for shareWebpageToQzone, except that success is reported under
     * the source "qzone".
     */
    public static IUiListener qzoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            AppLogs.d("=====QQ空间分享===ShareUtils==取消=");
            UserSession.finishShare();
            UserSession.notifyShareResult(1, 0);
        }

        @Override
        public void onComplete(Object o) {
            AppLogs.d("=====QQ空间分享===ShareUtils==成功=");
            reportShareSuccess("qzone", ShareUtils.pendingShareKey);
            ShareUtils.pendingShareKey = "";
            UserSession.finishShare();
            UserSession.notifyShareResult(1, 1);
        }

        @Override
        public void onError(UiError uiError) {
            UserSession.finishShare();
            AppLogs.d("=====QQ空间分享====e=" + uiError.errorMessage);
            UserSession.notifyShareResult(1, 0);
        }

        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * 根据版本情况，跳转不同方式的分享
     */
    public static void shareWebpageByVersion(Context mContext, Bitmap bitmap, String webpageUrl, String title, String timelineTitle, String description, String timelineDescription, String extraText, String appId) {
        // A new IWXAPI is created for every call and registered with appId before any request goes
        // through it.
        scene = 1;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        wxApi.registerApp(appId);
        // A supported API value at or above the threshold sends the timeline title and description
        // with toTimeline true; any lower value sends the plain title and description to a chat
        // session instead, though scene was already set to 1.
        int versionCode = wxApi.getWXAppSupportAPI();
        // 按微信支持的 API 版本选择标题和描述
        if (versionCode >= 553779201) {
            sendWebpageBitmap(wxApi, bitmap, webpageUrl, timelineTitle, timelineDescription, true);
        } else {
            sendWebpageBitmap(wxApi, bitmap, webpageUrl, title, description, false);
        }
    }

    /**
     * 根据版本情况，跳转不同方式的分享
     */
    public static void shareLinkByVersion(Context mContext, String thumbUrl, String webpageUrl, String title, String timelineTitle, String description, String timelineDescription, String extraText, String appId) {
        // Same choice as shareWebpageByVersion, but the thumbnail is downloaded from thumbUrl on a
        // background thread by sendWebpageThumbUrl, so this method returns before the request is
        // sent.
        scene = 1;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        wxApi.registerApp(appId);
        int versionCode = wxApi.getWXAppSupportAPI();
        // 按微信支持的 API 版本选择标题和描述
        if (versionCode >= 553779201) {
            sendWebpageThumbUrl(wxApi, thumbUrl, webpageUrl, timelineTitle, timelineDescription, true);
        } else {
            sendWebpageThumbUrl(wxApi, thumbUrl, webpageUrl, title, description, false);
        }
    }

    public static void shareWebpageToWxSession(Context mContext, String thumbUrl, String webpageUrl, String title, String timelineTitle, String description, String timelineDescription, String extraText, String appId) {
        // Always targets a chat session with the plain title and description, and the thumbnail is
        // downloaded from thumbUrl on a background thread.
        scene = 0;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        wxApi.registerApp(appId);
        sendWebpageThumbUrl(wxApi, thumbUrl, webpageUrl, title, description, false);
    }

    public static void shareWebpageWithImage(Context context, String appId, String imagePath, Bitmap bitmap, String webpageUrl, boolean toTimeline) {
        // Any exception while building or sending is logged and swallowed, so the caller gets no
        // failure signal.
        try {
            scene = 0;
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webpageUrl;

            WXImageObject imgObj = new WXImageObject();
            if (StringUtils.isNotEmpty(imagePath))
                imgObj.setImagePath(imagePath);

            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "webpage" plus the current millis, so two requests made in the
            // same millisecond share an id.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            if (toTimeline) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            wxApi.sendReq(req);
        } catch (Exception e) {
            AppLogs.error("Morgan", "error--" + e.getLocalizedMessage());
        }
    }

    public static void shareImageToWx(IWXAPI iwxapi, Bitmap bitmap, String imageUrl, boolean toTimeline) {
        // Two paths. With a bitmap, the request is built and sent at once on the calling thread.
        // With null, the image at imageUrl is loaded first and the request is sent from the
        // loader's completion callback; a failed load sends nothing.
        if (bitmap != null) {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            String imagePath;
            // The full-size image path is tried only when the server flag share_image_wx is "1",
            // the device runs API 30 or higher, and imageUrl is non-empty. Even then
            // shareImagePath returns "" unless the image is already in the loader's disk cache,
            // and "" sends the flow to the thumbnail branch.
            if ("1".equals(ApplicationBase.getAfterBean().getShare_image_wx()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && StringUtils2.isNotEmpty(imageUrl)) {
                imagePath = shareImagePath(ApplicationBase.instance, imageUrl);
            } else {
                imagePath = "";
            }
            if (StringUtils2.isNotEmpty(imagePath)) {
                imgObj.imagePath = imagePath;
            } else {
                // The thumbnail is 150 pixels wide and keeps the aspect ratio: a 1080×1920 bitmap
                // gives (1920 / 1080.0) × 150 = 266.67, truncated to 266. Multiplying by 1.0f
                // keeps the division from being integer.
                int width = bitmap.getWidth();
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, (int) ((bitmap.getHeight() / (width * 1.0f)) * 150), true);
                // The source bitmap is recycled right after scaling, unless scaling returned it
                // unchanged, so callers must not draw or reuse the bitmap they passed in once this
                // branch runs.
                if (scaledBitmap != bitmap) {
                    bitmap.recycle();
                }
                msg.thumbData = BitmapUtils.bitmapToJpegBytes(scaledBitmap, true);
            }
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // makeTransactionId("img") yields "img" followed by the current millis.
            req.transaction = makeTransactionId("img");
            req.message = msg;
            if (toTimeline) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            iwxapi.sendReq(req);
        } else {
            // Everything after this point runs in the loader's completion callback, not in
            // shareImageToWx itself.
            ImageLoaderManager.getInstance().loadBitmap(imageUrl, new ImageLoadingListener2<Bitmap>() {
                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, @NonNull Bitmap bitmap, View view) {
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();

                    msg.mediaObject = imgObj;
                    String tmpPath;
                    //适配微信的大图分享
                    if ("1".equals(ApplicationBase.getAfterBean().getShare_image_wx()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && StringUtils2.isNotEmpty(imageUrl)) {
                        tmpPath = shareImagePath(ApplicationBase.instance, imageUrl);
                    } else {
                        tmpPath = "";
                    }
                    if (StringUtils2.isNotEmpty(tmpPath)) {
                        imgObj.imagePath = tmpPath;
                    } else {
                        // Same 150-pixel-wide, aspect-keeping thumbnail as the bitmap branch
                        // above.
                        int width = bitmap.getWidth();
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, (int) ((bitmap.getHeight() / (width * 1.0f)) * 150), true);
                        // The loaded bitmap is recycled here (with the thumbnail when scaling
                        // returned it unchanged), so it must not be kept or shown after this callback.
                        if (scaledBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        //设置缩略图
                        msg.thumbData = BitmapUtils.bitmapToJpegBytes(scaledBitmap, true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // newTransactionId only delegates to makeTransactionId, so ids here have the
                    // same format as in the bitmap branch.
                    req.transaction = ShareUtils.newTransactionId("img");
                    req.message = msg;
                    if (toTimeline) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    iwxapi.sendReq(req);
                }
            });
        }
    }

    public static boolean refreshShareConfig() {
        // Returns true once the response is HTTP 200 with a non-empty body whose errno is 0, even
        // if later config steps throw. Returns false on a failed request, another status, an empty
        // body, a non-zero errno or malformed JSON.
        HttpClient.HttpResult result = HttpApi.getShareApi();
        if (result.success && result.statusCode == 200) {
            String body = result.body;
            Gson gson = new Gson();
            if (!StringUtils.isEmpty(body)) {
                try {
                    ParserBase parserBase = gson.fromJson(body, ParserBase.class);
                    if (parserBase.getErrno() == 0) {
                        // The raw body is saved before any field is read, so getInviteUrl,
                        // getShareRewardText, getRegisterRewardText and getShareEntities see the
                        // new snapshot even if a later step fails.
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("shareInfo", body);
                        JSONObject jsonObject = JsonUtil.parseJsonObject(body, false);
                        if (jsonObject != null && jsonObject.has("config")) {
                            JSONObject share_packets = null;
                            JSONObject config = null;
                            try {
                                config = jsonObject.optJSONObject("config");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // All config steps share one try. An exception at any step, such as
                            // getString when share_url is absent, skips the remaining steps of
                            // this block, including share_config and certificate. share_packets is
                            // read before that, so its handling below still runs.
                            try {
                                if (config != null) {
                                    if (config.has("invite_code")) {
                                        PrefsUtils.putString("invite_code", config.getString("invite_code"));
                                    }

                                    share_packets = config.optJSONObject("share_packets");

                                    // share_url is written to both PrefsUtils and AbcManager
                                    // below; both copies receive the same value.
                                    PrefsUtils.putString("share_url", config.getString("share_url"));
                                    JSONObject shareDialog = config.optJSONObject("share_dialog");
                                    PrefsUtils.putString("share_dialog", shareDialog.toString());
                                    if (config.has("share_config")) {
                                        JSONArray jShareTypeArray = config.optJSONArray("share_config");
                                        AbcManager.getInstance().putString("share_config", jShareTypeArray.toString());
                                    }
                                    if (config.has("share_url")) {
                                        String jShare_url = config.optString("share_url");
                                        AbcManager.getInstance().putString("share_url", jShare_url);

                                    }
                                    if (shareDialog != null) {
                                        JSONObject jCertificate = null;
                                        if (shareDialog.has("certificate")) {
                                            jCertificate = shareDialog.optJSONObject("certificate");
                                            AbcManager.getInstance().putString("certificate", jCertificate.toString());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Packet URL and picture are saved only when non-empty, so an empty
                            // value in a new response keeps the previously stored one.
                            if (share_packets != null) {
                                String packetsUrl = share_packets.optString("url");
                                if (StringUtils.isNotEmpty(packetsUrl)) {
                                    PrefsUtils.putString("packets_url", packetsUrl);
                                }
                                String packetsPicUrl = share_packets.optString("pic");
                                if (StringUtils.isNotEmpty(packetsPicUrl)) {
                                    PrefsUtils.putString("packets_pic_url", packetsPicUrl);
                                    // A broadcast with event_tag 100 goes out when the stored
                                    // "packets_pic_down" value is empty or differs from the new
                                    // picture URL. This method does not write "packets_pic_down",
                                    // so the stored value is left unchanged.
                                    String oldUrl = PrefsUtils.getString("packets_pic_down", "");
                                    if (StringUtils.isEmpty(oldUrl) || !oldUrl.equals(packetsPicUrl)) {
                                        Intent intent = new Intent();
                                        intent.setAction(BroadcastActions.IICALL_SERVICE_NOTICE);
                                        intent.putExtra("event_tag", 100);
                                        ApplicationBase.instance.sendBroadcast(intent);
                                    }
                                }
                            }
                        }
                        // Reads the snapshot just saved and stores the appid of the first entity
                        // whose type is "weixin" under wx_share_key; the method returns true
                        // whether or not one is found.
                        List<ShareEntity> shareEntities = getShareEntities();
                        if (shareEntities != null && shareEntities.size() > 0) {
                            for (int i = 0; i < shareEntities.size(); i++) {
                                ShareEntity entity = shareEntities.get(i);
                                if (entity != null && entity.getType().equals("weixin")) {
                                    PrefsUtils.putString("wx_share_key", entity.getAppid()); //单独保存微信的appid
                                    return true;
                                }
                            }
                        }
                        return true;
                    }
                } catch (JsonSyntaxException e) {

                }
            }
        }
        return false;
    }


    /**
     * 生成唯一的id
     */
    public static String newTransactionId(String type) {
        // Delegates to makeTransactionId, so both names give the same format.
        return makeTransactionId(type);
    }

    public static Bitmap loadShareBitmap(String url) {
        // Delegates to downloadShareBitmap, which blocks on a network download, so callers run it
        // off the main thread, as sendWebpageThumbUrl and shareMiniProgram do.
        return downloadShareBitmap(url);
    }

    /**
     * 生成唯一的id
     */
    public static String makeTransactionId(String type) {
        // The id is type followed by System.currentTimeMillis(), or just the millis when type is
        // null; two calls with the same type within one millisecond get the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 下载分享图标
     */
    public static Bitmap downloadShareBitmap(final String url) {
        // Returns a 144×144 thumbnail, or the bundled default logo when url is empty or any step
        // of download, decode, crop or scale throws. The download runs on the calling thread.
        Bitmap bmp = null;
        if (StringUtils.isNotEmpty(url)) {
            try {
                // 下载图片
                URL imgUrl = new URL(url);
                Bitmap bitmap = BitmapFactory.decodeStream(imgUrl.openStream());

                Bitmap bmpSquare = null;
                if (bitmap != null) {
                    int nBmpHeight = bitmap.getHeight();
                    int nBmpWidth = bitmap.getWidth();
                    // Landscape or square images keep a centered square with side equal to the
                    // height: 400×300 gives x = 200 − 150 = 50 and a 300×300 crop. Portrait images
                    // keep the top square with side equal to the width, not a centered one.
                    if (nBmpWidth >= nBmpHeight) {
                        bmpSquare = Bitmap.createBitmap(bitmap, nBmpWidth / 2 - nBmpHeight / 2, 0, nBmpHeight, nBmpHeight);
                    } else {
                        bmpSquare = Bitmap.createBitmap(bitmap, 0, 0, nBmpWidth, nBmpWidth);
                    }
                }
                // The square is scaled to 144×144 whatever its source size.
                bmp = Bitmap.createScaledBitmap(bmpSquare, 144, 144, true);
            } catch (Exception ex) {
                bmp = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), com.makx.liv.R.drawable.ms_share_default_logo);
            }
        } else {
            bmp = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), com.makx.liv.R.drawable.ms_share_default_logo);
        }
        return bmp;
    }

    public static String getInviteUrl() {
        // Returns config.invite_url.content from the snapshot saved by refreshShareConfig. Returns
        // "" when there is no snapshot, errno is absent or non-zero, a key is missing, or a value
        // has the wrong JSON type.
        String shareCfgStr = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (!StringUtils.isEmpty(shareCfgStr)) {
            JSONObject obj = JsonUtil.parseJsonObject(shareCfgStr, false);
            if (obj != null && obj.has("errno")) {
                try {
                    if (obj.getInt("errno") == 0) {
                        if (obj.has("config")) {
                            JSONObject config = obj.getJSONObject("config");
                            if (config != null && config.has("invite_url")) {
                                JSONObject inviteUrlObj = config.getJSONObject("invite_url");
                                if (inviteUrlObj != null && inviteUrlObj.has("content")) {
                                    return inviteUrlObj.getString("content");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.printException(e);
                }
            }
        }
        return "";
    }

    public static String[] getShareRewardText() {
        // Returns {title, content} from config.share_reward, or null when there is no usable
        // snapshot or share_reward is absent. getString throws when title or content is missing,
        // and that is caught and also ends in null; a share_reward with only "title" yields null.
        String[] shareData = new String[2];
        String shareCfgStr = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (!StringUtils.isEmpty(shareCfgStr)) {
            JSONObject obj = JsonUtil.parseJsonObject(shareCfgStr, false);
            if (obj != null && obj.has("errno")) {
                try {
                    if (obj.getInt("errno") == 0) {
                        if (obj.has("config")) {
                            JSONObject config = obj.getJSONObject("config");
                            if (config != null && config.has("share_reward")) {
                                JSONObject shareDataObj = config.getJSONObject("share_reward");
                                if (shareDataObj != null && shareDataObj.has("content")) {
                                    shareData[0] = shareDataObj.getString("title");
                                }
                                shareData[1] = shareDataObj.getString("content");
                                return shareData;
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.printException(e);
                }
            }
        }
        return null;
    }

    public static void openQq() {
        try {
            // getLaunchIntentForPackage returns null when QQ is not installed, so addFlags throws
            // and the catch shows the not-installed toast. FLAG_ACTIVITY_NEW_TASK is needed
            // because the activity is started from the application context.
            PackageManager pm = ApplicationBase.instance.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.tencent.mobileqq");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent);
        } catch (Exception e) {
            ErrorToast.show("未安装QQ，请安装后重试。");
        }
    }

    public static String[] getRegisterRewardText() {
        // Same lookup as getShareRewardText for config.register_reward: both title and content
        // must be present, otherwise the result is null.
        String[] strCombine = new String[2];
        String shareCfgStr = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (!StringUtils.isEmpty(shareCfgStr)) {
            JSONObject obj = JsonUtil.parseJsonObject(shareCfgStr, false);
            if (obj != null && obj.has("errno")) {
                try {
                    if (obj.getInt("errno") == 0) {
                        if (obj.has("config")) {
                            JSONObject config = obj.getJSONObject("config");
                            if (config != null && config.has("register_reward")) {
                                JSONObject inviteUrlObj = config.getJSONObject("register_reward");
                                if (inviteUrlObj != null && inviteUrlObj.has("content")) {
                                    String content = inviteUrlObj.getString("content");
                                    strCombine[0] = inviteUrlObj.getString("title");
                                    strCombine[1] = content;
                                    return strCombine;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.printException(e);
                }
            }
        }
        return null;
    }

    public static List<ShareEntity> getShareEntities() {
        // The result is never null. It is empty when there is no snapshot, the snapshot cannot be
        // parsed, or errno is non-zero or unreadable (code then stays -1). Otherwise it is the
        // "data" array mapped to ShareEntity by Gson. A snapshot without errno skips the code
        // check.
        List<ShareEntity> data = new ArrayList<>();
        String shareCfgStr = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (StringUtils.isEmpty(shareCfgStr)) return data;
        JSONObject obj = JsonUtil.parseJsonObject(shareCfgStr, false);
        if (obj != null && obj.has("errno")) {
            int code = -1;
            try {
                code = obj.getInt("errno");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (code != 0)
                return data;
        }
        Gson gson = new Gson();
        try {
            if (obj.has("data")) {
                data = gson.fromJson(obj.getJSONArray("data").toString(), new TypeToken<List<ShareEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 打开微信应用程序
     */
    public static void openWeChat() {
        try {
            // Starts the launcher activity of the WeChat package directly; if that package is not
            // installed, startActivity throws and the not-installed toast is shown.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);

            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            ApplicationBase.instance.startActivity(intent);
        } catch (Exception e) {
            ErrorToast.show("未安装微信，请安装后重试。");
        }
    }

    /**
     * 打开微博
     */
    public static void openWeibo() {
        try {
            // Opens Weibo through its sinaweibo scheme; when no app handles the scheme,
            // startActivity throws and the toast appears.
            Intent weiboIntent = new Intent();
            weiboIntent.setAction(Intent.ACTION_VIEW);
            weiboIntent.addCategory("android.intent.category.DEFAULT");
            weiboIntent.setData(Uri.parse("sinaweibo://splash"));
            weiboIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(weiboIntent);
        } catch (Exception ex) {
            ErrorToast.show("未安装微博，请安装后重试。");
        }
    }

    /**
     * 上下文环境是否不可用
     */
    public static boolean isActivityUnusable(Context context) {
        // True for any non-Activity context, including the application context, and for an
        // Activity that is finishing or destroyed. The QQ methods below return early on true,
        // which guarantees that their later cast to Activity succeeds.
        if (!(context instanceof Activity)) return true;
        Activity activity = (Activity) context;
        if (activity.isFinishing())
            return true;
        return activity.isDestroyed();
    }

    /**
     * 给分享的链接拼上分享类型参数
     */
    public static String appendShareTypeParam(int type, String url) {
        // The parameter is added only when the url is non-empty and contains "type" nowhere, so
        // any substring such as "prototype" also skips it. Types 1 to 4 map to wx_friend, wx_pyq,
        // qzone and qq_friend; other types leave the url unchanged. The separator is "?" when the
        // url has none and "&" otherwise: "p?id=5" with type 2 becomes "p?id=5&type=wx_pyq".
        if (StringUtils.isNotEmpty(url) && url.indexOf("type") == -1) {
            if (url.indexOf("?") == -1) {
                if (type == 1) {
                    url += "?type=wx_friend";
                } else if (type == 2) {
                    url += "?type=wx_pyq";
                } else if (type == 3) {
                    url += "?type=qzone";
                } else if (type == 4) {
                    url += "?type=qq_friend";
                }
            } else {
                if (type == 1) {
                    url += "&type=wx_friend";
                } else if (type == 2) {
                    url += "&type=wx_pyq";
                } else if (type == 3) {
                    url += "&type=qzone";
                } else if (type == 4) {
                    url += "&type=qq_friend";
                }
            }
        }
        return url;
    }

    public static void shareImageToSystem(final Activity activity, String imageUrl, final String qrContent, final int qrSize, final int offset, final int qrSLength) {
        // The image is loaded asynchronously; only a completed load continues, and failures or
        // cancellations do nothing.
        ImageLoader.getInstance().loadImage(imageUrl, AppConfig.DEFAULT_IMAGE_OPTIONS,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        Bitmap avatarQRBitmap = QrCodeUtil.createQrCode(qrContent, qrSLength, qrSLength);
                        bitmap = ImageUtils.drawQrCode(bitmap, avatarQRBitmap, qrSize, offset);
                        String path = FileCacheManager.saveBitmapOriginal(FileCacheManager.imagesDir, "ms_" + System.currentTimeMillis() + ".jpg", bitmap);
                        Uri imageUri = ImageUtils.getUriForFile(activity, path);
                        SystemShare.Builder builder = new SystemShare.Builder(activity);
                        builder.setContentType("image/*");
                        builder.setShareFileUri(imageUri);
                        builder.setTitle("Share Image");
                        builder.build().shareBySystem();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
    }

    public static void shareWebpageToQq(Context context, String url, String imgUrl, String title, String introduction) {
        // Non-Activity or closing contexts return without sharing. An empty title or introduction
        // falls back to the default texts, and the result arrives through qqShareListener.
        if (isActivityUnusable(context)) return;
        Bundle params = new Bundle();
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, url);
        if (StringUtils.isEmpty(title))
            title = "如此之快你敢试吗？";
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        if (StringUtils.isEmpty(introduction))
            introduction = "最真实、最即时的语音社区APP-会会，我都被它惊呆了！";
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, introduction);
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, "会会");
        Tencent mTencent = Tencent.createInstance(WechatConfig.qqAppId, context);
        mTencent.shareToQQ((Activity) context, params, qqShareListener);
    }

    public static void shareImageToQq(Context context, String imgPath) {
        if (isActivityUnusable(context)) return;
        Bundle params = new Bundle();
        // Shares a local file by path as an image-only message; the Tencent instance is created
        // with the app's file provider authority in addition to the QQ app id.
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
        params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE,
                com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        Tencent mTencent = Tencent.createInstance(WechatConfig.qqAppId, context,
                "com.makx.liv.fileprovider");
        mTencent.shareToQQ((Activity) context, params, qqShareListener);
    }

    /**
     * 分享到qq空间
     *
     * @param context       上下文
     * @param url           跳转链接
     * @param imgUrl        缩略图
     * @param title         标题
     * @param introduction  简介
     */
    public static void shareWebpageToQzone(Context context, String url, String imgUrl, String title, String introduction) {
        // Qzone image-text share with the same title and summary defaults as shareWebpageToQq. The
        // single imgUrl is wrapped in a list because this key takes a string list, and the result
        // arrives through qzoneShareListener.
        if (isActivityUnusable(context)) return;
        Bundle params = new Bundle();
        params.putInt(com.tencent.connect.share.QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
                com.tencent.connect.share.QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        if (StringUtils.isEmpty(title))
            title = "如此之快你敢试吗？";
        params.putString(com.tencent.connect.share.QzoneShare.SHARE_TO_QQ_TITLE, title);
        if (StringUtils.isEmpty(introduction))
            introduction = "最真实、最即时的语音社区APP-会会，我都被它惊呆了！";
        params.putString(com.tencent.connect.share.QzoneShare.SHARE_TO_QQ_SUMMARY, introduction);
        params.putString(com.tencent.connect.share.QzoneShare.SHARE_TO_QQ_TARGET_URL, url);

        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imgUrl);
        params.putStringArrayList(com.tencent.connect.share.QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

        // The app name here comes from a string resource rather than the literal used in
        // shareWebpageToQq.
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, context.getString(com.qq.e.R.string.app_name));

        Tencent mTencent = Tencent.createInstance(WechatConfig.qqAppId, context);
        mTencent.shareToQzone((Activity) context, params, qzoneShareListener);
    }

    public static void publishImageToQzone(Context context, String imgUrl) {
        // Publishes one image to Qzone. The listener ignores every outcome, so neither UserSession
        // nor reportShareSuccess is told about this share.
        if (isActivityUnusable(context)) return;
        Bundle params = new Bundle();
        params.putInt(com.tencent.connect.share.QzoneShare.SHARE_TO_QZONE_KEY_TYPE, 3);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imgUrl);
        params.putStringArrayList(com.tencent.connect.share.QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

        Tencent mTencent = Tencent.createInstance(WechatConfig.qqAppId, context);
        mTencent.publishToQzone((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {

            }

            @Override
            public void onError(UiError e) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int errorCode) {

            }
        });
    }

    public static void shareMiniProgram(final IWXAPI iwxapi, final String thumbUrl, final String webpageUrl, final String title, final String description, final boolean toTimeline) {
        // Runs on a new thread because loadShareBitmap downloads the thumbnail over the network;
        // the caller returns before the request is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Release-type mini program opened at the fixed path "/pages/media", with
                // webpageUrl also set on the object.
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = webpageUrl;
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                miniProgramObj.path = "/pages/media";

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

                msg.title = StringUtils.isEmpty(title) ? "如此之快你敢试吗？" : title;
                msg.description = StringUtils.isEmpty(description) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : description;

                Bitmap logobmp = loadShareBitmap(thumbUrl);
                // The 144×144 bitmap, or the default logo when the download fails, is sent as PNG
                // bytes.
                byte[] thumbData = BitmapUtils.bitmapToPngBytes(logobmp, true);

                msg.thumbData = thumbData;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                // 小程序只分享到会话
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
            }
        }).start();
    }

    public static void shareMiniProgramToWxSession(Context mContext, String thumbUrl, String webpageUrl, String title, String timelineTitle, String description, String timelineDescription, String extraText, String appId) {
        // Mini program shares go to a chat session, and scene is set to 0 to match.
        scene = 0;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        wxApi.registerApp(appId);
        shareMiniProgram(wxApi, thumbUrl, webpageUrl, title, description, false);
    }

    /**
     * 上报分享成功
     *
     * @param source 分享源
     * @param key    分享关键码
     */
    public static void reportShareSuccess(String source, String key) {
        // The server report runs on a new thread. The event and UserSession.onShareReported below
        // run immediately on the calling thread, before the report has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.HttpResult result = HttpApi.logShare(source, key);
                // Any non-null result clears share_roomid, share_blogid and pendingShareSource,
                // even when errno is non-zero. The story event and the refresh broadcast need
                // errno 0, and parse errors are ignored.
                if (result != null) {
                    PrefsUtils.putStrings("share_roomid", "", "share_blogid", "");
                    String localSource = ShareUtils.pendingShareSource;
                    ShareUtils.pendingShareSource = "";
                    try {
                        JSONObject jsonObject = JsonUtil.parseJsonObject(result.body, true);
                        if (jsonObject != null) {
                            if (jsonObject != null && jsonObject.has("errno") && jsonObject.optInt("errno") == 0) {
                                // For source "story", common_key_love_story_share goes from its
                                // default "0" to "1", and EVENT_CODE_0054 is sent only on that
                                // first successful report.
                                if ("story".equals(localSource)) {
                                    String shareKey = PreferenceManager2.getInstance().getString("common_key_love_story_share", "0");
                                    AppLog.info("ShareUtils", "CODE==loveStoryShare==" + shareKey);
                                    if (!"1".equals(shareKey)) {
                                        PreferenceManager2.getInstance().putString("common_key_love_story_share", "1");
                                        EventMessage eventMessage = new EventMessage<>("EVENT_CODE_0054", null);
                                        EventBus2.getInstance().sendEvent(eventMessage);
                                    }
                                }
                                Intent intent = new Intent();
                                intent.setAction(BroadcastActions.SHARE_RESULT_INVITE_REFRESH_NOTICE);
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }).start();

        EventMessage eventMessage = new EventMessage<>("EVENT_CODE_0056", null);
        EventBus2.getInstance().sendEvent(eventMessage);

        UserSession.onShareReported();
    }

    /**
     * 分享文字到微信
     *
     * @param toTimeline 是否分享到朋友圈
     */
    public static void shareTextToWx(Context context, String appId, String text, boolean toTimeline) {
        // Empty text sends nothing and leaves scene unchanged; otherwise both scene and the
        // request's scene follow toTimeline.
        if (StringUtils2.isEmpty(text)) {
            return;
        }
        if (toTimeline) {
            scene = 1;
        } else {
            scene = 0;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text also fills description, besides the text object.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId("text");
        req.message = msg;
        if (toTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    public static void sendWebpageBitmap(IWXAPI wxApi, Bitmap bitmap, String webpageUrl, String title, String description, boolean toTimeline) {
        String titleText;
        // Builds and sends the page request on the calling thread, with a thumbnail compressed to
        // PNG from the given bitmap. An empty title or description falls back to the defaults. Any
        // exception is swallowed, so nothing is sent and the caller is not told.
        try {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            if (StringUtils.isEmpty(title)) {
                titleText = "如此之快你敢试吗？";
            } else {
                titleText = title;
            }
            msg.title = titleText;
            if (StringUtils.isEmpty(description)) {
                description = "最真实、最即时的语音社区APP-会会，我都被它惊呆了！";
            }
            msg.description = description;
            byte[] thumbData = BitmapUtils.bitmapToPngBytes(bitmap, true);
            msg.thumbData = thumbData;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            if (toTimeline) {
                // The literals 1 and 0 are the SDK's timeline and session scenes, which the other
                // methods here use through named constants.
                req.scene = 1;
            } else {
                req.scene = 0;
            }
            wxApi.sendReq(req);
        } catch (Exception e) {
        }
    }

    public static void sendWebpageThumbUrl(final IWXAPI iwxapi, final String thumbUrl, final String webpageUrl, final String title, final String description, final boolean toTimeline) {
        // The whole request, including the thumbnail download through loadShareBitmap, runs on a
        // new thread, so this returns at once. The catch covers only starting the thread;
        // exceptions inside run are not caught here.
        try {
            new Thread() {
                @Override
                public void run() {
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = webpageUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpageObject);
                    msg.title = StringUtils.isEmpty(title) ? "如此之快你敢试吗？" : title;
                    msg.description = StringUtils.isEmpty(description) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : description;
                    // setThumbImage receives the 144×144 bitmap, or the default logo when the
                    // download or crop fails.
                    msg.setThumbImage(ShareUtils.loadShareBitmap(thumbUrl));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;
                    if (toTimeline) {
                        req.scene = 1;
                    } else {
                        req.scene = 0;
                    }
                    iwxapi.sendReq(req);
                }
            }.start();
        } catch (Exception e) {
        }
    }

    public static void shareWebpageBitmapToWxSession(Context mContext, Bitmap bitmap, String webpageUrl, String title, String timelineTitle, String description, String timelineDescription, String extraText, String appId) {
        // Chat-session counterpart of shareWebpageByVersion for a bitmap already in hand; the
        // request is sent synchronously through sendWebpageBitmap.
        scene = 0;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        wxApi.registerApp(appId);
        sendWebpageBitmap(wxApi, bitmap, webpageUrl, title, description, false);
    }

    /**
     * WeChat (API 30 and up) reads a shared image through a content URI: the image as the loader
     * cached it, granted to WeChat; "" when it is not cached.
     */
    static String shareImagePath(Context context, String imageUrl) {
        // The disk cache is looked up by the same URL the loader used, so only images loaded
        // earlier through ImageLoader are found; a null from getShareUri also yields "".
        java.io.File cached = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        String uri = cached != null ? FileCacheManager.getShareUri(context, cached.getAbsolutePath()) : null;
        return uri != null ? uri : "";
    }
}
