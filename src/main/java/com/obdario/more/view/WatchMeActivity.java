/*
 * Shows who guards the current user: one "angel" entry with avatar, level, progress and
 * description, plus two lists. onCreate binds the views, then loads a per-user JSON list cached in
 * preferences and classifies it at once. onResume starts WatchListTask, and its result comes back
 * through doAfterAscTask into the same classifyWatchList. That method fills soonWatches,
 * angelEntity and everWatches from allWatches, then refreshViews and updateVisibility redraw.
 * bindViews must run before any classification, because classification writes to the title
 * TextViews and adapters it creates.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.CircleDisplayer;
import com.misadex.StringUtils;
import com.misadex.WatchListAdapter;
import com.misadex.WatchListTask;
import com.misadex.AsyncTaskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchMeActivity extends BaseActivity implements AsyncTaskCallback, View.OnClickListener{
	public android.widget.ScrollView contentScroll; 
	public RelativeLayout watchTitleLayout,angelBgLayout;
	public FrameLayout angelLayout;
	public ImageView angelHeadImg;
	public TextView descText,neverWatchText,nameText,experienceNumText,soonTitleText,everTitleText;
	public StrokeTextView levelText;
	public ListView watchSoonList,watchEverList;
	public RelativeLayout watchSoonLayout,watchEverLayout;
	public SpringProgressView experienceProgress;
	public WatchListAdapter soonAdapter,everAdapter;
	/**
	 * bindViews builds the adapters around these exact list objects. classifyWatchList clears and
	 * refills them in place rather than reassigning them, so the adapters keep seeing the current
	 * data.
	 */
	public List<WatchEntity> soonWatches = new ArrayList<WatchEntity>();
	public List<WatchEntity> everWatches = new ArrayList<WatchEntity>();
	public WatchEntity angelEntity;
	public SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(this);
	// 缓存 List 的变量
	public List<WatchEntity> allWatches  = new ArrayList<WatchEntity>();
	/**
	 * Used only for the angel avatar in refreshViews: the angel background drawable stands in
	 * while loading and on failure, and the image is cached in memory and on disc and drawn
	 * through CircleDisplayer.
	 */
	public DisplayImageOptions displayOptions  = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ms_details_angel_bj)
			.showImageOnFail(R.drawable.ms_details_angel_bj)
			.cacheInMemory(true).cacheOnDisc(true).displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {

		// Only taskId 0 is handled. A non-empty "list" replaces allWatches and is classified; a
		// null or empty result leaves the current lists and views as they are, though a null
		// "list" entry still sets allWatches to null.
		switch (taskId) {
		case 0:
			if(resultMap != null){
				if(resultMap.size() > 0){
					allWatches = (List<WatchEntity>)resultMap.get("list");
					if(allWatches != null){
						if(allWatches.size() > 0)
							classifyWatchList();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * 刷新视图
	 */
	public final void refreshViews() {
		if(angelEntity != null){
				descText.setText(angelEntity.getDescription());
				levelText.setText(angelEntity.getWatch_honor());
				experienceNumText.setText(angelEntity.getFriendly());
				nameText.setText(angelEntity.getWatch_name());
				// Three fill colours for the bar plus a grey track colour; the percent string is
				// then turned into the bar's current count through StringUtils.toInt.
				experienceProgress.setColors(new int[]{Color.parseColor("#ff6e3b"),Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
				experienceProgress.setCurrentCount(StringUtils.toInt(angelEntity.getPercent()));
				ImageLoader.getInstance().displayImage(angelEntity.getAvatar(),angelHeadImg, displayOptions);
				// watch_type "2" gives the purple header and "3" the orange one; any other value
				// keeps whatever background the layout already has.
				if(angelEntity.getWatch_type().equals("2")){
					angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
				}else if(angelEntity.getWatch_type().equals("3")){
					angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
				}
		}
		soonAdapter.notifyDataSetChanged();
		everAdapter.notifyDataSetChanged();
		// The lists sit inside a ScrollView, so each one gets an explicit height equal to all its
		// rows after its adapter is notified, which lets it show every entry.
		setListViewHeight(watchSoonList);
		setListViewHeight(watchEverList);
		contentScroll.smoothScrollTo(0, 20); 
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen. Tapping the angel's head opens UserInfoDetailActivity
		// with the angel's "userid", and only once an angel has been found.
		switch (v.getId()) {
		case R.id.navbar_leftButton:
			finish();
			break;
		case R.id.watch_angel_head_layout:
			if(angelEntity != null){
				Intent intent = new Intent(WatchMeActivity.this, UserInfoDetailActivity.class);
				intent.putExtra("userid", angelEntity.getUserid());
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_me_list);
		bindViews();
		// Cached data is shown right after the views exist, so the screen has content before the
		// network request in onResume returns.
		loadCachedData();
	}	
	@Override
	public void onResume() {
		super.onResume();
		// The request runs on every resume, so the list is fetched again each time the screen
		// comes back to the front.
		requestWatchList();
	}	
	public void requestWatchList(){
		WatchListTask watchListTask = new WatchListTask(this);
		// This activity is passed as the AsyncTaskCallback; doAfterAscTask acts only on taskId 0.
		watchListTask.executeTask(new Integer[]{0});
	}
	/**
	 * 获取缓存数据，给变量 List 及 Map 赋值
	 */
	@SuppressWarnings("unchecked")
	public final void loadCachedData(){    
		// The list key ends with the logged-in user's id, so each account has its own cached list,
		// while the title map uses one shared key.
		String strWatchMeData = prefHelper.getStringValue("WatchMeList"+ApplicationBase.userLoginInfo.getUserid());// 获取“我的守护列表”JSON
		String strWatchTitleData = prefHelper.getStringValue("watchTitle");// 获取“我的守护标题”JSON
		Gson gson = new Gson();
		// The cached title map replaces UserConstants.userWatchName, which classifyWatchList uses
		// to label the "0" and "2" sections. An empty cache leaves the current map in place.
		if(!StringUtils.isEmpty(strWatchTitleData)) // 解析“我的守护标题數據”缓存数据
			UserConstants.userWatchName = (Map<String,String>)gson.fromJson(strWatchTitleData,GsonObject.class).getObject();
		
		if(!StringUtils.isEmpty(strWatchMeData)){// 解析“我的守护列表”缓存数据
			// The TypeToken carries the generic ArrayList<WatchEntity> type, so Gson builds
			// WatchEntity elements.
			allWatches = gson.fromJson(strWatchMeData, new TypeToken<ArrayList<WatchEntity>>(){}.getType());// 解析 JSON
			classifyWatchList();
		}
	}
	/**
	 * 根据接口中返回的所有“守护我”信息，把数据分类放到天使、永远守护、即将守护三个 List 中。
	 */
	public final void classifyWatchList() {
		// A null or empty allWatches skips the split and refreshViews, but updateVisibility still
		// runs. For each item, is_angel "0" goes to soon, "1" becomes the angel (the last one
		// wins), "2" goes to ever, and any other value is dropped. The section title is looked up
		// with that same code each time a matching item appears.
		if(allWatches != null && allWatches.size() > 0){
			everWatches.clear();
			soonWatches.clear();
			for (int i = 0; i < allWatches.size(); i++) {//数据分类
				if(allWatches.get(i).getIs_angel().equals("0")){
					soonTitleText.setText(UserConstants.userWatchName.get(allWatches.get(i).getIs_angel()));
					soonWatches.add(allWatches.get(i));//即将守护
				}else if(allWatches.get(i).getIs_angel().equals("1")){
					angelEntity = allWatches.get(i);//我的天使
				}else if(allWatches.get(i).getIs_angel().equals("2")){
					everTitleText.setText(UserConstants.userWatchName.get(allWatches.get(i).getIs_angel()));
					everWatches.add(allWatches.get(i));//永远守护
				}
			}
			// Stores 1 if an angel was found and 0 if not, under "watchmeNum" plus the user id.
			if(angelEntity != null) // 有数据存标识在
				prefHelper.setIntValue("watchmeNum"+ApplicationBase.userLoginInfo.getUserid(), 1);// 放到缓存里。
			else
				prefHelper.setIntValue("watchmeNum"+ApplicationBase.userLoginInfo.getUserid(), 0);
			refreshViews();
			
		}
		updateVisibility();
	}

	

	/**
	 * 绑定控件
	 */
	public final void bindViews() {
		contentScroll = (android.widget.ScrollView)findViewById(R.id.sl_content);
		watchTitleLayout = (RelativeLayout) findViewById(R.id.watch_title);
		angelBgLayout = (RelativeLayout)findViewById(R.id.layout_watch_angle_bg);
		angelLayout = (FrameLayout) findViewById(R.id.layout_watch_angel);
		angelHeadImg = (ImageView) findViewById(R.id.watch_angel_head_img);
		descText = (TextView) findViewById(R.id.tv_watch_desc);
		levelText = (StrokeTextView) findViewById(R.id.tv_watch_leve);
		// A fully transparent stroke (alpha 00) with a red fill.
		levelText.setStrokColor(Color.parseColor("#00000000"));
		levelText.setTextColor(Color.parseColor("#E01941"));
		experienceNumText = (TextView)findViewById(R.id.experience_num);
		neverWatchText = (TextView) findViewById(R.id.tv_never_watch);
		nameText = (TextView)findViewById(R.id.tv_watch_name);
		soonTitleText = (TextView)findViewById(R.id.tv_watch_soon_title);
		everTitleText = (TextView)findViewById(R.id.tv_watch_ever_title);
		experienceProgress = (SpringProgressView) findViewById(R.id.experience_progressBar);
		
		watchSoonLayout = (RelativeLayout) findViewById(R.id.layout_watch_soon);
		watchEverLayout = (RelativeLayout) findViewById(R.id.layout_watch_ever);
		watchSoonList = (ListView) findViewById(R.id.lv_watch_soon);
		watchEverList = (ListView) findViewById(R.id.lv_watch_ever);
		soonAdapter = new WatchListAdapter(this, soonWatches,false);
		watchSoonList.setAdapter(soonAdapter);
		everAdapter = new WatchListAdapter(this, everWatches,false);
		watchEverList.setAdapter(everAdapter);
	}
	
	/**   
	 * 计算ListView子项的高度，让ListView最终能够完全显示出来   
	 */
	public void setListViewHeight(ListView listView) {
		// The height is the sum of each row measured with unspecified width and height, plus one
		// divider between each pair of rows. For example, 3 rows of 60px with 2px dividers give
		// 180 + 2×2 = 184.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 更新视图的显示状态
	 */
	public final void updateVisibility(){
		// The angel header shows only when an angel exists, and the "never watched" text
		// otherwise. Each list section shows only when its list has entries.
		if (angelEntity != null){
			watchTitleLayout.setVisibility(View.VISIBLE);
			neverWatchText.setVisibility(View.GONE);
		}else{
			neverWatchText.setVisibility(View.VISIBLE);
			watchTitleLayout.setVisibility(View.GONE);
		}
		
		if(soonWatches != null && soonWatches.size() > 0){
			watchSoonLayout.setVisibility(View.VISIBLE);
		}else{
			watchSoonLayout.setVisibility(View.GONE);
		}
		if(everWatches != null && everWatches.size() > 0){
			watchEverLayout.setVisibility(View.VISIBLE);
		}else{
			watchEverLayout.setVisibility(View.GONE);
		}
	}
}
