/*
 * Shows the "visitme" visitor list in a lazily loaded fragment with two separate empty states.
 * Each time it becomes visible it requests the list; on errno 0 it hides all three views and then
 * shows at most one of them. VisitMeNoVip appears when there are entries but is_nobility is "0".
 * The ListView, refilled from the entries, appears otherwise. VisitMeNoUser appears when there are
 * no entries and button info is present. initViews must run after rootView is inflated, because
 * the load callback uses the views it looks up.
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
import com.obdario.me.view.view.VisitMeNoUser;
import com.obdario.me.view.view.VisitMeNoVip;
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
public class VisitMeFragment extends BaseLazyFragment {

    public View rootView;
    public ListView listView;
    public List<VisitorEntity> visitorList = new ArrayList<>();
    public VisitorListAdapter adapter;
    public VisitMeNoVip noVipView;
    public VisitMeNoUser noUserView;
    /**
     * The last successful "visitme" result, kept for the no-VIP view.
     */
    public GetVisitorListAsynacTaskNew.GetVisitorListBean visitorListBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same view caching as MyVisitFragment: a repeat call detaches and returns the existing
        // tree, so initViews runs once per fragment instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.activity_visitor_me_list, container, false);
            initViews();
            // initListeners is empty; the only listener wiring happens in initViews.
            initListeners();
        }
        return rootView;
    }

    public final void loadVisitorList(final String type) {
        new GetVisitorListAsynacTaskNew(type, new ResultCallback7<GetVisitorListAsynacTaskNew.GetVisitorListBean>() {
            @Override
            public void onSuccess(GetVisitorListAsynacTaskNew.GetVisitorListBean getVisitorListBean) {

                // A non-zero errno or onFailure leaves the current views as they were.
                if (getVisitorListBean.getErrno() == 0) {
                    AppLog.debug("type===" + type);
                    noVipView.setVisibility(View.GONE);
                    noUserView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    if ("visitme".equals(type)) {
                        visitorListBean = getVisitorListBean;
                        // Example: 5 entries with is_nobility "0" show only the no-VIP view,
                        // filled from the whole bean, and leave visitorList unchanged. The same 5
                        // entries with is_nobility "1" or null fill the list, since
                        // "0".equals(null) is false.
                        if (ListUtil.isNotEmpty(getVisitorListBean.getData())) {
                            //判断是否是vip，非vip要显示等级标识tips
                            if ("0".equals(getVisitorListBean.getIs_nobility())) {
                                noVipView.setVisibility(View.VISIBLE);
                                noVipView.setData(visitorListBean);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                visitorList.clear();
                                visitorList.addAll(getVisitorListBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // With no entries and no button info, all three views stay hidden and
                            // the page shows none of them.
                            if (getVisitorListBean.getButton_info() != null) {
                                noUserView.setVisibility(View.VISIBLE);
                                noUserView.setButtonInfo(getVisitorListBean.getButton_info());
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(ApiError error) {

            }
        }).execute();

    }

    @Override
    public void onLazyLoadVisible() {
        AppLog.debugTag(TAG, "onLazyLoadVisible");
        // Every visible report sends a new request; an earlier one still running is not cancelled.
        loadVisitorList("visitme");
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        // Only this key redraws the current rows; other events go only to the superclass.
        if ("me_EVENT_CODE_007".equals(msg.getKey())) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void initListeners() {
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VisitorEntity entity = (VisitorEntity) parent.getItemAtPosition(position);
            // Same navigation as MyVisitFragment: only a row for another user adds the avatar URL
            // extra.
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

    public CheckListener actionListener = new CheckListener() {
        @Override
        public void onItemChecked(int viewId, Object obj) {

        }

        @Override
        public void onItemChanged(int viewId, Object obj, Object obj2, Object obj3) {
            switch (viewId) {

                // Same gift action as MyVisitFragment, with the same "visitorlist" source; its
                // success and failure callbacks do nothing.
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

    /**
     * Looks up all three views and hides both empty states, so nothing but an empty list shows
     * before the first load finishes. The adapter is built on visitorList with actionListener, and
     * both listener fields are already set because they are assigned when the fragment is
     * constructed.
     */
    public final void initViews() {
        noVipView = rootView.findViewById(R.id.visitMeNoVip);
        noVipView.setVisibility(View.GONE);
        noUserView = rootView.findViewById(R.id.visitMeNoUser);
        noUserView.setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.lv_visitor_list);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new VisitorListAdapter(getActivity(), visitorList, actionListener);
        listView.setAdapter(adapter);
    }
}
