/*
 * Binds a profile section with a title, a horizontal image strip and a clickable header, and
 * branches on the title text: one title opens the View_UserPhoto screen, while the 最近日常 title
 * opens DynamicListActivity and also gets paging. For that section the binder stores the bound
 * holder's items and adapter in its own fields and attaches a scroll listener. When scrolling
 * stops on the fully visible last item, loadMore starts a BlogListTask, and doAfterAscTask appends
 * the results to those stored items. The pager's enabled flag stays set while a request runs, so
 * only one page request is in flight at a time.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.view.ViewEventTag;
import com.misadex.PhotoViewParams;
import com.misadex.ViewNavigator;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.CommonUtils;
import com.misadex.ItemBinder;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.BlogListTask;
import com.misadex.AppConfig;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoAlbumBlogBinder3 extends ItemBinder<UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean, UserinfoAlbumBlogBinder3.ViewHolder> implements View.OnClickListener, AsyncTaskCallback2 {

    /**
     * Overwritten with the context of whichever holder was bound last; loadMore and onClick cast
     * it to UserInfoDetailActivity.
     */
    public Context context;

    /**
     * Created lazily by loadMore and kept across binds; each bind of the paging section resets its
     * start to 5, and doAfterAscTask moves it on.
     */
    public BlogListTask.QueryParams pager;

    /**
     * Together with adapter, points at the most recently bound paging holder's own list and
     * adapter, so loaded pages land in that strip.
     */
    public Items items;

    public MultiTypeAdapter adapter;

    @Override
    public void onBindViewHolder(ViewHolder holder, UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean bean) {
        context = holder.itemView.getContext();

        holder.blogLayout.setTag(bean);

        String title = bean.getTitle();
        // A count is appended only when value is non-empty and parses to a positive number: title
        // "X" with value "12" becomes "X(12)", while "0" leaves the title unchanged.
        if (StringUtils2.isNotEmpty(bean.getValue()) && StringUtils.parseIntSafe(bean.getValue()) > 0) {
            title = title + "(" + bean.getValue() + ")";
        }

        holder.titleView.setData(title);

        // The holder's list is replaced, not merged, with the bean's images; with a null or empty
        // image list the strip is only hidden and its old items stay in the list.
        if (bean.getUserinfoImageBeans() != null && bean.getUserinfoImageBeans().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.items.clear();
            holder.items.addAll(bean.getUserinfoImageBeans());
            holder.adapter.notifyDataSetChanged();
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

        int visible = bean.isShowBottomLine() ? View.VISIBLE : View.GONE;
        holder.dividerView.setVisibility(visible);

        // Clearing first means a holder recycled from the paging section into another section
        // stops paging, and rebinding the same section never stacks a second copy of the listener.
        holder.recyclerView.clearOnScrollListeners();
        //获取日常列表
        if ("最近日常".equals(bean.getTitle())) {
            adapter = holder.adapter;
            items = holder.items;
            // Each bind restarts paging at offset 5, in step with the holder list just refilled
            // from the bean; on the first bind there is no pager yet, and loadMore creates one.
            if (pager != null) {
                pager.setStart(5);
            }
            holder.recyclerView.addOnScrollListener(scrollListener);
        }

        holder.titleView.getRewardLayout().setVisibility(View.GONE);
        if (bean.getPerfectBean() != null && !TextUtils.isEmpty(bean.getPerfectBean().getDesc())) {
            holder.titleView.getRewardLayout().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.titleView.getContext(), bean.getPerfectBean().getUrl(), holder.titleView.getReward_Iv());
            holder.titleView.setRewardText(bean.getPerfectBean().getDesc());
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // More posts load only once scrolling stops with the last item fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With 7 items, the request fires only when position 6 is fully on screen; a
                // partly visible last item does not count.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1)) {//最后一个
                    loadMore();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Builds the pager on first use from the detail activity's user id with the values 5, 5 and
     * false; with no context or no user id there is no pager and nothing is requested.
     */
    public final void loadMore() {
        if (pager == null && context != null) {
            UserInfoDetailActivity detailActivity = (UserInfoDetailActivity) context;
            if (detailActivity.userInfo != null && !StringUtils.isEmpty(detailActivity.userInfo.getUserid())) {
                pager = new BlogListTask.QueryParams(StringUtils.safeString(detailActivity.userInfo.getUserid()), 5, 5, false);
            }
        }
        // The enabled flag doubles as an in-flight marker: it is set before the task starts, so a
        // second call before the result arrives does nothing.
        if (pager != null && !pager.isEnabled()) {
            pager.setEnabled(true);
            new BlogListTask(this, 13)
                    .execute(new String[]{StringUtils.safeString(pager.getKeyword()), String.valueOf(pager.getStart()), String.valueOf(pager.getPageSize())});
        }
    }

    @Override
    public void doAfterAscTask(int taskType, Map<String, Object> resultMap) {
        if (13 == taskType) {
            ArrayList<?> tlist = (ArrayList) resultMap.get("list");
            String countStr = (String) resultMap.get("count");
            if (pager != null) {
                // start advances only when a non-empty page is appended, for example 5 plus a page
                // size of 5 gives 10; an empty page leaves start unchanged, so the next scroll
                // asks for the same offset, and the flag is cleared either way.
                if (items != null && adapter != null && ObjectUtils.isNotEmpty(tlist)) {
                    pager.setStart(pager.getStart() + pager.getPageSize());
                    items.addAll(tlist);
                    adapter.notifyDataSetChanged();
                }
                pager.setEnabled(false);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_userinfoheader_album3, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Only the header layout registered in the holder constructor routes here; its tag carries
        // the bean stored at bind time.
        if (v.getId() == R.id.rel_userinfoheader_album_blog) {
            if (v.getTag() == null || !(v.getTag() instanceof UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean)) {
                return;
            }
            UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean bean = (UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean) v.getTag();
            if (!(v.getContext() instanceof UserInfoDetailActivity)) {
                return;
            }
            UserInfoDetailActivity activity = (UserInfoDetailActivity) context;
            if (activity.userInfo == null || StringUtils.isEmpty(activity.userInfo.getUserid())) {
                return;
            }

            // Routing depends only on the title text, and any other title does nothing; the user's
            // own album opens for a result with request code 1002, and another user's album opens
            // without one.
            if ("个人相册".equals(bean.getTitle())) {
                if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())) {//自己的个人相册
                    ViewNavigator.startForResult(ViewEventTag.View_UserPhoto, PhotoViewParams.build(activity.userInfo.getUserid(), false, activity.userInfo.getNickname()), activity, 1002);
                } else {
                    ViewNavigator.start(ViewEventTag.View_UserPhoto, v.getContext(), PhotoViewParams.build(activity.userInfo.getUserid(), false, activity.userInfo.getNickname()));
                }
            } else if ("最近日常".equals(bean.getTitle())) {
                Intent intent = new Intent(context, DynamicListActivity.class);
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("userName", activity.userInfo.getNickname());
                intent.putExtra("isFromDetail", true);
                // Own posts get indexFrom 2; for anyone else indexFrom 1 is sent along with that
                // user's follow state.
                if (AppConfig.getInstance().getLoginUserId().equals(activity.userInfo.getUserid())) {
                    intent.putExtra("indexFrom", 2);
                } else {
                    intent.putExtra("indexFrom", 1);
                    intent.putExtra("isfollowed", activity.userInfo.getIsfollowed());
                }
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("userName", activity.userInfo.getNickname());
                intent.putExtra("userRemarkName", activity.userInfo.getRemark());
                activity.startActivity(intent);
            }


        }
    }

    /**
     * Each holder owns its own Items list and MultiTypeAdapter, so strips in different rows share
     * data only through the binder's items field pointing at one of them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public UserinfoItemTitleView3 titleView;
        public RecyclerView recyclerView;
        public MultiTypeAdapter adapter;
        public UserinfoImageBinder3 imageBinder;
        public RelativeLayout blogLayout;

        public View dividerView;

        public Items items = new Items();

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);

            dividerView = itemView.findViewById(R.id.view_divider);

            blogLayout = itemView.findViewById(R.id.rel_userinfoheader_album_blog);
            blogLayout.setOnClickListener(UserinfoAlbumBlogBinder3.this);

            recyclerView = itemView.findViewById(R.id.recyclerView);

            ApplicationBase applicationBase = ApplicationBase.instance;
            recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(applicationBase, 0, DeviceUtils2.dpToPx(applicationBase, 8.0F)));

            adapter = new MultiTypeAdapter(items);

            imageBinder = new UserinfoImageBinder3();
            // Registering Object.class sends every item in the strip, including posts appended by
            // doAfterAscTask, to the one image binder.
            adapter.register(Object.class, imageBinder);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerView.setAdapter(adapter);
        }

    }
}
