/*
 * Shows one user's short videos in a grid and lets the viewer open a player or go to publishing.
 * getBlogList requests the next page through BlogListTask2. blogCallback parses the reply into the
 * adapter, advances the page offset and picks which of the list, empty and add-box layouts are
 * visible. That choice depends on whether any videos came back and whether the shown user is the
 * signed-in one. The loading flag keeps one request in flight at a time, and userInfo must be set
 * before getBlogList does anything.
 */
package com.obdario.nearby.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Dynamic_Multipic_Activity;
import com.obdario.user.model.UserInfo;
import com.misadex.ToastUtil;
import com.misadex.BlogVideoLauncher;
import com.misadex.StringUtils;
import com.obdario.dynamic.adapter.SVideoAdapter;
import com.misadex.GsonHolder;
import com.misadex.AppInfo2;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlogListTask2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Needs an Activity as its context, since the publish click and its offline toast cast context to
 * Activity.
 */
public class SVideoView extends FrameLayout implements View.OnClickListener {
    public LinearLayout videoList;
    public RelativeLayout videoListEmptyLayout;
    public NoScrollGridView videoGrid;
    public TextView emptyText;
    public TextView addVideoButton;
    public TextView addVideoButton2;
    public RelativeLayout addBox;
    public SVideoAdapter adapter;
    public Context context;
    public LayoutInflater inflater;
    /**
     * The user whose videos are listed; it is compared with the signed-in user to decide which
     * layouts apply.
     */
    public UserInfo userInfo;
    public int defaultHeight;
    /**
     * Offset of the next item to request, not a page number: it grows by pageSize after each
     * non-empty reply, so it runs 0, 20, 40 with the default size. While it is zero, the next
     * reply replaces the list instead of appending to it.
     */
    public int page = 0;
    public int pageSize = 20;
    /**
     * Set by getBlogList and cleared in blogCallback; while true, further getBlogList calls return
     * at once.
     */
    public boolean loading = false;

    public SVideoView(@NonNull Context context) {
        this(context, null);
    }

    public SVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void getBlogList() {
        // Repeated calls while a request is pending return here, so the same offset is not
        // requested twice.
        if (userInfo == null || loading) {
            return;
        }

        loading = true;

        // Sends the user id, the current offset and the page size as strings; blogCallback handles
        // the reply.
        new BlogListTask2(blogCallback, "").execute(
                userInfo.getUserid(),
                "",
                "",
                String.valueOf(page),
                String.valueOf(pageSize),
                ""
        );
    }

    public void initViews() {
        View root = inflater.inflate(R.layout.short_video_view, this);
        addBox = root.findViewById(R.id.add_box);
        addVideoButton2 = root.findViewById(R.id.add_video_button2);
        videoList = root.findViewById(R.id.view_videolist);
        videoListEmptyLayout = root.findViewById(R.id.view_videolist2);
        addVideoButton = root.findViewById(R.id.add_video_button);
        addVideoButton.setOnClickListener(this);
        addVideoButton2.setOnClickListener(this);

        videoGrid = root.findViewById(R.id.gv_gift_list);
        emptyText = root.findViewById(R.id.tv_empty);
        adapter = new SVideoAdapter(context);
        videoGrid.setAdapter(adapter);
        // Hands the adapter's whole list and the tapped position to the player, so the player can
        // page through the loaded videos. The cast assumes blogEntities is an ArrayList.
        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BlogVideoLauncher.startBlogVideo(context, (ArrayList<BlogEntity>) adapter.blogEntities, position);
            }


        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_video_button || v.getId() == R.id.add_video_button2) {
            //发布视频
            if (!AppInfo2.isNetworkAvailable()) {
                ToastUtil.show((Activity) context, "网络异常，请检查网络", Toast.LENGTH_LONG);
                return;
            }

            Intent publishIntent = new Intent((Activity) context, Dynamic_Multipic_Activity.class);
            publishIntent.putExtra("tempindex", 0);
            publishIntent.putExtra("onlyVideo", true);
            ((Activity) context).startActivity(publishIntent);
        }
    }

    public AsyncTaskCallback2 blogCallback = new AsyncTaskCallback2() {
        @Override
        public void doAfterAscTask(int flag, Map<String, Object> map) {
            if (flag == 0) {
                String resultStr = (String) map.get("resultStr");
                if (StringUtils.isNotEmpty(resultStr)) {
                    try {
                        JSONObject res = new JSONObject(resultStr);
                        // The list is read from the reply's data field; optString yields an empty
                        // string when it is missing, which Gson turns into null, so that reply
                        // takes the empty-result branch.
                        String blogListStr = res.optString("data");

                        List<BlogEntity> blogs = GsonHolder.gson.fromJson(blogListStr, new TypeToken<List<BlogEntity>>() {
                        }.getType());
                        if (blogs != null && blogs.size() > 0) {
                            // On offset 0 the list is replaced, so resetting page to 0 and
                            // reloading does not duplicate items.
                            if (page == 0) {
                                adapter.blogEntities.clear();
                            }
                            adapter.blogEntities.addAll(blogs);
                            adapter.notifyDataSetChanged();
                            // Advances by the requested size, not by the count received: a reply
                            // of 7 items still moves the offset from 0 to 20.
                            page += pageSize;
                            videoList.setVisibility(INVISIBLE);
                            videoListEmptyLayout.setVisibility(INVISIBLE);

                            // The add box is shown only when the listed user is the signed-in
                            // user.
                            if (ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) {
                                addBox.setVisibility(VISIBLE);
                            } else {
                                addBox.setVisibility(GONE);
                            }
                        } else {
                            // An empty reply after the first page leaves the views alone, since
                            // earlier items stay in the grid.
                            if (page == 0) {
                                // With no videos at all, the owner sees the empty layout and any
                                // other viewer sees videoList instead.
                                if (ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) {
                                    videoListEmptyLayout.setVisibility(VISIBLE);
                                    videoList.setVisibility(INVISIBLE);
                                } else {
                                    videoListEmptyLayout.setVisibility(INVISIBLE);
                                    videoList.setVisibility(VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // Cleared after every flag-0 reply, including an empty result string or a parse
                // error caught above, so the next getBlogList can run.
                loading = false;
            }
        }
    };

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    @Override
    public void setVisibility(int visibility) {
        // Before changing visibility, stretches videoList to defaultHeight if it is shorter;
        // getHeight is 0 until layout, so a positive defaultHeight always applies before the first
        // layout.
        if (videoList.getHeight() < defaultHeight) {
            ViewGroup.LayoutParams params = videoList.getLayoutParams();
            params.height = defaultHeight;
            videoList.setLayoutParams(params);
        }
        super.setVisibility(visibility);
    }

}
