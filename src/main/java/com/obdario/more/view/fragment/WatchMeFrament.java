/*
 * Shows the logged-in user's watch list in a pager fragment: one angel entry in a header, plus up
 * to three row lists grouped by each entry's is_angel value. On view creation it binds views and
 * adapters, shows any list stored in shared preferences, then starts a WatchListTask whose result
 * comes back through doAfterAscTask with id 0. refreshWatchLists splits watchEntities into
 * soonEntities, everEntities, myEntities and angelEntity, and refreshAngelView and
 * updateListVisibility then redraw the header, rows, list heights and section visibility from that
 * shared state. Tapping a row or the header opens GuardDialog3Activity for that entry, and an
 * event message can trigger a fresh request.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.CircleDisplayer;
import com.misadex.StringUtils;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.WatchListAdapter;
import com.misadex.WatchListTask;
import com.misadex.AsyncTaskCallback2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own task callback (doAfterAscTask) and the click listener for the angel
 * header.
 */
@TypeMarker2
public class WatchMeFrament extends BasePagerFragment implements AsyncTaskCallback2, View.OnClickListener {
	// 头部天使
	public RelativeLayout angelHeadLayout;
	public ScrollView contentScrollView;
	public RelativeLayout watchTitleLayout;
	public RelativeLayout angelBgLayout;
	public FrameLayout angelLayout;
	public ImageView angelHeadImg;
	public TextView descText,experienceNumText,neverWatchText,watchNameText;
	public StrokeTextView levelText;
    public TextView soonTitleText,everTitleText;
	public SpringProgressView experienceProgressBar;
	public RelativeLayout soonLayout,everLayout,myLayout;
	// 列表
	public ListView soonListView,everListView,myListView;
	public SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(getActivity());
	/**
	 * Full list as last loaded, either from preferences or from the task; the three lists below
	 * are rebuilt from it.
	 */
	public List<WatchEntity> watchEntities = new ArrayList<WatchEntity>();
	public List<WatchEntity> soonEntities = new ArrayList<WatchEntity>();
	public List<WatchEntity> everEntities = new ArrayList<WatchEntity>();
	public List<WatchEntity> myEntities = new ArrayList<WatchEntity>();
	/**
	 * The first entry whose is_angel is "1"; null when there is none, which switches the header to
	 * the "never" text.
	 */
	public WatchEntity angelEntity;
	public WatchListAdapter soonAdapter;
	public WatchListAdapter everAdapter;
	public WatchListAdapter myAdapter;
	public DisplayImageOptions avatarDisplayOptions;

	public WatchMeFrament() {
		// Avatar options: the angel background drawable shows while loading and on failure, images
		// are cached in memory and on disk, drawn through CircleDisplayer and scaled EXACTLY.
		avatarDisplayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ms_details_angel_bj)
				.showImageOnFail(R.drawable.ms_details_angel_bj)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new CircleDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: views and adapters must exist before loadLocalData redraws them, and the
		// stored list is shown before the network result replaces it.
		View view = inflater.inflate(R.layout.activity_watch_me_list,container, false);
		initUI(view);
		loadLocalData();
		requestWatchData();
		return view;
	}

	private void initUI(View view) {
		angelHeadLayout = (RelativeLayout) view.findViewById(R.id.watch_angel_head_layout);
		contentScrollView = (ScrollView) view.findViewById(R.id.sl_content);
		watchTitleLayout = (RelativeLayout) view.findViewById(R.id.watch_title);
		angelBgLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_angle_bg);
		angelLayout = (FrameLayout) view.findViewById(R.id.layout_watch_angel);
		angelHeadImg = (ImageView) view.findViewById(R.id.watch_angel_head_img);
		descText = (TextView) view.findViewById(R.id.tv_watch_desc);
		levelText = (StrokeTextView) view.findViewById(R.id.tv_watch_leve);
		levelText.setStrokColor(Color.parseColor("#00000000"));
		levelText.setTextColor(Color.parseColor("#E01941"));
		experienceNumText = (TextView) view.findViewById(R.id.experience_num);
		neverWatchText = (TextView) view.findViewById(R.id.tv_never_watch);
		watchNameText = (TextView) view.findViewById(R.id.tv_watch_name);
		soonTitleText = (TextView) view.findViewById(R.id.tv_watch_soon_title);
		everTitleText = (TextView) view.findViewById(R.id.tv_watch_ever_title);
		experienceProgressBar = (SpringProgressView) view.findViewById(R.id.experience_progressBar);

		soonLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_soon);
		everLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_ever);
		myLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_of_my);

		soonListView = (ListView) view.findViewById(R.id.lv_watch_soon);
		everListView = (ListView) view.findViewById(R.id.lv_watch_ever);
		myListView = (ListView) view.findViewById(R.id.lv_watch_of_my);

		// Each adapter is given one of the sub-lists; those lists are later cleared and refilled
		// in place rather than reassigned, and the adapters are told through notifyDataSetChanged
		// in refreshAngelView.
		soonAdapter = new WatchListAdapter(getActivity(),soonEntities,false);
		soonListView.setAdapter(soonAdapter);
		soonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				WatchEntity entity = soonAdapter.getData().get(position);
				openGuardDialog(entity);
			}
		});
		everAdapter = new WatchListAdapter(getActivity(),everEntities,false);
		everListView.setAdapter(everAdapter);
		everListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				WatchEntity entity = everAdapter.getData().get(position);
				openGuardDialog(entity);
			}
		});
		myAdapter = new WatchListAdapter(getActivity(),myEntities,false);
		myListView.setAdapter(myAdapter);
		// Header taps go to onClick, which reads the angel entity from angelHeadImg's tag.
		angelHeadLayout.setOnClickListener(this);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				WatchEntity entity = myAdapter.getData().get(position);
				openGuardDialog(entity);
			}
		});
	}

	// 本地读取缓存数据
	public final void loadLocalData() {
		// The stored list is keyed per user, so each login reads only its own copy.
		String localWatchEntity = preferenceHelper.getStringValue("WatchMeList"+ApplicationBase.userLoginInfo.getUserid());
		String watchStr = preferenceHelper.getStringValue("watchTitle");

		Gson gson = new Gson();
		// The title map is parsed first because refreshWatchLists looks up the section titles in
		// UserConstants.userWatchName while it sorts the entries.
		if(!StringUtils.isEmpty(watchStr)){
			GsonObject gsonObject = gson.fromJson(watchStr, GsonObject.class);
			UserConstants.userWatchName = (Map) gsonObject.getObject();
		}

		if(!StringUtils.isEmpty(localWatchEntity)){
			// The stored JSON is read back as an ArrayList of WatchEntity through a TypeToken so
			// Gson keeps the element type.
			watchEntities = gson.fromJson(localWatchEntity,new TypeToken<ArrayList<WatchEntity>>() {}.getType());
			refreshWatchLists();
		}
	}

	// 刷新各个表头
	public final void refreshWatchLists() {
		// With a null or empty list nothing is cleared here; only the section visibility is
		// redrawn.
		if(watchEntities != null && watchEntities.size()>0){
			everEntities.clear();
			soonEntities.clear();
			myEntities.clear();
			angelEntity = null;
			for(int i=0;i<watchEntities.size();i++){
				// Sorting by is_angel, for example "1","1","0","2": the first "1" becomes
				// angelEntity, the second goes to myEntities, "0" goes to soonEntities and "2" to
				// everEntities. Entries with any other value are dropped. The soon and ever titles
				// come from the title map under "0" and "2".
				if(watchEntities.get(i).getIs_angel().equals("0")){
					soonTitleText.setText(UserConstants.userWatchName.get(watchEntities.get(i).getIs_angel()));
					soonEntities.add(watchEntities.get(i));
				}else if(watchEntities.get(i).getIs_angel().equals("1")) { // 我的天使
					if(angelEntity == null)
					angelEntity = watchEntities.get(i);
					else{
					    myEntities.add(watchEntities.get(i));
                    }
				}else if(watchEntities.get(i).getIs_angel().equals("2")) {
                    everTitleText.setText(UserConstants.userWatchName.get(watchEntities.get(i).getIs_angel()));
					everEntities.add(watchEntities.get(i));
				}
			}
			// Stores 1 or 0 under a per-user key, recording whether an angel was found.
			if(angelEntity != null)
			preferenceHelper.setIntValue("watchmeNum"+ApplicationBase.userLoginInfo.getUserid()  ,1);
			else
			preferenceHelper.setIntValue("watchmeNum"+ApplicationBase.userLoginInfo.getUserid()  ,0);
			refreshAngelView();
		}
		// Runs after the sort, since it reads angelEntity and the sizes of the three sub-lists.
		updateListVisibility();
	}
	 public void fixListViewHeight(ListView listView) {  
	        // 如果没有设置数据适配器，则ListView没有子项，返回。
	        ListAdapter listAdapter = listView.getAdapter();   
	        if (listAdapter == null) {  
	            return;  
	        }  
	        int totalHeight = 0;  
	        // Each row is built by the adapter and measured with measure(0, 0), which gives the
	        // row its unconstrained size.
	        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {  
	            View listViewItem = listAdapter.getView(index, null, listView);  
	            // 计算子项View 的宽高  
	            listViewItem.measure(0, 0);   
	            // 计算所有子项的高度和  
	            totalHeight += listViewItem.getMeasuredHeight();   
	        }  
	   
	       ViewGroup.LayoutParams params = listView.getLayoutParams();
	       // Heights plus dividers between rows: three rows of 60 px with a 2 px divider give 180
	       // + 2 × 2 = 184 px.
	       params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
	       listView.setLayoutParams(params);
	    }  

	// 三个表头的显示隐藏控制
	public final void updateListVisibility() {
		// Header or "never" text: exactly one of the two is visible.
		if(angelEntity != null){ // 有天使
			watchTitleLayout.setVisibility(View.VISIBLE);
			neverWatchText.setVisibility(View.GONE);
		}else{
			neverWatchText.setVisibility(View.VISIBLE);
			watchTitleLayout.setVisibility(View.GONE);
		}

		if(myEntities != null && myEntities.size() > 0){
			myLayout.setVisibility(View.VISIBLE);
		}else{
			myLayout.setVisibility(View.GONE);
		}

		if(soonEntities != null && soonEntities.size() > 0){
			soonLayout.setVisibility(View.VISIBLE);
		}else{
			soonLayout.setVisibility(View.GONE);
		}

		if(everEntities != null && everEntities.size() > 0){
			everLayout.setVisibility(View.VISIBLE);
		}else{
			everLayout.setVisibility(View.GONE);
		}
	}


	// 异步任务结果处理
	@Override
	public void doAfterAscTask(int act_id, Map<String, Object> result) {
		// Only id 0 is handled, the same id requestWatchData passes to the task.
		switch (act_id) {
		case 0:
			if (result!=null && result.size()>0) {
				// The list from the task replaces watchEntities outright. If it is empty, the three
				// sub-lists and the angel are cleared and the sections are redrawn.
				watchEntities = (List<WatchEntity>) result.get("list");
				if(watchEntities != null && watchEntities.size()>0){
				    refreshWatchLists();
				} else {
					// These two lines set the same state updateListVisibility sets below, because
					// angelEntity is null by then.
					neverWatchText.setVisibility(View.VISIBLE);
					watchTitleLayout.setVisibility(View.GONE);
					soonEntities.clear();
					everEntities.clear();
					myEntities.clear();
					angelEntity = null;
					refreshAngelView();
					updateListVisibility();
				}
			} else {
				// A null or empty result clears everything and redraws, including the section
				// visibility.
				watchEntities.clear();
				soonEntities.clear();
				everEntities.clear();
				myEntities.clear();
				angelEntity = null;
				refreshAngelView();
				updateListVisibility();
			}
			break;
		}
	}

	// 刷新天使信息及三个列表数据
	public final void refreshAngelView() {
		// Fills the header from the angel entry and tags angelHeadImg with it so onClick can open
		// it; with no angel the tag is cleared and a header tap does nothing.
		if(angelEntity != null){
			descText.setText(angelEntity.getDescription());
			levelText.setText(angelEntity.getWatch_honor());
			experienceNumText.setText(angelEntity.getFriendly());
			watchNameText.setText(angelEntity.getWatch_name());
			experienceProgressBar.setColors(new int[]{Color.parseColor("#ff6e3b"),Color.parseColor("#ff3b63"),Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
			experienceProgressBar.setCurrentCount(StringUtils.toNumber(angelEntity.getPercent()));
			angelHeadImg.setTag(angelEntity);
			ImageLoader.getInstance().displayImage(angelEntity.getAvatar(), angelHeadImg,avatarDisplayOptions);
			// Watch type "2" and "3" pick a purple or orange background; any other type leaves the
			// background as it was.
			if (angelEntity.getWatch_type().equals("2")) {
				angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
			} else if (angelEntity.getWatch_type().equals("3")) {
				angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
			}
		}else{
            angelHeadImg.setTag(null);
        }
		// Rows are refreshed before the heights are measured, so fixListViewHeight sees the new
		// counts.
		soonAdapter.notifyDataSetChanged();
		everAdapter.notifyDataSetChanged();
		myAdapter.notifyDataSetChanged();
		fixListViewHeight(soonListView);
		fixListViewHeight(everListView);
		fixListViewHeight(myListView);
		// Scrolls the content to 20 px from the top after each redraw.
		contentScrollView.smoothScrollTo(0, 20);
	}

	public void requestWatchData() {
		// Result arrives in doAfterAscTask with act_id 0.
		new WatchListTask(this).executeTask(new Integer[]{0});
	}

	public void openGuardDialog(WatchEntity item) {
		if (item != null) {
			Intent intent = new Intent(getActivity(),GuardDialog3Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("tips_message", item.getTips_message());
			
			// The userinfo extra carries the logged-in user's id and avatar with the chosen
			// entry's nickname; guardInfo below carries the entry's own id, nickname and avatar.
			final MsUserInfoBean msUserInfoBean = new UserInfo();
			msUserInfoBean.setUserid(ApplicationBase.getUserInfo().getUserid());
			msUserInfoBean.setAvatar(ApplicationBase.getUserInfo().getAvatar());
			msUserInfoBean.setNickname(item.getNickname());
			intent.putExtra("userinfo", msUserInfoBean);

			UserGuardInfo guardInfo = new UserGuardInfo();
			guardInfo.setUserid(item.getUserid());
			guardInfo.setNickname(item.getNickname());
			guardInfo.setAvatar(item.getAvatar());
			intent.putExtra("guardInfo", guardInfo);

			// FLAG_ACTIVITY_NEW_TASK is set above, so the dialog starts in a new task.
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watch_angel_head_layout:
			// The tag is set in refreshAngelView; a null tag is ignored by openGuardDialog.
			WatchEntity watchEntity = (WatchEntity) angelHeadImg.getTag();
			openGuardDialog(watchEntity);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageVisibilityChanged(boolean isVisibleToUser,boolean isFirstVisible) {
	}

	@Override
	@EventSubscriber(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage<Object> event) {
		
		String key = event.getKey();
		switch (key) {
		case "EVENT_CODE_0031":
			if(event.getValue() instanceof Integer){
				// Only an Integer value of 0 for this key reloads the list; other values and keys
				// are ignored.
				if((Integer)event.getValue() == 0){
					requestWatchData();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
