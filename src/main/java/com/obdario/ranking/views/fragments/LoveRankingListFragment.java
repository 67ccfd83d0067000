/*
 * Shows a paged ranking of user pairs, one user on each side of a row with an intimacy number
 * between them. When the page becomes visible, the first page saved under "ranklist_" plus the
 * ranking type is shown at once, and then page one is requested from the server. Each request asks
 * for 20 entries starting at offset. The callback replaces or appends the adapter data, stores
 * page one for the next visit, moves offset forward and enables pulling in both directions. The
 * adapter hides rows marked invisible behind a blurred avatar and a placeholder name, unless that
 * user is the signed-in user. A receiver registered with the view scrolls the list back to the top
 * when a RANKING_SECOND_CLICK broadcast arrives.
 */
package com.obdario.ranking.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.ranking.entity.LoveRankingUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pkmmte.view.CircularImageView;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.RankingRequest;
import com.misadex.ImageUtils;
import com.misadex.CallActionConstants;
import com.misadex.AsyncTaskHelper;
import com.misadex.ActivityNavigator;
import com.misadex.PrefsUtils;
import com.misadex.CacheManager;
import com.misadex.GsonHolder;
import com.misadex.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LoveRankingListFragment extends BaseRankingListFragment {

	public LoveRankingAdapter adapter;
	public RefreshReceiver refreshReceiver;
	/**
	 * Options for the avatars that get blurred; they set no placeholder images, because the view
	 * shows its own placeholder while the bitmap loads.
	 */
	public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();

	/**
	 * Offset of the next page to request; it returns to 0 on a reload and grows by 20 after each
	 * parsed response.
	 */
	public int offset;
	/**
	 * Stays DISABLED until the first response finishes, so pulls are off until a page has loaded;
	 * the callback then sets it to BOTH.
	 */
	public Mode pullMode = Mode.DISABLED;

	@Override
	public void onPageVisibilityChanged(boolean visibility, boolean reset) {
		// On a page reset the saved pull mode is applied again; once a response has arrived, any
		// refresh indicator still running is closed first.
		if (reset) {
			PullToRefreshListView prv = getPullRefreshListView();
			if (prv != null) {
				if (pullMode == Mode.BOTH) {
					prv.onRefreshComplete();
				}
				prv.setMode(pullMode);
			}
		}
		if (visibility) {
			// Each time the page becomes visible it shows the cache and fetches page one again.
			loadCachedRanking();
		}
	}

	public final void loadCachedRanking() {
		String result ;
		// This flag picks the store, and the callback writes page one to the same store under the
		// same key, so a read finds what the last load wrote.
		if (ApplicationBase.getAfterBean().getSp_optimize()){
			result = CacheManager.getInstance().getJsonSync("ranklist_" + rankingTypeName);
		} else {
			result = PrefsUtils.getString("ranklist_" + rankingTypeName, "");
		}
		boolean success = false;
		List<LoveRankingUser> dataList = null;
		// The prefs default is "", which means nothing is cached; an empty cached list also leaves
		// the adapter unchanged.
		if (!"".equals(result)) {
			dataList = GsonHolder.gson.fromJson(result, new TypeToken<List<LoveRankingUser>>() {}.getType());
			if (dataList != null && !dataList.isEmpty()) {
				success = true;
			}
		}
		if (success) {
			adapter.setData(dataList);
			adapter.notifyDataSetChanged();
		}
		// The adapter exists from onCreate, but the request needs the list view, so before
		// onCreateView only the cached data is applied.
		if (getPullRefreshListView() != null) {
			// Going back to offset 0 makes the response replace the list and refresh the cache
			// instead of appending.
			offset = 0;
			requestRanking();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppLogs.e("LoveRankingListFragment", rankingTypeName + ": onPullDownToRefresh");
		// With offset 0 the response replaces the data rather than adding to it.
		offset = 0;
		requestRanking();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppLogs.e("LoveRankingListFragment", rankingTypeName + ": onPullUpToRefresh");
		// Offset is kept, so the response is appended as the next page; for example, after two
		// loaded pages offset is 40 and this asks for entries 40 to 59.
		requestRanking();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is created here, not in onCreateView, so its data survives when the view is
		// rebuilt.
		adapter = new LoveRankingAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);


		getPullRefreshListView().setAdapter(adapter);
		// Registration happens with each view creation and is paired with the unregister in
		// onDestroyView, so one receiver is active per view.
		registerRefreshReceiver();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}
	
	/**
	 * 向服务器请求排行数据，启动任务
	 */
	public final void requestRanking() {
		// The task gets three string arguments: ranking type, start offset and page size 20; with
		// offset 20 it sends "20" and "20".
		RankingRequest request = new RankingRequest();
		request.setCallback(loadCallback);
		request.execute(rankingTypeName, offset + "", 20 + "");
	}
	
	/**
	 * 请求任务回调
	 */
	public AsyncTaskHelper.TaskCallback<Void, JSONObject> loadCallback = new AsyncTaskHelper.TaskCallback<Void, JSONObject>() {

		@Override
		public void onTaskResult(JSONObject result) {
			try {
				// A null result or a missing errno (read as -1) counts as a failure and shows the
				// loading-failed toast.
				if (result != null 
						&& result.optInt("errno", -1) == 0) {

					String data = result.optString("data");
					// A missing "data" key gives "", which Gson parses to null, so nothing changes
					// and no toast is shown.
					List<LoveRankingUser> dataList = GsonHolder.gson.fromJson(data, new TypeToken<List<LoveRankingUser>>() {}.getType()); 

					if (dataList != null) {
						// Offset 0 means page one, so the data replaces the list and the raw JSON
						// is stored for the next cache read.
						if (offset == 0) {
							adapter.setData(dataList);
							if (ApplicationBase.getAfterBean().getSp_optimize()){
								CacheManager.getInstance().saveAsync("ranklist_" + rankingTypeName, data);
							} else {
								PrefsUtils.putString("ranklist_" + rankingTypeName, data);
							}
						} else {
							adapter.addData(dataList);
						}
						adapter.notifyDataSetChanged();
						// Offset grows by the page size even when fewer than 20 rows came back;
						// after the first page it goes from 0 to 20.
						offset += 20;
						PullToRefreshListView.loadState = 2;
					}
				} else {
					showShortToast(R.string.loading_failed);
				}
			} finally {
				PullToRefreshListView prv = getPullRefreshListView();
				if (prv != null) {
					String label = formatTime(System.currentTimeMillis());
					prv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					prv.onRefreshComplete();
					prv.setMode(Mode.BOTH);
				}
				// The mode is recorded even when the view is gone, so a later page reset can apply
				// it again.
				pullMode = Mode.BOTH;
			}
		}

	};

	/**
	 * Formats as month-day hour:minute in the default locale, and 0 gives an empty label.
	 */
	public final String formatTime(long mms){
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		if(0 == mms){
			return "";
		}
		return dateFormat.format(new Date(mms));
	}


	/**
	 * Binds one ranking row; bindView switches on the id of the given view, which matches one of
	 * the ids passed to the constructor. Rows 0 to 2 get their own badge and colors from the
	 * sparse arrays, and every lower row falls back to the shared "extra" colors and no badge.
	 */
	public class LoveRankingAdapter extends BaseListAdapter<LoveRankingUser> {
		
		/**
		 * Used for avatars that are shown as is; the default image stands in while loading, for an
		 * empty URI and on failure.
		 */
		public DisplayImageOptions imageOptions;

		/**
		 * 排名对应的图片
		 */
		public final SparseIntArray rankDrawables = new SparseIntArray();
		/**
		 * 头像框的颜色
		 */
		public final SparseIntArray headBorderColors = new SparseIntArray();
		/**
		 * 亲密度文本的背景颜色
		 */
		public final SparseIntArray closeNumBgColors = new SparseIntArray();
		// 亲密度文本颜色
		public final SparseIntArray closeNumTextColors = new SparseIntArray();

		public LoveRankingAdapter(Context context) {
			super(	context,
					R.layout.love_ranking_list_item,
					new int[] {
						R.id.imageView1,
						R.id.mask1,
						R.id.orderImageView,
						R.id.nameTextView1,
						R.id.imageView2,
						R.id.mask2,
						R.id.nameTextView2,
						R.id.closeNumTextView,
						R.id.rankStateImageView,
					});
			// Only positions 0, 1 and 2 have entries; any other position reads 0 here, which the
			// order badge takes to mean no badge.
			rankDrawables.append(0, R.drawable.love_parade_one);
			rankDrawables.append(1, R.drawable.love_parade_two);
			rankDrawables.append(2, R.drawable.love_parade_three);

			headBorderColors.append(0, R.color.head_border_color_1);
			headBorderColors.append(1, R.color.head_border_color_2);
			headBorderColors.append(2, R.color.head_border_color_3);

			closeNumBgColors.append(0, R.color.close_num_bg_color_1);
			closeNumBgColors.append(1, R.color.close_num_bg_color_2);
			closeNumBgColors.append(2, R.color.close_num_bg_color_3);

			closeNumTextColors.append(0, R.color.close_num_text_color_1);
			closeNumTextColors.append(1, R.color.close_num_text_color_2);
			closeNumTextColors.append(2, R.color.close_num_text_color_3);


			imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.common_def_image_default)
				.showImageForEmptyUri(R.drawable.common_def_image_default)
				.showImageOnFail(R.drawable.common_def_image_default)
				.build();
	}

		@Override
		public void bindView(final int position, View view, final LoveRankingUser item) {
			switch (view.getId()) {
			case R.id.imageView1:
				// Tagging the view with its item lets the async blur callback find out whether the
				// row has since been recycled for another item.
				view.setTag(item);
				((CircularImageView)view).setBorderColor(getResources().getColor(headBorderColors.get(position, R.color.head_border_color_extra)));
				// The hidden flag must be non-null, because equals is called on it directly; "1"
				// marks the from-user as hidden.
				if(item.getFrom_ranking_invisible().equals("1")){
					// Hidden users still see their own avatar normally and can open their own
					// profile.
					if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getFrom_userid())){
						GsonHolder.imageLoader.displayImage(item.getFrom_avatar(), (ImageView)view, imageOptions);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openUserProfile(item.getFrom_userid(), item.getFrom_avatar(),item.getFrom_nickname());
							}
						});
					} else {
						// Another user's hidden avatar is not clickable; any pending display into
						// this recycled view is cancelled so it cannot overwrite the placeholder.
						view.setOnClickListener(null);
						GsonHolder.imageLoader.cancelDisplayTask((ImageView)view);
						((ImageView)view).setImageResource(R.drawable.common_def_image_default);
						// The bitmap is loaded without a target view, so the code can blur it with
						// radius 30 before it is shown.
						GsonHolder.imageLoader.loadImage(item.getFrom_avatar(), avatarOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
								// If the row now shows a different item, the late bitmap is
								// dropped instead of landing on the wrong row.
								if (view.getTag() != item) {
									return;
								}
								Bitmap bp = ImageUtils.fastBlur(ApplicationBase.instance, loadedImage, 30);
								((CircularImageView)view).setImageBitmap(bp);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
				} else {
					GsonHolder.imageLoader.displayImage(item.getFrom_avatar(), (ImageView)view, imageOptions);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openUserProfile(item.getFrom_userid(), item.getFrom_avatar(),item.getFrom_nickname());
						}
					});
				}
				break;
			case R.id.nameTextView1:
				TextView nameTextView = (TextView)view;
				// A hidden user other than the signed-in one is shown under a fixed placeholder
				// name in a fixed purple.
				if(item.getFrom_ranking_invisible().equals("1")){
					if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getFrom_userid())){
						setViewText(nameTextView, item.getFrom_nickname());
						String vip_level = item.getFrom_vip_level();
						// An empty VIP level or "0" gives black text, and any other value gives
						// red.
						nameTextView.setTextColor(TextUtils.isEmpty(vip_level) || "0".equals(vip_level) ? Color.BLACK : Color.RED);
					} else{
						setViewText(nameTextView, "神秘人");
						nameTextView.setTextColor(Color.parseColor("#b785ea"));
					}
				} else {
					setViewText(nameTextView, item.getFrom_nickname());
					String vip_level = item.getFrom_vip_level();
					nameTextView.setTextColor(TextUtils.isEmpty(vip_level) || "0".equals(vip_level) ? Color.BLACK : Color.RED);
				}

				break;
			// Same rules as the first avatar, but using the row's own user fields in place of the
			// from-user fields.
			case R.id.imageView2:
				view.setTag(item);
				((CircularImageView)view).setBorderColor(getResources().getColor(headBorderColors.get(position, R.color.head_border_color_extra)));
				if(item.getRanking_invisible().equals("1")){
					if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())){
						GsonHolder.imageLoader.displayImage(item.getAvatar(), (ImageView)view, imageOptions);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openUserProfile(item.getUserid(), item.getAvatar(),item.getNickname());
							}
						});
					} else {
						view.setOnClickListener(null);
						GsonHolder.imageLoader.cancelDisplayTask((ImageView)view);
						((ImageView)view).setImageResource(R.drawable.common_def_image_default);
						GsonHolder.imageLoader.loadImage(item.getAvatar(), avatarOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
								if (view.getTag() != item) {
									return;
								}
								Bitmap bp = ImageUtils.fastBlur(ApplicationBase.instance, loadedImage, 30);
								((CircularImageView) view).setImageBitmap(bp);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
				} else {
					GsonHolder.imageLoader.displayImage(item.getAvatar(), (ImageView)view, imageOptions);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openUserProfile(item.getUserid(), item.getAvatar(),item.getNickname());
						}
					});
				}

				break;
			case R.id.nameTextView2:
				TextView nameTextView2 = (TextView)view;
				if(item.getRanking_invisible().equals("1")){
					if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())){
						setViewText(nameTextView2, item.getNickname());
						String vip_level = item.getVip_level();
						nameTextView2.setTextColor(TextUtils.isEmpty(vip_level) || "0".equals(vip_level) ? Color.BLACK : Color.RED);
					} else{
						setViewText(nameTextView2, "神秘人");
						nameTextView2.setTextColor(Color.parseColor("#b785ea"));
					}
				} else {
					setViewText(nameTextView2, item.getNickname());
					String vip_level = item.getVip_level();
					nameTextView2.setTextColor(TextUtils.isEmpty(vip_level) || "0".equals(vip_level) ? Color.BLACK : Color.RED);
				}

				break;
			// The mask shows a stealth icon over the signed-in user's own hidden avatar and a
			// mysterious icon over another user's, and it is removed for visible users.
			case R.id.mask1:
				ImageView mask1Img = (ImageView)view;
				if(item.getFrom_ranking_invisible().equals("1")){
					if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getFrom_userid())){
						mask1Img.setVisibility(View.VISIBLE);
						mask1Img.setImageResource(R.drawable.stealth_icon);
					} else {
						mask1Img.setVisibility(View.VISIBLE);
						mask1Img.setImageResource(R.drawable.noble_mysterious_icon);
					}
				} else {
					mask1Img.setVisibility(View.GONE);
				}
				break;
			case R.id.mask2:
				ImageView mask2Img = (ImageView)view;
				if(item.getRanking_invisible().equals("1")){
					if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(item.getUserid())){
						mask2Img.setVisibility(View.VISIBLE);
						mask2Img.setImageResource(R.drawable.stealth_icon);
					} else {
						mask2Img.setVisibility(View.VISIBLE);
						mask2Img.setImageResource(R.drawable.noble_mysterious_icon);
					}
				} else {
					mask2Img.setVisibility(View.GONE);
				}
				break;
			case R.id.orderImageView:
				TextView imageText = (TextView)view;

				// Positions past 2 read 0, so the badge and text are cleared; a top position shows
				// its 1-based rank, so position 1 shows "2".
				int drawable1 = rankDrawables.get(position);
				if (drawable1 == 0) {
					imageText.setBackgroundResource(0);
					imageText.setText("");
				} else {
					imageText.setBackgroundResource(drawable1);
					imageText.setText("" + (1 + position));
				}
				break;
			case R.id.rankStateImageView:
				ImageView imageView = (ImageView)view;
				// Trend "1" shows a rise icon, "2" a drop icon, and anything else, null included,
				// shows no icon.
				if ("1".equals(item.getTrend())) {
					imageView.setImageResource(R.drawable.love_parade_rise_icon);
				} else if ("2".equals(item.getTrend())){
					imageView.setImageResource(R.drawable.love_parade_drop_icon);
				} else {
					imageView.setImageResource(0);
				}
				break;
			case R.id.closeNumTextView:
				// 亲密度
				((GradientDrawable)view.getBackground()).setColor(getResources().getColor(closeNumBgColors.get(position, R.color.close_num_bg_color_extra)));
				TextView tv = (TextView)view;
				tv.setTextColor(getResources().getColor(closeNumTextColors.get(position, R.color.close_num_text_color_extra)));
				setViewText(tv, getString(R.string.format_close_number, item.getFriendly()));
				break;
			}
		}
	}

	/**
	 * Packs the id, avatar and nickname into a UserBaseInfo, which the detail screen receives
	 * alongside the id.
	 */
	public final void openUserProfile(String userid, String avatar, String nickname) {
		UserBaseInfo userBaseInfo = new UserBaseInfo();
		userBaseInfo.setUserid(userid);
		userBaseInfo.setAvatar(avatar);
		userBaseInfo.setNickname(nickname);
		ActivityNavigator.openUserDetail(getActivity(), userid, userBaseInfo);
	}

	/**
	 * 注册刷新广播接收器
	 */
	public final void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CallActionConstants.RANKING_SECOND_CLICK);
		refreshReceiver = new RefreshReceiver();
		// getActivity is non-null here because this runs from onCreateView.
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}
	/**
	 * 收到广播后列表回到顶部
	 */
	public class RefreshReceiver extends BroadcastReceiver{

		public RefreshReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked even though the filter holds only this one action; the scroll
			// runs 100 ms later on the list's own thread.
			if(intent.getAction().equals(CallActionConstants.RANKING_SECOND_CLICK)) {
				getPullRefreshListView().postDelayed(new Runnable() {
					public void run() {
						getPullRefreshListView().scrollToTop();
					}
				}, 100);
			}
		}
	}
}
