/*
 * Lets the user pick a PK gift or a PK duration, depending on the type field read in onCreateView.
 * In gift mode a paged, pull-to-refresh list and an options picker share one gift list. That list
 * is first filled from a per-user cached response and then from a ResultFetchTask, whose result
 * comes back through doAfterAscTask. In duration mode a fixed list reports the tapped duration
 * through the CheckListener and keeps it in a static field. Both type and listener must be set
 * before the view is created.
 */
package com.obdario.live.Fragment;


import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.PKGiftEntity;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.PkGiftAdapter;
import com.misadex.DurationAdapter;
import com.misadex.ResultFetchTask;
import com.misadex.OptionsPicker;
import com.misadex.CustomLayoutListener;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PKGiftListFragment extends BaseFragment implements AsyncTaskCallback2 {

    public TextView titleView;
    public PullToRefreshListView listView;
    public FrameLayout container;

    /**
     * The gift adapter captures this listener when it is built, so it must be assigned before
     * onCreateView runs; duration mode reads it at click time.
     */
    public CheckListener listener;
    public PkGiftAdapter giftAdapter;
    public DurationAdapter durationAdapter;
    /**
     * Static, so the last chosen duration is shared by every instance and outlives a single
     * fragment.
     */
    public static String selectedDuration = "20分钟";

    public boolean loading = false;
    /**
     * Offset of the next page to request; each non-empty response advances it by 20, matching
     * pageSize.
     */
    public int offset = 0;
    public int pageSize = 20;

    /**
     * One list instance is shared by the adapter, the picker and both loaders; it is changed in
     * place and never reassigned, so both views keep seeing the current data.
     */
    public LinkedList<PKGiftEntity> gifts = new LinkedList<>();

    /**
     * Read only in onCreateView, so changing it after the view exists has no effect.
     */
    public int type = 0;    //0:显示礼物列表；1：显示pk持续时间

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_pk_gift_list, container, false);
        titleView = (TextView) rootView.findViewById(R.id.tv_gift_title);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.plv_gift_list);
        this.container = (FrameLayout) rootView.findViewById(R.id.fl_container);
        if (type == 0){
            titleView.setText("选择pk礼物");
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts at offset 0, so the next result replaces the list instead
                    // of appending to it.
                    offset = 0;
                    loadGifts();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up keeps the current offset, so the next page is appended.
                    loadGifts();
                }
            });

            giftAdapter = new PkGiftAdapter(getActivity(),gifts,listener);
            listView.setAdapter(giftAdapter);

            // Cached data fills the list first, so something shows before the network result
            // arrives and replaces it.
            loadCachedGifts();
            loadGifts();

            OptionsPicker.Builder builder  = new OptionsPicker.Builder(getActivity(), new OptionsPicker.OnSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                }


            });

            builder.setSubmitText("确定");
            builder.setCancelText("取消");
            builder.setButtonTextSize(18);
            builder.setTitleColor(Color.BLACK);
            builder.setSubmitColor(Color.BLUE);
            builder.setCancelColor(Color.BLUE);
            builder.setTitleBgColor(0XFFF3F3F3);
            builder.setBgColor(Color.WHITE);
            builder.setContentTextSize(18);
            builder.setDecorView(this.container);
            builder.setCenterLabel(false);
            builder.setCyclic(false, false, false);
            builder.setOutSideCancelable(true);
            builder.setDialog(false);
            final OptionsPicker pvOptions = builder.build();
            // The picker receives the same list object, so it reflects whatever the loaders have
            // put into it.
            pvOptions.setPicker(gifts);
            pvOptions.show();
        } else if (type == 1){
            titleView.setText("选择pk时限");
            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            durationAdapter = new DurationAdapter(getActivity());
            listView.setAdapter(durationAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions are treated as one ahead of adapter positions. Position 0 is
                    // ignored, and tapping position 3 reads adapter item 2.
                    position = position - 1;
                    if (position<0){
                        return;
                    }
                    String duration = durationAdapter.getItem(position);
                    if (listener!=null){
                        // Code 1005 tells the receiving listener that the checked value is a
                        // duration string.
                        listener.onItemChecked(1005,duration);
                    }

                    selectedDuration = duration;
                }
            });

            OptionsPicker.Builder builder  = new OptionsPicker.Builder(getActivity(), new OptionsPicker.OnSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                }


            });

            builder.setLayoutRes(R.layout.pk_custom_selector, new CustomLayoutListener() {
                @Override
                public void customLayout(View v) {

                }
            });

            List<String> durations = new ArrayList<>();
            durations.add("10分钟");
            durations.add("20分钟");
            durations.add("30分钟");
            durations.add("60分钟");
            durations.add("90分钟");
            durations.add("120分钟");
            builder.setCenterLabel(false);
            builder.setCyclic(false, false, false);
            // Unlike the gift picker, this one cannot be dismissed by tapping outside it.
            builder.setOutSideCancelable(false);
            builder.setDialog(false);
            final OptionsPicker pvOptions = builder.build();
            pvOptions.setPicker(durations);
            pvOptions.show();
        }

        return rootView;
    }

    public final void loadCachedGifts(){
        // Uses the same per-user key that doAfterAscTask writes, so this shows the last non-empty
        // response fetched for the logged-in user.
        String resultStr = PrefsUtils.getString(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list","");
        if (!StringUtils.isEmpty(resultStr)) {
            LinkedList<PKGiftEntity> chatEntities = new ResponseParser().parsePKGiftList(resultStr);
            if (chatEntities != null && chatEntities.size() > 0) {
                // At offset 0, which is the value on the first call from onCreateView, the list is
                // replaced; a later offset appends. An empty or unparsable cache leaves the list
                // untouched.
                if (offset > 0) {
                    gifts.addAll(chatEntities);
                } else {
                    gifts.clear();
                    gifts.addAll(chatEntities);
                }
                giftAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void loadGifts() {
        if (!loading) {
            // The offset and page size are passed as strings, for example {"20","20"} for the
            // second page.
            new ResultFetchTask(this).executeTask(new String[]{offset + "",pageSize + ""});
        } else {
            // While a load is flagged as running, no new task starts; the refresh indicator is
            // just closed after 200 ms so it does not spin.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            },200);
        }
    }

    @Override
    public void doAfterAscTask(int type, Map<String, Object> resultMap) {
        // A result that arrives after the fragment is detached is dropped, so no views or adapters
        // are touched.
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case 101:
                // Result type 101 is the gift page.
                String resultStr = (String) resultMap.get("resultStr");
                if (!StringUtils.isEmpty(resultStr)){
                    // The raw response is cached before parsing, so a later loadCachedGifts sees
                    // it even if it yields no entities.
                    PrefsUtils.putString(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list",resultStr);
                    LinkedList<PKGiftEntity> chatEntities = new ResponseParser().parsePKGiftList(resultStr);
                    if (chatEntities != null && chatEntities.size() > 0) {
                        if (offset > 0) {
                            gifts.addAll(chatEntities);
                        } else {
                            gifts.clear();
                            gifts.addAll(chatEntities);
                        }
                        giftAdapter.notifyDataSetChanged();
                    }
                    // The offset advances whenever the response string is non-empty, even if
                    // parsing returned no gifts. For example, the first page moves it from 0 to
                    // 20, and the next pull-up requests 20 and appends.
                    offset += 20;
                }
                loading = false;
                break;
        }
        // The indicator is closed for every result type, including empty responses.
        listView.onRefreshComplete();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onVisibilityChanged(boolean isvisible) {

    }
}
