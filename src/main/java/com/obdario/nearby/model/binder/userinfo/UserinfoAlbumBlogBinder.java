/*
 * Renders the personal-album and recent-posts rows of a user detail page, each a titled row above
 * a horizontal strip of images, and opens the matching screen when a row is tapped. For the
 * recent-posts row, bind stores that holder's list and adapter in binder fields and attaches a
 * scroll listener. When the strip comes to rest with its last item fully visible, loadNextPage
 * starts a BlogListTask, and doAfterAscTask appends the returned page to the stored list. The
 * context, paging state, list and adapter are binder fields shared by every holder, so new pages
 * go only to the recent-posts row bound most recently. Both loading and clicks cast the context to
 * UserInfoDetailActivity.
 */
package com.obdario.nearby.model.binder.userinfo;

import com.misadex.ListUtils;
import com.misadex.CommonUtils;
import com.misadex.StringUtils;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AsyncTaskCallback2;
import com.misadex.BlogListTask;

import com.misadex.ViewNavigator;
import com.misadex.PhotoViewParams;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.R;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView;
import com.obdario.view.ViewEventTag;

import me.drakeet.multitype.ItemViewBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 个人相册 & 最近日常
 */

public class UserinfoAlbumBlogBinder extends ItemViewBinder<UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean, UserinfoAlbumBlogBinder.ViewHolder> implements View.OnClickListener, AsyncTaskCallback2 {

	/**
	 * Set on every bind. While it is still null, loadNextPage cannot create the paging state.
	 */
	public Context context;

	/**
	 * Created lazily in loadNextPage. Its enabled flag marks a request in flight, and its start is
	 * the offset of the next page.
	 */
	public BlogListTask.QueryParams pageState;
	/**
	 * Points at the recent-posts holder's list and adapter, assigned in onBindViewHolder;
	 * doAfterAscTask appends new pages through them.
	 */
	public Items items;
	public MultiTypeAdapter adapter;


	public class ViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout container;

		public UserinfoItemTitleView titleView;
		public View divider;

		public RecyclerView recyclerView;

		public MultiTypeAdapter adapter;
		/**
		 * Each holder owns its own list, and its adapter is built over that list.
		 */
		public Items items = new Items();
		public UserinfoImageBinder imageBinder;

		public ViewHolder(View itemView) {
			super(itemView);
			this.titleView = itemView.findViewById(R.id.userinfoItemTitleView);
			this.divider = itemView.findViewById(R.id.view_divider);

			this.container = itemView.findViewById(R.id.rel_userinfoheader_album_blog);
			// The binder itself handles the click; the bean stored as the container's tag on bind
			// tells onClick which row was tapped.
			this.container.setOnClickListener(UserinfoAlbumBlogBinder.this);

			recyclerView = itemView.findViewById(com.makx.liv.R.id.recyclerView);

			adapter = new MultiTypeAdapter(items);
			imageBinder = new UserinfoImageBinder();
			// Registering Object.class sends every element, whatever its type, to
			// UserinfoImageBinder.
			adapter.register(Object.class, imageBinder);

			LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
			layoutManager.setOrientation(RecyclerView.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);
		}
	}


	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_userinfoheader_album, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoAlbumBlogBean item) {
		this.context = holder.itemView.getContext();
		holder.container.setTag(item);
		holder.titleView.setTitleAndValue(item.getTitle(), item.getValue());
		// The holder's list is replaced with this item's images rather than appended to, so a
		// recycled holder drops any pages loaded earlier.
		holder.items.clear();
		holder.items.addAll(item.getUserinfoImageBeans());
		holder.adapter.notifyDataSetChanged();

		holder.divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);

		// A recycled holder may still carry the paging listener from a recent-posts row; clearing
		// it keeps the album row from paging.
		holder.recyclerView.clearOnScrollListeners();
		if (UserinfoAlbumBlogBean.NEWEST_BLOG.equals(item.getTitle())) {
			adapter = holder.adapter;
			items = holder.items;
			if (pageState != null) {
				// Each rebind restarts paging at offset 5. After each non-empty page the offset
				// grows by the page size, for example from 5 to 10 when the page size is 5.
				pageState.setStart(5);
			}
			holder.recyclerView.addOnScrollListener(scrollListener);
		}
	}

	public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// 获取到最底部的item position
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			// Only a scroll that has come to rest is checked, not every frame of a fling.
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				// 判断是否滑到底部, 加载下一页
				int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
				// With 5 items this fires when position 4 is fully visible. With an empty strip
				// both sides are -1, because findLastCompletelyVisibleItemPosition returns
				// NO_POSITION, so a load also starts.
				if (lastCompletelyVisibleItemPosition == layoutManager.getItemCount() - 1) {
					loadNextPage();
				}
			}
		}
	};

	private void loadNextPage() {
		// The paging state is built from the activity's user id on first use; if that id is empty,
		// pageState stays null and nothing loads. The cast throws ClassCastException if the
		// context is not a UserInfoDetailActivity.
		if (pageState == null && context != null) {
			UserInfoDetailActivity activity = (UserInfoDetailActivity) context;
			if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getUserid())) {
				pageState = new BlogListTask.QueryParams(StringUtils.nullToEmpty(activity.userInfo.getUserid()), 5, 5, false);
			}
		}
		// The loading flag blocks overlapping requests until doAfterAscTask clears it.
		if (pageState != null && !pageState.isEnabled()) {
			pageState.setEnabled(true);
			// Request id 13 must match the case in doAfterAscTask, or the result is ignored and
			// loading never clears.
			new BlogListTask(UserinfoAlbumBlogBinder.this, 13).execute(StringUtils.nullToEmpty(pageState.getKeyword()), String.valueOf(pageState.getStart()), String.valueOf(pageState.getPageSize()));
		}
	}


	@Override
	public void doAfterAscTask(int reqId, Map<String, Object> dataMap) {
		switch (reqId) {
			case 13:
				ArrayList listresult = (ArrayList) dataMap.get("list");
				String message = (String) dataMap.get("count");
				if (pageState != null) {
					// An empty page leaves start unchanged, so the next scroll to the end requests
					// the same offset again.
					if (ListUtils.isNotEmpty(listresult) && items != null && adapter != null) {
						pageState.setStart(pageState.getStart() + pageState.getPageSize());
						items.addAll(listresult);
						adapter.notifyDataSetChanged();
					}
					// The flag is cleared whether or not data arrived, so a later scroll can start
					// the next request.
					pageState.setEnabled(false);
				}
				break;
		}
	}


	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.rel_userinfoheader_album_blog) {
			// Runs only when the tag holds a row bean and the view belongs to the user detail
			// activity, and it returns early if the user id is empty.
			if (v.getTag() != null && v.getTag() instanceof UserinfoAlbumBlogBean && v.getContext() instanceof UserInfoDetailActivity) {
				UserinfoAlbumBlogBean item = (UserinfoAlbumBlogBean) v.getTag();
				UserInfoDetailActivity activity = (UserInfoDetailActivity) this.context;
				MsUserInfoBean info = activity.userInfo;
				if (info == null || StringUtils.isEmpty(info.getUserid())) {
					return;
				}
				if (UserinfoAlbumBlogBean.PERSONAL_ALBUM.equals(item.getTitle())) {// 个人相册
					// The viewer's own album opens with startForResult and request code 1002, so
					// the activity receives a result on return; other users' albums open without
					// one.
					if (CommonUtils.isCurrentUser(activity.userInfo.getUserid())) {
						ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(activity.userInfo.getUserid(), false, activity.userInfo.getNickname()), activity, 1002);
					} else {
						ViewNavigator.start(ViewEventTag.View_UserPhoto, v.getContext(), PhotoViewParams.build(activity.userInfo.getUserid(), false, activity.userInfo.getNickname()));
					}
				} else if (UserinfoAlbumBlogBean.NEWEST_BLOG.equals(item.getTitle())) {// 最近日常
					Intent intent = new Intent(context, DynamicListActivity.class);
					intent.putExtra("userid", info.getUserid());
					intent.putExtra("userName", info.getNickname());
					intent.putExtra("isFromDetail", true);
					// indexFrom is 2 when viewing one's own posts. Otherwise it is 1, and the
					// follow status is passed as well.
					if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {
						intent.putExtra("indexFrom", 2);
					} else {
						intent.putExtra("indexFrom", 1);
						intent.putExtra("isfollowed", activity.userInfo.getIsfollowed());
					}
					intent.putExtra("userid", activity.userInfo.getUserid());
					intent.putExtra("userName", activity.userInfo.getNickname());
					// The remark name goes along with the id and nickname.
					intent.putExtra("userRemarkName", activity.userInfo.getRemark());
					activity.startActivity(intent);
				}
			}
		}
	}




	/**
	 * The title decides the row's behaviour: bind and onClick compare it with the two constants,
	 * and any other title gets neither paging nor a click action.
	 */
	public static class UserinfoAlbumBlogBean extends UserinfoBase implements Serializable {
		//个人相册
		public static final String PERSONAL_ALBUM = "个人相册";
		//最近日常
		public static final String NEWEST_BLOG = "最近日常";

		public KXQUserInfoPerfectBean perfectBean;
		public String title;
		public String value;

		public KXQUserInfoPerfectBean getPerfectBean() {
			return perfectBean;
		}

		public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
			this.perfectBean = perfectBean;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public void setTitle(String title) {
			this.title = title;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Starts empty, so a bean with no images binds an empty strip.
		 */
		public List userinfoImageBeans = new ArrayList();

		public List getUserinfoImageBeans() {
			return userinfoImageBeans;
		}

		/**
		 * Copies the elements into the existing list, so later changes to the passed list do not
		 * reach this bean. A null argument makes addAll throw NullPointerException.
		 */
		public void setUserinfoImageBeans(List userinfoImageBeans) {
			this.userinfoImageBeans.clear();
			this.userinfoImageBeans.addAll(userinfoImageBeans);
		}
	}
}
