/*
 * Shows the "myvisit" visitor list in a lazily loaded fragment. Each time the fragment reports
 * visible, loadVisitorList("myvisit") runs GetVisitorListAsynacTaskNew. On errno 0 it either
 * refills visitorList and shows the ListView, or shows MyVisitNoUser filled from the bean.
 * visitorList is the list the VisitorListAdapter is built on, and it is cleared and refilled in
 * place. A row tap opens UserInfoDetailActivity, and the adapter's 102 action starts a gift send
 * for the String it passes.
 */
package com.obdario.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.view.MyVisitNoUser;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;
import com.misadex.ApiError;
import com.misadex.AppLog;
import com.misadex.CheckListener;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.GiftAccostSender;
import com.misadex.ListUtil;
import com.misadex.SendGiftCallback;
import com.misadex.StringUtils;
import com.misadex.ResultCallback7;
import com.misadex.TypeMarker2;
import com.misadex.VisitorListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class MyVisitFragment extends BaseLazyFragment {

    /**
     * Kept across onCreateView calls, so the inflated tree, list view and adapter are built once
     * per fragment instance.
     */
    public View rootView;
    public ListView listView;
    /**
     * The backing list handed to the adapter at construction; loadVisitorList refills this same
     * object.
     */
    public List<VisitorEntity> visitorList = new ArrayList<>();
    public VisitorListAdapter adapter;
    public MyVisitNoUser noUserView;
    /**
     * The last successful "myvisit" result, kept so the empty view can be filled from it.
     */
    public GetVisitorListAsynacTaskNew.GetVisitorListBean visitorListBean;

    public final void loadVisitorList(final String type) {
        new GetVisitorListAsynacTaskNew(type, new ResultCallback7<GetVisitorListAsynacTaskNew.GetVisitorListBean>() {
            @Override
            public void onSuccess(GetVisitorListAsynacTaskNew.GetVisitorListBean getVisitorListBean) {
                AppLog.debug("type===" + type);
                // A non-zero errno and onFailure both leave the views untouched, so a failed
                // refresh keeps showing what was there before.
                if (getVisitorListBean.getErrno() == 0) {
                    // Both views are hidden first, so at most one is shown below; for any type
                    // other than "myvisit" both stay hidden.
                    noUserView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    if ("myvisit".equals(type)) {
                        visitorListBean = getVisitorListBean;
                        // Example: a reply with 3 entries shows the list with exactly those 3
                        // rows. An empty data list shows the no-user view and leaves visitorList
                        // holding its old rows, hidden behind the gone ListView.
                        if (ListUtil.isNotEmpty(getVisitorListBean.getData())) {
                            listView.setVisibility(View.VISIBLE);
                            visitorList.clear();
                            visitorList.addAll(getVisitorListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            noUserView.setVisibility(View.VISIBLE);
                            noUserView.setData(visitorListBean);
                        }
                    }
                }

            }

            @Override
            public void onFailure(ApiError error) {

            }
        }).execute();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call the cached view is first detached from its old parent, because a View
        // can have only one parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.activity_visitor_list, container, false);
            listView = rootView.findViewById(R.id.listView);
            noUserView=rootView.findViewById(R.id.myVisitNoUser);
            noUserView.setVisibility(View.GONE);
            // actionListener and itemClickListener are field initializers, so they are already set
            // when this branch runs.
            adapter = new VisitorListAdapter(getActivity(), visitorList, actionListener);
            listView.setOnItemClickListener(itemClickListener);
            listView.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onLazyLoadVisible() {
        // Every visible report sends a new request; nothing cancels or skips one that is still
        // running.
        loadVisitorList("myvisit");
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        // Only this key triggers a redraw of the current rows; other events reach only the
        // superclass.
        if ("me_EVENT_CODE_007".equals(msg.getKey())) {
            adapter.notifyDataSetChanged();
        }
    }

    public CheckListener actionListener = new CheckListener() {
        @Override
        public void onItemChecked(int viewId, Object obj) {

        }

        @Override
        public void onItemChanged(int viewId, Object obj, Object obj2, Object obj3) {
            switch (viewId) {

                // For view id 102, a String obj is passed to GiftAccostSender along with the
                // "visitorlist" source; other obj types are ignored, and both send results are
                // dropped.
                case 102:
                    if (obj instanceof String) {
                        new GiftAccostSender(getContext(), (String) obj, "visitorlist").sendGift(new SendGiftCallback() {
                            @Override
                            public void onSuccess(Object result) {

                            }

                            @Override
                            public void onFailed(int code, String message) {

                            }
                        });
                    }
                    break;


            }

        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VisitorEntity entity = (VisitorEntity) parent.getItemAtPosition(position);
            // Both branches open the same detail screen with comefrom "my_visitor" and an empty
            // distance; only a row for another user also carries the avatar URL built by
            // StringUtils.toAvatarUrl.
            if (entity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "my_visitor");
                intent.putExtra("distance", "");
                intent.putExtra("userid", entity.getUserid());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "my_visitor");
                intent.putExtra("distance", "");
                intent.putExtra("userid", entity.getUserid());
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.toAvatarUrl(entity.getAvatar()));
                startActivity(intent);
            }
        }
    };
}
