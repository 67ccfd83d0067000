/*
 * Turns in-app scheme links and server JSON payloads into screen launches, broadcasts, bus events
 * and stored preferences. handleUrl is the central dispatcher. It first reports tracking
 * parameters, then tests the link against an ordered chain of prefix checks, and finally falls
 * back to handleObdarioUrl's exact-path switch, whose boolean becomes the result. The one-line
 * Boolean wrappers at the end forward to it unchanged. applyConfig writes parsed beauty settings
 * into the static config on LiveListFragment, while parseUpgrade, handleIncrement,
 * handleTaskNotice, parseLiveNotify and the notice dispatcher act only on responses whose errno is
 * 0. State is shared through static fields, per-user preference keys, and running flags on task
 * classes that several branches check and set before starting a request.
 */
package com.misadex;

import android.content.Intent;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.rensavio.im.data.avc.beauty.BeautyInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.BeautyLevel;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.obdario.ad.activity.WebAdDialogActivity;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.KXQBlindDateRequestActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.activity.kt.IntimacyMaskActivity;
import com.obdario.chat.activity.kt.SelectGoodNumberActivity;
import com.obdario.chat.data.bean.RewardTagBean;
import com.obdario.chat.entity.CallInviteServerBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.IntimacyGoodNumInfo;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.bean.RandomChatRoomBean;
import com.obdario.common.activity.QinmiduPopDetailActivity;
import com.obdario.common.activity.kt.DynamicPublicPictureSelectActivity;
import com.obdario.common.dialog.AccostDialog;
import com.obdario.common.dialog.kt.IntimacyGoodNumberDialog;
import com.obdario.common.entity.NewerbagBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.InviteAvatarVerifyBean;
import com.obdario.common.view.LoadingView;
import com.obdario.control.tools.AppLogs;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.game.activity.GameQuickMatingListActivity;
import com.obdario.live.activity.BaseMultiLiveActivity;
import com.obdario.live.activity.InviteForRedPaperActivity;
import com.obdario.live.activity.LiveBaseActivity;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.car.CarDetailActivity;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveRoomInfoUpdateBean;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.multi.MultiCapStreamingActivity;
import com.obdario.live.streaming.activity.multi.MultiPlaybackActivity;
import com.obdario.live.streaming.activity.multi.MultiVideoRoomActivity;
import com.obdario.live.view.dialog.LiveRoomOwnerInfoDialog;
import com.obdario.live.view.dialog.LiveRoomUserInfoDialog;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.activity.AuthenticationCenterActivity;
import com.obdario.me.view.activity.AuthenticationResultActivity;
import com.obdario.me.view.activity.HandleTagActivity;
import com.obdario.me.view.activity.UserSignatureAudioActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.model.entity.HBaseBean;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.view.AudioSettingActivity;
import com.obdario.more.view.CommonSettingActivity;
import com.obdario.more.view.FansListActivity;
import com.obdario.more.view.FocusListActivity;
import com.obdario.more.view.IdentityCertifiedActivity;
import com.obdario.more.view.KXQModifyPhoneActivity;
import com.obdario.more.view.KXQRoseActivity;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewEventTag;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.ImproveInformationActivity;
import com.obdario.view.activity.ImproveSignActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.OccupationActivity;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.UniversitySelectActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import android.Manifest;
import android.os.Build;
import android.webkit.WebView;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.AfterBean;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.me.view.activity.kt.KXQVipActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.more.view.RechargeCoinsActivityNew;
import com.obdario.more.view.RechargeCoinsListActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.obdario.chat.activity.kt.GreetingsAddActivity;
import com.obdario.chat.activity.kt.IntimacyDetailActivity;
import com.obdario.chat.activity.kt.KXQIntimacyDetailActivity;
import com.obdario.chat.entity.SummonDataBean;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.chat.model.bean.BoomLightCheckBean;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.CalendarDataBean;
import com.obdario.match.activity.MatchVideoCallActivity;
import com.obdario.me.model.result.InviteImproveUserInfoResult;
import com.obdario.me.view.activity.KXQAccostActivity;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.obdario.more.view.FontSettingActivity;
import com.obdario.more.view.KXQChargeSettingActivity;
import com.obdario.more.view.kt.PermissionSettingActivity;
import com.obdario.nearby.view.kt.KXQTuhaoMeiliLevelActivity;
import com.obdario.promote.activity.KXQPromoteActivity;
import com.obdario.view.activity.kt.GreetingsListActivity;
import com.dorrerel.interfaces.DorrerelInterface;
import java.util.HashMap;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.live.entity.LiveNotifyInfo;
import com.rensavio.im.common.RensaVioIMManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.WaringDialogActivity;
import com.obdario.common.entity.AtMeBean;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.family.activity.FamilyUpEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import java.util.Date;


/**
 * Applies a server config response to the static LiveListFragment.beautyConfig and triggers beauty
 * bundle downloads; all state is written as side effects.
 */
public class ConfigSaver extends BeautyConfigLoader {
    /**
     * Shortcut with modelType 0 and bundle downloads enabled; isDownloadFile is passed empty and
     * not read by applyConfig.
     */
    public static void loadConfig(String response, boolean compelJudgeTime) {
        applyConfig(response, compelJudgeTime, 0, true, "");
    }

    /**
     * Parses a config response and may schedule beauty bundle downloads. Only when errno is 0 and
     * "plms" is present does it replace the static beauty config and fill its lists from the
     * top-level "beauty", "beauty_list_config", "filter_list_config" and "style_list_config"
     * fields. modelType is handed unchanged to every scheduled download. compelJudgeTime only
     * decides whether the key-update broadcast goes out. The isDownloadFile argument is never read
     * in the body.
     */
    public static void applyConfig(String response, boolean compelJudgeTime, int modelType, boolean isDowanloadBundle, String isDownloadFile) {
        // Empty or unparsable responses, and JSON without an errno field, leave all saved state
        // untouched.
        if (StringUtils.isEmpty(response)) {
            return;
        }

        // A null result from the parser is handled the same way as a missing errno field: the
        // whole body is skipped and nothing is scheduled or stored.
        JSONObject jsonObject = JsonUtil.parseJsonObject(response, false);
        if (jsonObject != null && jsonObject.has("errno")) {
            // optInt returns 0 when errno cannot be read as a number. A numeric string such as "0"
            // is coerced, so a string errno of "0" also counts as success below.
            int errono = jsonObject.optInt("errno");

            // 美颜bundle下载
            if (isDowanloadBundle) {
                // Bundle downloads are scheduled whenever errno is present, even when errno is
                // non-zero, so they run before and independently of the errno check below.
                if (jsonObject.has("model_bundle")) {
                    // optString gives an empty string for an absent key. A response that carries a
                    // bundle URL but no md5 therefore passes an empty checksum to the manager.
                    String modelBundle = jsonObject.optString("model_bundle");
                    String modelBundleMd5 = jsonObject.optString("model_bundle_md5");
                    // The first argument names the bundle kind. Model and graphics bundles are
                    // tested and scheduled independently, so a response may carry either one, both
                    // or neither.
                    BeautyResourceManager.getInstance().scheduleDownload("model", modelBundle, modelBundleMd5, modelType);
                }

                if (jsonObject.has("graphics_bundle")) {
                    String graphicsBundle = jsonObject.optString("graphics_bundle");
                    String graphicsBundleMd5 = jsonObject.optString("graphics_bundle_md5");
                    BeautyResourceManager.getInstance().scheduleDownload("graphics", graphicsBundle, graphicsBundleMd5, modelType);
                }
            }

            if (errono == 0) {
                // 美颜配置参数
                if (jsonObject.has("plms")) {
                    // optJSONObject returns null when "plms" exists but is not a JSON object, for
                    // example a string. Parsing is then skipped, yet the null check further down
                    // still makes sure a config object exists before the lists are set.
                    JSONObject plms = jsonObject.optJSONObject("plms");
                    Gson gson = new Gson();
                    if (plms != null) {
                        // The parsed object replaces the previous config wholesale. Any list
                        // fields set on the old object by an earlier call are gone unless the
                        // top-level fields below set them again.
                        LiveListFragment.beautyConfig = gson.fromJson(plms.toString(), BeautyConfig.class);
                        if (LiveListFragment.beautyConfig != null) {
                            // Re-applies the current beauty mode so it takes effect against the
                            // newly parsed config.
                            BeautyUtils.setBeautyMode(BeautyUtils.getBeautifyMode());
                        }

                        // The key and file expiry are only stored when the parsed config carries a
                        // non-empty Camera360 key.
                        if (LiveListFragment.beautyConfig != null && StringUtils.isNotEmpty(LiveListFragment.beautyConfig.getCamera360_key())) {
                            // The key goes to preferences so it outlives the in-memory config,
                            // which the next successful response replaces.
                            PrefsUtils.put("C360_SDK_KEY", LiveListFragment.beautyConfig.getCamera360_key());

                            // 文件过期时间变化时清空已保存的文件路径
                            String fileExpired = LiveListFragment.beautyConfig.getFile_expired();
                            // The stored expiry defaults to an empty string, and the test below
                            // reads that as "nothing stored yet".
                            String beforeExpired = PrefsUtils.get("c360_facepp_filetime", "");
                            // Path is reset when no expiry was stored yet, or when a non-empty new
                            // expiry differs; an empty new expiry never replaces a stored one.
                            if (StringUtils.isEmpty(beforeExpired) || (StringUtils.isNotEmpty(fileExpired) && !fileExpired.equals(beforeExpired))) {
                                // Example: a stored "" with a new "t1" stores "t1" and clears the
                                // path. A stored "t1" with a new "t2" stores "t2" and clears it. A
                                // stored "t1" with a new "t1" or "" changes neither key.
                                PrefsUtils.put("c360_facepp_filetime", fileExpired);
                                // The saved file path is blanked every time the expiry is
                                // rewritten, so the two preference keys always change together.
                                PrefsUtils.put(FacePathConfig.filePathKey, "");
                            }

                            // The update broadcast is only sent for forced checks; other calls
                            // store the key silently.
                            if (compelJudgeTime) {
                                Intent broadcast = new Intent(CallActionConstants.LIVE_BEAUTY_KEY_UPDATE);
                                // The intent carries only this "oprate" extra. The key itself is
                                // not attached, so it exists only in the preference written above.
                                broadcast.putExtra("oprate", "down");
                                ApplicationBase.instance.sendBroadcast(broadcast);
                            }

                        }
                    }

                    // Keeps beautyConfig non-null whenever "plms" is present, even if it was null
                    // or failed to parse, so the list setters below can run without null checks.
                    if (LiveListFragment.beautyConfig == null) {
                        LiveListFragment.beautyConfig = new BeautyConfig();
                    }

                    //自定义美颜数值
                    JSONArray beautyArray = jsonObject.optJSONArray("beauty");
                    // A missing "beauty" field, or one that is not an array, leaves whatever
                    // levels the parsed plms config already held.
                    if (beautyArray != null) {
                        // The org.json array is turned back into text because Gson parses strings.
                        // The plain GsonHolder.gson instance is used here, while the three
                        // string-based lists below use safeGson.
                        ArrayList<BeautyLevel> beautyLevels = GsonHolder.gson.fromJson(beautyArray.toString(), new TypeToken<ArrayList<BeautyLevel>>() {
                        }.getType());
                        LiveListFragment.beautyConfig.setBeauty(beautyLevels);
                    }

                    //自定义美颜部分
                    String szBeautyConfig = jsonObject.optString("beauty_list_config");
                    if (StringUtils.isNotEmpty(szBeautyConfig)) {
                        ArrayList<BeautyInfoBean> beautyListConfig = (ArrayList<BeautyInfoBean>) GsonHolder.safeGson.fromJson(szBeautyConfig, new TypeToken<ArrayList<BeautyInfoBean>>() {
                        }.getType());
                        // Each list replaces the config's current list only when its field is
                        // non-empty. Otherwise the list from plms stays, which is null on a
                        // freshly created config.
                        LiveListFragment.beautyConfig.setBeauty_list_config(beautyListConfig);
                    }

                    //自定义特效滤镜部分
                    String szFilterConfig = jsonObject.optString("filter_list_config");
                    if (StringUtils.isNotEmpty(szFilterConfig)) {
                        ArrayList<BeautyInfoBean> beautyInfoBeans = (ArrayList<BeautyInfoBean>) GsonHolder.safeGson.fromJson(szFilterConfig, new TypeToken<ArrayList<BeautyInfoBean>>() {
                        }.getType());
                        LiveListFragment.beautyConfig.setFilter_list_config(beautyInfoBeans);
                    }

                    //自定义风格部分
                    String szStyleConfig = jsonObject.optString("style_list_config");
                    // The style list is parsed as BeautyConfigBean entries, unlike the beauty and
                    // filter lists, which use BeautyInfoBean.
                    if (StringUtils.isNotEmpty(szStyleConfig)) {
                        ArrayList<BeautyConfigBean> beautyInfoBeans = (ArrayList<BeautyConfigBean>) GsonHolder.safeGson.fromJson(szStyleConfig, new TypeToken<ArrayList<BeautyConfigBean>>() {
                        }.getType());
                        LiveListFragment.beautyConfig.setStyle_list_config(beautyInfoBeans);
                    }
                }
            }
        }
    }

    /**
     * Dispatches one link and returns whether it was handled. Tracking parameters are reported for
     * every non-empty link before any routing. Prefixes are then tested in order, so a longer
     * prefix such as giftshop_mini must stay above giftshop, and live_verify is set aside in the
     * live test explicitly. Some branches end without a return and fall through to the show_toast,
     * send_call_invite_me, new_setinfo and audio_video_setting checks and then to
     * handleObdarioUrl, whose result becomes the return value. An empty link counts as handled.
     */
    public static Boolean handleUrl(String url, final Context context) {
        AppLogs.e("Milo", "url==" + url);
        if(StringUtils.isEmpty(url)) {
            return true;
        }
        AppLogs.e("parse", "parse:" + url);
        //上报事件
        String event = getDecodedQueryParam(url, "source_from");
        if (StringUtils2.isNotEmpty(event)) {
            StatisticsUtil.onEvent(event);
            AppLog.debugTag("ParseJsonData","上报Tag事件："+event);
        }
        // A trace is recorded only when trace_id is non-empty. trace_common may be empty and is
        // passed on as read.
        String trackTraceId = getDecodedQueryParam(url, "trace_id");
        if (StringUtils.isNotEmpty(trackTraceId)) {
            String trackTraceCommon = getDecodedQueryParam(url, "trace_common");
            StatisticsManager.getInstance().track(trackTraceId, trackTraceCommon);
        }
        // The web-ad close and open-live links are handled before the notice-id check, so these
        // two kinds never produce a notice broadcast even if they carry a noticeid parameter.
        if (url.startsWith("ui://close")) {
            if (WebAdDialogActivity.instance != null) {
                WebAdDialogActivity.instance.finish();
            }
            return true;
        } else if (url.startsWith("obdario://openlive")) {
            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.LIVE_VERTIFY));
            return true;
        }
        // Any link that contains noticeid=, whatever its scheme or path, sends a notice broadcast
        // here and then continues to its own branch. This step never returns.
        if(url.indexOf("noticeid=") > -1){
            // 9 is the length of "noticeid=", so urltemp starts at the id. Example:
            // "x?noticeid=42&a=1" gives "42&a=1". The cut at the first '&' below then leaves "42",
            // while "x?noticeid=42" keeps "42" whole.
            String urltemp = url.substring(url.indexOf("noticeid=")+9);
            if(StringUtils.isNotEmpty(urltemp)){
                int idtemp = urltemp.indexOf("&");
                if(idtemp == -1){
                    Intent intent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
                    intent.putExtra("event_tag",101);
                    intent.putExtra("noticeid",urltemp);
                    ApplicationBase.instance.sendBroadcast(intent);
                }else {
                    // A link with "noticeid=&..." yields an empty id after the cut, and no
                    // broadcast is sent for it.
                    urltemp = urltemp.substring(0,idtemp);
                    if(StringUtils.isNotEmpty(urltemp)){
                        Intent intent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
                        intent.putExtra("event_tag",101);
                        intent.putExtra("noticeid",urltemp);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
            }
        }
        // TFOUND links are reported as handled with no action beyond the tracking and notice steps
        // above.
        if (url.startsWith("obdario://TFOUND") || url.startsWith("obdario://TFOUND5")) {
            return true;
        } else if (url.startsWith("obdario://giftshop_userdetail")) {
            // This branch sends the event but has no return. Control continues past the chain to
            // the final checks, so the method returns handleObdarioUrl's result for this path.
            EventSender.getInstance()
                    .sendEvent(new EventMessage<String>(
                            "EVENT_CODE_00112", ""));
        } else if (url.startsWith("obdario://giftshop_mini")) {
            // When NewChatBaseActivity.activeChat is null nothing is shown, but the mini shop link
            // is still reported as handled.
            if (NewChatBaseActivity.activeChat != null) {
                NewChatBaseActivity.activeChat.showMiniGiftShop();
            }
            return true;
        }
        // 增加打开礼物商店的链接Tag
        //obdario://giftshop?title=分组名称&userid=用户id
        else if (url.startsWith("obdario://giftshop")) {
            String title = "";
            String userID = "";
            if (url.contains("?")) {//截取参数部分字符串
                try {
                    // The query is everything after the first '?'. Pairs are split on '&' and
                    // matched with contains, title is the only value URL-decoded, and userid is
                    // used raw.
                    String query = url.substring(url.indexOf("?") + 1, url.length());
                    String[] array = query.split("&");
                    if (array != null) {
                        for (int i = 0; i < array.length; i++) {
                            String s = array[i];
                            if (s.contains("title=")) {
                                title = s.replace("title=", "");
                                //特殊符号解析
                                title = URLDecoder.decode(title, "UTF-8");
                            } else if (s.contains("userid=")) {
                                userID = s.replace("userid=", "");
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Parameters that were not found are sent as empty strings rather than left off the
            // intent.
            Intent i = new Intent(context, GiftShopActivity.class);
            i.putExtra("userId", userID);
            i.putExtra("title", title);
            context.startActivity(i);
            return true;
        } else if (url.startsWith("obdario://poster_share")) {
            AppLogs.e("Milo", "url==" + url);
            //解析数据 obdario://poster_share?tips=&method=weixin_timeline&url=图片地址
            String tips = url.split("&")[0].replace("obdario://poster_share?tips=", "");
            try {
                tips = URLDecoder.decode(tips, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            String type = url.split("&")[1].replace("method=", "");
            String imgUrl = url.split("&")[2].replace("url=", "");
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.setFilePath(tips);
            if (context instanceof Activity) {
                shareHelper.setActivity((Activity) context);
            }
            // Each recognised method name selects a numeric share type on the helper. An
            // unrecognised method sets nothing, and the helper keeps whatever type it starts with.
            if ("weixin_timeline".equals(type)) {
                shareHelper.setShareType(4);
            } else if ("weixin_friend".equals(type)) {
                shareHelper.setShareType(1);
            } else if ("qq".equals(type)) {
                shareHelper.setShareType(2);
            } else if ("qzone".equals(type)) {
                shareHelper.setShareType(5);
            } else if ("weibo".equals(type)) {
                shareHelper.setShareType(3);
            }
            shareHelper.setActivityName("web");
            shareHelper.setImageUrl(imgUrl);
            // Parts beyond the first three trigger a by-name parse of every part into a JSON
            // object. A part is stored only when splitting on '=' gives at least two pieces, and a
            // value that itself holds '=' keeps only the text before its second '='.
            if (url.split("&").length > 3) {
                String[] array = url.split("&");
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < array.length; i++) {
                    String[] content = array[i].split("=");
                    try {
                        if (content.length > 1) {
                            jsonObject.put(content[0], content[1]);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // These three values go to the helper as read, without URL-decoding. Missing ones
                // default to "".
                String qrCodeUrl = jsonObject.optString("qrcode_url", "");
                String inviteCode = jsonObject.optString("invite_code", "");
                String shareType = jsonObject.optString("share_type", "");
                shareHelper.setQrCodeUrl(qrCodeUrl);
                shareHelper.setWatermarkText(inviteCode);
                shareHelper.setChannelFlag(shareType);
                // The share app id comes from preferences and is set only on this extended path,
                // not for plain three-part links.
                shareHelper.setAppId(PrefsUtils.getString("wx_share_key", ""));
            }
            shareHelper.shareImage(1);
            return true;
        } else if (url.startsWith("obdario://story_list")) {
            Router.getInstance().build("/love/LoveHistoryListActivity").navigation();
            return true;
        } else if (url.startsWith("obdario://story_detail")) {
            // replace removes only the exact prefix ending in story_id=. Anything else, such as
            // later parameters, stays in id, and only an empty result skips navigation.
            String id = url.replace("obdario://story_detail?story_id=", "");
            if (!TextUtils.isEmpty(id)) {
                Router.getInstance().build("/love/LoveHistoryDetailActivity").withString(
                        "KEY_ID", id).navigation();
            }
            return true;
        } else if (url.startsWith("obdario://story_publish")) {
            // The init request runs asynchronously. handleUrl returns true at once, and the
            // publish screen opens later only when a result with non-null data arrives.
            new LoveHistoryInitTask(new ResultCallback7<LoveHistoryInitResult>() {
                @Override
                public void onSuccess(LoveHistoryInitResult result) {
                    if (result != null && result.data != null) {
                        Router.getInstance().build("/love/ShareHappinessActivity")
                                .withSerializable(
                                        "LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", result.data)
                                .navigation();
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
                        // The error code is turned into text and resolved into a user message
                        // through ErrorMessageUtils before the toast. A null error shows nothing.
                        ToastUtil2.showDefault(
                                ErrorMessageUtils.getErrorMessage(AppEnv.appContext,
                                        String.valueOf(error.getCode()), error.getMessage(),
                                        true));
                    }
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://topiclist")) {
            final String tag = "obdario://topiclist?topic_type=";
            // Only the exact prefix text is removed, so later parameters stay in the value.
            // Example: "...topiclist?topic_type=3&x=1" passes "3&x=1".
            String topic_type = url.replace(tag, "");
            Router.getInstance().build("/love/LoveHistoryListActivity").withString("topic_type",
                    topic_type).navigation();
            return true;
        } else if (url.startsWith("obdario://blog_detail")) {
            final String tag = "obdario://blog_detail?blog_id=";
            // blog_detail and blog_publish navigate but have no return. Each then falls through to
            // the final checks, and the method returns handleObdarioUrl's result for its path.
            String blog_id = url.replace(tag, "");
            Router.getInstance().build("/app/Dynamic_Details_Activity")
                    .withString("blogid", blog_id).navigation();
        } else if (url.startsWith("obdario://blog_publish")) {
            final String tag = "obdario://blog_publish?topic_type=";
            String topic_type = url.replace(tag, "");
            Router.getInstance().build("/app/DynamicPosterActivity").withString("topic_type",
                    topic_type).navigation();
        } else if (url.startsWith("obdario://sendgift")) {
            if (NewChatBaseActivity.activeChat != null) {
                NewChatBaseActivity.activeChat.showSendGift();
            }
            return true;
        }
        //保存提现信息
        else if (url.startsWith("obdario://withdrawbind")) {
            // a and s stay empty unless the context is an Activity and the link has at least two
            // '&' parts. The bind screen opens only when both end up non-empty.
            String a = "";
            String s = "";
            if ((context instanceof Activity)){
                String[] array = url.split("&");
                if (array.length > 1) {
                    a = array[0].replace("obdario://withdrawbind?a=", "");
                    s = array[1].replace("s=", "");
                    if (!TextUtils.isEmpty(s)) {
                        // Only s is decrypted, and only when non-empty. a is taken as sent.
                        s = DeviceUtils2.decryptServerText(s);
                    }
                }
                if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(s)) {
                    Activity activity = (Activity) context;
                    HandleTagActivity.HandleTagBean bean = new HandleTagActivity.HandleTagBean();
                    bean.setType(1);
                    bean.setWx_appid(a);
                    bean.setWx_secret(s);
                    Intent intent = new Intent(context, HandleTagActivity.class);
                    intent.putExtra("HandleTagBean", bean);
                    activity.startActivity(intent);
                }
            }

            return true;
        } else if (url.equals("obdario://set_mobile")) {
            // set_mobile and bind_mobile are matched with equals. Any query text added to either
            // makes the exact test fail, so the link goes on to the later checks instead.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(context, BindMobileActivityNew.class);
                intent.putExtra("INDEXFROM", 1);
                activity.startActivity(intent);
                // The calling screen finishes after the bind screen starts. A non-Activity context
                // skips the return inside this block and falls through to the later checks.
                activity.finish();
                return true;
            }
        } else if (url.equals("obdario://bind_mobile")) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // With a mobile number already on the profile, the change-number screen opens.
                // Otherwise the bind screen opens with type 1 and back navigation allowed.
                if (StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getMobile())) {
                    activity.startActivity(new Intent(context, KXQModifyPhoneActivity.class));
                } else {
                    Intent intent = new Intent(context, BindMobileActivityNew.class);
                    intent.putExtra("KEY_BIND_MOBILE_TYPE", 1);
                    intent.putExtra("KEY_BIND_MOBILE_CAN_BACK", true);
                    activity.startActivity(intent);
                }
            }
            return true;
        } else if (url.startsWith("obdario://live_list_new")) {
            // A non-Activity context starts nothing, but the link still counts as handled.
            if (context instanceof Activity) {
                Intent intent = new Intent(context, FindActivityNew.class);
                intent.putExtra("KEY_ISFIRSTPAGE", 1);
                context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://live_list") || url.startsWith("obdario://video_room_list")) {
            String mType = getQueryParam(url, "type");
            String mFrom = getQueryParam(url, "from");
            boolean liveTabShown = false;
            // button_tabs holds the main menu as serialised MainMenuInfo2 entries. The live tab
            // counts as shown when any entry is named "live", and the loop stops at the first
            // match.
            String button_tabs = PrefsUtils.getString("button_tabs", "");
            if (!TextUtils.isEmpty(button_tabs)) {
                Gson gson = new Gson();
                ArrayList<MainMenuInfo2> menuInfos = gson.fromJson(button_tabs, new TypeToken<ArrayList<MainMenuInfo2>>() {
                }.getType());
                for (MainMenuInfo2 infos : menuInfos) {
                    if (TextUtils.equals(infos.getName(), "live")) {
                        liveTabShown = true;
                        break;
                    }
                }
            }
            // With the live tab present and no from parameter, code 1003 and event 0195 are sent.
            // Otherwise code 1000 and event 0199 are sent. Both carry the type parameter, and
            // openMainTab then brings the main screen forward.
            if (liveTabShown && TextUtils.isEmpty(mFrom)) {
                RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1003, mType));
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0195", mType));
            } else {
                RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, mType));
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0199", mType));
            }
            openMainTab(context);
            return true;
        } else if (url.startsWith("obdario://video_room_dolphin_gift")) {
            // This branch broadcasts a room-info update and, having no return, continues to the
            // final checks.
            LiveRoomInfoUpdateBean messageBean = new LiveRoomInfoUpdateBean(ImMsgTypes.dolphinDialog);
            Intent intent = new Intent(BroadcastActions.LIVE_MULTI_INFO);
            intent.putExtra("data", messageBean);
            ApplicationBase.instance.sendBroadcast(intent);
        } else if (url.startsWith("obdario://video_room_userinfo_pop")) {
            String roomId = getQueryParam(url, "roomid");
            String userId = getQueryParam(url, "userid");
            // Inside one of the three multi-room screens only a broadcast with the user and room
            // ids is sent. From any other context the user data is fetched first and the popup is
            // shown here on success.
            if (context instanceof MultiVideoRoomActivity || context instanceof MultiCapStreamingActivity || context instanceof MultiPlaybackActivity) {
                LiveRoomInfoUpdateBean messageBean = new LiveRoomInfoUpdateBean(ImMsgTypes.userinfoCard);
                messageBean.setUserid(userId);
                messageBean.setRoomid(roomId);
                Intent intent = new Intent(BroadcastActions.LIVE_MULTI_INFO);
                intent.putExtra("data", messageBean);
                ApplicationBase.instance.sendBroadcast(intent);
            } else {
                ResultCallback7<HBaseBean<LiveUsersEntity>> callback = new ResultCallback7<HBaseBean<LiveUsersEntity>>() {
                    @Override
                    public void onSuccess(HBaseBean<LiveUsersEntity> result) {
                        if (result != null && result.getData() != null) {
                            // The dialog is built on the context captured when handleUrl ran,
                            // which the callback uses after the request finishes.
                            LiveRoomUserInfoDialog mOwnerInfoDialog = new LiveRoomUserInfoDialog(context, result.getData(), "");
                            mOwnerInfoDialog.showPopupWindow();
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (error != null) {
                            ToastUtil2.showCenter(error.getMessage());
                        }
                    }
                };
                LiveUsersTask task = new LiveUsersTask(callback, roomId, userId);
                task.execute();
            }
            return true;
        } else if (url.startsWith("obdario://video_room_info")) {
            String roomId = getQueryParam(url, "roomid");
            String userId = getQueryParam(url, "userid");
            String mFrom = getQueryParam(url, "comefrom");
            String roomType = getQueryParam(url, "type");
            // A blank type defaults to "0" before it is copied for the callback.
            if (StringUtils2.isBlank(roomType)) {
                roomType = "0";
            }
            // The copy exists because the anonymous callback may capture only effectively final
            // locals, and roomType is reassigned above.
            String finalRoomType = roomType;
            ResultCallback7<HBaseBean<LiveUsersEntity>> callback = new ResultCallback7<HBaseBean<LiveUsersEntity>>() {
                @Override
                public void onSuccess(HBaseBean<LiveUsersEntity> result) {
                    if (result != null && result.getData() != null) {
                        // userId is passed as both the second and the fourth constructor argument,
                        // and the room notice comes from the fetched data.
                        LiveRoomOwnerInfoDialog mOwnerInfoDialog = new LiveRoomOwnerInfoDialog(context, userId, roomId, userId, result.getData().getRoom_notice(), finalRoomType);
                        mOwnerInfoDialog.showPopupWindow();
                        mOwnerInfoDialog.bindRoomData(result.getData());
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
                        ToastUtil2.showCenter(error.getMessage());
                    }
                }
            };
            LiveUsersTask2 task = new LiveUsersTask2(callback, roomId, userId, mFrom);
            task.execute();
            return true;
        } else if (url.startsWith("obdario://room_admin_list")) {
            // The whole link, query included, is the event payload rather than any parsed field.
            EventSender.getInstance().sendEvent(new EventMessage<String>(
                    "live_EVENT_CODE_011", url));
            return true;
        } else if (url.startsWith("obdario://agree_video_room_applymic")) {
            String applymic_id = getQueryParam(url, "applymic_id");
            EventSender.getInstance().sendEvent(new EventMessage<String>(
                    "live_EVENT_CODE_004", applymic_id));
            return true;
        } else if (url.startsWith("obdario://refuse_video_room_applymic")) {
            String applymic_id = getQueryParam(url, "applymic_id");
            EventSender.getInstance().sendEvent(new EventMessage<String>(
                    "live_EVENT_CODE_005", applymic_id));
            return true;
        } else if (url.startsWith("obdario://addfollow")) {
            //接受通知跳转关注逻辑
            String userId = url.replace("obdario://addfollow?userid=", "");
            // The user id is whatever follows the fixed prefix ending in userid=, not a parsed
            // parameter, so any later parameters stay attached to it.
            Intent intent = new Intent(BroadcastActions.PARSE_TAG_FOCUS_USER);
            intent.putExtra("userid", userId);
            ApplicationBase.instance.sendBroadcast(intent);
            return true;
        } else if ((url.startsWith("obdario://live") && !url.startsWith("obdario://live_verify")) || url.startsWith("obdario://video_room_live")) {
            String roomId = "";
            String userId = "";
            String fromTag = "";
            String comeFrom = "";
            // Each '&' part only decides which key to read. The value is then read from the whole
            // link by getQueryParam, which matches the exact name and decodes it. comefrom= is
            // tested before from= because it also contains "from=".
            String[] arr = url.split("&");
            for (int i = 0; i < arr.length; i++) {
                String tempArr = arr[i];
                if (tempArr.contains("userid=")) {
                    userId = getQueryParam(url, "userid");
                } else if (tempArr.contains("roomid=")) {
                    roomId = getQueryParam(url, "roomid");
                } else if (tempArr.contains("comefrom=")) {
                    //comefrom 传给服务器
                    comeFrom = getQueryParam(url, "comefrom");
                } else if (tempArr.contains("from=")) {
                    fromTag = getQueryParam(url, "from");
                }
            }
            // Nothing happens without a room id, or while the single-anchor capture screen is the
            // context, and the link still counts as handled.
            if (TextUtils.isEmpty(roomId) || context instanceof CapStreamingActivity) {
                return true;
            }
            if (context instanceof MultiCapStreamingActivity) {
                ToastUtil2.show2("当前开播状态暂不支持");
                return true;
            }
            // While a multi-room capture screen is on the stack, only the user's own room can be
            // reached, by bringing that screen back with CLEAR_TOP. Any other room shows a toast.
            if (ActivityStack.containsActivity(MultiCapStreamingActivity.class)) {
                if (TextUtils.equals(userId, ApplicationBase.getUserInfo().getUserid())) {
                    Intent intent = new Intent(context, MultiCapStreamingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    ToastUtil2.show2("当前开播状态暂不支持");
                }
                return true;
            }

            // Opening one's own room from a profile sends an event carrying the user id instead of
            // joining.
            if(TextUtils.equals(userId, ApplicationBase.getUserInfo().getUserid()) && TextUtils.equals(fromTag, "userinfo")) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0198", userId));
                return true;
            }

            // While the user is on mic in another multi-room or playback screen, joining a
            // different room is refused. A link to the same room passes on to the server check.
            if (ActivityStack.containsActivity(MultiVideoRoomActivity.class) || ActivityStack.containsActivity(MultiPlaybackActivity.class)) {
                for (Activity activity : ActivityStack.getActivities()) {
                    if (activity instanceof MultiVideoRoomActivity) {
                        MultiVideoRoomActivity videoActivity = (MultiVideoRoomActivity) activity;
                        if (videoActivity.contentFragment != null && videoActivity.contentFragment.isOnMic()) {

                            if (!TextUtils.equals(videoActivity.getRoomId(), roomId)) {
                                ToastUtil2.show2("当前正在麦上连线，无法进入");
                                return true;
                            }
                        }
                    } else if (activity instanceof MultiPlaybackActivity) {
                        MultiPlaybackActivity playbackActivity = (MultiPlaybackActivity) activity;
                        if (playbackActivity.hasContentFragment() && playbackActivity.getContentFragment().isOnMic()) {
                            if (!TextUtils.equals(playbackActivity.getRoomIdForMessage(), roomId)) {
                                ToastUtil2.show2("当前正在麦上连线，无法进入");
                                return true;
                            }
                        }
                    }
                }
            }
            // Copies of the parsed values are taken so the anonymous callback can capture them.
            // The extra query values are read once here, before the request starts.
            String finalFromTag = fromTag;
            String finalComeFrom = comeFrom;
            String type_room = getQueryParam(url, "type_room");
            String child_id = getQueryParam(url, "child_id");
            String back_room_time = getQueryParam(url, "back_room_time");
            String common_key = getQueryParam(url, "common_key");
            String roomIdTemp = roomId;
            // The join happens only in onSuccess, after the server check. By then handleUrl has
            // long since returned true.
            RoomJoinCheckTask joinCheckTask = new RoomJoinCheckTask(roomIdTemp, userId, type_room, child_id, new ResultCallback7<HBaseBean<LiveRoomJoinCheckBean>>() {
                @Override
                public void onSuccess(HBaseBean<LiveRoomJoinCheckBean> result) {
                    if (result != null && result.getData() != null) {
                        List<Activity> activities = ActivityStack.getActivities();
                        // A non-empty check_enter makes the callback look for an already open
                        // screen for this room. On a match, a profile link brings that screen back
                        // and any other source shows check_enter as a toast. With no match, the
                        // normal join below runs.
                        if (StringUtils2.isNotEmpty(result.getData().getCheck_enter())) {//快速进入检测返回
                            for (Activity activity : activities) {
                                if (activity instanceof MultiVideoRoomActivity) {
                                    MultiVideoRoomActivity videoActivity = (MultiVideoRoomActivity) activity;
                                    if (TextUtils.equals(videoActivity.getRoomId(), roomIdTemp)) {
                                        if (TextUtils.equals(finalFromTag, "userinfo")) {
                                            Intent intent = new Intent(context, MultiVideoRoomActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        } else {
                                            ToastUtil2.show2(result.getData().getCheck_enter());
                                        }
                                        return;
                                    }
                                } else if (activity instanceof MultiPlaybackActivity) {
                                    MultiPlaybackActivity playbackActivity = (MultiPlaybackActivity) activity;
                                    if (TextUtils.equals(playbackActivity.getRoomIdForMessage(), roomIdTemp)) {
                                        if (TextUtils.equals(finalFromTag, "userinfo")) {
                                            Intent intent = new Intent(context, MultiPlaybackActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        } else {
                                            ToastUtil2.show2(result.getData().getCheck_enter());
                                        }
                                        return;
                                    }
                                }
                            }
                        }

                        LiveRoomJoinCheckBean data = result.getData();

                        // Any of the three registry instances that is present is released before
                        // the new room screen starts.
                        if (InstanceRegistry.getPrimaryInstance() != null) {
                            InstanceRegistry.getPrimaryInstance().release();
                        }
                        if (InstanceRegistry.getTertiaryInstance() != null) {
                            InstanceRegistry.getTertiaryInstance().release();
                        }

                        if (InstanceRegistry.getSecondaryInstance() != null) {
                            InstanceRegistry.getSecondaryInstance().release();
                        }
                        Intent intent = new Intent(context, MultiLiveModeUtils.getLiveActivityClass());
                        intent.putExtra("liveRoomId", data.getRoom_id());
                        intent.putExtra("liveAnchorId", data.getUserid());
                        intent.putExtra("extCapture", false);
                        intent.putExtra("orientation", false);
                        if (StringUtils2.isNotEmpty(finalComeFrom)) {
                            intent.putExtra("comefrom", finalComeFrom);
                        }
                        // Leaving one room for another from inside a room screen finishes that
                        // screen first. back_room_time and the old room info are attached only
                        // when back_room_time was given.
                        if (context instanceof MultiVideoRoomActivity) {
                            if (!TextUtils.isEmpty(back_room_time)) {
                                intent.putExtra("back_room_time", back_room_time);
                                intent.putExtra("last_room_info", ((MultiVideoRoomActivity) context).getRoomInfo());
                            }
                            ((MultiVideoRoomActivity) context).finish();
                        } else if (context instanceof MultiPlaybackActivity) {
                            if (!TextUtils.isEmpty(back_room_time)) {
                                intent.putExtra("back_room_time", back_room_time);
                                intent.putExtra("last_room_info", ((MultiPlaybackActivity) context).getLiveRoomInfo());
                            }
                            ((MultiPlaybackActivity) context).finish();
                        } else {
                            // From other contexts, every open multi-room or multi-playback screen
                            // is finished. Only when the stack list is null or empty is a
                            // PlaybackActivity context finished instead.
                            if (activities != null && !activities.isEmpty()) {
                                for (Activity mActivity : activities) {
                                    if (!(mActivity instanceof MultiVideoRoomActivity) && !(mActivity instanceof MultiPlaybackActivity)) {
                                        continue;
                                    }
                                    mActivity.finish();
                                }
                            } else {
                                if (context instanceof PlaybackActivity) {
                                    PlaybackActivity playbackActivity = (PlaybackActivity) context;
                                    playbackActivity.finish();
                                }
                            }
                        }
                        // The card click is tracked after the join screen starts, with common_key,
                        // which may be empty.
                        context.startActivity(intent);
                        StatisticsManager.getInstance().track("room_list_card_click", common_key);
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
                        // Code 4001 reroutes by source. Shared links open the room list and send
                        // an event, profile links send an event, and other sources follow a link
                        // carried in the error data when it starts with the scheme. For every
                        // non-null error, 4001 or not, the message is then shown after a
                        // one-second delay.
                        if (error.getCode() == 4001) {
                            if (TextUtils.equals(finalFromTag, "share")) {
                                handleUrl("obdario://video_room_list", context);
                                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0196", "all"));
                            } else if (TextUtils.equals(finalFromTag, "userinfo")) {
                                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
                            } else {
                                if (error.getData() instanceof String) {
                                    if (error.getData().toString().startsWith("obdario:")) {
                                        handleUrl(error.getData().toString(), context);
                                    }
                                }
                            }

                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil2.show2(error.getMessage());
                            }
                        }, 1000);
                    }
                }
            });
            // The check request carries the entry scene in the task's token field (join_room_check comefrom).
            joinCheckTask.token = comeFrom;
            joinCheckTask.execute();
            return true;
        } else if (url.startsWith("obdario://invite_for_red_paper")) {
            // invite_for_red_paper and invite_avatar_verify end without a return. After acting
            // they fall through to the final checks, and the method returns handleObdarioUrl's
            // result.
            context.startActivity(new Intent(context, InviteForRedPaperActivity.class));
        } else if (url.startsWith("obdario://invite_avatar_verify")) {
            // The user id is whatever follows the fixed prefix ending in userid=. A blank value
            // sends no request.
            if (url.contains("userid")) {
                final String userid = url.replace("obdario://invite_avatar_verify?userid=", "");
                if (!StringUtils2.isNullOrBlank(userid)) {
                    InviteAvatarVerifyTask task = new InviteAvatarVerifyTask(new ResultCallback7<InviteAvatarVerifyBean>() {
                        @Override
                        public void onSuccess(InviteAvatarVerifyBean result) {
                            if (result != null) {
                                if (result.getCard_info() != null && !StringUtils2.isNullOrBlank(userid)) {
                                    // The invite message goes out only when card info came back,
                                    // while the content toast shows for any non-null result.
                                    ChatModuleManager.getInstance().sendInviteMessage(userid, result.getCard_info());
                                }
                                ToastUtil2.showDefault(result.getContent());
                            }
                        }

                        @Override
                        public void onFailure(ApiError error) {
                        }
                    });
                    task.execute(userid);
                }
            }
        } else if (url.startsWith("obdario://room_list")) {
            // The square replaces the room list when any chat room switch is on, the same rule
            // resolveTargetClass uses.
            if (ChatRoomManager.getInstance().isAnySwitchOn(false)) {
                context.startActivity(new Intent(context, ChatSquareActivity.class));
            } else {
                context.startActivity(new Intent(context, ChatRoomListActivity.class));
            }
            return true;
        } else if (url.startsWith("obdario://my_guild")) {
            Intent mIntent = new Intent(context, SetHelpActivity.class);
            mIntent.putExtra("helpName", "guild");
            // NEW_TASK allows the help screen to start even when the given context is not an
            // Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
            return true;
        } else if (url.startsWith("obdario://room")) {
            if (url.contains("roomid")) {
                String roomID = url.replace("obdario://room?roomid=", "");
                LoadingView loading = new LoadingView(context);
                loading.setIndex("CHATROOM");
                loading.setRoomid(roomID);
                loading.startLoading();
                return true;
            }
        } else if (url.startsWith("obdario://noble_buy")) {
            // The intent is built on the application context with NEW_TASK, so it opens whatever
            // context was passed.
            Intent noblePrivilegeIntent = new Intent(ApplicationBase.instance,
                    PrivilegeActivity.class);
            // None of these four values is URL-decoded, and each extra is added only when
            // non-empty.
            String nobleLevel = getDecodedQueryParam(url, "level");
            if (!StringUtils.isEmpty(nobleLevel)) {
                noblePrivilegeIntent.putExtra("toLevel", nobleLevel);
            }
            String username = getDecodedQueryParam(url, "username");
            if (!StringUtils.isEmpty(username)) {
                noblePrivilegeIntent.putExtra("KEY_USERNAME", username);
            }

            String userid = getDecodedQueryParam(url, "userid");
            if (!StringUtils.isEmpty(userid)) {
                noblePrivilegeIntent.putExtra("KEY_USERID", userid);
            }

            String type = getDecodedQueryParam(url, "type");
            if (!StringUtils.isEmpty(type)) {
                noblePrivilegeIntent.putExtra("KEY_TYPE", type);
            }

            noblePrivilegeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(noblePrivilegeIntent);
            return true;
        } else if (url.startsWith("obdario://sign_daily")) {
            // comefrom is final so the callback can use it. It goes both to the sign request and
            // to the screen opened afterwards.
            final String comeFrom = getDecodedQueryParam(url, "comefrom");
            new SignDailyTask(comeFrom, new ResultCallback7<SignInfoResultBean>() {
                @Override
                public void onSuccess(SignInfoResultBean result) {
                    if (result != null) {
                        // The result is stored in SignDataHolder before the sign screen is opened,
                        // and a null result opens nothing.
                        SignDataHolder.getInstance().setSignInfo(result);
                        Router.getInstance().build("/app/DailySignLocalActivity").withString(
                                "key_come_from", comeFrom).navigation();
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil2.show2(error.getMessage());
                }
            }).execute();
            return true;
        } else if (url.startsWith("obdario://viewmedal")) {
            // Only the exact prefix ending in id= is removed, and whatever remains is broadcast as
            // the medal id.
            String get_medal_id = url.replace("obdario://viewmedal?id=", "");
            Intent intent = new Intent(BroadcastActions.VIEWER_CLICK_DARK_MEDAL);
            intent.putExtra("id", get_medal_id);
            ApplicationBase.instance.sendBroadcast(intent);
            return true;
        }
        //保存到本地相册
        else if (url.startsWith("obdario://savepic")) {
            // The parts and the JSON object are final so the image callback can use them. Part 0
            // gives the image url, and every name=value part, the url part included, is copied
            // into jsonObject.
            final String[] array = url.split("&");
            String imgUrl = array[0].replace("obdario://savepic?url=", "");
            final JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < array.length; i++) {
                String[] content = array[i].split("=");
                try {
                    if (content.length > 1) {
                        jsonObject.put(content[0], content[1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Without storage write permission, the permission screen opens and nothing is
            // downloaded. Nothing here retries, so the link has to be opened again once permission
            // is granted.
            if (!PermissionUtils.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Router.getInstance().build("/app/PermissionsActivity").withString(
                        "KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation();
                return true;
            }
            // RGB_565 uses two bytes per pixel instead of four. The same default square header
            // image is shown while loading and on failure, and the result is cached in memory and
            // on disk.
            DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header_square)
                    .showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
            ImageLoader.getInstance().loadImage(imgUrl, options2, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ToastUtil2.showDefault("保存失败");
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // More than one '&' part means extra parameters may be present. A link with
                    // only the url saves the downloaded image unchanged.
                    if (array.length > 1) {
                        String qrCodeUrl = jsonObject.optString("qrcode_url", "");
                        String inviteCode = jsonObject.optString("invite_code", "");
                        //二维码
                        Bitmap qrCodeBitmap  = null;
                        if (StringUtils2.isNotEmpty(qrCodeUrl)) {
                            // The QR text is URL-decoded with the one-argument URLDecoder.decode,
                            // which uses the platform default charset.
                            qrCodeBitmap = QrCodeUtil.createQrCode(
                                    URLDecoder.decode(qrCodeUrl), 246, 246);
                            // The 246 px QR code is centred horizontally, with its bottom edge 120
                            // px above the image bottom. Example: a 1080x1920 image gets x = (1080
                            // - 246) / 2 = 417 and y = 1920 - 246 - 120 = 1554.
                            qrCodeBitmap = ImageUtils.mergeBitmap2(bitmap, qrCodeBitmap,
                                    (bitmap.getWidth() - 246) / 2,
                                    bitmap.getHeight() - 246 - 120);
                        }
                        //水印：邀请码
                        if (StringUtils2.isNotEmpty(inviteCode)) {
                            // Without a QR code the watermark goes on the downloaded image itself,
                            // drawn at text size 60.
                            if (qrCodeBitmap == null) {
                                qrCodeBitmap = bitmap;
                            }
                            qrCodeBitmap = ImageUtils.addTextWatermark(qrCodeBitmap,
                                    URLDecoder.decode(inviteCode), 60.0F);
                        }
                        if (qrCodeBitmap == null) {
                            qrCodeBitmap = bitmap;
                        }
                        // The file name ends with the current time in milliseconds, so repeated
                        // saves never reuse a name.
                        CommonUtils.saveJpgToAlbum(ApplicationBase.instance, qrCodeBitmap,
                                "obdario_h5save_" + System.currentTimeMillis());
                    } else {
                        CommonUtils.saveJpgToAlbum(ApplicationBase.instance, bitmap,
                                "obdario_h5save_" + System.currentTimeMillis());
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    ToastUtil2.showDefault("保存失败");
                }
            });
            return true;
        } else if (url.startsWith("obdario://share")) {
            ShareEntity shareEntity = new ShareEntity();
            if ("obdario://share".equals(url)) {
                Intent intent = new Intent(context, SetHelpActivity.class);
                intent.putExtra("url", PrefsUtils.getString("share_url", "").replace
                        ("webview://", ""));
                intent.putExtra("title", "分享会会");
                context.startActivity(intent);
            } else if (url.contains("&")) {
                try {
                    String[] array = url.split("&");
                    String type = "";
                    for (int i = 0; i < array.length; i++) {
                        String s = array[i];
                        if (s.contains("title=")) {
                            shareEntity.setTitle(URLDecoder.decode(s.replace("title=", ""), "UTF-8"));
                        } else if (s.contains("body=")) {
                            shareEntity.setBody(URLDecoder.decode(s.replace("body=", ""), "UTF-8"));
                        } else if (s.contains("appid=")) {
                            shareEntity.setAppid(s.replace("appid=", ""));
                        } else if (s.contains("img=")) {
                            shareEntity.setImgurl(URLDecoder.decode(s.replace("img=", ""), "UTF-8"));
                        } else if (s.contains("url=")) {
                            shareEntity.setUrl(URLDecoder.decode(s.replace("url=", ""), "UTF-8"));
                        } else if (s.contains("method=")) {
                            // Only the text ending in share?method= is removed, so the value comes
                            // out bare when method is the first pair of the link.
                            type = URLDecoder.decode(s.replace("obdario://share?method=", ""),
                                    "UTF-8");
                            shareEntity.setType(type);
                        }
                    }
                    // Only a non-empty method shares. The branch that opens ShareUsActivity does
                    // so only when SetHelpActivity.currentInstance is null. A decode failure above
                    // skips all sharing.
                    if (!StringUtils.isEmpty(type)) {
                        if ("weixin_timeline".equals(type)) {
                            new ShareManager().shareWithImageContext(shareEntity, context);
                        } else if ("weixin_friend".equals(type)) {
                            new ShareManager().shareWithImage(shareEntity);
                        } else if ("weibo".equals(type)) {
                            if (SetHelpActivity.currentInstance == null) {
                                Intent intent = new Intent(context, ShareUsActivity.class);
                                AppLogs.e("Milo", "weibo");
                                intent.putExtra("shareEntity", shareEntity);
                                context.startActivity(intent);
                            }
                        } else if ("qq".equals(type)) {
                            new ShareManager().shareLink(shareEntity, context);
                        } else if ("qqzone".equals(type)) {
                            new ShareManager().shareLinkToFriends(shareEntity, context);
                        } else if ("sms".equals(type)) {
                            new ShareManager().shareBySms(shareEntity.getBody(), context);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                }
            } else {
                // Without '&', the method alone picks from preset share entries, and every entry
                // whose type matches is shared, so several matches produce several shares. For
                // most methods the link's method name and the entry's type name differ, so each
                // branch tests its own entry type.
                List<ShareEntity> array = ShareUtils.getShareEntities();
                String type = "";
                type = url.replace("obdario://share?method=", "");
                for (int i = 0; i < array.size(); i++) {
                    ShareEntity shareEntity1 = array.get(i);
                    if (!StringUtils.isEmpty(type)) {
                        if (type.equals("weixin_timeline")) {
                            if (shareEntity1.getType().equals("weixin_moments")) {
                                new ShareManager().shareWithImageContext(shareEntity1, context);
                            }
                        } else if (type.equals("weixin_friend")) {
                            if (shareEntity1.getType().equals("weixin")) {
                                new ShareManager().shareWithImage(shareEntity1);
                            }
                        } else if (type.equals("weibo")) {
                            if (shareEntity1.getType().equals("sina_weibo")) {
                                Intent intent = new Intent(context, ShareUsActivity.class);
                                AppLogs.e("Milo", "sina_weibo");
                                intent.putExtra("shareEntity", shareEntity1);
                                context.startActivity(intent);
                            }
                        } else if (type.equals("qq")) {
                            if (shareEntity1.getType().equals("qq")) {
                                new ShareManager().shareLink(shareEntity1, context);
                            }
                        } else if (type.equals("qqzone")) {
                            if (shareEntity1.getType().equals("qzone")) {
                                new ShareManager().shareLinkToFriends(shareEntity1, context);
                            }
                        } else if (type.equals("sms")) {
                            if (shareEntity1.getType().equals("sms")) {
                                new ShareManager().shareBySms(shareEntity1.getBody(), context);
                            }
                        }
                    }
                }
            }
            return true;
        } else if (url.startsWith("obdario://userinfo")) {
            String userid = getDecodedQueryParam(url, "userid");
            String open_dialog = getDecodedQueryParam(url, "open_dialog");
            // The in-room path needs all of these: a user id, open_dialog equal to "1", a user
            // other than the logged-in one, and a chat room screen that exists and has window
            // focus. Otherwise the profile screen opens.
            if (StringUtils2.isNotEmpty(userid) && "1".equals(open_dialog) && !userid.equals(UserSession.getInstance().getLoginUserId())
                    && ChatRoomChatActivity.instance != null
                    && ChatRoomChatActivity.instance.hasWindowFocus()) {
                String nickname = getDecodedQueryParam(url, "nickname");
                // A UserInfo serves as the MsUserInfoBean event payload, carrying only the id and
                // the nickname.
                MsUserInfoBean bean = new UserInfo();
                bean.setUserid(userid);
                bean.setNickname(nickname);
                EventSender.getInstance().sendEvent(new EventMessage<MsUserInfoBean>(
                        "EVENT_CODE_0095", bean));
            } else {
                openUserInfo(context, userid);
            }
            return true;
        } else if (url.startsWith("obdario://family_detail")) {
            // Both values are passed as read, even when empty.
            String id = getDecodedQueryParam(url, "id");
            String joinfamily = getDecodedQueryParam(url, "joinfamily");

            Intent i = new Intent(context, FamilyInfoDetailActivity.class);
            i.putExtra("familyId", id);
            i.putExtra("joinfamily", joinfamily);

            context.startActivity(i);
            return true;
        } else if (url.startsWith("obdario://car_renewalfee")) {
            String carid = getDecodedQueryParam(url, "id");
            // With a car id the car detail opens, and without one the garage list opens.
            if (StringUtils.isNotEmpty(carid)) {
                Intent i = new Intent(context, CarDetailActivity.class);
                i.putExtra("carid", carid);
                context.startActivity(i);
            } else {
                context.startActivity(new Intent(context, CarBarnActivity.class));
            }
            return true;
        } else if (url.startsWith("obdario://verifycenter")) {
            context.startActivity(new Intent(context, AuthenticationCenterActivity.class));
            return true;
        } else if (url.startsWith("obdario://live_verify")) {
            context.startActivity(new Intent(context, IdentityCertifiedActivity.class));
            return true;
        } else if (url.startsWith("obdario://car_list")) {
            context.startActivity(new Intent(context, CarStoreActivity.class));
            return true;
        } else if (url.startsWith("obdario://close")) {
            // Only one close action runs, chosen in this order. The last Activity case does
            // nothing, yet the link is still handled.
            if (QinmiduPopDetailActivity.instance != null) {
                QinmiduPopDetailActivity.instance.finish();
            } else if ((context instanceof BoySearchingActivity)) {
                ((BoySearchingActivity) context).quitMatching();
            } else if ((context instanceof Activity)) {
            }
            return true;
        } else if (url.startsWith("obdario://dail")) {
            // Checks run in order. An intercepted call stops here. A live or busy state first asks
            // for confirmation and then runs handleScheme. Otherwise handleCallScheme runs at
            // once.
            if (CommonUtils.checkInterceptCall("2")) {
                return true;
            } else if (CommonUtils.isLiveOrBusy()) {
                CommonUtils.confirmCallDialog(context, new ObjectCallback() {
                    @Override
                    public void accept(Object obj) {
                        handleScheme(url, context);
                    }
                });
            } else {
                handleCallScheme(url, context);
            }
            return true;
        } else if (url.startsWith("obdario://xiaomishu_offline")) {
            Intent mIntent = new Intent(context, SetHelpActivity.class);
            context.startActivity(mIntent);
            return true;
        } else if (url.startsWith("obdario://user_help")) {
            //帮助中心
            context.startActivity(new Intent(context, SetHelpActivity.class));
            return true;
        } else if (url.startsWith("obdario://sendmsg")) {
            String userid = getDecodedQueryParam(url, "userid");
            String is_open_gift = getDecodedQueryParam(url, "is_open_gift");
            if (StringUtils.isNotEmpty(userid)) {
                // User ids starting with "800" open ChatActivity, and every other id opens
                // NewChatActivity. is_open_gift is attached only when non-empty.
                Intent i = new Intent(context, StringUtils.isNotEmpty(userid) && userid.startsWith("800") ? ChatActivity.class : NewChatActivity.class);
                i.putExtra("userid", userid);
                if (StringUtils2.isNotEmpty(is_open_gift)) {
                    i.putExtra("is_open_gift", is_open_gift);
                }
                context.startActivity(i);
            }
            return true;
        } else if (url.startsWith("obdario://start_input")) {
            EventSender.getInstance().sendEvent(
                    new EventMessage<>("chat_EVENT_CODE_059"));
            return true;
        } else if (url.startsWith("obdario://messagelist")) {
            // Code 1004 is posted to the main tab screen over the bus, and openMainTab then brings
            // that screen forward.
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1004, null));
            openMainTab(context);
            return true;
        } else if (url.startsWith("obdario://nearlist")) {
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
            openMainTab(context);
            return true;
        } else if (url.startsWith("obdario://myalbum")) {
            // The album opens for the logged-in user's id and nickname, taken from the stored
            // login and user info.
            ViewNavigator.start(ViewEventTag.View_UserPhoto, context, PhotoViewParams.build(ApplicationBase.getUserLoginInfo().getUserid(), true, ApplicationBase.getUserInfo().getNickname()));
            return true;
        } else if (url.startsWith("obdario://mycredit")) {
            if ((context instanceof Activity)) {
                CommonUtils.startRecharge((Activity) context);
            }
            return true;
        } else if ("obdario://my".equals(url)) {
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1002, null));
            openMainTab(context);
            return true;
        } else if (url.startsWith("obdario://ranks")) {
            String curShowName = getDecodedQueryParam(url, "curShowName");
            String subCurShowName = getDecodedQueryParam(url, "subCurShowName");
            NavigationHelper.openRankingListWithChild(context, curShowName, subCurShowName);
            return true;
        } else if (url.startsWith("obdario://ranklist")) {
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1001, null));
            return true;
        } else if (url.startsWith("obdario://chat_room")) {
            if (ChatRoomManager.getInstance().isAnySwitchOn(false)) {
                context.startActivity(new Intent(context, ChatSquareActivity.class));
            } else {
                context.startActivity(new Intent(context, ChatRoomListActivity.class));
            }
            return true;
        } else if (url.startsWith("obdario://friend_blog")) {
            Intent intent = new Intent(context, DynamicListActivity.class);
            intent.putExtra("indexFrom", 3);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://bloglist")) {
            // With a bound mobile, the blog tab on the main screen is selected by code 1010.
            // Otherwise the standalone list opens with indexFrom 3, the same way friend_blog does.
            if (UserSession.getInstance().isMobileBound()) {
                RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1010, null));
                openMainTab(context);
            } else {
                Intent intent = new Intent(context, DynamicListActivity.class);
                intent.putExtra("indexFrom", 3);
                context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://blog_public")) {
            context.startActivity(new Intent(context, DynamicPublicPictureSelectActivity.class));
            return true;
        } else if (url.startsWith("obdario://blog")) {
            Intent intent = null;
            if (url.contains("&")) {
                String[] array = url.split("&");
                // With '&', part 0 minus the prefix is the user id and part 1 minus nickname= is
                // the name, both taken by position. Without '&', the logged-in user's own blog
                // opens with indexFrom 2.
                String userid = array[0].replace("obdario://blog?userid=", "");
                String userName = array[1].replace("nickname=", "");
                intent = new Intent(context, DynamicListActivity.class);
                intent.putExtra("userid", userid);
                intent.putExtra("userName", userName);
                intent.putExtra("indexFrom", 1);
                context.startActivity(intent);
            } else {
                intent = new Intent(context, DynamicListActivity.class);
                intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("userName", ApplicationBase.getUserInfo().getNickname());
                intent.putExtra("indexFrom", 2);
                context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://follow")) {
            context.startActivity(new Intent(context, FocusListActivity.class));
            return true;
        } else if (url.startsWith("obdario://funs")) {
            context.startActivity(new Intent(context, FansListActivity.class));
            return true;
        } else if (url.startsWith("obdario://settings")) {
            context.startActivity(new Intent(context, MoreSettingActivity.class));
            return true;
        } else if (url.startsWith("obdario://feedback")) {
            context.startActivity(new Intent(context, SetFanngkActivity.class));
            return true;
        } else if (url.startsWith("obdario://noalarm")) {
            context.startActivity(new Intent(context, getNotDisturbActivityClass()));
            return true;
        } else if (url.startsWith("obdario://setinfo")) {
            Intent intent = new Intent(context, UserBaseInfoActivity.class);
            intent.putExtra("UserInfo", ApplicationBase.getUserInfo());
            intent.putExtra("formTag", true);
            // The text after the prefix must parse as an int, and a failure is ignored. Example:
            // setinfo?type=3 sends KEY_TYPE 3, while setinfo?type=3&anchorIndex=2 cannot parse
            // "3&anchorIndex=2" and sends only anchorIndex.
            if (url.startsWith("obdario://setinfo?type=")) {//跳转到某项编辑
                String type = url.replace("obdario://setinfo?type=", "");
                try {
                    intent.putExtra("KEY_TYPE", Integer.parseInt(type));
                } catch (Exception e) {
                }
            }
            String anchorIndex = getDecodedQueryParam(url, "anchorIndex");
            if (!StringUtils2.isNullOrBlank(anchorIndex)) {//携带锚点
                intent.putExtra("anchorIndex", anchorIndex);
            }
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://setjob")) {
            Intent intent = new Intent(context, OccupationActivity.class);
            intent.putExtra("formTag", true);
            intent.putExtra("KEY_FROM", 1);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://text_signature")) {
            Intent intent = new Intent(context, setInternalActivity.class);
            intent.putExtra("formTag", true);
            intent.putExtra("KEY_FROM", 1);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://signsound")) {
            // With no network, this is the one branch in the chain that explicitly returns false
            // after acting. An interception or a blocking room returns true without opening the
            // screen.
            if (!AppInfo2.isNetworkAvailable()) {
                ErrorToast.show("网络异常，请检查网络");
                return false;
            } else if (CommonUtils.isInterceptEnabled()) {
                return true;
            } else if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                return true;
            }
            context.startActivity(new Intent(context, UserSignatureAudioActivity.class));
            return true;
        } else if (url.startsWith("obdario://tasklist")) {
            boolean tag = false;
            // The task tab counts as present only when the current main screen's menu lists an
            // entry named "task". Without that screen or menu, the web task page opens instead.
            if (MainTabActivity.currentInstance != null && MainTabActivity.currentInstance.menuInfos != null) {
                for (int i = 0; i < MainTabActivity.currentInstance.menuInfos.size(); i++) {
                    if ("task".equals(MainTabActivity.currentInstance.menuInfos.get(i).getName())) {
                        tag = true;
                        break;
                    }
                }
                if (tag) {
                    RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(
                            1005, null));
                    openMainTab(context);
                } else {
                    Intent intent = new Intent(context, SetHelpActivity.class);
                    intent.putExtra("url", TaskUrls.getTaskUrl());
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, SetHelpActivity.class);
                intent.putExtra("url", TaskUrls.getTaskUrl());
                context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://shopping")) {
            Intent mIntent = new Intent(context, SetHelpActivity.class);
            mIntent.putExtra("helpName", "PointsMall");
            context.startActivity(mIntent);
            return true;
        } else if (url.startsWith("obdario://randomchat")) {
            // Random chat passes 0 to confirmAndHandleClick, while the exact randomVideoChat link
            // below passes 1.
            confirmAndHandleClick(context, 0);
            return true;
        } else if (url.startsWith("obdario://check_upgrade")) {
            Intent intent = new Intent(context, getAboutActivityClass());
            intent.putExtra("check_upgrade", true);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://buy_privilege")) {//购买特权
            String title = getDecodedQueryParam(url, "title");
            Intent intent = new Intent(context, PrivilegeActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://avatar_verify")) {//头像认证
            if (CommonUtils.isInterceptEnabled()) {
                return true;
            } else if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                return true;
            }
            // avatar_verify and real_verify both call openPhotoActivity, with "2" and "1"
            // respectively. Each first stops when interception is on or a room blocks.
            openPhotoActivity("2", getDecodedQueryParam(url, "comefrom"), context);
            return true;
        } else if (url.startsWith("obdario://userverify")) {//用户认证
            if (CommonUtils.isInterceptEnabled()) {
                return true;
            } else if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                return true;
            }
            String from = getDecodedQueryParam(url, "from");
            if (StringUtils.isEmpty(from)) {
            }
            context.startActivity(new Intent(context, KXQAuthAvatarActivity.class));
            return true;
        } else if (url.startsWith("obdario://real_verify")) {//真人认证
            if (CommonUtils.isInterceptEnabled()) {
                return true;
            } else if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                return true;
            }
            openPhotoActivity("1", getDecodedQueryParam(url, "comefrom"), context);
            return true;
        } else if (url.startsWith("obdario://modellist")) {
            context.startActivity(new Intent(context, GetMedalListActivity.class));
            return true;
        } else if (url.startsWith("obdario://video_room_create")) {//开启视频房，同直播
            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.LIVE_VERTIFY));
            return true;
        } else if (url.startsWith("obdario://payment")) {//全局充值逻辑
            if ((context instanceof Activity)) {
                // Call-sourced payment links open the common dialog instead of the recharge
                // screen. A non-Activity context does nothing.
                if (url.contains("comefrom=call")) {
                    CommonUtils.openCommonDialogWithCode();
                } else {
                    String fromTag = getQueryString("comefrom");
                    CommonUtils.startRechargeActivity((Activity) context, fromTag);
                }
            }
            return true;
        } else if (url.equals("obdario://randomVideoChat")) {
            confirmAndHandleClick(context, 1);
            return true;
        } else if (url.startsWith("obdario://copy?body=")) {//复制文本
            // Only the exact prefix is removed. The body is then decoded as UTF-8, and a decode
            // failure keeps the raw text for copying.
            String body = url.replace("obdario://copy?body=", "");
            try {
                body = URLDecoder.decode(body, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            DeviceUtils2.copyTextWithToast(context, body);
            return true;
        } else if (url.startsWith("webview://")) {
            String temp = url.substring(url.indexOf("webview://") + 10, url.length());
            if (temp.contains("http//")) {
                temp = temp.replace("http//", "http://");
            } else if (temp.contains("https//")) {
                temp = temp.replace("https//", "https://");
            }
            String k = "";
            String v = "";
            // Only the first query pair is examined, and when its name is title its raw, undecoded
            // value becomes the page title. The url passed to the screen keeps the whole query.
            if (url.indexOf("?") != -1) {
                String query = url.substring(url.indexOf("?") + 1, url.length());
                String[] ar = query.split("&");
                if (ar != null && ar.length > 0) {
                    String[] content = ar[0].split("=");
                    if (content != null && content.length > 0) {
                        k = content[0];
                        if (content.length > 1) {
                            v = content[1];
                        }
                    }
                }
            }
            Intent intent = new Intent(context, SetHelpActivity.class);
            if ("title".equals(k)) {
                intent.putExtra("title", v);
            }
            intent.putExtra("url", temp);
            //全屏webview
            if (url.contains("screentype=full")) {
                intent.putExtra("common_key_full_screen_web", true);
            }
            //屏蔽错误页
            if (url.contains("show_web_error=0")) {
                intent.putExtra("common_key_show_error_web", false);
            }
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("dialog_webview://")) {
            String data = url.substring(url.indexOf("dialog_webview://") + 17);
            if ((context instanceof Activity) && !StringUtils2.isNullOrBlank(data)) {
                HalfAdDialog dialog = new HalfAdDialog(context);
                dialog.setUrl(data);
                dialog.show();
            }
            return true;
        } else if (url.startsWith("goto://")) {
            String temp = url.substring(url.indexOf("goto://") + 7, url.length());
            if (temp.contains("http//")) {
                temp = temp.replace("http//", "http://");
            } else if (temp.contains("https//")) {
                temp = temp.replace("https//", "https://");
            }
            try {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(temp);
                browserIntent.setData(content_url);
                context.startActivity(browserIntent);
            } catch (Exception e) {
                AppLogs.logError("====打开浏览器==goto:=e==" + e.getMessage());
            }

            return true;
        } else if (url.startsWith("obdario://income")) {
            String show_tab = getDecodedQueryParam(url, "show_tab");
            Intent intent = new Intent(context, KXQRoseActivity.class);
            intent.putExtra("KEY_SHOW_TAB", show_tab);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://batch_accost")) {
            if (context != null) {
                AccostDialog dialog = new AccostDialog(context);
                dialog.show();
            }
            return true;
        } else if (url.startsWith("obdario://family_welcome")) {
            // family_welcome has no return and falls through after sending. The user id and
            // nickname are URL-encoded into a tag link that reopens the user card with
            // open_dialog=1, and the message follows it, also encoded.
            if (ChatRoomChatActivity.instance != null) {
                String nickname = getDecodedQueryParam(url, "nickname");
                String userid = getDecodedQueryParam(url, "userid");
                String msg = getDecodedQueryParam(url, "msg");
                if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(msg)) {
                    ChatRoomChatActivity.instance.sendPendingText(userid, "@" + nickname, "<tag url=\"obdario://userinfo?userid=" + StringUtils.urlEncode(userid) + "&nickname=" + StringUtils.urlEncode(nickname) + "&open_dialog=1\">@" + StringUtils.urlEncode(nickname) + "</tag>   " + StringUtils.urlEncode(msg));
                }
            }
        } else if (url.startsWith("obdario://family")) {
            context.startActivity(new Intent(context, FamilyActivity.class));
            return true;
        } else if (url.equals("obdario://open_notice")) {
            DeviceUtils2.refreshAds(context);
            return true;
        } else if (url.startsWith("obdario://recharge_pop")) {
            if ((context instanceof FragmentActivity)) {
                new RechargePopupTask((FragmentActivity) context).execute();
            }
            return true;
        } else if (url.startsWith("obdario://upgrade")) {
            // While Upgrade.isDownloading is set, only a message is shown and no new check starts.
            if (Upgrade.isDownloading) {
                ToastUtil2.showDefault(context.getString(com.makx.liv.R.string.apk_is_downloading));
            } else {
                new UpgradeCheckTask().execute();
            }
            return true;
        } else if (url.startsWith("obdario://video_ad")) {
            if ((context instanceof Activity)) {
                final String fromTag = getDecodedQueryParam(url, "comefrom");
                // A new ad is loaded only when VideoAdManager.loadingInProgress is false, so a
                // second link during a load is ignored.
                if (!VideoAdManager.loadingInProgress) {
                    VideoAdManager manager = new VideoAdManager((Activity) context, false, fromTag);
                    manager.loadVideoAd(fromTag);
                }
            }
            return true;
        } else if (url.startsWith("obdario://setuniversity")) {
            if ((context instanceof Activity)) {
                Intent intent = new Intent(context, UniversitySelectActivity.class);
                intent.putExtra("formTag", true);
                intent.putExtra("KEY_UNIVERSITY_SCENE", "3");
                context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("obdario://common_setting")) {
            if ((context instanceof Activity)) {
                context.startActivity(new Intent(context, CommonSettingActivity.class));
            }
            return true;
        } else if (url.startsWith("obdario://near_search")) {
            if ((context instanceof Activity)) {
                context.startActivity(new Intent(context, NearBySearchActivity.class));
            }
            return true;
        } else if (url.startsWith("obdario://recommend")) {
            if ((context instanceof Activity)) {
                String fromTag = getDecodedQueryParam(url, "comefrom");
                CommonUtils.showRecommendAnchors((Activity) context, fromTag);
            }
            return true;
        } else if (url.startsWith("obdario://mobile_verify")) {
            if (CommonUtils.isInterceptEnabled()) {
                return true;
            } else if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                return true;
            }
            if ((context instanceof Activity)) {
                context.startActivity(new Intent(context, BindMobileActivityNew.class));
            }
            return true;
        } else if (url.startsWith("obdario://aboutme")) {
            if ((context instanceof Activity)) {
                final String type = getDecodedQueryParam(url, "type");
                new CheckSetAboutMeAsyncTask(
                        new ResultCallback7<CheckSetAboutMeAsyncTask.CheckSetAboutMeBean>() {
                            @Override
                            public void onSuccess(CheckSetAboutMeAsyncTask.CheckSetAboutMeBean result) {
                                if(context == null){
                                    return;
                                }
                                Intent intent = new Intent(context, AboutMeEditActivity.class);
                                intent.putExtra("key_me_info_edit_type", type);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                if(context == null){
                                    return;
                                }
                                // A DialogButton payload with non-empty content shows a popup that
                                // ignores outside taps, then sends an event. Other errors show a
                                // resolved message, and a failure while building that message is
                                // reported instead of shown.
                                if (error.getData() instanceof DialogButton && !StringUtils
                                        .isEmpty((((DialogButton) error.getData()).getContent()))) {
                                    PopupDialog dialog = new PopupDialog();
                                    dialog.showWithButton(context, 0, "",
                                            (DialogButton) error.getData());
                                    if(dialog.dialog != null){
                                        dialog.dialog.setCanceledOnTouchOutside(false);
                                    }
                                    EventSender.getInstance().sendEvent(new EventMessage<>
                                            ("nearby_EVENT_CODE_010"));
                                } else {
                                    try {
                                        ToastUtil2.showCenter(ErrorMessageUtils.getErrorMessage
                                                (AppEnv.appContext, String.valueOf(error
                                                        .getCode()), error.getMessage(), true));
                                    } catch (Exception e) {
                                        BuglyHelper.reportException("错误消息解析异常:" + e
                                                .toString());
                                    }
                                }
                            }
                        }
                        , type).execute();
            }
            return true;
        } else if (url.startsWith("obdario://verify_result")) {
            if ((context instanceof Activity)) {
                String type = getDecodedQueryParam(url, "type");
                if (StringUtils2.isNotEmpty(type)) {
                    Intent intent = new Intent(context, AuthenticationResultActivity.class);
                    intent.putExtra("me_KEY_AUTHENTICATION_TYPE", type);
                    context.startActivity(intent);
                }
            }
            return true;
        } else if (url.startsWith("obdario://verify_submit")) {
            String type = getDecodedQueryParam(url, "type");
            VerifyNavigator.openVerify(context, type);
            return true;
        } else if (url.startsWith("obdario://open_gift_panel")) {//聊天界面 - 打开礼物面板
            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_017"));
            return true;
        } else if (url.startsWith("obdario://intimacy_reward_receive")) {//亲密度任务 - 领取奖励
            String rewardId = getDecodedQueryParam(url, "reward_id");
            String rewardType = getDecodedQueryParam(url, "reward_type");
            RewardTagBean rewardBean = new RewardTagBean(rewardId, rewardType);
            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_056", rewardBean));
            return true;
        } else if (url.startsWith("obdario://intimacy_good_num_page")) {//亲密度好礼可选靓号列表页
            String friendId = getDecodedQueryParam(url, "friend_id");
            // Without friend_id nothing opens, yet the link counts as handled.
            if (TextUtils.isEmpty(friendId)) {
                return true;
            }
            Intent intent = new Intent(context, SelectGoodNumberActivity.class);
            intent.putExtra("friend_id", friendId);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://intimacy_good_num")) {//亲密度好礼亲密度靓号兑换/购买-二次确认弹窗

            // This prefix also matches intimacy_good_num_page, so that branch has to stay above
            // this one.
            String friendId = getDecodedQueryParam(url, "friend_id");
            if (TextUtils.isEmpty(friendId)) {
                return true;
            }

            IntimacyGoodNumTask2 task = new IntimacyGoodNumTask2(new ResultCallback7<HBaseBean<IntimacyGoodNumInfo>>() {
                @Override
                public void onSuccess(HBaseBean<IntimacyGoodNumInfo> result) {
                    // Results that arrive after the screen is gone are dropped. A tag in the
                    // result is followed as a new link in preference to showing the dialog.
                    if (AppUtils.isContextDestroyed(context)) {
                        return;
                    }
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.getTag())) {
                            handleUrl(result.getTag(), context);
                        } else if (result.getData() != null) {
                            IntimacyGoodNumberDialog dialog = new IntimacyGoodNumberDialog(context, result.getData());
                            dialog.onPopupShow();
                        }
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            }, friendId, getDecodedQueryParam(url, "type"));

            task.execute();
            return true;
        } else if (url.startsWith("obdario://intimacy_rights_wear")) {
            String friendId = getDecodedQueryParam(url, "friend_id");

            // status is converted with StringUtils.toInt. On success the response content is shown
            // and two refresh events follow.
            FetchBeanTask fetchBeanTask = new FetchBeanTask(friendId, getDecodedQueryParam(url, "type"), StringUtils.toInt(
                    getDecodedQueryParam(url, "status")), new ResultCallback7<HBaseBean<Object>>() {
                @Override
                public void onSuccess(HBaseBean<Object> result) {
                    if (result != null) {
                        ToastUtil2.show2(result.getContent());
                        EventSender.getInstance().sendEvent(new EventMessage<String>(
                                "chat_EVENT_CODE_061"));
                        EventSender.getInstance().sendEvent(new EventMessage<String>(
                                "chat_EVENT_CODE_062"));
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            });
            fetchBeanTask.execute();
            return true;
        } else if (url.startsWith("obdario://report_event")) {
            try {
                // The whole link is passed on, and any failure is only logged.
                CommonUtils.requestEnableNoticeDefault(url);
            } catch (Exception e) {
                AppLog.debug(e.getMessage());
            }
            return true;
        } else if (url.startsWith("obdario://receive_task_reward")) {//聊天界面 - 请求任务领取接口
            String taskId = getDecodedQueryParam(url, "task_id");
            String taskKey = getDecodedQueryParam(url, "task_key");
            String taskType = getDecodedQueryParam(url, "task_type");

            HBaseObjectTask task = new HBaseObjectTask(taskId, taskKey, taskType, new ResultCallback7<HBaseBean<Object>>() {
                @Override
                public void onSuccess(HBaseBean<Object> result) {
                    if (result != null) {
                        ToastUtil2.show2(result.getContent());
                        EventSender.getInstance().sendEvent(new EventMessage<String>(
                                "chat_EVENT_CODE_063"));
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            });
            task.execute();
            return true;
        } else if (url.startsWith("obdario://report")) {
            // report is tested after report_event, which starts with it.
            final String userid = getDecodedQueryParam(url, "userid");
            final String reportType = getDecodedQueryParam(url, "type");
            final String come_from = getDecodedQueryParam(url, "comefrom");
            final String mid = getDecodedQueryParam(url, "mid");
            final String roomId = getDecodedQueryParam(url, "room_id");
            final String familyId = getDecodedQueryParam(url, "family_id");
            final String blogId = getDecodedQueryParam(url, "blog_id");
            final String commentId = getDecodedQueryParam(url, "comment_id");
            final String photoId = getDecodedQueryParam(url, "photo_id");
            // Each value is normalised: text ids through nullToEmpty, numeric ids through toInt or
            // toLong, and the scene is URL-encoded before it is attached.
            Intent intent = new Intent(context, ReportPhotosDescAcivity.class);
            intent.putExtra("KEY_REPORT_SCENE", StringUtils.urlEncode(come_from));
            intent.putExtra("userid", StringUtils2.nullToEmpty(userid));
            intent.putExtra("reportType", StringUtils.toInt(reportType));
            intent.putExtra("KEY_REPORT_DYNAMIC_ID", StringUtils.toLong(blogId));
            intent.putExtra("KEY_REPORT_COMMENT_ID", StringUtils2.nullToEmpty(commentId));
            intent.putExtra("KEY_REPORT_IMAGE_ID", StringUtils.toLong(photoId));
            intent.putExtra("KEY_REPORT_MID", StringUtils2.nullToEmpty(mid));
            intent.putExtra("KEY_PHOTOS_ROOMID", StringUtils2.nullToEmpty(roomId));
            intent.putExtra("KEY_PHOTOS_FAMILYID", StringUtils2.nullToEmpty(familyId));
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://game_invite")) {
            String inviteType = getDecodedQueryParam(url, "type");
            if (StringUtils2.isNotEmpty(inviteType)) {
                EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_019", inviteType));
            }
            return true;
        } else if (url.startsWith("obdario://airdrop_detail")) {
            String id = getDecodedQueryParam(url, "airdrop_id");
            if (StringUtils2.isNotEmpty(id)) {
                Router.getInstance().build("/app/AirDropDetailActivity").withString("KEY_ID",
                        id).navigation();
            }
            return true;
        } else if (url.startsWith("obdario://member_checkin")) {
            final String id = getDecodedQueryParam(url, "id");
            if (!StringUtils2.isNullOrBlank(id)) {
                // The callback reads the raw response text from the result map under "resultStr"
                // and toasts its non-blank content field. Parse failures are ignored.
                AsyncTaskCallback asyncTaskCallback = new AsyncTaskCallback() {
                    @Override
                    public void doAfterAscTask(int actionCode, Map<String, Object> result) {
                        String resultStr = (String) result.get("resultStr");
                        if (!StringUtils2.isNullOrBlank(resultStr)) {
                            try {
                                JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
                                if (jsonObject != null && jsonObject.has("content")) {
                                    String msg = jsonObject.optString("content");
                                    if (!StringUtils2.isNullOrBlank(msg)) {
                                        ToastUtil2.show2(msg);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                };
                FamilyMedalListTask task = new FamilyMedalListTask(asyncTaskCallback, 3);
                task.execute(id);
            }
            return true;
        } else if (url.startsWith("obdario://friendly_dialog")) {
            String popup_url = getDecodedQueryParam(url, "url");
            if (StringUtils2.isNotEmpty(popup_url)) {
                // NEW_TASK allows the popup screen to start from a non-Activity context. An empty
                // url opens nothing.
                Intent intent1 = new Intent(context, QinmiduPopDetailActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("url", popup_url);
                context.startActivity(intent1);
            }
            return true;
        } else if (url.startsWith("obdario://newpacket")) {
            NewerBagFetchTask task = new NewerBagFetchTask(new ResultCallback7<NewerbagBean>() {
                @Override
                public void onSuccess(NewerbagBean result) {
                    NewerBagDialog dialog = new NewerBagDialog(context);
                    dialog.setData(result);
                    dialog.show();
                }

                @Override
                public void onFailure(ApiError error) {
                    if (!StringUtils2.isNullOrBlank(error.getMessage())) {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            });
            task.execute();
            return true;
        } else if (url.startsWith("obdario://open_kits")) {
            String differ = getDecodedQueryParam(url, "differ");
            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_025",
                    differ));
            return true;
        } else if (url.startsWith("obdario://game_match")) {//游戏-召集
            Intent intent = new Intent(context, GameQuickMatingListActivity.class);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://get_randomroom")) {//查询随机房间
            String type = getDecodedQueryParam(url, "type");
            RandomChatRoomTask task = new RandomChatRoomTask(new ResultCallback7<RandomChatRoomBean>() {
                @Override
                public void onSuccess(RandomChatRoomBean result) {
                    if (result == null) {
                        return;
                    }
                    // The room type in the result is inverted for startChatRoom: "0" gives 1, and
                    // any other value gives 0.
                    int type = 0;
                    if ("0".equals(result.getType())) {
                        type = 1;
                    }
                    ChatRoomManager.getInstance().startChatRoom(context, result.getRoom_id(), "", "", "", type);
                }

                @Override
                public void onFailure(ApiError error) {
                    if (StringUtils2.isNotEmpty(error.getMessage())) {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            }, type);
            task.execute();
            return true;
        } else if (url.startsWith("obdario://myroom_welcome")) {
            if (ChatRoomChatActivity.instance != null) {
                String nickname = getDecodedQueryParam(url, "nickname");
                String userid = getDecodedQueryParam(url, "userid");
                String msg = getDecodedQueryParam(url, "msg");
                if (StringUtils2.isNotEmpty(nickname) && StringUtils2.isNotEmpty(userid) && StringUtils2.isNotEmpty(msg)) {
                    // Same welcome text as family_welcome, but this branch returns true instead of
                    // falling through.
                    ChatRoomChatActivity.instance.sendPendingText(userid, "@" + nickname, "<tag url=\"obdario://userinfo?userid=" + StringUtils.urlEncode(userid) + "&nickname=" + StringUtils.urlEncode(nickname) + "&open_dialog=1\">@" + StringUtils.urlEncode(nickname) + "</tag>   " + StringUtils.urlEncode(msg));
                }
            }
            return true;
        } else if (url.startsWith("obdario://exit_room")) {
            String roomid = getDecodedQueryParam(url, "roomid");
            EventSender.getInstance().sendEvent(new EventMessage<String>(
                    "EVENT_CODE_0085", roomid));
            return true;
        } else if (url.startsWith("obdario://apply_list")) {
            String id = getDecodedQueryParam(url, "id");
            // The apply list needs the link's id to equal the user's family id and a family role
            // of "15" or "10". A matching family with another role gets a permission toast, and
            // any mismatch gets a not-in-family toast.
            if (StringUtils.isNotEmpty(id) && ApplicationBase.getUserInfo().getFamily() != null                    && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getFamily().getId()) && id.equals(ApplicationBase.getUserInfo().getFamily().getId())) {
                if (ApplicationBase.getUserInfo().getFamily().getRole() != null && ("15".equals
                        (ApplicationBase.getUserInfo().getFamily().getRole()) || "10".equals
                        (ApplicationBase.getUserInfo().getFamily().getRole()))) {
                    context.startActivity(new Intent(context, ApplyListActivity.class));
                } else {
                    ToastUtil2.show2(context.getString(com.makx.liv.R.string.you_not_permiss));
                }
            } else {
                ToastUtil2.show2(context.getString(com.makx.liv.R.string.you_not_add_family));
            }
            return true;
        } else if (url.startsWith("obdario://accost_request_list")) {
            context.startActivity(new Intent(context, KXQBlindDateRequestActivity.class));
            return true;
        } else if (url.startsWith("obdario://intimate_mark")) {//佩戴亲密标识-亲密标识编辑弹窗
            String scene = getDecodedQueryParam(url, "scene");
            String friendId = getDecodedQueryParam(url, "friend_id");
            if (TextUtils.isEmpty(friendId)) {
                return true;
            }
            String markId = getDecodedQueryParam(url, "mark_id");
            Intent intent = new Intent(context, IntimacyMaskActivity.class);
            intent.putExtra("friend_id", friendId);
            intent.putExtra("KEY_SCENE", StringUtils2.nullToEmpty(scene));
            intent.putExtra("mark_id", markId);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://send_invite_callmsg")) {
            String userId = getDecodedQueryParam(url, "userid");
            String content = getDecodedQueryParam(url, "content");
            String type = getDecodedQueryParam(url, "type");
            // content was read without decoding and is decoded here. Because both calls sit in one
            // try, a decode failure also skips sending the invite.
            try {
                content = URLDecoder.decode(content, "utf-8");
                ChatModuleManager.getInstance().sendAudioVideoInvite(userId, content, type);
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("obdario://open_market")) {//跳转应用商店
            if (context instanceof Activity) {
                // Only the four listed ROM names open the app market for this package. On any
                // other ROM nothing happens, but the link is still handled.
                String romName = RomUtils.getRomName();
                if ("sys_oppo".equals(
                        romName) || "sys_miui".equals(
                        romName) || "sys_emui".equals(
                        romName) || "sys_vivo".equals(romName)) {
                    CommonUtils.openMarket((Activity) context, context.getPackageName());
                }
            }
            return true;
        } else if (url.startsWith("obdario://open_location")) {
            DeviceUtils2.openAppSettings(context);
            return true;
        } else if (url.startsWith("obdario://open_float")) {
            AnalyticsManager.getInstance().openOverlaySettings(context);
            return true;
        } else if (url.startsWith("obdario://msg_tips_rule")) {
            String msgType = getDecodedQueryParam(url, "msg_type");//消息类型
            String msgId = getDecodedQueryParam(url, "msg_id");//消息id
            String msgTips = getDecodedQueryParam(url, "msg_tips");//消息提醒语
            MessageTipsHelper.getInstance().showMsgTipsRule(context, msgType, msgId, msgTips);
            return true;
        }

        // These last checks run for every link not returned above, including the branches that
        // fall through.
        if (url.startsWith("obdario://show_toast")) {
            String msg = getQueryParam(url, "toast");
            String showByPush = getQueryParam(url, "push");
            String showByCenter = getQueryParam(url, "center");
            showUrlToast(url, msg, showByPush, showByCenter);
            return true;
        } else if (url.startsWith("obdario://send_call_invite_me")) {

            final String userid = getDecodedQueryParam(url, "userid");
            final String type = getDecodedQueryParam(url, "type");
            final String tagid = getDecodedQueryParam(url, "tagid");
            final String count = getDecodedQueryParam(url, "count");
            String record = "";
            if (StringUtils2.isNotEmpty(tagid) && StringUtils2.isNotEmpty(count)) {
                // Clicks are counted per tagid under a cache key. When the stored count reaches
                // count, the invite is refused. Example: count "2" with a record of "2" shows the
                // toast, while a record of "1" continues.
                record = CacheManager.getInstance().getString("KEY_CALL_INVITE_CLICK_COUNT_" + tagid);
                if (StringUtils2.isNotEmpty(record) && StringUtils.toInt(
                        record) >= StringUtils.toInt(count)) {
                    ToastUtil2.showGoldToast("您已发送过邀请哦，快去聊聊天吧");
                    return true;
                }
            }
            if (StringUtils2.isNotEmpty(userid) && StringUtils2.isNotEmpty(type)) {
                // CallInviteTask.running blocks overlapping invites. It is set before the request,
                // and both callbacks clear it.
                if (CallInviteTask.running) {
                    return true;
                }
                CallInviteTask.running = true;
                final String click_record = record;
                CallInviteTask task = new CallInviteTask(new ResultCallback7<CallInviteServerBean>() {
                    @Override
                    public void onSuccess(CallInviteServerBean result) {
                        if (result.getData() != null) {
                            ChatModuleManager.getInstance().sendCallInvite(result.getData(), userid);
                        }
                        if (StringUtils2.isNotEmpty(tagid) && StringUtils2.isNotEmpty(count)) {
                            // The stored count is the record read before the request plus one.
                            // Example: a record of "1" is saved as "2".
                            CacheManager.getInstance().putString("KEY_CALL_INVITE_CLICK_COUNT_" + tagid, "" + (StringUtils.toInt(click_record) + 1));
                        }
                        CallInviteTask.running = false;
                    }

                    @Override
                    public void onFailure(ApiError error) {

                        if (error != null) {
                            ToastUtil2.showGoldToast(error.getMessage());
                        }
                        CallInviteTask.running = false;
                    }
                }, userid, type);
                task.execute();
            }

            return true;
        }
        //完善个人资料引导相关
        else if (url.startsWith("obdario://new_setinfo")) {
            // UserExtConfTask.running is set just before the task starts. A second tap while it is
            // set only shows a toast.
            if (UserExtConfTask.running) {
                ToastUtil2.show2("请勿重复点击哦~");
                return true;
            }
            final String scene = getDecodedQueryParam(url, "scene");
            final String type = getDecodedQueryParam(url, "type");
            String comeFrom  = getDecodedQueryParam(url, "comefrom");
            // A blank comefrom becomes "new" before it is sent with scene and type.
            if(StringUtils2.isBlank(comeFrom)){
                comeFrom = "new";
            }

            UserExtConfTask.running = true;
            UserExtConfTask task = new UserExtConfTask(new ResultCallback7<UserExtConfBean>() {
                @Override
                public void onSuccess(UserExtConfBean result) {
                    if (AppUtils.isContextDestroyed(context)) {
                        return;
                    }
                    if (result != null && result.getData() != null) {
                        Intent intent = new Intent();
                        // Type "1" with show style "3" opens the signature screen, and every other
                        // combination opens the information screen. The original link travels
                        // along as the tag extra.
                        if ("1".equals(type)) {
                            if ("3".equals(result.getData().getShow_style())) {
                                intent.setClass(context, ImproveSignActivity.class);
                            } else {
                                intent.setClass(context, ImproveInformationActivity.class);
                            }
                        } else {
                            intent.setClass(context, ImproveInformationActivity.class);
                        }
                        intent.putExtra("tag", url);
                        intent.putExtra("type", type);
                        intent.putExtra("bean", result);
                        intent.putExtra("scene", scene);
                        context.startActivity(intent);
                    }
                }
                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
                        ToastUtil2.show2(error.getMessage());
                    }
                }
            }, scene, type, comeFrom);
            task.execute();
            return true;
        }
        else if(url.startsWith("obdario://audio_video_setting")){
            context.startActivity(new Intent(context, AudioSettingActivity.class));
            return true;
        }else if (handleObdarioUrl(context, url)) {
            return true;
        }
        return false;
    }

    /**
     * Opens live once camera and microphone permissions are resolved. A context that is not a
     * FragmentActivity does nothing.
     */
    public static void requestCameraAndAudio(Context context) {
        if (!(context instanceof FragmentActivity)){
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // hasPermissions takes the permissions as one string joined with "-", so both camera and
        // microphone must already be granted to skip the explanation dialog.
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO)) {
            String[] requests = new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};
            // The explanation dialog is shown before the system prompt, and openLive runs only
            // from onFinish, after the dialog flow ends.
            PermissionRequester.showRxPermissionDialog(activity, new RxPermissions(activity), requests, 0, "会会需使用麦克风及相机权限，以正常使用语音、视频等功能。", new PermissionCallback() {
                @Override
                public void onFinish() {
                    openLive(context);
                }
            },null);
        } else {
            // This branch runs when both permissions already look granted, yet it still goes
            // through RxPermissions. onNext gets one combined result for camera and microphone, so
            // live opens only when both are granted.
            new RxPermissions((Activity)context).request(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {
                        openLive(context);
                    } else {
                        // A non-zero result is taken to mean the camera is still missing, so the
                        // camera text is shown. Otherwise the microphone is taken as the missing
                        // one.
                        if (PermissionRequester.checkPermission(context, Manifest.permission.CAMERA) != 0) {
                            PermissionRequester.showPermissionDialog(context, 1,"会会需要获取照相机权限。\n\n请在设置-应用-会会-权限中开启相关权限",new String[]{Manifest.permission.RECORD_AUDIO});
                        }else{
                            PermissionRequester.showPermissionDialog(context, 1,"会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限",new String[]{Manifest.permission.RECORD_AUDIO});
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Deletes calendar events through CalendarReminderUtils.deleteCalendarEventsWithinDays with a
     * configured day count, and reports the calendar permission scene when deletion completes.
     */
    public static void cleanExpiredCalendar(final Context context) {
        // Thirty-one days is used only when no AfterBean is available. A configured count replaces
        // it as is, zero included.
        int days = 31;
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean != null) {
            days = afterBean.getClean_calendar_count();
        }
        // Runtime calendar permissions exist from API 23. Below that, deletion runs without a
        // check, and the analytics event is reported only after the delete callback fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both calendar permissions are passed as one string joined with "-". Without them,
            // nothing is deleted on API 23 and later.
            if (PermissionUtil.hasPermissions(context, Manifest.permission.READ_CALENDAR + "-" + Manifest.permission.WRITE_CALENDAR)) {
                CalendarReminderUtils.deleteCalendarEventsWithinDays(context, new CalendarReminderUtils.CompletionCallback() {
                    @Override
                    public void onDone() {
                        AnalyticsManager.getInstance().reportPermissions(context, AnalyticsManager.calendarSceneKey);
                    }
                }, days);
            }
        } else {
            CalendarReminderUtils.deleteCalendarEventsWithinDays(context, new CalendarReminderUtils.CompletionCallback() {
                @Override
                public void onDone() {
                    AnalyticsManager.getInstance().reportPermissions(context, AnalyticsManager.calendarSceneKey);
                }
            }, days);
        }
    }

    public static void handleAccostEvent(Context context, ApiError eventListener) {
        // A null listener is ignored. A CommonTagBean payload is routed as a tag, and anything
        // else only shows the listener's message.
        if (eventListener != null) {
            if (eventListener.getData() instanceof CommonTagBean) {
                handleCommonTag((CommonTagBean) eventListener.getData(), context);
            } else {
                ToastUtil.show2(eventListener.getMessage());
            }
        }
    }

    /**
     * Only one action runs, in priority order: popup, then tag URL, then errno 619 (the recharge
     * prompt), then plain content toast. A bean with none of these does nothing.
     */
    public static void handleCommonTag(CommonTagBean tagBean, Context context) {
        if (context == null) {
            return;
        }
        if(tagBean == null){
            return;
        }
        if (tagBean.getPopup() != null) {
            new PopupDialog().show(context, 5, "", tagBean.getPopup());
        } else if (StringUtils2.isNotEmpty(tagBean.getTag())) {
            handleUrl(tagBean.getTag(), context);
        } else if (tagBean.getErrno() == 619) {
            // The recharge dialog needs a FragmentActivity. Other contexts fall back to launching
            // CommonDialogActivity.
            if (context instanceof FragmentActivity) {
                CommonUtils.showRechargeDialogWithText((FragmentActivity)context,"");
            } else {
                context.startActivity(new Intent(context, CommonDialogActivity.class));
            }
        } else if (StringUtils2.isNotEmpty(tagBean.getContent())) {
            ToastUtil.show2(tagBean.getContent());
        }
    }

    /**
     * Maps a scheme URL to the screen class by prefix. The first matching branch wins, so a longer
     * prefix must come before any shorter prefix it starts with.
     */
    public static Class resolveTargetClass(String url) {
        if (StringUtils.isNotEmpty(url)) {
            AppLogs.e("parse", "parse:" + url);
            if (url.startsWith("obdario://giftshop")) {
                return GiftShopActivity.class;
            } else if (url.startsWith("obdario://live_list")) {
                return MainTabActivity.class;
            } else if (url.startsWith("obdario://live")) {
                // Any other link starting with the live prefix maps to the class
                // MultiLiveModeUtils returns.
                return MultiLiveModeUtils.getLiveActivityClass();
            } else if (url.startsWith("obdario://room_list")) {
                // When any chat room switch is on, the square screen replaces the room list.
                if (ChatRoomManager.getInstance().isAnySwitchOn(false)) {
                    return ChatSquareActivity.class;
                }
                return ChatRoomListActivity.class;
            } else if (url.startsWith("obdario://share")) {
                AppLogs.e("Ryan","obdario://share");
                return ShareUsActivity.class;
            } else if (url.startsWith("obdario://userinfo")) {
                return UserInfoDetailActivity.class;
            } else if (url.startsWith("obdario://family_detail")) {
                return FamilyInfoDetailActivity.class;
            } else if (url.startsWith("obdario://car_list")) {
                return CarStoreActivity.class;
            } else if (url.startsWith("obdario://xiaomishu_offline")) {
                return SetHelpActivity.class;
            } else if (url.startsWith("obdario://blog")) {
                // Every link starting with the blog prefix, bloglist and blog_detail included,
                // maps to the list screen here.
                return DynamicListActivity.class;
            } else if (url.startsWith("obdario://follow")) {
                return FocusListActivity.class;
            } else if (url.startsWith("obdario://funs")) {
                return FansListActivity.class;
            } else if (url.startsWith("obdario://settings")) {
                return MoreSettingActivity.class;
            } else if (url.startsWith("obdario://feedback")) {
                return SetFanngkActivity.class;
            } else if (url.startsWith("obdario://noalarm")) {
                return getNotDisturbActivityClass();
            } else if (url.startsWith("obdario://mycredit")) {
                // A payment style of "1" selects the new recharge page and "2" the list page. Any
                // other value, null included, selects the default page. The payment branch below
                // uses the same rule.
                if("1".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsActivityNew.class;
                }else if("2".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsListActivity.class;
                }else{
                    return RechargeCoinsActivity.class;
                }
            } else if (url.startsWith("obdario://setinfo")) {
                return UserBaseInfoActivity.class;
            } else if (url.startsWith("obdario://signsound")) {
                return UserSignatureAudioActivity.class;
            } else if (url.startsWith("obdario://tasklist")) {
                // The task list is the task page in the web screen (handleUrl opens it there).
                return SetHelpActivity.class;
            } else if (url.startsWith("obdario://shopping")) {
                return SetHelpActivity.class;
            } else if (url.startsWith("obdario://randomchat")) {
                return BoySearchingActivity.class;
            } else if (url.startsWith("obdario://check_upgrade")) {
                return getAboutActivityClass();
            } else if (url.startsWith("obdario://viplist")) {
                return KXQVipActivity.class;
            } else if (url.startsWith("obdario://buy_privilege")) {
                return PrivilegeActivity.class;
            } else if (url.startsWith("obdario://avatar_verify")) {
                return KXQAuthAvatarActivity.class;
            } else if (url.startsWith("obdario://modellist")) {
                return GetMedalListActivity.class;
            } else if (url.startsWith("obdario://payment")) {//支付页
                if("1".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsActivityNew.class;
                }else if("2".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsListActivity.class;
                }else{
                    return RechargeCoinsActivity.class;
                }
            } else if (url.startsWith("webview://")) {// 打开WebView
                // Web links map to the platform WebView class itself rather than a screen class.
                return WebView.class;
            }
        }
        // Empty, null and unrecognised URLs all fall back to the main tab.
        return MainTabActivity.class;
    }

    public static String stripQuery(String url) {// 去掉url参数
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("?"))
                url = url.substring(0, url.indexOf("?"));
        }else{
            url = "";
        }
        return url;
    }

    /**
     * Only the text between the first and second "?" is returned. For example, "a?b?c" gives "b",
     * and "a?" gives "" because split drops the trailing empty piece.
     */
    public static String getQueryString(String url) {// 获取url参数部分
        String query = "";
        if (url.contains("?")){
            String[] spitUrl = url.split("\\?");
            if (spitUrl.length >= 2) {
                query = spitUrl[1];
            }
        }
        return query;
    }

    /**
     * Returns the first pair whose name is exactly key, because the pair must start with "key=",
     * URL-decoded as UTF-8. Only the text after the first '?' is searched, and "" comes back when
     * nothing matches. Example: "x?ab=1&b=2" with key "b" skips "ab=1" and gives "2". A decode
     * failure keeps the raw value.
     */
    public static String getQueryParam(String url,String key){
        String value = "";
        if (StringUtils.isNotEmpty(url)&&url.contains("?")){
            try {
                url = url.substring(url.indexOf("?")+1, url.length());
                String[] params = url.split("&");
                for (String pair : params) {
                    if (pair.startsWith(key+"=")){
                        // replace removes every occurrence of "key=" in the pair, not only the
                        // leading one.
                        value = pair.replace(key+"=","");
                        try {
                            value = URLDecoder.decode(value,"UTF-8");
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }

        return value;
    }

    /**
     * A pair matches when it contains "key=" anywhere, so key "id" also matches "userid=7". Only
     * the "title" value is URL-decoded. Other keys are returned raw.
     */
    public static String getDecodedQueryParam(String url,String key){
        String value = "";
        if (StringUtils.isNotEmpty(url)&&url.contains("?")){
            try {
                url = url.substring(url.indexOf("?")+1, url.length());
                String[] params = url.split("&");
                if(params!=null) {
                    for (String pair : params) {
                        if (pair.contains(key + "=")) {
                            value = pair.replace(key + "=", "");
                            break;
                        }
                    }
                }
                // Decoding runs even when nothing matched, which leaves the empty string
                // unchanged.
                if("title".equals(key)){
                    try {
                        value = URLDecoder.decode(value,"UTF-8");
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {

            }
        }

        return value;
    }

    public static void openUserInfo(Context context, String webview_userid) {
        // An empty user id opens nothing.
        if (StringUtils.isNotEmpty(webview_userid)) {
            Intent intent = new Intent(context, UserInfoDetailActivity.class);
            intent.putExtra("userid",webview_userid);
            // Opening from a chat screen tags the profile visit with this comefrom value.
            if (context instanceof ChatActivity) {
                intent.putExtra("comefrom", "xms_8000");
            }
            context.startActivity(intent);
        }
    }

    public static void openMainTab(Context context) {
        // Both events are sent whatever the context is. The main tab is only started from an
        // Activity context, since this launch sets no new-task flag.
        EventMessage eventMessage = new EventMessage("EVENT_CODE_0155");
        EventBus2.getInstance().sendEvent(eventMessage);
        EventMessage eventMessage2 = new EventMessage("EVENT_CODE_0156");
        EventBus2.getInstance().sendEvent(eventMessage2);
        if (context instanceof Activity)
            context.startActivity(new Intent(context, MainTabActivity.class));
    }

    public static void openBoySearching(final Context context) {
        // While a video search is marked active, the background task must return errno 0 before
        // the flag is cleared and the search screen opens. Any other errno only shows its content
        // as an error toast.
        if (BoyVideoTalkSearchingActivity.isMatchStarted) {
            new AscTaskRunner(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean responseMessage) {
                    if (responseMessage.getErrno() == 0) {
                        BoyVideoTalkSearchingActivity.isMatchStarted = false;
                        Intent intent = new Intent(context, BoySearchingActivity.class);
                        context.startActivity(intent);
                    } else {
                        ErrorToast.show(responseMessage.getContent());
                    }
                }
            }).execute(new String[0]);
        } else {
            context.startActivity(new Intent(context, BoySearchingActivity.class));
        }
    }
	
	/**
	 * Handles a link by its exact path. The query is stripped for the switch, but parameters are
	 * still read from the full tag. Every case returns true, so false means an unknown path. It is
	 * reached only for links that no earlier prefix test in handleUrl claimed.
	 */
	public static boolean handleObdarioUrl(Context context, String tag)
	{
		String url = stripQuery(tag);

		switch (url) {
		case "obdario://viplist":
		{
			// The dialog variants are told apart by contains on the whole link.
			// "comefrom=openvipdialog" does not contain "comefrom=dialog", so the two tests cannot
			// both match.
			if (tag.contains("comefrom=dialog"))
			{
				VipDialog vipDialog = new VipDialog(context);
				vipDialog.show();
			} else if (tag.contains("comefrom=openvipdialog")) {
				// The scene parameter becomes the dialog's cache user id when non-empty, and the
				// dialog is shown with null VIP info.
				final String kCacheUserId = getDecodedQueryParam(tag, "scene");
				final VipOpenDialog mDialog = new VipOpenDialog(context);
				if (StringUtils2.isNotEmpty(kCacheUserId)) {
					mDialog.setCacheUserId(kCacheUserId);
				}
				mDialog.showVipInfo(null);
				mDialog.show();
			} else {
				context.startActivity(new Intent(context,
						KXQVipActivity.class));
			}
			return true;
		}
		case "obdario://kefu":
		{
			// The fixed id 8888 is used both as the event payload and as the chat screen's user
			// id.
			EventSender.getInstance().sendEvent(
					new EventMessage<String>(
							"EVENT_CODE_00109",
							"8888"));
			Intent intent = new Intent(context, ChatActivity.class);
			intent.putExtra("userid",
					"8888");
			context.startActivity(intent);
			return true;
		}
		case "obdario://accost_list":
		{
			context.startActivity(new Intent(context,
					KXQAccostActivity.class));
			return true;
		}
		case "obdario://extension":
		{
			// When chat sound is enabled, code 1011 is posted to the main tab screen and that
			// screen is brought forward. Otherwise, from an Activity, the promote screen opens as
			// a first page with comefrom.
			if (UserSession.getInstance().isChatSoundEnabled()) {
				RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<String>(
						1011, null));
				openMainTab(context);
			} else if (context instanceof Activity) {
				String from = getDecodedQueryParam(tag, "comefrom");
				Intent intent = new Intent(context,
						KXQPromoteActivity.class);
				intent.putExtra("KEY_ISFIRSTPAGE",
						1);
				intent.putExtra("comefrom", from);
				context.startActivity(intent);
			}
			return true;
		}
		
		case "obdario://beauty": {
			// A busy call or a blocking room stops the flow before any permission request.
			if (CommonUtils.checkCallBusy("2"))
				return true;

			if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast())
				return true;

			requestCameraAndAudio(context);
			return true;
		}

		case "obdario://charge_set": {
			context.startActivity(new Intent(context,
					KXQChargeSettingActivity.class));
			return true;
		}

		case "obdario://native_tasklist": {
			Intent intent = new Intent(context,
					KXQFuliActivity.class);
			context.startActivity(intent);
			return true;
		}

		case "obdario://richcharm": {
			// Without a type nothing opens, yet the link counts as handled.
			String type = getDecodedQueryParam(tag, "type");
			if (StringUtils2.isNotEmpty(type)) {
				Intent intent = new Intent(context,
						KXQTuhaoMeiliLevelActivity.class);
				intent.putExtra("KEY_TM_TYPE", type);
				context.startActivity(intent);
			}
			return true;
		}

		case "obdario://exchange_money":{
			// The cash exchange is the rose (points) page opened at its cash tab.
			context.startActivity(new Intent(context,
					KXQRoseActivity.class).putExtra("KEY_SHOW_TAB", "cash"));
			return true;
		}
		case "obdario://boom_light": {
			final String userId = getDecodedQueryParam(tag, "userid");
			final String scene = getDecodedQueryParam(tag, "scene");
			String isCheck=getDecodedQueryParam(tag,"is_check");
			String avatar = getDecodedQueryParam(tag, "avatar");
			// A pending popup choice is stored per login user and scene under KEY_BOOM_LIGHT_POPUP
			// + user id + scene + "temp". When that is blank, the link's select_unpopup value is
			// used instead.
			String popup=PreferenceHelper2.getInstance().getString4("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp");
			if (StringUtils2.isBlank(popup)){
				popup=getDecodedQueryParam(tag, "select_unpopup");
			}
			if (StringUtils2.isNotEmpty(userId)) {
				// is_check "1" runs the check task first. Any other value lights the user
				// directly, passing the popup choice.
				if ("1".equals(isCheck)){
					new BoomLightCheckTask(new ResultCallback7<BoomLightCheckBean>() {
						@Override
						public void onSuccess(BoomLightCheckBean result) {
							if (result==null||result.getData()==null) return;
							// The temp choice is cleared as soon as a check result with data
							// arrives, before either path below runs.
							PreferenceHelper2.getInstance().putStringSync("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp","");
							if ("1".equals(result.getData().getShow_unpopup())){
								String spopup=PreferenceHelper2.getInstance().getStringWithDefault("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene,"");
								String apopup=PreferenceHelper2.getInstance().getStringWithDefault("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId(),"");
								// The account-wide flag decides when it is "1", and otherwise the
								// per-scene flag decides. Example: account "0" and scene "1" pick
								// the scene flag "1", so the result tag is reopened with
								// select_unpopup=1 and no popup appears.
								if ("1".equals("1".equals(apopup)?apopup:spopup)){
									handleUrl(result.getData().getTag()+"&select_unpopup=1",context);
									return;
								}
							}
							if (context == null) return;
							if ("1".equals(result.getData().getPopup())) {
								// The popup is shown on the currently tracked activity rather than
								// on context. With no current activity nothing is shown.
								Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
								if (activity==null)return;
								if (StringUtils2.isNotEmpty(scene)){
									result.getData().setScene(scene);
								}
								PopupDialog popupDialog = new PopupDialog();
								popupDialog.showDialog(activity,5,result.getData().getContent(),userId,result.getData(),result.getData().getButton());
							} else {
								handleUrl(result.getData().getTag(), context);
							}

						}

						@Override
						public void onFailure(ApiError error) {
							showErrorTip(context, error);
						}
					}, userId,scene,tag).executeTask();
				}else {
					new BoomLightTask(new ResultCallback7<BoomLightBean>() {
						@Override
						public void onSuccess(BoomLightBean result) {
							if (result == null) {
								return;
							}
							// On success, a from_msg sends a message, a tag is followed, and then
							// either the animation dialog or an event carries avatar, id and float
							// title as JSON text.
							if (result.getData() != null) {
								if (StringUtils2.isNotEmpty(result.getData().getFrom_msg())){
									ConfigManager.getInstance().sendBoomLightMessage(userId,scene,result.getData());
								}
								if (StringUtils2.isNotEmpty(result.getData().getTag()) && context != null) {
									handleUrl(result.getData().getTag(), context);
								}
								if ("1".equals(result.getData().getShow_animation())) {
									if (context != null) {
										BoomLightDialog boomLightDialog=new BoomLightDialog(context);
										try{
											JSONObject jsonObject=new JSONObject();
											jsonObject.put("avatar",avatar);
											jsonObject.put("id",userId);
											jsonObject.put("floatTitle",result.getData().getFloat_title());
											boomLightDialog.setEventCode(jsonObject.toString());
										}catch (JSONException e){
											e.printStackTrace();
										}
										boomLightDialog.show();
									}
								} else {
									try {
										JSONObject jsonObject=new JSONObject();
										jsonObject.put("avatar",avatar);
										jsonObject.put("id",userId);
										jsonObject.put("floatTitle",result.getData().getFloat_title());
										EventSender.getInstance().sendEvent(new EventMessage<String>(
												"nearby_EVENT_CODE_015", jsonObject.toString()));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// A pending temp choice is copied to the per-scene key, and the
								// temp key is cleared either way.
								String state=PreferenceHelper2.getInstance().getString4("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp");
								if (StringUtils2.isNotEmpty(state)){
									PreferenceHelper2.getInstance().putStringSync("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene,state);
								}
								PreferenceHelper2.getInstance().putStringSync("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp","");
							}
							// The local user record is marked as lit for any non-null result, even
							// one without data. A user missing from the local store is skipped.
							if (StringUtils2.isNotEmpty(userId)) {
								UserInfoDao userInfoDao = new UserInfoDao();
								UserInfo userInfo = userInfoDao.getUserInfo(userId);
								if (userInfo != null) {
									userInfo.setIs_light("1");
									userInfoDao.updateUserInfo(userInfo);
								}
							}

						}

						@Override
						public void onFailure(ApiError error) {
							showErrorTip(context, error);
						}
					}, userId,scene,popup).executeTask();
				}
			}
			return true;
		}
		case "obdario://addfavorite": {
			if (context instanceof Activity) {
				final String addFavoriteUserId = getDecodedQueryParam(tag, "userid");
				String addFavoriteTime = getDecodedQueryParam(tag, "time");
				// Code 2024 from the listener forwards its data as an event, and other codes are
				// ignored. A non-Activity context does nothing.
				FriendActionUtils.addFavorite((Activity) context, addFavoriteUserId,addFavoriteTime, new CheckListener() {
					@Override
					public void onItemChecked(int checkedId, Object data) {
						if (checkedId==2024){
							EventSender.getInstance().sendEvent(new EventMessage<>(
									"nearby_EVENT_CODE_014", data));
						}
					}
					@Override
					public void onItemChanged(int checkedId, Object param1, Object param2, Object param3) {

					}
				});
			}
			return true;
		}

		case "obdario://dislike": {
			if (context instanceof Activity) {
				final String addFavoriteUserId = getDecodedQueryParam(tag, "userid");
				String addFavoriteTime = getDecodedQueryParam(tag, "time");
				// Same flow as addfavorite, but through addDislike, with code 2025 as the one that
				// forwards.
				FriendActionUtils.addDislike((Activity) context, addFavoriteUserId,addFavoriteTime, new CheckListener() {
					@Override
					public void onItemChecked(int checkedId, Object data) {
						if (checkedId==2025){
							EventSender.getInstance().sendEvent(new EventMessage<>(
									"nearby_EVENT_CODE_014", data));
						}
					}
					@Override
					public void onItemChanged(int checkedId, Object param1, Object param2, Object param3) {

					}
				});
			}
			return true;
		}

		case "obdario://invite_friend_share_dialog": {
			EventSender.getInstance().sendEvent(new EventMessage<String>(
					"EVENT_CODE_0187",
					tag));
			return true;
		}
		case "obdario://invite_improve_userinfo":{
			// The whole query string, not a single value, is sent to the task.
			// InviteInfoTask.loading is set before the task starts, and while it is set the link
			// returns without sending.
			String inviteUrl=getQueryString(tag);
			final String uid=getQueryParam(tag,"userid");
			if (InviteInfoTask.loading) return true;
			InviteInfoTask.loading=true;
			new InviteInfoTask(inviteUrl, new ResultCallback7<InviteImproveUserInfoResult>() {
				@Override
				public void onSuccess(InviteImproveUserInfoResult result) {
					if (result != null && StringUtils2.isNotEmpty(result.getContent())) {
						ToastUtil2.show2(result.getContent());
					}
					if (result!=null&&result.getData()!=null){
						InviteImproveUserInfoResult.DataBean dataBean=result.getData();
						ConfigManager.getInstance().sendInvitedMessage(uid,dataBean.getType(),dataBean.getContent(),dataBean.getMsgid(),dataBean.getInviteTask());
					}
				}

				@Override
				public void onFailure(ApiError error) {
					if (error != null && StringUtils2.isNotEmpty(error.getErrorMessage())) {
						ToastUtil2.show2(error.getErrorMessage());
					}
				}
			}).executeTask();
			return true;
		}
		case "obdario://font_size_setting":{
			if (CommonUtils.isInterceptEnabled())
				return true;

			if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast())
				return true;

			// The font screen opens only when the feature is enabled. Otherwise the link is
			// handled silently.
			if (FontScaleManager.isFontFeatureEnabled()) {
				context.startActivity(new Intent(context, FontSettingActivity.class));
			}
			return true;
		}
		case "obdario://open_calendar": {
			Router.getInstance().build("/app/CommonDialogActivity")
					.withInt("KEY_COMMONDIALOG_INDEXFROM",11)
					.navigation();
			return true;
		}
		case "obdario://add_calendar": {
			// isRunning is set before the load starts, and while it is set repeat links return at
			// once.
			if (CalendarLoadTask.isRunning)return true;
			CalendarLoadTask.isRunning=true;
			new CalendarLoadTask(new ResultCallback7<CalendarDataBean>() {
				@Override
				public void onSuccess(CalendarDataBean result) {
					// addCalendar receives the loaded data together with the context captured when
					// the link was handled.
					if (result!=null){
						addCalendar(context,result);
					}
				}

				@Override
				public void onFailure(ApiError error) {
					if (error != null && StringUtils2.isNotEmpty(error.getErrorMessage())) {
						ToastUtil2.show2(error.getErrorMessage());
					}
				}
			}).executeTask();
			return true;
		}
		case "obdario://remove_calendar":{
			cleanExpiredCalendar(context);
			return true;
		}
		case "obdario://summon_online":{
			final String summonId=getDecodedQueryParam(tag,"userid");
			final String summonScene=getDecodedQueryParam(tag,"scene");
			final String msgId=getDecodedQueryParam(tag,"msgId");
			if (StringUtils2.isNotEmpty(summonId)) {
				// Without a user id nothing is requested. SummonTask.running is set before the
				// request and blocks overlapping ones while set.
				if (SummonTask.running) return true;
				SummonTask.running=true;
				new SummonTask(new ResultCallback7<SummonDataBean>() {
					@Override
					public void onSuccess(SummonDataBean result) {
						if (result==null||result.getData()==null)return;
						// has_money "0" opens the common dialog and sends no message. A missing
						// summon bean also sends nothing.
						if ("0".equals(result.getData().getHas_money())){
							CommonUtils.openCommonDialog(context);
							return;
						}
						if (result.getData().getSummon_bean()==null) return;
						ConfigManager.getInstance().sendSummonMessage(summonId,result.getData().getSummon_bean(),msgId);
					}

					@Override
					public void onFailure(ApiError error) {
						showErrorTip(context, error);
					}
				}, summonId,summonScene).executeTask();
			}
			return true;
		}
		case "obdario://permission_settings":{
			context.startActivity(new Intent(context,
					PermissionSettingActivity.class));
			return true;
		}
		case "obdario://intimacy_details": {  //亲密度详情
			String kCacheUserId = getDecodedQueryParam(tag, "userid");
			String pcScene = getDecodedQueryParam(tag, "scene");
			String type = getDecodedQueryParam(tag, "type");
			String level = getDecodedQueryParam(tag, "level");
			Intent intent;
			// Type "0" opens the simpler detail screen with only the user id. Any other type,
			// empty included, opens the full screen with scene, level and reward_type.
			if (TextUtils.equals("0", type)) {
				intent = new Intent(context, KXQIntimacyDetailActivity.class);
				intent.putExtra("KEY_USERID", StringUtils2.nullToEmpty(kCacheUserId));
			} else {
				intent = new Intent(context, IntimacyDetailActivity.class);
				intent.putExtra("KEY_USERID", StringUtils2.nullToEmpty(kCacheUserId));
				intent.putExtra("KEY_SCENE", StringUtils2.nullToEmpty(pcScene));
				intent.putExtra("level", level);
				intent.putExtra("reward_type", getDecodedQueryParam(tag, "reward_type"));
			}
			context.startActivity(intent);
			return true;
		}

		case "obdario://intimacy_vip":{
			String kCacheUserId = getDecodedQueryParam(tag, "userid");
			new IntimacyVipTask(kCacheUserId, new ResultCallback7<HBaseBean<Object>>() {//显示提示
				@Override
				public void onSuccess(HBaseBean<Object> hBaseBean) {
					if (hBaseBean != null && StringUtils2.isNotEmpty(hBaseBean.getContent())) {
						ToastUtil2.show2(hBaseBean.getContent());
					}
				}

				@Override
				public void onFailure(ApiError error) {
					showErrorTip(context, error);
				}
			}).executeTask();
			return true;

		}

		case "obdario://chat_video_match": {//跳转视频缘分对话匹配
			//如果自动匹配，且自动匹配是语音或者视频,则直接返回
			if (CommonUtils.isEnterAutoMatch() && CommonUtils.isVoiceOrVideoBusy()) {
				return true;
			}
			if (FloatLiveManager.getInstance().isActiveRoomBlocked() && CommonUtils.isEnterAutoMatch()) {//在视频房小窗状态时先弹出确认提示
				CommonUtils.showConfirmDialogWithButtons("进行缘分视频配对，将退出当前小窗状态的视频房间", context, "开始匹配", "暂不匹配", new ObjectCallback() {
					@Override
					public void accept(Object o) {
						String from = getQueryParam(tag, "comefrom");
						Intent intent = new Intent(context, MatchVideoCallActivity.class);
						intent.putExtra("comefrom", from);
						context.startActivity(intent);
					}
				});
			} else {
				String from = getQueryParam(tag, "comefrom");
				Intent intent = new Intent(context, MatchVideoCallActivity.class);
				intent.putExtra("comefrom", from);
				context.startActivity(intent);
			}
			return true;
		}

		// key and value are read by exact name and decoded. The request result is ignored in both
		// callbacks.
		case "obdario://setting_common_key": {
			String key =getQueryParam(tag,"key");
			String value=getQueryParam(tag,"value");
			HashMap kvMap=new HashMap<>();
			kvMap.put(key,value);
			new SetConfigAsyncTask(kvMap, new ResultCallback7<SetConfigAsyncTask.SetConfigBean>() {
				@Override
				public void onSuccess(SetConfigAsyncTask.SetConfigBean result) {

				}

				@Override
				public void onFailure(ApiError error) {

				}
			}).executeTask();
			return true;
		}

		case "obdario://restart_match": {//重新匹配
			String type = getQueryParam(tag, "type");
			String from = getQueryParam(tag, "comefrom");
			// A blank type counts as "video", so the call is ended unless some other type is
			// given. The match screen reopens with CLEAR_TOP only when comefrom is
			// "restart_match".
			if (TextUtils.equals("video", StringUtils2.isBlank(type) ? "video" : type)) {
				DorrerelInterface.endCall(2, true);
			}
			if (TextUtils.equals(from, "restart_match")) {
				Intent intent = new Intent(context, MatchVideoCallActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("comefrom", from);
				context.startActivity(intent);
			}
			return true;
		}
		case "obdario://common_tag":{
			// The task gets whatever getUrlQuery extracts from the link. A success result is
			// ignored, and only failures show a tip.
			String tagUrl=getUrlQuery(tag);
			new CommonTagTask6(new ResultCallback7<CommonTagBean>() {
				@Override
				public void onSuccess(CommonTagBean result) {
				}

				@Override
				public void onFailure(ApiError error) {
					showErrorTip(context, error);
				}
			},tagUrl).executeTask();
			return true;
		}
		case "obdario://challenge_end": {//显示挑战结束弹窗
			EventSender.getInstance().sendEvent(new EventMessage<String>(
					"live_EVENT_CODE_009", tag));
			return true;
		}
		case "obdario://video_room_challenge_pop": {//房间挑战赛投票弹窗
			EventSender.getInstance().sendEvent(new EventMessage<String>(
					"live_EVENT_CODE_010", tag));
			return true;
		}
		case "obdario://accost_setting": {         //客套设置页面
			// comefrom is attached only when non-empty.
			String from = getQueryParam(tag, "comefrom");
			Intent intentFrom = new Intent(context, GreetingsListActivity.class);
			if (StringUtils.isNotEmpty(from)) {
				intentFrom.putExtra("KEY_FROM", from);
			}
			context.startActivity(intentFrom);
			return true;
		}
		case "obdario://edit_accost": { //编辑页面
			// comefrom and id are each attached only when non-empty.
			String from = getQueryParam(tag, "comefrom");
			String id = getQueryParam(tag, "id");
			Intent intent = new Intent(context, GreetingsAddActivity.class);
			if (StringUtils.isNotEmpty(from)) {
				intent.putExtra("KEY_FROM", from);
			}
			if (StringUtils.isNotEmpty(id)) {
				intent.putExtra("KEY_ID", id);
			}
			context.startActivity(intent);
			return true;
		}
		default: {

		}
		}

		// Reached only from the default case, so only unknown paths return false.
		return false;
	}

    public static void openVideoTalkSearching(final Context context) {
        // When needsReconnect is set, the quit task must succeed before the searching screen
        // opens; the flag is cleared only on errno 0, so a failed call keeps it set and the next
        // call retries.
        if (BoySearchingActivity.needsReconnect) {
            AsyncTaskCallback callback = new AsyncTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean object) {
                    // This runs after the async task, so the context may no longer be showing by
                    // the time startActivity is called.
                    if (object.getErrno() == 0) {
                        BoySearchingActivity.needsReconnect = false;
                        Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
                        context.startActivity(intent);
                    } else {
                        ErrorToast.show(object.getContent());
                    }
                }
            };
            new AudioMatchQuitTask(callback).execute(new String[0]);
        } else {
            Intent intent = new Intent(context, BoyVideoTalkSearchingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Forwards to applyConfig with event as the response, enabled as compelJudgeTime, and data in
     * the isDownloadFile slot, which applyConfig does not read.
     */
    public void dispatchNotice(String event, boolean enabled, String data) {
        // The third and fourth arguments are always 0 and true for notices sent this way.
        applyConfig(event, enabled, 0, true, data);
    }

    /**
     * Sets the daily or newbie task red dot when a successful notice carries that type.
     */
    public void handleTaskNotice(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("errno") && obj.getInt("errno") == 0) {
                    if (obj.has("data")) {
                        // getJSONObject throws when data is not an object. The catch below then
                        // ends the method after printing the stack trace.
                        JSONObject data = obj.getJSONObject("data");
                        String type = "";
                        String taskid = "";
                        String description = "";
                        if (data.has("type")) {
                            type = data.getString("type");
                        }
                        if (data.has("taskid")) {
                            taskid = data.getString("taskid");
                        }
                        if (data.has("description")) {
                            description = data.getString("description");
                        }

                        // Types other than "daily" and "newbie" are parsed but ignored; taskid and
                        // description are read but never used here.
                        if ("daily".equals(type)) {
                            // 每日任务
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setDailyTaskNew(true);
                            UserSession.noop();
                        }

                        if ("newbie".equals(type)) {
                            // 新手任务
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setNewbieTaskNew(true);
                            UserSession.noop();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a live notice from the top-level content and from data.userid and data.roomid.
     */
    public LiveNotifyInfo parseLiveNotify(String json) {
        if (!StringUtils.isEmpty(json)) {
            JSONObject obj = JsonUtil.parseJsonObject(json, false);
            if (obj != null && obj.has("errno")) {
                try {
                    int result = obj.getInt("errno");
                    // A nonzero errno, or a JSON error while reading, gives null, the same as
                    // empty or unparsable input; a missing "data" still gives an entity with only
                    // the content set.
                    if (0 == result) {
                        LiveNotifyInfo liveNotifyInfo = new LiveNotifyInfo();
                        if (obj.has("content")){
                            liveNotifyInfo.setContent(obj.getString("content"));
                        }
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data.has("userid")) {
                                liveNotifyInfo.setUserid(data.getString("userid"));
                            }
                            if (data.has("roomid")) {
                                liveNotifyInfo.setRid(data.getString("roomid"));
                            }
                        }
                        // Missing "userid" or "roomid" keys leave those fields unset rather than
                        // empty strings.
                        return liveNotifyInfo;
                    }
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Copies a blog notice JSON into an entity. Every read uses optString or optLong with a
     * default, so missing keys give "" or 0 instead of an exception.
     */
    public final DynamicNoticeEntity buildDynamicNotice(JSONObject jsonObject) {
        DynamicNoticeEntity entity = new DynamicNoticeEntity();
        // The same "userid" value fills both from_user_id and userid, and it is copied again into
        // the nested json below, so all three always match.
        entity.setFrom_user_id(jsonObject.optString("userid", ""));
        entity.setUserid(jsonObject.optString("userid", ""));
        entity.setDynamic_id(jsonObject.optString("blog_id", ""));
        entity.setNotice_id(jsonObject.optString("id", ""));
        entity.setTime(jsonObject.optLong("dateline", 0));
        // The type string is mapped to its int form by BlogNoticeEntity.TypeString2Int, with ""
        // passed when the key is absent.
        entity.setType(BlogNoticeEntity.TypeString2Int(jsonObject.optString("type", "")));
        entity.setDynamic_cover(jsonObject.optString("picture", ""));
        entity.setContent(jsonObject.optString("content", ""));
        entity.setReplyto_nickname(jsonObject.optString("replyto_nickname", ""));
        entity.setReplyto_userid(jsonObject.optString("replyto_userid", ""));
        // Only the sender's display fields are packed into this nested object, stored as a string;
        // "avatar_verify" defaults to "0" rather than empty.
        JSONObject temp = new JSONObject();
        try {
            temp.put("nickname", jsonObject.optString("nickname", ""));
            temp.put("avatar", jsonObject.optString("avatar", ""));
            temp.put("avatar_verify", jsonObject.optString("avatar_verify", "0"));
            temp.put("userid", jsonObject.optString("userid", ""));
            // setJson is reached only when every put succeeds; if one throws, the entity is still
            // returned with the other fields set and no json.
            entity.setJson(temp.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Takes in the start-up config body (UserLoginBiz): its upgrade part sets Upgrade, which the
     * caller checks right after, as UpgradeCheckTask does after parseUpgradeInfo.
     */
    public void save(String body) {
        parseUpgrade(body);
    }

    /**
     * Copies upgrade fields from data into the static Upgrade fields, then updates the about red
     * dot.
     */
    public void parseUpgrade(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                // new JSONObject throws on malformed text, which is caught below. getInt or
                // getString throws on a wrongly typed key, so fields assigned before it keep their
                // new values and the red dot is left unchanged.
                JSONObject obj = new JSONObject(json);
                if (obj.has("errno") && obj.getInt("errno") == 0) {
                    if (obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        if (data.has("upgrade")) {
                            // These fields are static and each is overwritten only when its key is
                            // present, so a partial response keeps older values, such as an
                            // earlier download link.
                            Upgrade.update = data.getInt("upgrade");
                        }
                        if (data.has("description")) {
                            Upgrade.update_desc = data.getString("description");
                        }
                        if (data.has("download")) {
                            Upgrade.downurl = data.getString("download");
                        }
                        if (data.has("title")) {
                            Upgrade.title = data.getString("title");
                        }
                        if (data.has("version")) {
                            Upgrade.version = data.getString("version");
                        }

                        // The red dot is set only for exactly 1 and cleared only for exactly 0;
                        // any other value leaves the stored flag as it was. Upgrade.update is
                        // static, so a response without "upgrade" re-tests the value left by an
                        // earlier call.
                        if (Upgrade.update == 1) { // 有更新
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setAboutNew(true);
                        } else if (Upgrade.update == 0) { // 没有更新
                            RedDotPreferences preferences = new RedDotPreferences();
                            preferences.setAboutNew(false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ActivityEntity parseActivity(String json) {
        if (!StringUtils.isEmpty(json)) {
            // Gson errors on malformed input are not caught here and reach the caller.
            return new Gson().fromJson(json, ActivityEntity.class);
        }
        return null;
    }

    /**
     * Reads fromid and increment from a successful payload and hands them to
     * UserSession.sendFriendlyUser.
     */
    public void handleIncrement(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("errno") && obj.getInt("errno") == 0) {
                    if (obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        String fromid = "";
                        String increment = "";
                        if (data.has("fromid")) {
                            fromid = data.getString("fromid");
                        }
                        if (data.has("increment")) {
                            increment = data.getString("increment");
                        }
                        // Called even when "fromid" or "increment" is missing, in which case an
                        // empty string is passed for it.
                        UserSession.sendFriendlyUser(fromid, increment);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 向UI层传递收到的提示消息
     */
    public void dispatchNotice(String notices){
        AppLogs.e("newTips", "newTips:" + notices);
        if(StringUtils.isEmpty(notices)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(notices);
            // Only a response whose errno is present and equal to 0, and which has data, is
            // dispatched. Anything else is silently ignored.
            if(object.has("errno") && object.getInt("errno") == 0 && object.has("data")){
                // optJSONArray gives null when data is an object or any other non-array, and the
                // method then returns.
                JSONArray jsonArray = object.optJSONArray("data");
                if (jsonArray == null) {
                    return;
                }
                // These variables are declared outside the loop. If an entry has no "desc", it
                // keeps the value from an earlier entry.
                String type="";
                String desc=""; // 通知描述文案
                String giftmsgid = "";
                JSONObject JSONCurrent;
                for (int i=0; i < jsonArray.length();i++){
                    // getJSONObject throws for an entry that is not an object, and the outer catch
                    // then stops the loop.
                    JSONCurrent = jsonArray.getJSONObject(i);
                    if(JSONCurrent ==null)
                        continue;
                    if(!JSONCurrent.has("type"))
                        continue;
                    // getString throws JSONException if a field is absent. That exception is
                    // caught only at the end of the method, so one malformed entry stops all the
                    // entries that follow it.
                    type = JSONCurrent.getString("type");
                    if (JSONCurrent.has("desc")) {
                        desc = JSONCurrent.getString("desc");
                    }
                    if(StringUtils.isEmpty(type))
                        continue;
                    if(type.equals("accost_gift")){
                        // msgid and status are read with getString, so a gift entry missing either
                        // one throws and stops the rest of the array.
                        giftmsgid = JSONCurrent.getString("msgid");
                        String state = JSONCurrent.getString("status");
                        ChatMessageDao dao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
                        // Maps the server status to the stored gift state: "1" becomes "0" and "2"
                        // becomes "1". Any other value is stored unchanged.
                        if(state.equals("1")){
                            state = "0";
                        } else if(state.equals("2")){
                            state = "1";
                        }
                        // The database is updated before the open chat is checked, so the state
                        // persists even when no chat screen is active.
                        dao.updateGiftCancled(giftmsgid, state);
                        if(NewChatBaseActivity.activeChat!=null) {
                            // This loop runs at most once, because the break after the body always
                            // ends it. It lets the early return below leave from inside the
                            // lookup.
                            while (true) {
                                // The lookup only covers messages held by the open chat's adapter.
                                // Messages elsewhere get only the database update above.
                                ChatMessage message = NewChatBaseActivity.activeChat.adapter.findMessageById(giftmsgid);
                                if (message != null) {
                                    if (message.getUserExt() != null && "21".equals(message.getUserExt().getType())) {
                                        // This return ends the whole dispatch, not just this
                                        // notice. Any later entries in the data array are not
                                        // processed.
                                        return;
                                    }
                                    message.setGiftCancled(state);
                                    NewChatBaseActivity.activeChat.adapter.notifyDataSetChanged();
                                    // A local follow-up message is added only for a received comm
                                    // type 6 message that has accost text and whose gift state
                                    // became "0".
                                    if(message.getCommType() == 6 && !StringUtils.isEmpty(message.getAccostText()) && message.getGiftCancled().equals("0") && message.getMsgSendType().equals("receiver")) {
                                        ChatMessage chatMessage = new ChatMessage();
                                        chatMessage.setBody(message.getBody());
                                        chatMessage.setCreateTime(new Date().getTime());
                                        // The id is the current user id followed by the epoch
                                        // milliseconds. For example, user 123 at 1700000000000
                                        // gives "1231700000000000".
                                        chatMessage.setMsgID(ApplicationBase.instance.getUserInfo().getUserid() + System.currentTimeMillis());
                                        chatMessage.setCommType(6);
                                        chatMessage.setFromUserid(message.getFromUserid());
                                        chatMessage.setToUserid(message.getToUserid());
                                        chatMessage.setMsgSendType(message.getMsgSendType());
                                        chatMessage.setShowName(message.getShowName());
                                        chatMessage.setLocalFileName("played");
                                        chatMessage.setState(6);
                                        chatMessage.setFileLength(1L);
                                        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.instance.getUserInfo().getUserid());
                                        ConversationInfo messageDao = ConversationInfo.getInstance(ApplicationBase.instance.getUserInfo().getUserid());
                                        chatMessageDao.saveMessage(chatMessage);
                                        // Setting the state to "2" in memory and in the database
                                        // means the same gift cannot match the "0" condition above
                                        // again.
                                        message.setGiftCancled("2");
                                        dao.updateGiftCancled(giftmsgid, "2");
                                        if(NewChatBaseActivity.activeChat != null){
                                            NewChatBaseActivity.activeChat.addNewMessage(chatMessage);
                                        }
                                        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
                                        recentMessage.setCan_tag_saccost_boy_replay("1");
                                        messageDao.saveRecentMessage(recentMessage);
                                        RecentMessageUtils.updateRecentMessage(recentMessage);
                                        BroadcastSender.sendGiftBroadcast(GiftParser.parseGift(chatMessage.getBody()).getImage(), "1", 2);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    else if(type.equals("mall")){
                        new RedDotPreferences().setNewPointsMall(true);
                        BroadcastSender.noop();
                    }
                    else if(type.equals("is_chatters")){
                        if(ApplicationBase.getUserInfo() == null){
                            // With no logged-in user this returns from the whole method, not just
                            // this entry.
                            return;
                        }
                        // A user record is created with only its id when none exists, and an
                        // existing record is left as it is.
                        String userId = JSONCurrent.getString("userid");
                        JSONCurrent.getString("is_chatters");
                        UserDao2 userDao2 = UserDao2.getInstance(ApplicationBase.getUserInfo().getUserid());
                        UserInfo userInfo = userDao2.getUserInfo(userId);
                        if(userInfo == null){
                            userInfo = new UserInfo();
                            userInfo.setUserid(userId);
                            userDao2.insertNewUser(userInfo);
                        }
                    }
                    else if(type.equals("pay")){ //페이정보
                        // The pay red dot stores the desc text rather than a boolean flag.
                        new RedDotPreferences().setNewPayInfo(desc);
                        BroadcastSender.noop();
                    }
                    else if(type.equals("blog")){//dynamic
                        // blog reads desc again with getString, so a blog entry without desc
                        // throws and stops the array, unlike the has-guarded read above.
                        desc = JSONCurrent.getString("desc");
                        ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean(desc, true);
                        concernedDPInfoBean.addNewDynamicCount();
                        // After the new-dynamic count is recorded, the live placeholder broadcast
                        // and the me, dynamic, discover and main tab refreshes all follow.
                        Intent intent = new Intent(BroadcastActions.LIVE_CONFERENCE_DYNAMIC_PLACEHOLDER);
                        ApplicationBase.instance.sendBroadcast(intent);
                        notifyMeRefresh();
                        notifyDynamicListRefresh();
                        RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1,null));
                        RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1009,null));
                        //refresh for me tab, dynamic tab, discover tab
                    }else if("blog_praise".equals(type)) {//有人点赞了我的心情的时候
                        // All three blog notice kinds run the same steps: counts and screens
                        // refresh, the avatar is cached, an empty BlogNoticeEntity is sent as the
                        // event payload, and then buildDynamicNotice runs. Its entity is only
                        // tested for null.
                        refreshBlogCounts();
                        cacheBlogNoticeAvatar(JSONCurrent);
                        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
                        EventMessage<BlogNoticeEntity> eventMessage = new EventMessage<>("EVENT_CODE_0015", blogNoticeEntity);
                        EventSender.getInstance().sendEvent(eventMessage);
                        if (buildDynamicNotice(JSONCurrent) == null) {
                            // A null result from buildDynamicNotice returns from dispatchNotice,
                            // so the notices after this one in the array are skipped.
                            return;
                        }
                    }else if("blog_comment".equals(type)) {//有人评论了我的心情的时候
                        refreshBlogCounts();
                        cacheBlogNoticeAvatar(JSONCurrent);
                        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
                        EventMessage<BlogNoticeEntity> eventMessage = new EventMessage<>("EVENT_CODE_0015", blogNoticeEntity);
                        EventSender.getInstance().sendEvent(eventMessage);
                        if (buildDynamicNotice(JSONCurrent) == null) {
                            // As with blog_praise, a null notice ends processing of the whole
                            // array.
                            return;
                        }
                    }else if("blog_my".equals(type)) {
                        refreshBlogCounts();
                        cacheBlogNoticeAvatar(JSONCurrent);
                        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
                        EventMessage<BlogNoticeEntity> eventMessage = new EventMessage<>("EVENT_CODE_0015", blogNoticeEntity);
                        EventSender.getInstance().sendEvent(eventMessage);
                        if (buildDynamicNotice(JSONCurrent) == null) {
                            // As with blog_praise, a null notice ends processing of the whole
                            // array.
                            return;
                        }
                    }
                    else if(type.equals("warning")){//Live broadcast warning

                        Intent intent = new Intent(BroadcastActions.LIVE_WARNING);
                        // desc is read with getString. An empty desc sends nothing, and title and
                        // warning_window are optional extras.
                        String waring = JSONCurrent.getString("desc");
                        if(!StringUtils.isEmpty(waring)) {
                            if(JSONCurrent.has("title")) {
                                intent.putExtra("title", JSONCurrent.getString("title"));
                            }
                            if(JSONCurrent.has("warning_window")){
                                intent.putExtra("key_live_warning_window", JSONCurrent.getString("warning_window"));
                            }
                            intent.putExtra("desc", waring);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }else if(type.equals("black_screen")){//turn off screen
                        // black_screen carries more optional extras than warning, and each is
                        // added only when its key is present.
                        Intent intent = new Intent(BroadcastActions.LIVE_BLACK_SCREEN);
                        String waring = JSONCurrent.getString("desc");
                        if(!StringUtils.isEmpty(waring)) {
                            if(JSONCurrent.has("title")) {
                                intent.putExtra("title", JSONCurrent.getString("title"));
                            }
                            if(JSONCurrent.has("warn_userid")) {
                                intent.putExtra("warn_userid", JSONCurrent.getString("warn_userid"));
                            }
                            if(JSONCurrent.has("second")) {
                                intent.putExtra("second", JSONCurrent.getString("second"));
                            }
                            if(JSONCurrent.has("show_marquee")) {
                                intent.putExtra("show_marquee", JSONCurrent.getString("show_marquee"));
                            }
                            if(JSONCurrent.has("warning_window")){
                                intent.putExtra("key_live_warning_window", JSONCurrent.getString("warning_window"));
                            }
                            intent.putExtra("desc", waring);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                    else if(type.equals("stop")){//anchor stop
                        Intent intent = new Intent(BroadcastActions.LIVE_ANCHOR_STOP);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("agreemic")){//mic request agreed
                        // roomtoken and roomid are required, so a missing one throws and ends the
                        // dispatch.
                        String roomtoken = JSONCurrent.getString("roomtoken");
                        String roomid = JSONCurrent.getString("roomid");
                        String streamId = "";
                        if (JSONCurrent.has("stream_id")) {
                            streamId = JSONCurrent.getString("stream_id");
                        }
                        if(StringUtils2.isNotEmpty(streamId)){
                            // Only a non-empty stream id is decrypted. An absent one is broadcast
                            // as an empty string.
                            streamId = DeviceUtils2.decryptServerText(streamId);
                        }
                        Intent intent = new Intent(BroadcastActions.LIVE_CONFERENCE);
                        intent.putExtra("roomtoken",roomtoken);
                        intent.putExtra("roomid",roomid);
                        intent.putExtra("stream_id",streamId);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("createpk")){//PK
                        // createpk requires roomtoken and userid. Apart from that it mirrors
                        // agreemic, with the PK action and a userid extra.
                        String roomtoken = JSONCurrent.getString("roomtoken");
                        String userid = JSONCurrent.getString("userid");
                        String streamId = "";
                        if (JSONCurrent.has("stream_id")) {
                            streamId = JSONCurrent.getString("stream_id");
                        }
                        if(StringUtils2.isNotEmpty(streamId)){
                            streamId = DeviceUtils2.decryptServerText(streamId);
                        }
                        Intent intent = new Intent(BroadcastActions.LIVE_PK);
                        intent.putExtra("roomtoken",roomtoken);
                        intent.putExtra("userid",userid);
                        intent.putExtra("stream_id",streamId);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("packets_msg")){//packets msg
                        int packetsNum = 0;
                        if (JSONCurrent.has("packets_num"))
                            packetsNum = JSONCurrent.optInt("packets_num");
                        Intent intent = new Intent(BroadcastActions.INVITE_RED_PAPER_NUM);
                        // The count is stored per user under the key "<userid>_packets_num" before
                        // receivers are notified, so they read the new value.
                        PrefsUtils.putInt(ApplicationBase.getUserLoginInfo().getUserid() + "_packets_num", packetsNum);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("visitant")){//visitor
                        String content = "";
                        if (JSONCurrent.has("desc"))
                            content = JSONCurrent.getString("desc");
                        if(StringUtils.isNotEmpty(content)) {
                            Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_SHOWER);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setCommType(8);
                            chatMessage.setTipContent("visitant");
                            // JSONObject.quote escapes and quotes the text, so quotes or
                            // backslashes in desc cannot break the JSON body.
                            chatMessage.setBody("{\"type\":\"notice\",\"content\":" + JSONObject.quote(content) + "}");
                            chatMessage.setToUserid(ApplicationBase.getUserLoginInfo().getUserid());
                            intent.putExtra("chat_message", chatMessage);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                    else if(type.equals("reward_reminders")) {//reward reminder
                        String content = desc;
                        if(StringUtils.isNotEmpty(content)) {
                            Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                            intent.putExtra("reward",content);
                            // The index extra tells receivers of this shared action which kind of
                            // event this is: 1 is reward_reminders, 2 is reward, 3 is openspray
                            // and 4 is readyspray.
                            intent.putExtra("index",1);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                        // Returns after the first reward_reminders entry, so the entries after it
                        // in the same payload are never dispatched.
                        return;
                    }
                    else if(type.equals("reward")) {//Rewarded information
                        String content = desc;
                        String money="";
                        if(StringUtils.isNotEmpty(content)) {
                            if (JSONCurrent.has("money"))
                                money = JSONCurrent.optString("money");
                            Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                            intent.putExtra("reward",content);
                            intent.putExtra("money",money);
                            intent.putExtra("index",2);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                        // Returns after the first reward entry, so the entries after it in the
                        // same payload are never dispatched.
                        return;
                    }
                    else if(type.equals("readyspray")){//Ready for presentation
                        Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                        intent.putExtra("index",4);
                        // The current time in milliseconds gives each readyspray broadcast a
                        // distinct id.
                        intent.putExtra("sprayid", String.valueOf(System.currentTimeMillis()));
                        // indexvalue and gifttype are optional extras, each added only when
                        // present.
                        if(JSONCurrent.has("indexvalue"))
                            intent.putExtra("indexvalue",JSONCurrent.optString("indexvalue"));
                        if(JSONCurrent.has("gifttype"))
                            intent.putExtra("gifttype",JSONCurrent.optString("gifttype"));
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("openspray")){//Start presenting
                        String list = "";
                        String maxvalue="";
                        String remark = "";
                        String unittxt = "";
                        String spraynum = "";
                        // Each openspray field defaults to "", and all five are always attached.
                        if (JSONCurrent.has("list"))
                            list = JSONCurrent.optString("list");
                        if(JSONCurrent.has("maxvalue"))
                            maxvalue = JSONCurrent.optString("maxvalue");
                        if(JSONCurrent.has("remark"))
                            remark = JSONCurrent.optString("remark");
                        if(JSONCurrent.has("unittxt"))
                            unittxt = JSONCurrent.optString("unittxt");
                        if(JSONCurrent.has("spraynum"))
                            spraynum = JSONCurrent.optString("spraynum");
                        Intent intent = new Intent(BroadcastActions.LIVE_MISHU_MSG_REWARD_SHOWER);
                        intent.putExtra("list",list);
                        intent.putExtra("remark",remark);
                        intent.putExtra("maxvalue",maxvalue);
                        intent.putExtra("unittxt",unittxt);
                        intent.putExtra("spraynum",spraynum);
                        intent.putExtra("index",3);
                        ApplicationBase.instance.sendBroadcast(intent);
                        // Returns after openspray, so the entries after it in the same payload are
                        // never dispatched.
                        return;
                    }
                    else if(type.equals("endmic")||type.equals("officialpk_end")){//mic or official pk ended
                        // endmic and officialpk_end share one close-mic broadcast that carries no
                        // extras.
                        Intent intent = new Intent(BroadcastActions.LIVE_CLOSE_MIC);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    else if(type.equals("addmedal")||type.equals("addfamilymedal")){ // medal added
                        // The three medal fields are optional, and absent ones stay unset on the
                        // entity.
                        MedalAnimEntity medalAnimEntity = new MedalAnimEntity();
                        if(JSONCurrent.has("desc"))
                            medalAnimEntity.setDesc(JSONCurrent.optString("desc"));
                        if(JSONCurrent.has("pic_gray"))
                            medalAnimEntity.setPic_gray(JSONCurrent.optString("pic_gray"));
                        if(JSONCurrent.has("pic_color"))
                            medalAnimEntity.setPic_color(JSONCurrent.optString("pic_color"));
                        // A family medal is broadcast only while the chat room screen exists.
                        // Otherwise it is saved as JSON under "addfamilymedal_Anim" for later
                        // display.
                        if(type.equals("addfamilymedal")) {//family medal added
                            if(ChatRoomChatActivity.instance!=null) {
                                Intent intent = new Intent(BroadcastActions.FAMILY_MEDAL);
                                intent.putExtra("medalAnim", medalAnimEntity);
                                ApplicationBase.instance.sendBroadcast(intent);
                            }else{
                                PrefsUtils.putString("addfamilymedal_Anim", new Gson().toJson(medalAnimEntity));
                            }
                        }else if(type.equals("addmedal")){//Personal medal on
                            // Once messages are loaded, a broadcast shows the animation. Before
                            // that, a dialog activity is started instead. It needs
                            // FLAG_ACTIVITY_NEW_TASK because it is started from the application
                            // context.
                            if(ApplicationBase.isMessageLoaded){
                                Intent intent = new Intent(BroadcastActions.SHOW_MEDAL_ANIMATION);
                                intent.putExtra("medalAnim",medalAnimEntity);
                                ApplicationBase.instance.sendBroadcast(intent);
                            }else{
                                Intent intent = new Intent(ApplicationBase.instance, MedalGiftDialogActivity.class);
                                intent.putExtra("medalAnim",medalAnimEntity);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ApplicationBase.instance.startActivity(intent);
                            }
                        }
                    }else if(type.equals("officialpk")){
                        // Both roomid and roomtoken must be present, otherwise the PK notice is
                        // dropped.
                        if(JSONCurrent.has("roomid")&&JSONCurrent.has("roomtoken")) {
                            String roomid = JSONCurrent.getString("roomid");
                            String roomtoken = JSONCurrent.getString("roomtoken");
                            String streamId = "";
                            if (JSONCurrent.has("stream_id")) {
                                streamId = JSONCurrent.getString("stream_id");
                            }
                            if(StringUtils2.isNotEmpty(streamId)){
                                streamId = DeviceUtils2.decryptServerText(streamId);
                            }
                            Intent intent = new Intent(BroadcastActions.ANCHOR_GOTO_PK);
                            intent.putExtra("roomid", roomid);
                            intent.putExtra("roomtoken", roomtoken);
                            intent.putExtra("stream_id", streamId);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }else if(type.equals("joinfamily")){//家族成员加入家族
                        if(JSONCurrent.has("num")){
                            try{
                                // A non-numeric num is caught here. When that happens, neither
                                // counter is written and no broadcast is sent.
                                int num = Integer.parseInt(JSONCurrent.getString("num"));
                                PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", num);

                                int originUnreadJoinFamilyMessageCount = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", 0);
                                // The red-dot counter grows by one per notice. For example, a
                                // stored 2 becomes 3. The handle count, by contrast, is
                                // overwritten with the server's num.
                                int currUnreadJoinFamilyMessageCount = originUnreadJoinFamilyMessageCount + 1;
                                //family management红点加1
                                PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", currUnreadJoinFamilyMessageCount);

                                Intent intent = new Intent(BroadcastActions.JOIN_FAMILY);
                                intent.putExtra("index",1);
                                ApplicationBase.instance.sendBroadcast(intent);
                                //通知消息数刷新
                                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                                EventMessage eventMessage = new EventMessage("EVENT_CODE_0046");
                                EventSender.getInstance().sendEvent(eventMessage);
                            }catch (JSONException exception){

                            }catch (NumberFormatException exception){

                            }
                        }
                    }else if(type.equals("quitfamily")){
                        // Both quit counters are incremented locally by one per notice. Nothing
                        // from the payload is used.
                        int originHandleFamilyNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                        int currhandleFamilyNum = originHandleFamilyNum + 1;
                        PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", currhandleFamilyNum);


                        int originUnreadQuitFamilyMessageCount = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
                        int currUnreadQuitFamilyMessageCount= originUnreadQuitFamilyMessageCount + 1;
                        //家族管理的红点加1
                        PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", currUnreadQuitFamilyMessageCount);
                        Intent intent = new Intent(BroadcastActions.QUIT_FAMILY);
                        intent.putExtra("index",2);
                        ApplicationBase.instance.sendBroadcast(intent);

                        //通知消息数刷新
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }else if ("familyup".equals(type)) {
                        // 家族升级
                        Gson gson = new Gson();
                        // The whole entry, type included, is mapped by Gson onto FamilyUpEntity,
                        // and fields the class does not declare are ignored.
                        String familyUpString = JSONCurrent.toString();
                        FamilyUpEntity familyUpEntity = gson.fromJson(familyUpString, FamilyUpEntity.class);
                        Intent intent = new Intent(BroadcastActions.FAMILY_UP);
                        intent.putExtra("familyup", familyUpEntity);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }else if ("assignme".equals(type)) {
                        // 有人@我
                        String messageroomid = JSONCurrent.optString("messageroomid");
                        String textStr = JSONCurrent.optString("text");
                        String  roomtype = JSONCurrent.optString("roomtype");
                        int msg_nums = 0;
                        Gson gson = new Gson();
                        // The per-user list is stored as JSON under "atme" plus the login user id,
                        // and is read back before it is updated.
                        String atme_count = PrefsUtils.getString("atme"+ApplicationBase.getUserLoginInfo().getUserid(),"");
                        ArrayList<AtMeBean> atMeBeanList;
                        if (!TextUtils.isEmpty(atme_count)) {
                            atMeBeanList = gson.fromJson(atme_count, new TypeToken<ArrayList<AtMeBean>>() {}.getType());
                        } else {
                            atMeBeanList = new ArrayList<>();
                        }

                        // Gson can return null for JSON such as "null", so the list is re-created
                        // here to keep the code below from needing null checks.
                        if (atMeBeanList == null) {
                            atMeBeanList = new ArrayList<>();
                        }

                        AtMeBean atMeBean = null;
                        // Entries are matched by messageroomid. An empty room id never matches, so
                        // each such notice appends a new entry with a count of 1.
                        for (int j = 0; j < atMeBeanList.size(); j++) {
                            AtMeBean tempFamily = atMeBeanList.get(j);
                            if (TextUtils.isEmpty(messageroomid))
                                continue;
                            if (messageroomid.equals(tempFamily.getMessageroomid())) {
                                atMeBean = tempFamily;
                                break;
                            }
                        }

                        // A new room starts at a count of 1. For an existing room, the count is
                        // incremented, for example 4 becomes 5, and its text and room type are
                        // replaced by the latest values.
                        if (atMeBean == null) {
                            atMeBean = new AtMeBean();
                            atMeBean.setMessageroomid(messageroomid);
                            atMeBean.setMsg_nums(1);
                            atMeBean.setText(textStr);
                            atMeBean.setRoomtype(roomtype);
                            atMeBeanList.add(atMeBean);
                        } else {
                            atMeBean.setMessageroomid(messageroomid);
                            msg_nums = atMeBean.getMsg_nums();
                            msg_nums += 1;
                            atMeBean.setMsg_nums(msg_nums);
                            atMeBean.setText(textStr);
                            atMeBean.setRoomtype(roomtype);
                        }
                        String atMeBeanJson = gson.toJson(atMeBeanList);
                        // The whole list is written back under "atme" plus the user id, so the
                        // counts survive restarts.
                        PrefsUtils.putString("atme"+ApplicationBase.getUserLoginInfo().getUserid(),atMeBeanJson);
                        // A myfamily mention also sends an event when checkYxFallback returns
                        // true.
                        if ("myfamily".equals(roomtype) && RensaVioIMManager.getInstance().checkYxFallback()) {
                            EventMessage eventMessage = new EventMessage<>("chat_EVENT_CODE_004", true);
                            EventSender.getInstance().sendEvent(eventMessage);
                        }

                        // The tips broadcast and the discover refresh happen only when both the
                        // room id and the text are non-empty, although the list above is still
                        // updated either way.
                        if (StringUtils.isNotEmpty(messageroomid) && StringUtils.isNotEmpty(textStr)) {
                            Intent intent = new Intent(BroadcastActions.CHATROOM_ATME_TIPS);
                            ApplicationBase.instance.sendBroadcast(intent);
                            RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(2, null));
                        }
                    }else if ("forbidden_msg".equals(type)) {
                        // 禁言
                        String messageroomid = JSONCurrent.getString("messageroomid");
                        String useridStr = JSONCurrent.getString("userid");

                        if (StringUtils.isNotEmpty(messageroomid) && StringUtils.isNotEmpty(useridStr) && ApplicationBase.getUserInfo() != null) {
                            // Only a notice naming the current user changes state. The flag is
                            // kept per user and room under
                            // "forbidden_state_<userid>_room_<roomid>".
                            if (useridStr.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BroadcastActions.CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", true);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.instance.sendBroadcast(intent);

                                PrefsUtils.putBoolean("forbidden_state_" + useridStr +
                                        "_room_" + messageroomid, true);
                            }
                        }
                    }else if ("unforbidden_msg".equals(type)) {
                        // 取消禁言
                        String messageroomid = JSONCurrent.getString("messageroomid");
                        String useridStr = JSONCurrent.getString("userid");

                        if (StringUtils.isNotEmpty(messageroomid) && StringUtils.isNotEmpty(useridStr) && ApplicationBase.getUserInfo() != null) {
                            if (useridStr.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent intent = new Intent(BroadcastActions.CHAT_FORBIDDEN);
                                intent.putExtra("forbidden_state", false);
                                intent.putExtra("room_id", messageroomid);
                                ApplicationBase.instance.sendBroadcast(intent);

                                // Writing false, rather than removing the key, keeps the same key
                                // format that was used when the ban was set.
                                PrefsUtils.putBoolean("forbidden_state_" + useridStr +
                                        "_room_" + messageroomid, false);
                            }
                        }
                    } else if ("tickout_family".equals(type)) {
                        // 踢出家族或房间
                        String messageRoomId = JSONCurrent.optString("messageroomid");
                        // optString keeps missing keys as "". The broadcast is then skipped, but
                        // the do-not-disturb checks below still run.
                        String userid = JSONCurrent.optString("userid");
                        String source = JSONCurrent.optString("source");

                        if (StringUtils.isNotEmpty(messageRoomId) && StringUtils.isNotEmpty(userid) &&
                                ApplicationBase.getUserInfo() != null) {
                            if (userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                                Intent tickOutIntent = new Intent(BroadcastActions.FAMILY_TICKOUT);
                                tickOutIntent.putExtra("messageroomid", messageRoomId);
                                tickOutIntent.putExtra("source", source);
                                ApplicationBase.instance.sendBroadcast(tickOutIntent);
                            }
                        }
                        // A kick from the user's own family room resets its local do-not-disturb
                        // flag to "0". A kick from a "myroom" source clears do-not-disturb for
                        // that room instead.
                        if (StringUtils2.isNotEmpty(messageRoomId) && messageRoomId.equals(ApplicationBase.getUserFamilyRoomid())) {
                            ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                        } else if ("myroom".equals(source)) {
                            ChatRoomManager.getInstance().setNotDisturb(false, messageRoomId);
                        }
                    } else if ("set_role".equals(type)) {
                        // 设置角色
                        String source = JSONCurrent.optString("source");
                        String roomId = JSONCurrent.optString("room_id");
                        // The role is normalised by StringUtils.normalizeRole before it is stored
                        // or broadcast.
                        String role = StringUtils.normalizeRole(JSONCurrent.optString("role"));
                        if (StringUtils2.isNotEmpty(source) && "myroom".equals(source)) {
                            ChatRoomEntity roomEntity = ChatRoomManager.getInstance().getCurrentRoom();
                            // Only the current room whose id matches has its role updated. The
                            // broadcast below is sent even when there is no match.
                            if (roomEntity != null && roomEntity.getRoom_id().equals(roomId)) {
                                roomEntity.setRole(role);
                                ChatRoomManager.getInstance().setCurrentRoom(roomEntity);
                            }

                            Intent familyRoleIntent = new Intent(BroadcastActions.FAMILY_ROLE_SET);
                            familyRoleIntent.putExtra("role", role);
                            familyRoleIntent.putExtra("room_id", roomId);
                            ApplicationBase.instance.sendBroadcast(familyRoleIntent);
                        } else {
                            // For non-myroom sources, the role goes to the user's family, if there
                            // is one, and the broadcast carries no room_id.
                            if (ApplicationBase.getUserInfo().getFamily() != null) {
                                ApplicationBase.getUserInfo().getFamily().setRole(role);
                                RxEventBus.getInstance().post("IICallService", new EventMsg(2, null));
                            }

                            Intent familyRoleIntent = new Intent(BroadcastActions.FAMILY_ROLE_SET);
                            familyRoleIntent.putExtra("role", role);
                            ApplicationBase.instance.sendBroadcast(familyRoleIntent);
                        }
                    } else if ("announce".equals(type)) {
                        // 公告
                        String source = JSONCurrent.optString("source");
                        String roomId = JSONCurrent.optString("room_id");
                        Intent familyRoleIntent = new Intent(BroadcastActions.FAMILY_ANNOUNCE);
                        familyRoleIntent.putExtra("text", JSONCurrent.optString("text"));
                        // room_id is attached only for a myroom source with a non-empty id.
                        // Receivers can treat its absence as a family announcement.
                        if (StringUtils2.isNotEmpty(source) && "myroom".equals(source) && StringUtils2.isNotEmpty(roomId)) {
                            familyRoleIntent.putExtra("room_id", roomId);
                        }
                        ApplicationBase.instance.sendBroadcast(familyRoleIntent);
                    } else if ("live_notice".equals(type)) {
                        // 直播间公告更新
                        PreferenceHelper2.getInstance().putIntSync("common_key_live_notice", 1);
                        EventMessage eventMessage = new EventMessage("EVENT_CODE_0048");
                        EventSender.getInstance().sendEvent(eventMessage);
                    } else if ("warning_audio".equals(type)) {
                        // 语音警告
                        Intent audioWarningIntent = new Intent(BroadcastActions.LIVE_AUDIO_WARNING);
                        String audioDesc = JSONCurrent.optString("desc");
                        String buttonText = JSONCurrent.optString("button_text");
                        String title = JSONCurrent.optString("title");

                        // The broadcast needs a non-empty desc, but the dialog below is always
                        // started, even with an empty desc.
                        if(!StringUtils.isEmpty(audioDesc)) {
                            audioWarningIntent.putExtra("desc", audioDesc);
                            ApplicationBase.instance.sendBroadcast(audioWarningIntent);
                        }

                        // A blank button text or title falls back to the default Chinese labels.
                        if (StringUtils2.isBlank(buttonText)) {
                            buttonText = "我知道了";
                        }
                        if (StringUtils2.isBlank(title)) {
                            title = "警告";
                        }
                        Intent warningIntent = new Intent(ApplicationBase.instance, WaringDialogActivity.class);
                        warningIntent.putExtra("desc", audioDesc);
                        warningIntent.putExtra("button_text", buttonText);
                        warningIntent.putExtra("title", title);
                        warningIntent.putExtra("from", "audio");
                        // Starting an activity from the application context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        warningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.instance.startActivity(warningIntent);
                    } else if ("stop_audio".equals(type)) {
                        // 关闭语音直播房间
                        Intent ancherStopIntent = new Intent(BroadcastActions.LIVE_AUDIO_STOP);
                        ApplicationBase.instance.sendBroadcast(ancherStopIntent);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * When the blog list is not open, the main screen shows the blog tab's dot (event 1009). When
     * it is open, the list is told to refresh with event code 1000.
     */
    public final void notifyDynamicListRefresh() {
        if(!ActivityStack.containsActivity(DynamicListActivity.class)) {
            //红点for dynamic
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1009, null));
        } else {
            //refresh for dynamic
            RxEventBus.getInstance().post(DynamicListActivity.class.getName(), new EventMsg(1000, null));
        }
    }

    /**
     * When MeActivity has no instance, the main screen shows the Me tab's dot. Otherwise MeFragment
     * is told to refresh with event code 1000.
     */
    public final void notifyMeRefresh() {
        if (MeActivity.instance == null){
            BadgeUpdater.update(1);
        }else{
            RxEventBus.getInstance().post(MeFragment.class.getName(), new EventMsg(1000, null));
        }
    }

    /**
     * Increments the concerned-dynamic count, then refreshes the me, discover and main tab
     * screens. It is shared by the blog_praise, blog_comment and blog_my notices.
     */
    public final void refreshBlogCounts() {
        ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
        concernedDPInfoBean.addNewCount();
        notifyMeRefresh();
        RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1,null));
        RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1009, null));
    }

    /**
     * 通知列表缓存 dynamic notice 里的头像
     * dynamic_blog_notice_avatar_{userId}
     */
    public final void cacheBlogNoticeAvatar(JSONObject jsonObj) {
        try {
            if (jsonObj == null) return ;
            if (jsonObj.has("avatar")) {
                // nullToEmpty means a value that comes back as null is stored as an empty string.
                String value = StringUtils2.nullToEmpty(jsonObj.getString("avatar"));
                // The key ends with the login user id, so each account keeps only the latest
                // notice avatar, and each later notice overwrites it.
                PreferenceHelper2.getInstance().putStringSync("dynamic_blog_notice_avatar_"+ UserSession.getInstance().getLoginUserId(), value);
            }
        } catch (JSONException e) {
        }
    }

    /** The toast of an obdario://show_toast link (BeautyConfigLoader.handleToastScheme). */
    public static void showUrlToast(String url, String msg, String showByPush, String showByCenter) {
        handleToastScheme(url, msg, showByPush, showByCenter);
    }

    /**
     * openByTag and the other one-line wrappers below pass their arguments to handleUrl unchanged
     * and return its result.
     */
    public static Boolean openByTag(String tag, Context context) { return handleUrl(tag, context); }

    public static Boolean openSchemeUrl(String url, Context context) { return handleUrl(url, context); }

    public static Boolean openUrl(String url, Context context) { return handleUrl(url, context); }

    /**
     * Forwards to parseActivity, so empty input gives null and malformed JSON throws from Gson.
     */
    public ActivityEntity parseActivityEntity(String json) { return parseActivity(json); }

    public static Boolean handleSchemeTag(String tag, Context context) { return handleUrl(tag, context); }

    public static Boolean openLink(String url, Context context) { return handleUrl(url, context); }

    public static Boolean handleTag(String tag, Context context) { return handleUrl(tag, context); }
}
