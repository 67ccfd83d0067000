/*
 * Shows one red packet's details: the sender's nickname and avatar, a list header with amount,
 * unit and remark, and a pull-to-refresh list of receiving users. The packet comes from the
 * "redPacket" argument. When the view is built, the page shows what the packet already holds,
 * replays the cached response for its id, then requests a page. Every response, cached or fresh,
 * goes through parseDetail, which fills the header, copies the server's nickname and avatar into
 * the packet, and replaces or appends rows depending on offset. Tapping the backdrop or the close
 * controls broadcasts a close notice instead of removing the page directly.
 */
package com.obdario.live.Fragment;


import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.AsyncTaskCallback;
import com.misadex.CallActionConstants;
import com.misadex.CircleDisplayer;
import com.misadex.ErrorToast;
import com.misadex.GsonHolder;
import com.misadex.HttpPostTask2;
import com.misadex.JsonUtil;
import com.misadex.LiveUsersAdapter;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.UserCacheStore;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红包明细页，展示红包发起人信息、关闭按钮和分页明细列表。
 * @see BaseFragment
 */
public class LiveRedPacketDetail extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>
        , AdapterView.OnItemClickListener, AsyncTaskCallback {

    /**
     * Root backdrop; its clicks go to clickListener, so tapping outside the content closes the
     * page.
     */
    public FrameLayout detailLayout;
    public LinearLayout closeLayout;
    public TextView nicknameView;//红包发起人昵称
    public TextView remarkView;//红包说明
    public TextView numsView;//红包金额 或 个数
    public TextView typeView;//红包单位
    public ImageView closeButton;//关闭按钮
    public ImageView headerImage;//红包发起人头像

    /**
     * Filled in onCreate from the arguments; parseDetail later overwrites its avatar and nickname
     * so updateHeader can show the server's values.
     */
    public LiveRedPacket redPacket = null;//当前红包数据
    /**
     * Built once in onCreate: the avatar is drawn round by CircleDisplayer, decoded as RGB_565 and
     * cached in memory and on disk.
     */
    public DisplayImageOptions displayOptions = null;//红包发起人头像显示配置

    public PullToRefreshListView pullListView;
    public ListView listView;
    public LiveUsersAdapter adapter;
    /**
     * Start index sent with the next requestPage call; while it is 0 the next parsed page replaces
     * the list instead of appending. Example: after two non-empty responses it is 40.
     */
    public int offset = 0;//分页开始指针
    public int pageSize = 20;//分页每页大小
    /**
     * Backing list handed to the adapter; parseDetail clears it when offset is 0 and appends to it
     * otherwise.
     */
    public LinkedList<LiveUsersEntity> users = new LinkedList<>();
    /**
     * Refresh mode reapplied when the view is built or becomes visible; doAfterAscTask always sets
     * it back to BOTH.
     */
    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared static ContentFragment.overlayMode to 5 while this page exists;
        // onDestroy sets it back to 0.
        ContentFragment.overlayMode = 5;

        // getArguments() must be non-null here. If there is no "redPacket" entry, redPacket stays
        // null and onCreateView skips the header, the cache, the request and the list wiring.
        redPacket = (LiveRedPacket) getArguments().getSerializable("redPacket");
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new CircleDisplayer())
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }
        /** 明细列表适配器 **/
        adapter = new LiveUsersAdapter(getActivity(), users);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_detail, container, false);
        /** 主布局 **/
        detailLayout = (FrameLayout) view.findViewById(R.id.layout_live_red_detail);
        detailLayout.setOnClickListener(clickListener);
        /** 列表头部 **/
        View headerView = View.inflate(getActivity(), R.layout.live_red_detail_header, null);
        // These views come from a separate layout that is added as the list's header row below, so
        // the amount and remark scroll with the entries.
        remarkView = (TextView) headerView.findViewById(R.id.tv_red_remark);
        numsView = (TextView) headerView.findViewById(R.id.tv_red_nums);
        typeView = (TextView) headerView.findViewById(R.id.tv_red_type);
        /** 红包发起昵称 **/
        nicknameView = (TextView) view.findViewById(R.id.live_red_nickname);
        /** 关闭按钮布局 **/
        closeLayout = (LinearLayout) view.findViewById(R.id.layout_live_red_close);
        /** 关闭按钮 **/
        closeButton = (ImageView) view.findViewById(R.id.live_red_close);
        /** 红包发起人头像 **/
        headerImage = (ImageView) view.findViewById(R.id.live_info_header);
        closeButton.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);

        // Without a packet, pullListView stays null, so onVisibilityChanged skips its work and no
        // list or header is attached.
        if (redPacket != null) {
            updateHeader();//更新个人信息

            // The cache is parsed while offset is still 0, so a stored response fills the list at
            // once; the fresh response, also parsed at offset 0, then replaces it.
            loadCachedDetail();//加载缓存明细

            requestPage();//请求分页明细

            /** 刷新列表控件 **/
            pullListView = view.findViewById(R.id.pull_live_reddetail_list);
            // Image loading continues during normal scrolling and pauses only while the list is
            // flinging.
            pullListView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
            pullListView.setOnRefreshListener(this);
            pullListView.setOnItemClickListener(this);
            if (pullListView != null) {
                // In BOTH mode any refresh indicator still showing is stopped before the mode is
                // applied.
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(mode);
            }

            // Reaching the last row requests the page at the current offset and restricts the list
            // to PULL_FROM_END; doAfterAscTask restores BOTH when the response arrives.
            pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {//滚动至底部，加载下一页
                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    requestPage();
                }
            });

            listView = pullListView.getRefreshableView();
            // The header is added before setAdapter, which ListView requires on older Android
            // versions for the header to appear.
            listView.addHeaderView(headerView);//添加头部
            listView.setAdapter(adapter);//添加明细列表
        }
        return view;
    }

    /**
     * 加载缓存数据
     */
    public final void loadCachedDetail() {
        // The cache key is the fixed prefix plus the packet id; doAfterAscTask writes each
        // non-empty response under the same key, so this replays whatever was stored last.
        String sCachedDetail = UserCacheStore.getInstance().getString("KEY_REDPACKET_DETAIL_" + StringUtils2.nullToEmpty(redPacket != null ? redPacket.getPacketsid() : ""));
        // A blank or missing cache entry leaves the list empty until the network response arrives.
        if (!StringUtils2.isNullOrBlank(sCachedDetail)) {
            parseDetail(sCachedDetail);
        }
    }

    /**
     * 分页请求明细
     */
    public final void requestPage() {
        // The task gets this fragment as its callback and 100 as the code that doAfterAscTask
        // checks for.
        AsyncTask<String, Integer, String> httpAscTask = new HttpPostTask2(this, 100);
        String packetsId = "";
        if (redPacket != null && StringUtils.isNotEmpty(redPacket.getPacketsid())) {
            packetsId = redPacket.getPacketsid();
        }
        // Sends the packet id, offset and pageSize as strings, with an empty id when the packet
        // has none. Example: after two responses it sends the id, "40" and "20".
        httpAscTask.execute2(packetsId, String.valueOf(offset), String.valueOf(pageSize));
    }

    /**
     * fragment可见
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (pullListView != null) {
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(mode);
            }
        }
    }

    /**
     * 获取红包明细异步请求完毕回调
     */
    @Override
    public void doAfterAscTask(int errorCode, Map<String, Object> mapCache) {
        // Only results tagged 100, the code given in requestPage, are handled here.
        if (errorCode == 100) {//获取明细异步请求完毕
            String resultStr = (String) mapCache.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                // Parsing happens before offset grows, so parseDetail still sees the offset the
                // page was requested with. The first page is parsed with 0 and replaces the list,
                // then offset becomes 20. Offset grows for any non-empty response string.
                parseDetail(resultStr);
                offset += pageSize;//分页增长
                // Stores the raw response for this packet id so that loadCachedDetail can show it
                // the next time the page opens.
                UserCacheStore.getInstance().putString("KEY_REDPACKET_DETAIL_" + StringUtils2.nullToEmpty(redPacket != null ? redPacket.getPacketsid() : ""), StringUtils2.nullToEmpty(resultStr));
            }
            if (pullListView != null) {
                // The refresh indicator is stopped after a one-second delay, but the mode is
                // switched back to BOTH at once, undoing the PULL_FROM_END set by the last-item
                // listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullListView.onRefreshComplete();
                    }
                }, 1000L);
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // Keeps the field in step with the list so a later onVisibilityChanged reapplies BOTH.
            mode = PullToRefreshBase.Mode.BOTH;
        }
    }

    /**
     * 下拉刷新回调，从头重新请求明细列表
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the next parsed page replace the shown rows instead of appending to
        // them.
        offset = 0;//刷新明细从头开始
        requestPage();
    }

    /**
     * 上拉请求下一页回调
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current offset, which already points past the last page received.
        requestPage();
    }

    /**
     * 解析获取的明细列表结果
     */
    public final void parseDetail(String result) {
        // Expects a JSON object whose errno is "0"; any other errno shows the content field as an
        // error toast and changes nothing. The header views and redPacket must already exist,
        // which holds because every caller runs only after onCreateView found a packet.
        if (StringUtils.isNotEmpty(result)) {
            JSONObject jsonObject = JsonUtil.parseJsonObject(result, false);
            if (jsonObject != null) {
                String errno = jsonObject.optString("errno");
                String content = jsonObject.optString("content");

                if (StringUtils.isNotEmpty(errno) && "0".equals(errno)) {
                    String packetstp = jsonObject.optString("packetstp");
                    String packetsname = jsonObject.optString("packetsname");
                    String avatar = jsonObject.optString("avatar");
                    String remark = jsonObject.optString("remark");
                    String goldnum = jsonObject.optString("goldnum");

                    // Only packetstp "1" changes the unit text and switches the adapter to money
                    // type 1; other values keep the layout's unit and the adapter's current type.
                    if ("1".equals(packetstp)) {//红包类型为1时以元显示
                        typeView.setText("元");
                        adapter.setMoneyType(1);
                    }

                    // A missing amount, "0" or "0.00" hides both the amount and the unit; nothing
                    // here makes them visible again for a later response.
                    if (StringUtils.isNotEmpty(goldnum) && !"0".equals(goldnum) && !"0.00".equals(goldnum)) {//红包金额 或 个数
                        numsView.setText(goldnum);
                    } else {
                        numsView.setVisibility(View.INVISIBLE);
                        typeView.setVisibility(View.INVISIBLE);
                    }

                    if (StringUtils.isNotEmpty(remark)) {
                        remarkView.setText(remark);//红包说明
                    }

                    if (StringUtils.isNotEmpty(avatar)) {
                        // Writing the server's avatar and name into redPacket is what lets
                        // updateHeader below show them.
                        redPacket.setAvatar(avatar);
                    }

                    if (StringUtils.isNotEmpty(packetsname)) {
                        redPacket.setNickname(packetsname);
                    }

                    updateHeader();

                    JSONArray dataArr = jsonObject.optJSONArray("data");

                    if (dataArr != null && dataArr.length() > 0) {
                        // Gson maps each array element to a LiveUsersEntity; the TypeToken
                        // supplies the generic LinkedList type that erasure would otherwise lose.
                        LinkedList<LiveUsersEntity> data = (new Gson()).fromJson(dataArr.toString(), new TypeToken<LinkedList<LiveUsersEntity>>() {
                        }.getType());
                        // The first page (offset 0) replaces the shown entries; later pages are
                        // appended. A missing or empty "data" array leaves the previous entries in place.
                        if (data != null) {
                            if (offset == 0) {
                                users.clear();
                            }
                            users.addAll(data);
                        }
                        // The adapter is refreshed only when at least one row exists.
                        if (users.size() > 0) {
                            adapter.setUsers(users);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // An errno other than "0" shows the server's content text and leaves the
                    // header and list untouched.
                    ErrorToast.show(content);
                }
            }
        }
    }

    /**
     * 点击回调
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The backdrop, the close row and the close icon all broadcast CLOSE_NOTICE with index
            // 7 through the application context; the page does not remove itself here.
            switch (view.getId()) {
                case R.id.layout_live_red_detail:
                case R.id.layout_live_red_close:
                case R.id.live_red_close:
                    Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                    intent.putExtra("index", 7);
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
            }
        }
    };

    /**
     * ListView的item点击回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 更新个人信息
     */
    public final void updateHeader() {
        // Reads redPacket, so it must be set. An empty nickname or avatar leaves the current text
        // or image in place.
        if (StringUtils.isNotEmpty(redPacket.getNickname())) {
            nicknameView.setText(redPacket.getNickname());
        }
        if (StringUtils.isNotEmpty(redPacket.getAvatar())) {
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), headerImage, displayOptions);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the shared overlay mode that onCreate set to 5.
        ContentFragment.overlayMode = 0;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
