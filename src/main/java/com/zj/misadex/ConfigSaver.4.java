package com.zj.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.kt.GreetingsAddActivity;
import com.obdario.chat.activity.kt.IntimacyDetailActivity;
import com.obdario.chat.activity.kt.KXQIntimacyDetailActivity;
import com.obdario.chat.entity.SummonDataBean;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.chat.model.bean.BoomLightCheckBean;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.CalendarDataBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.match.activity.MatchVideoCallActivity;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.me.model.result.InviteImproveUserInfoResult;
import com.obdario.me.view.activity.KXQAccostActivity;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.obdario.me.view.activity.kt.KXQVipActivity;
import com.obdario.model.entity.HBaseBean;
import com.obdario.more.view.FontSettingActivity;
import com.obdario.more.view.KXQChargeSettingActivity;
import com.obdario.more.view.KXQExchangeMoneyActivity;
import com.obdario.more.view.kt.PermissionSettingActivity;
import com.obdario.nearby.view.kt.KXQTuhaoMeiliLevelActivity;
import com.obdario.promote.activity.KXQPromoteActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.kt.GreetingsListActivity;
import com.dorrerel.interfaces.DorrerelInterface;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSaver 
{
	
	public static boolean handleObdarioUrl(Context paramContext, String paramString)
	{
		String url = stripQuery(paramString);

		switch (url) {
		case "obdario://viplist":
		{
			if (paramString.contains("comefrom=dialog"))
			{
				VipDialog vipDialog = new VipDialog(paramContext);
				vipDialog.show();
			} else if (paramString.contains("comefrom=openvipdialog")) {
				final String kCacheUserId = getDecodedQueryParam(paramString, "scene");
				final VipOpenDialog mDialog = new VipOpenDialog(paramContext);
				if (StringUtils2.isNotEmpty(kCacheUserId)) {
					mDialog.setCacheUserId(kCacheUserId);
				}
				mDialog.showVipInfo(null);
				mDialog.show();
			} else {
				paramContext.startActivity(new Intent(paramContext,
						KXQVipActivity.class));
			}
			return true;
		}
		case "obdario://kefu":
		{
			EventSender.getInstance().sendEvent(
					new EventMessage<String>(
							"EVENT_CODE_00109",
							"8888"));
			Intent localIntent = new Intent(paramContext, ChatActivity.class);
			localIntent.putExtra("userid",
					"8888");
			paramContext.startActivity(localIntent);
			return true;
		}
		case "obdario://accost_list":
		{
			paramContext.startActivity(new Intent(paramContext,
					KXQAccostActivity.class));
			return true;
		}
		case "obdario://extension":
		{
			if (UserSession.getInstance().isChatSoundEnabled()) {
				RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<String>(
						1011, null));
				openMainTab(paramContext);
			} else if (paramContext instanceof Activity) {
				String from = getDecodedQueryParam(paramString, "comefrom");
				Intent localIntent = new Intent(paramContext,
						KXQPromoteActivity.class);
				localIntent.putExtra("KEY_ISFIRSTPAGE",
						1);
				localIntent.putExtra("comefrom", from);
				paramContext.startActivity(localIntent);
			}
			return true;
		}
		
		case "obdario://beauty": {
			if (CommonUtils.checkCallBusy("2"))
				return true;

			if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast())
				return true;

			requestCameraAndAudio(paramContext);
			return true;
		}

		case "obdario://charge_set": {
			paramContext.startActivity(new Intent(paramContext,
					KXQChargeSettingActivity.class));
			return true;
		}

		case "obdario://native_tasklist": {
			Intent localIntent = new Intent(paramContext,
					KXQFuliActivity.class);
			paramContext.startActivity(localIntent);
			return true;
		}

		case "obdario://richcharm": {
			String str = getDecodedQueryParam(paramString, "type");
			if (StringUtils2.isNotEmpty(str)) {
				Intent localIntent = new Intent(paramContext,
						KXQTuhaoMeiliLevelActivity.class);
				localIntent.putExtra("KEY_TM_TYPE", str);
				paramContext.startActivity(localIntent);
			}
			return true;
		}

		case "obdario://exchange_money":{
			paramContext.startActivity(new Intent(paramContext,
					KXQExchangeMoneyActivity.class));
			return true;
		}
		case "obdario://boom_light": {
			final String userId = getDecodedQueryParam(paramString, "userid");
			final String scene = getDecodedQueryParam(paramString, "scene");
			String isCheck=getDecodedQueryParam(paramString,"is_check");
			String avatar = getDecodedQueryParam(paramString, "avatar");
			String popup=PreferenceHelper2.getInstance().getString4("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp");
			if (StringUtils2.isBlank(popup)){
				popup=getDecodedQueryParam(paramString, "select_unpopup");
			}
			if (StringUtils2.isNotEmpty(userId)) {
				if ("1".equals(isCheck)){
					new BoomLightCheckTask(new ResultCallback7<BoomLightCheckBean>() {
						@Override
						public void onSuccess(BoomLightCheckBean result) {
							if (result==null||result.getData()==null) return;
							PreferenceHelper2.getInstance().putStringSync("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp","");
							if ("1".equals(result.getData().getShow_unpopup())){
								String spopup=PreferenceHelper2.getInstance().getStringWithDefault("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene,"");
								String apopup=PreferenceHelper2.getInstance().getStringWithDefault("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId(),"");
								if ("1".equals("1".equals(apopup)?apopup:spopup)){
									handleUrl(result.getData().getTag()+"&select_unpopup=1",paramContext);
									return;
								}
							}
							if (paramContext == null) return;
							if ("1".equals(result.getData().getPopup())) {
								Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
								if (activity==null)return;
								if (StringUtils2.isNotEmpty(scene)){
									result.getData().setScene(scene);
								}
								PopupDialog popupDialog = new PopupDialog();
								popupDialog.showDialog(activity,5,result.getData().getContent(),userId,result.getData(),result.getData().getButton());
							} else {
								handleUrl(result.getData().getTag(), paramContext);
							}

						}

						@Override
						public void onFailure(ApiError error) {
							showErrorTip(paramContext, error);
						}
					}, userId,scene,paramString).executeTask();
				}else {
					new BoomLightTask(new ResultCallback7<BoomLightBean>() {
						@Override
						public void onSuccess(BoomLightBean result) {
							if (result == null) {
								return;
							}
							if (result.getData() != null) {
								if (StringUtils2.isNotEmpty(result.getData().getFrom_msg())){
									ConfigManager.getInstance().sendBoomLightMessage(userId,scene,result.getData());
								}
								if (StringUtils2.isNotEmpty(result.getData().getTag()) && paramContext != null) {
									handleUrl(result.getData().getTag(), paramContext);
								}
								if ("1".equals(result.getData().getShow_animation())) {
									if (paramContext != null) {
										BoomLightDialog boomLightDialog=new BoomLightDialog(paramContext);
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
								String state=PreferenceHelper2.getInstance().getString4("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp");
								if (StringUtils2.isNotEmpty(state)){
									PreferenceHelper2.getInstance().putStringSync("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene,state);
								}
								PreferenceHelper2.getInstance().putStringSync("KEY_BOOM_LIGHT_POPUP"+UserSession.getInstance().getLoginUserId()+scene+"temp","");
							}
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
							showErrorTip(paramContext, error);
						}
					}, userId,scene,popup).executeTask();
				}
			}
			return true;
		}
		case "obdario://addfavorite": {
			if (paramContext instanceof Activity) {
				final String addFavoriteUserId = getDecodedQueryParam(paramString, "userid");
				String addFavoriteTime = getDecodedQueryParam(paramString, "time");
				FriendActionUtils.addFavorite((Activity) paramContext, addFavoriteUserId,addFavoriteTime, new CheckListener() {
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
			if (paramContext instanceof Activity) {
				final String addFavoriteUserId = getDecodedQueryParam(paramString, "userid");
				String addFavoriteTime = getDecodedQueryParam(paramString, "time");
				FriendActionUtils.addDislike((Activity) paramContext, addFavoriteUserId,addFavoriteTime, new CheckListener() {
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
					paramString));
			return true;
		}
		case "obdario://invite_improve_userinfo":{
			String inviteUrl=getQueryString(paramString);
			final String uid=getQueryParam(paramString,"userid");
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

			if (FontScaleManager.isFontFeatureEnabled()) {
				paramContext.startActivity(new Intent(paramContext, FontSettingActivity.class));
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
			if (CalendarLoadTask.isRunning)return true;
			CalendarLoadTask.isRunning=true;
			new CalendarLoadTask(new ResultCallback7<CalendarDataBean>() {
				@Override
				public void onSuccess(CalendarDataBean result) {
					if (result!=null){
						addCalendar(paramContext,result);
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
			cleanExpiredCalendar(paramContext);
			return true;
		}
		case "obdario://summon_online":{
			final String summonId=getDecodedQueryParam(paramString,"userid");
			final String summonScene=getDecodedQueryParam(paramString,"scene");
			final String msgId=getDecodedQueryParam(paramString,"msgId");
			if (StringUtils2.isNotEmpty(summonId)) {
				if (SummonTask.running) return true;
				SummonTask.running=true;
				new SummonTask(new ResultCallback7<SummonDataBean>() {
					@Override
					public void onSuccess(SummonDataBean result) {
						if (result==null||result.getData()==null)return;
						if ("0".equals(result.getData().getHas_money())){
							CommonUtils.openCommonDialog(paramContext);
							return;
						}
						if (result.getData().getSummon_bean()==null) return;
						ConfigManager.getInstance().sendSummonMessage(summonId,result.getData().getSummon_bean(),msgId);
					}

					@Override
					public void onFailure(ApiError error) {
						showErrorTip(paramContext, error);
					}
				}, summonId,summonScene).executeTask();
			}
			return true;
		}
		case "obdario://permission_settings":{
			paramContext.startActivity(new Intent(paramContext,
					PermissionSettingActivity.class));
			return true;
		}
		case "obdario://intimacy_details": {  //亲密度详情
			String kCacheUserId = getDecodedQueryParam(paramString, "userid");
			String pcScene = getDecodedQueryParam(paramString, "scene");
			String type = getDecodedQueryParam(paramString, "type");
			String level = getDecodedQueryParam(paramString, "level");
			Intent intent;
			if (TextUtils.equals("0", type)) {
				intent = new Intent(paramContext, KXQIntimacyDetailActivity.class);
				intent.putExtra("KEY_USERID", StringUtils2.nullToEmpty(kCacheUserId));
			} else {
				intent = new Intent(paramContext, IntimacyDetailActivity.class);
				intent.putExtra("KEY_USERID", StringUtils2.nullToEmpty(kCacheUserId));
				intent.putExtra("KEY_SCENE", StringUtils2.nullToEmpty(pcScene));
				intent.putExtra("level", level);
				intent.putExtra("reward_type", getDecodedQueryParam(paramString, "reward_type"));
			}
			paramContext.startActivity(intent);
			return true;
		}

		case "obdario://intimacy_vip":{
			String kCacheUserId = getDecodedQueryParam(paramString, "userid");
			new IntimacyVipTask(kCacheUserId, new ResultCallback7<HBaseBean<Object>>() {//显示提示
				@Override
				public void onSuccess(HBaseBean<Object> hBaseBean) {
					if (hBaseBean != null && StringUtils2.isNotEmpty(hBaseBean.getContent())) {
						ToastUtil2.show2(hBaseBean.getContent());
					}
				}

				@Override
				public void onFailure(ApiError error) {
					showErrorTip(paramContext, error);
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
				CommonUtils.showConfirmDialogWithButtons("进行缘分视频配对，将退出当前小窗状态的视频房间", paramContext, "开始匹配", "暂不匹配", new ObjectCallback() {
					@Override
					public void accept(Object o) {
						String from = getQueryParam(paramString, "comefrom");
						Intent intent = new Intent(paramContext, MatchVideoCallActivity.class);
						intent.putExtra("comefrom", from);
						paramContext.startActivity(intent);
					}
				});
			} else {
				String from = getQueryParam(paramString, "comefrom");
				Intent intent = new Intent(paramContext, MatchVideoCallActivity.class);
				intent.putExtra("comefrom", from);
				paramContext.startActivity(intent);
			}
			return true;
		}

		case "obdario://setting_common_key": {
			String key =getQueryParam(paramString,"key");
			String value=getQueryParam(paramString,"value");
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
			String type = getQueryParam(paramString, "type");
			String from = getQueryParam(paramString, "comefrom");
			if (TextUtils.equals("video", StringUtils2.isBlank(type) ? "video" : type)) {
				DorrerelInterface.endCall(2, true);
			}
			if (TextUtils.equals(from, "restart_match")) {
				Intent intent = new Intent(paramContext, MatchVideoCallActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("comefrom", from);
				paramContext.startActivity(intent);
			}
			return true;
		}
		case "obdario://common_tag":{
			String tagUrl=getUrlQuery(paramString);
			new CommonTagTask6(new ResultCallback7<CommonTagBean>() {
				@Override
				public void onSuccess(CommonTagBean result) {
				}

				@Override
				public void onFailure(ApiError error) {
					showErrorTip(paramContext, error);
				}
			},tagUrl).executeTask();
			return true;
		}
		case "obdario://challenge_end": {//显示挑战结束弹窗
			EventSender.getInstance().sendEvent(new EventMessage<String>(
					"live_EVENT_CODE_009", paramString));
			return true;
		}
		case "obdario://video_room_challenge_pop": {//房间挑战赛投票弹窗
			EventSender.getInstance().sendEvent(new EventMessage<String>(
					"live_EVENT_CODE_010", paramString));
			return true;
		}
		case "obdario://accost_setting": {         //客套设置页面
			String from = getQueryParam(paramString, "comefrom");
			Intent intentFrom = new Intent(paramContext, GreetingsListActivity.class);
			if (StringUtils.isNotEmpty(from)) {
				intentFrom.putExtra("KEY_FROM", from);
			}
			paramContext.startActivity(intentFrom);
			return true;
		}
		case "obdario://edit_accost": { //编辑页面
			String from = getQueryParam(paramString, "comefrom");
			String id = getQueryParam(paramString, "id");
			Intent intent = new Intent(paramContext, GreetingsAddActivity.class);
			if (StringUtils.isNotEmpty(from)) {
				intent.putExtra("KEY_FROM", from);
			}
			if (StringUtils.isNotEmpty(id)) {
				intent.putExtra("KEY_ID", id);
			}
			paramContext.startActivity(intent);
			return true;
		}
		default: {

		}
		}

		return false;
	}
	
	
}
