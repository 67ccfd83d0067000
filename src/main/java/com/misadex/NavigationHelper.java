/*
 * Static navigation helpers that open the ranking screen on a chosen tab and pick where to go
 * after login from stored preference flags. Router navigation goes by path, while some branches
 * start an activity with an Intent on the given context.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.view.activity.kt.FakeMainActivity;
import com.dorrerel.tools.SharePreferenceHelp;

public class NavigationHelper {


	/**
	 * 跳转到排行榜
	 */
	public static void openRankingList(Context context,String curShowName){
		// Show type "1", which is also the default when nothing is stored, goes through the
		// router; any other value starts RankIndexActivity directly with the same tab name.
		if ("1".equals(PreferenceHelper2.getInstance().getUserString(
				"rank_rank_list_show_type", "1"))) {
			Router.getRouter().build("/app/RankIndexActivity").withString("KEY_TAB_NAME", curShowName).navigation();
		} else {
			// The older ranking screen (RankingActivity) is not in this build; the tabbed rank
			// page opens on the same tab.
			Intent intent = new Intent(context, RankIndexActivity.class);
			intent.putExtra("KEY_TAB_NAME", curShowName);
			context.startActivity(intent);
		}
	}


	/**
	 * 跳转到排行榜
	 */
	public static void openRankingListWithChild(Context context,String tabName,String tabNameOfChild){
		// Makes the same choice as openRankingList, but tabNameOfChild is added only on the router
		// path.
		if ("1".equals(PreferenceHelper2.getInstance().getUserString(
				"rank_rank_list_show_type", "1"))) {
			Router.getRouter().build("/app/RankIndexActivity").withString("KEY_TAB_NAME", tabName).withString("KEY_TAB_NAME_OF_CHILD",tabNameOfChild).navigation();
		} else {
			// The older ranking screen (RankingActivity) is not in this build; the tabbed rank
			// page opens on the same top tab.
			Intent intent = new Intent(context, RankIndexActivity.class);
			intent.putExtra("KEY_TAB_NAME", tabName);
			context.startActivity(intent);
		}
	}


	/**
	 * 去往主页
	 */
	public static void openMainPage(Context context){
		// Source 0 is never 2, so the main page can still lead to FakeMainActivity when the
		// open_attractlist flag is on.
		navigateAfterLogin(context,0);
	}

	/**
	 * 登录后跳转页面
	 */
	public static void navigateAfterLogin(Context context, int source) {
		// FakeMainActivity opens only when the source is not 2, the stored open_attractlist flag
		// is "1" (default "0") and the context is an Activity; otherwise the registration status
		// decides.
		if (source != 2 && "1".equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
				"open_attractlist", "0")) && context instanceof Activity) {
			Intent intent = new Intent(context, FakeMainActivity.class);
			context.startActivity(intent);
		} else {
			// The status defaults to "4" when missing, and an empty stored value becomes "3". "2"
			// resumes registration at the saved step, "3" and "4" open UserDetailActivity2 with
			// that value as KEY_TYPE, and anything else opens UserDetailActivity.
			String login_status = PreferenceHelper2.getInstance().getUserString("login_KEY_REGISTER_INFO_FLAG", "4");
			if (StringUtils.isEmpty(login_status)) {
				login_status = "3";
			}
			if ("2".equals(login_status)) {
				// Step "1" and any unrecognized step open the same sex-setting screen; a stored
				// step "5", for example, lands there too.
				switch (PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_REGISTER_INFO_STEP", "1")) {
					case "1":
						Router.getRouter().build("/app/RegistSexSetActivity").navigation();
						break;
					case "2":
						Router.getRouter().build("/app/RegistNickNameActivity").navigation();
						break;
					case "3":
						Router.getRouter().build("/app/RegistPhotoMainActivity").navigation();
						break;
					default:
						Router.getRouter().build("/app/RegistSexSetActivity").navigation();
						break;
				}
			} else if ("3".equals(login_status)) {
				Router.getRouter().build("/app/UserDetailActivity2").withString("KEY_TYPE", login_status).navigation();
			} else if ("4".equals(login_status)) {
				Router.getRouter().build("/app/UserDetailActivity2").withString("KEY_TYPE", login_status).navigation();
			} else {
				Router.getRouter().build("/app/UserDetailActivity").navigation();
			}
		}
	}



}
