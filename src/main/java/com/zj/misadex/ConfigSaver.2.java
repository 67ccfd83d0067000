package com.zj.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.obdario.control.init.ApplicationBase;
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
import com.obdario.view.activity.BindMobileActivity;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析各类跳转链接（obdario://、webview://、goto:// 等），打开对应页面或执行对应操作
 */
public class ConfigSaver {

    public static Boolean handleUrl(String url, final Context context) {
        AppLogs.e("Milo", "url==" + url);
        if(StringUtils.isEmpty(url)) {
            return true;
        }
        AppLogs.e("parse", "parse:" + url);
        //上报事件
        String event = getDecodedQueryParam(url, "source_from");
        if (StringUtils2.isNotEmpty(event)) {
            EventTracker.onEvent(event);
            AppLog.debugTag("ParseJsonData","上报Tag事件："+event);
        }
        String trackTraceId = getDecodedQueryParam(url, "trace_id");
        if (StringUtils.isNotEmpty(trackTraceId)) {
            String trackTraceCommon = getDecodedQueryParam(url, "trace_common");
            StatisticsManager.getInstance().track(trackTraceId, trackTraceCommon);
        }
        if (url.startsWith("ui://close")) {
            if (WebAdDialogActivity.instance != null) {
                WebAdDialogActivity.instance.finish();
            }
            return true;
        } else if (url.startsWith("obdario://openlive")) {
            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.LIVE_VERTIFY));
            return true;
        }
        if(url.indexOf("noticeid=") > -1){
            String urltemp = url.substring(url.indexOf("noticeid=")+9);
            if(StringUtils.isNotEmpty(urltemp)){
                int idtemp = urltemp.indexOf("&");
                if(idtemp == -1){
                    Intent intent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
                    intent.putExtra("event_tag",101);
                    intent.putExtra("noticeid",urltemp);
                    ApplicationBase.instance.sendBroadcast(intent);
                }else {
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
        if (url.startsWith("obdario://TFOUND") || url.startsWith("obdario://TFOUND5")) {
            return true;
        } else if (url.startsWith("obdario://giftshop_userdetail")) {
            EventSender.getInstance()
                    .sendEvent(new EventMessage<String>(
                            "EVENT_CODE_00112", ""));
        } else if (url.startsWith("obdario://giftshop_mini")) {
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
                    String str = url.substring(url.indexOf("?") + 1, url.length());
                    String[] array = str.split("&");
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
                String qrCodeUrl = jsonObject.optString("qrcode_url", "");
                String inviteCode = jsonObject.optString("invite_code", "");
                String shareType = jsonObject.optString("share_type", "");
                shareHelper.setQrCodeUrl(qrCodeUrl);
                shareHelper.setInviteCode(inviteCode);
                shareHelper.setChannelFlag(shareType);
                shareHelper.setAppId(PrefsUtils.getString("wx_share_key", ""));
            }
            shareHelper.shareImage(1);
            return true;
        } else if (url.startsWith("obdario://story_list")) {
            Router.getInstance().build("/love/LoveHistoryListActivity").navigation();
            return true;
        } else if (url.startsWith("obdario://story_detail")) {
            String id = url.replace("obdario://story_detail?story_id=", "");
            if (!TextUtils.isEmpty(id)) {
                Router.getInstance().build("/love/LoveHistoryDetailActivity").withString(
                        "KEY_ID", id).navigation();
            }
            return true;
        } else if (url.startsWith("obdario://story_publish")) {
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
            String topic_type = url.replace(tag, "");
            Router.getInstance().build("/love/LoveHistoryListActivity").withString("topic_type",
                    topic_type).navigation();
            return true;
        } else if (url.startsWith("obdario://blog_detail")) {
            final String tag = "obdario://blog_detail?blog_id=";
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
            String a = "";
            String s = "";
            if ((context instanceof Activity)){
                String[] array = url.split("&");
                if (array.length > 1) {
                    a = array[0].replace("obdario://withdrawbind?a=", "");
                    s = array[1].replace("s=", "");
                    if (!TextUtils.isEmpty(s)) {
                        s = DensityUtil2.decryptServerText(s);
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
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(context, BindMobileActivity.class);
                intent.putExtra("INDEXFROM", 1);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }
        } else if (url.equals("obdario://bind_mobile")) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getMobile())) {
                    activity.startActivity(new Intent(context, KXQModifyPhoneActivity.class));
                } else {
                    Intent intent = new Intent(context, BindMobileActivity.class);
                    intent.putExtra("KEY_BIND_MOBILE_TYPE", 1);
                    intent.putExtra("KEY_BIND_MOBILE_CAN_BACK", true);
                    activity.startActivity(intent);
                }
            }
            return true;
        } else if (url.startsWith("obdario://live_list_new")) {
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
            LiveRoomInfoUpdateBean messageBean = new LiveRoomInfoUpdateBean(ImMsgTypes.dolphinDialog);
            Intent intent = new Intent(BroadcastActions.LIVE_MULTI_INFO);
            intent.putExtra("data", messageBean);
            ApplicationBase.instance.sendBroadcast(intent);
        } else if (url.startsWith("obdario://video_room_userinfo_pop")) {
            String roomId = getQueryParam(url, "roomid");
            String userId = getQueryParam(url, "userid");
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
                            LiveRoomUserInfoDialog mOwnerInfoDialog = new LiveRoomUserInfoDialog(context, result.getData(), "");
                            mOwnerInfoDialog.onPopupShow();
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
            if (StringUtils2.isBlank(roomType)) {
                roomType = "0";
            }
            String finalRoomType = roomType;
            ResultCallback7<HBaseBean<LiveUsersEntity>> callback = new ResultCallback7<HBaseBean<LiveUsersEntity>>() {
                @Override
                public void onSuccess(HBaseBean<LiveUsersEntity> result) {
                    if (result != null && result.getData() != null) {
                        LiveRoomOwnerInfoDialog mOwnerInfoDialog = new LiveRoomOwnerInfoDialog(context, userId, roomId, userId, result.getData().getRoom_notice(), finalRoomType);
                        mOwnerInfoDialog.onPopupShow();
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
            VideoRoomInfoTask task = new VideoRoomInfoTask(callback, roomId, userId, mFrom);
            task.execute();
            return true;
        } else if (url.startsWith("obdario://room_admin_list")) {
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
            Intent intent = new Intent(BroadcastActions.PARSE_TAG_FOCUS_USER);
            intent.putExtra("userid", userId);
            ApplicationBase.instance.sendBroadcast(intent);
            return true;
        } else if (url.startsWith("obdario://live") || url.startsWith("obdario://video_room_live")) {
            String roomId = "";
            String userId = "";
            String fromTag = "";
            String comeFrom = "";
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
            if (TextUtils.isEmpty(roomId) || context instanceof CapStreamingActivity) {
                return true;
            }
            if (context instanceof MultiCapStreamingActivity) {
                ToastUtil2.show2("当前开播状态暂不支持");
                return true;
            }
            if (ActivityStack.containsActivity(MultiCapStreamingActivity.class)) {
                if (TextUtils.equals(userId, ApplicationBase.getUserInfo().getUserid())) {
                    Intent intent = new Intent(context, MultiCapStreamingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    ToastUtil2.show2("当前开播状态暂不支持");
                }
                return true;
            }

            if(TextUtils.equals(userId, ApplicationBase.getUserInfo().getUserid()) && TextUtils.equals(fromTag, "userinfo")) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0198", userId));
                return true;
            }

            if (ActivityStack.containsActivity(MultiVideoRoomActivity.class) || ActivityStack.containsActivity(MultiPlaybackActivity.class)) {
                for (Activity activity : ActivityStack.getActivities()) {
                    if (activity instanceof MultiVideoRoomActivity) {
                        BaseMultiLiveActivity videoActivity = (MultiVideoRoomActivity) activity;
                        if (videoActivity.isOnMic) {

                            if (!TextUtils.equals(videoActivity.getRoomId(), roomId)) {
                                ToastUtil2.show2("当前正在麦上连线，无法进入");
                                return true;
                            }
                        }
                    } else if (activity instanceof MultiPlaybackActivity) {
                        MultiPlaybackActivity playbackActivity = (MultiPlaybackActivity) activity;
                        if (((LiveBaseActivity) playbackActivity).isLinkingMic) {
                            if (!TextUtils.equals(playbackActivity.getRoomIdForMessage(), roomId)) {
                                ToastUtil2.show2("当前正在麦上连线，无法进入");
                                return true;
                            }
                        }
                    }
                }
            }
            String finalFromTag = fromTag;
            String finalComeFrom = comeFrom;
            String type_room = getQueryParam(url, "type_room");
            String child_id = getQueryParam(url, "child_id");
            String back_room_time = getQueryParam(url, "back_room_time");
            String common_key = getQueryParam(url, "common_key");
            String roomIdTemp = roomId;
            new LiveRoomJoinTask(roomIdTemp, userId, type_room, child_id, comeFrom, new ResultCallback7<HBaseBean<LiveRoomJoinCheckBean>>() {
                @Override
                public void onSuccess(HBaseBean<LiveRoomJoinCheckBean> result) {
                    if (result != null && result.getData() != null) {
                        List<Activity> activities = ActivityStack.getActivities();
                        if (StringUtils2.isNotEmpty(result.getData().getCheck_enter())) {//快速进入检测返回
                            for (Activity activity : activities) {
                                if (activity instanceof MultiVideoRoomActivity) {
                                    MultiVideoRoomActivity videoActivity = (MultiVideoRoomActivity) activity;
                                    if (TextUtils.equals(videoActivity.getLiveModel(), roomIdTemp)) {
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
                        context.startActivity(intent);
                        StatisticsManager.getInstance().track("room_list_card_click", common_key);
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (error != null) {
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
            }).execute();
            return true;
        } else if (url.startsWith("obdario://invite_for_red_paper")) {
            context.startActivity(new Intent(context, InviteForRedPaperActivity.class));
        } else if (url.startsWith("obdario://invite_avatar_verify")) {
            if (url.contains("userid")) {
                final String userid = url.replace("obdario://invite_avatar_verify?userid=", "");
                if (!StringUtils2.isNullOrBlank(userid)) {
                    InviteAvatarVerifyTask task = new InviteAvatarVerifyTask(new ResultCallback7<InviteAvatarVerifyBean>() {
                        @Override
                        public void onSuccess(InviteAvatarVerifyBean result) {
                            if (result != null) {
                                if (result.getCard_info() != null && !StringUtils2.isNullOrBlank(userid)) {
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
            if (ChatRoomManager.getInstance().isAnySwitchOn(false)) {
                context.startActivity(new Intent(context, ChatSquareActivity.class));
            } else {
                context.startActivity(new Intent(context, ChatRoomListActivity.class));
            }
            return true;
        } else if (url.startsWith("obdario://my_guild")) {
            Intent mIntent = new Intent(context, SetHelpActivity.class);
            mIntent.putExtra("helpName", "guild");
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
            Intent noblePrivilegeIntent = new Intent(ApplicationBase.instance,
                    PrivilegeActivity.class);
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
            final String comeFrom = getDecodedQueryParam(url, "comefrom");
            new SignDailyTask(comeFrom, new ResultCallback7<SignInfoResultBean>() {
                @Override
                public void onSuccess(SignInfoResultBean result) {
                    if (result != null) {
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
            String get_medal_id = url.replace("obdario://viewmedal?id=", "");
            Intent intent = new Intent(BroadcastActions.VIEWER_CLICK_DARK_MEDAL);
            intent.putExtra("id", get_medal_id);
            ApplicationBase.instance.sendBroadcast(intent);
            return true;
        }
        //保存到本地相册
        else if (url.startsWith("obdario://savepic")) {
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
            if (!PermissionUtils.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Router.getInstance().build("/app/PermissionsActivity").withString(
                        "KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation();
                return true;
            }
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
                    if (array.length > 1) {
                        String qrCodeUrl = jsonObject.optString("qrcode_url", "");
                        String inviteCode = jsonObject.optString("invite_code", "");
                        //二维码
                        Bitmap qrCodeBitmap  = null;
                        if (StringUtils2.isNotEmpty(qrCodeUrl)) {
                            qrCodeBitmap = QrCodeUtil.createQrCode(
                                    URLDecoder.decode(qrCodeUrl), 246, 246);
                            qrCodeBitmap = ImageUtils.mergeBitmap2(bitmap, qrCodeBitmap,
                                    (bitmap.getWidth() - 246) / 2,
                                    bitmap.getHeight() - 246 - 120);
                        }
                        //水印：邀请码
                        if (StringUtils2.isNotEmpty(inviteCode)) {
                            if (qrCodeBitmap == null) {
                                qrCodeBitmap = bitmap;
                            }
                            qrCodeBitmap = ImageUtils.addTextWatermark(qrCodeBitmap,
                                    URLDecoder.decode(inviteCode), 60.0F);
                        }
                        if (qrCodeBitmap == null) {
                            qrCodeBitmap = bitmap;
                        }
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
                            type = URLDecoder.decode(s.replace("obdario://share?method=", ""),
                                    "UTF-8");
                            shareEntity.setType(type);
                        }
                    }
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
            if (StringUtils2.isNotEmpty(userid) && "1".equals(open_dialog) && !userid.equals(UserSession.getInstance().getLoginUserId())
                    && ChatRoomChatActivity.instance != null
                    && ChatRoomChatActivity.instance.isShowing) {
                String nickname = getDecodedQueryParam(url, "nickname");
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
            String id = getDecodedQueryParam(url, "id");
            String joinfamily = getDecodedQueryParam(url, "joinfamily");

            Intent i = new Intent(context, FamilyInfoDetailActivity.class);
            i.putExtra("familyId", id);
            i.putExtra("joinfamily", joinfamily);

            context.startActivity(i);
            return true;
        } else if (url.startsWith("obdario://car_renewalfee")) {
            String carid = getDecodedQueryParam(url, "id");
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
            if (QinmiduPopDetailActivity.instance != null) {
                QinmiduPopDetailActivity.instance.finish();
            } else if ((context instanceof BoySearchingActivity)) {
                ((BoySearchingActivity) context).quitMatching();
            } else if ((context instanceof Activity)) {
            }
            return true;
        } else if (url.startsWith("obdario://dail")) {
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
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1004, null));
            openMainTab(context);
            return true;
        } else if (url.startsWith("obdario://nearlist")) {
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
            openMainTab(context);
            return true;
        } else if (url.startsWith("obdario://myalbum")) {
            ViewDispatcher.dispatch(ViewEventTag.View_UserPhoto, context, UserPhotoParams.create(ApplicationBase.getUserLoginInfo().getUserid(), true, ApplicationBase.getUserInfo().getNickname()));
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
            String body = url.replace("obdario://copy?body=", "");
            try {
                body = URLDecoder.decode(body, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            DensityUtil2.copyTextWithToast(context, body);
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
            DensityUtil2.refreshAds(context);
            return true;
        } else if (url.startsWith("obdario://recharge_pop")) {
            if ((context instanceof FragmentActivity)) {
                new RechargePopupTask((FragmentActivity) context).execute();
            }
            return true;
        } else if (url.startsWith("obdario://upgrade")) {
            if (Upgrade.isDownloading) {
                ToastUtil2.showDefault(context.getString(com.makx.liv.R.string.apk_is_downloading));
            } else {
                new UpgradeCheckTask().execute();
            }
            return true;
        } else if (url.startsWith("obdario://video_ad")) {
            if ((context instanceof Activity)) {
                final String fromTag = getDecodedQueryParam(url, "comefrom");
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
            if (TextUtils.isEmpty(friendId)) {
                return true;
            }
            Intent intent = new Intent(context, SelectGoodNumberActivity.class);
            intent.putExtra("friend_id", friendId);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("obdario://intimacy_good_num")) {//亲密度好礼亲密度靓号兑换/购买-二次确认弹窗

            String friendId = getDecodedQueryParam(url, "friend_id");
            if (TextUtils.isEmpty(friendId)) {
                return true;
            }

            IntimacyGoodNumTask2 task = new IntimacyGoodNumTask2(new ResultCallback7<HBaseBean<IntimacyGoodNumInfo>>() {
                @Override
                public void onSuccess(HBaseBean<IntimacyGoodNumInfo> result) {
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
                CommonUtils.requestEnableNoticeDefault(url);
            } catch (Exception e) {
                AppLog.debug(e.getMessage());
            }
            return true;
        } else if (url.startsWith("obdario://receive_task_reward")) {//聊天界面 - 请求任务领取接口
            String taskId = getDecodedQueryParam(url, "task_id");
            String taskKey = getDecodedQueryParam(url, "task_key");
            String taskType = getDecodedQueryParam(url, "task_type");

            ReceiveTaskRewardTask task = new ReceiveTaskRewardTask(taskId, taskKey, taskType, new ResultCallback7<HBaseBean<Object>>() {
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
            final String userid = getDecodedQueryParam(url, "userid");
            final String reportType = getDecodedQueryParam(url, "type");
            final String come_from = getDecodedQueryParam(url, "comefrom");
            final String mid = getDecodedQueryParam(url, "mid");
            final String roomId = getDecodedQueryParam(url, "room_id");
            final String familyId = getDecodedQueryParam(url, "family_id");
            final String blogId = getDecodedQueryParam(url, "blog_id");
            final String commentId = getDecodedQueryParam(url, "comment_id");
            final String photoId = getDecodedQueryParam(url, "photo_id");
            Intent intent = new Intent(context, ReportPhotosDescAcivity.class);
            intent.putExtra("KEY_REPORT_SCENE", StringUtils.urlEncode(come_from));
            intent.putExtra("userid", StringUtils2.nullToEmpty(userid));
            intent.putExtra("reportType", StringUtils.toInt(reportType));
            intent.putExtra("KEY_REPORT_DYNAMIC_ID", StringUtils.orEmpty(blogId));
            intent.putExtra("KEY_REPORT_COMMENT_ID", StringUtils2.nullToEmpty(commentId));
            intent.putExtra("KEY_REPORT_IMAGE_ID", StringUtils.orEmpty(photoId));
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
                MemberCheckinTask task = new MemberCheckinTask(asyncTaskCallback, 3);
                task.execute(id);
            }
            return true;
        } else if (url.startsWith("obdario://friendly_dialog")) {
            String popup_url = getDecodedQueryParam(url, "url");
            if (StringUtils2.isNotEmpty(popup_url)) {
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
            RandomRoomTask task = new RandomRoomTask(new ResultCallback7<RandomChatRoomBean>() {
                @Override
                public void onSuccess(RandomChatRoomBean result) {
                    if (result == null) {
                        return;
                    }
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
            try {
                content = URLDecoder.decode(content, "utf-8");
                ChatModuleManager.getInstance().sendAudioVideoInvite(userId, content, type);
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("obdario://open_market")) {//跳转应用商店
            if (context instanceof Activity) {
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
            DensityUtil2.openAppSettings(context);
            return true;
        } else if (url.startsWith("obdario://open_float")) {
            AnalyticsManager.getInstance().openFloat(context);
            return true;
        } else if (url.startsWith("obdario://msg_tips_rule")) {
            String msgType = getDecodedQueryParam(url, "msg_type");//消息类型
            String msgId = getDecodedQueryParam(url, "msg_id");//消息id
            String msgTips = getDecodedQueryParam(url, "msg_tips");//消息提醒语
            MessageTipsHelper.getInstance().showMsgTipsRule(context, msgType, msgId, msgTips);
            return true;
        }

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
                record = CacheManager.getInstance().getString("KEY_CALL_INVITE_CLICK_COUNT_" + tagid);
                if (StringUtils2.isNotEmpty(record) && StringUtils.toInt(
                        record) >= StringUtils.toInt(count)) {
                    ToastUtil2.showGoldToast("您已发送过邀请哦，快去聊聊天吧");
                    return true;
                }
            }
            if (StringUtils2.isNotEmpty(userid) && StringUtils2.isNotEmpty(type)) {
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
            if (UserExtConfTask.running) {
                ToastUtil2.show2("请勿重复点击哦~");
                return true;
            }
            final String scene = getDecodedQueryParam(url, "scene");
            final String type = getDecodedQueryParam(url, "type");
            String comeFrom  = getDecodedQueryParam(url, "comefrom");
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
}
