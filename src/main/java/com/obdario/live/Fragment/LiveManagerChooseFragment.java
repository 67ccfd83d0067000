/*
 * Lets a room manager mute a user in a live room. The fragment reads the room id and a list of
 * preset mute options from its arguments and shows the options in a list. Picking an option either
 * sends it at once or, for type 1, swaps the list for a text input where the manager types a
 * remark and chooses 24 hours or permanent. Each send shows a spinner and runs
 * LiveManagerChooseTask with request code 200. doAfterAscTask then hides the spinner, parses the
 * JSON reply and shows its content in a toast. On errno "0", and on a tap outside the panel, a
 * CLOSE_NOTICE broadcast with index 14 asks the host to close the panel.
 */
package com.obdario.live.Fragment;


import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.adapter.LiveProhibitAdapter;
import com.obdario.live.entity.LiveProhibitEntity;
import com.misadex.CallActionConstants;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.JsonUtil;
import com.misadex.LiveManagerChooseTask;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ListUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveManagerChooseFragment extends BaseFragment implements AsyncTaskCallback2 {

    public View                     rootView;
    public Context                  context;
    public List<LiveProhibitEntity> prohibitList = new ArrayList<>();
    public RelativeLayout           rootLayout, progressLayout, inputLayout;
    public LinearLayout             chooseLayout;
    public ImageView                waitImage;
    public TextView                 forbidden24Text, forbiddenEverText;
    public EditText                 inputEditText;
    /**
     * remark holds the text last read from the input box by the 24-hour or permanent button.
     */
    public String liveRoomId,remark;

    public RecyclerView         recyclerView;
    public LiveProhibitAdapter prohibitAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, the fragment keeps a null room id and an empty option list.
        if (arguments == null) return;
        liveRoomId = arguments.getString("liveRoomId");
        // Options are copied into prohibitList, the same list the adapter is later built on, so
        // they are in place before onCreateView runs.
        ArrayList<LiveProhibitEntity> tempList = arguments.getParcelableArrayList("KEY_LIVE_FRAGMENT_PROHIBIT_DATA");
        if (ListUtil2.isNotEmpty(tempList)) {
            prohibitList.addAll(tempList);
        }
        // This only warns with a toast. The fragment still builds its view and can still send.
        if (StringUtils.isEmpty(liveRoomId)) ErrorToast.show("主播房间id为空");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_managerchoose, container, false);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_live_manager_root);
        chooseLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_manager_choose);
        inputLayout = (RelativeLayout) rootView.findViewById(R.id.layout_live_manager_input);

        rootLayout.setOnClickListener(clickListener);
        // Giving the panel its own listener makes it clickable. Taps inside it are consumed there
        // and match no case, instead of falling through to rootLayout, which would close the
        // panel.
        chooseLayout.setOnClickListener(clickListener);


        progressLayout = (RelativeLayout) rootView.findViewById(R.id.layout_progress_vidoe);
        waitImage = (ImageView) rootView.findViewById(R.id.wait_img);
        forbidden24Text = (TextView) rootView.findViewById(R.id.tv_fobidden_24);
        forbiddenEverText = (TextView) rootView.findViewById(R.id.tv_fobidden_ever);
        inputEditText = (EditText) rootView.findViewById(R.id.et_input);

        forbidden24Text.setOnClickListener(clickListener);
        forbiddenEverText.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.common_shape_line);
        // The divider is added only when the drawable loads. Otherwise the list has no separators.
        if (drawable != null) {
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
        }

        prohibitAdapter = new LiveProhibitAdapter(R.layout.item_live_recycler_warning_tip, prohibitList);
        recyclerView.setAdapter(prohibitAdapter);

        prohibitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the adapter's data at the tapped position, and that data
                // is prohibitList.
                LiveProhibitEntity data = (LiveProhibitEntity) adapter.getData().get(position);
                if (1 == data.getType()) {//--------------- 需要输入
                    chooseLayout.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.VISIBLE);
                } else {
                    // Preset options send no remark and hour 0, so the option code tp alone
                    // identifies the mute.
                    sendProhibit("", 0,data.getTp());
                }
            }
        });

        return rootView;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_live_manager_root:
                    Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                    intent.putExtra("index", 14);
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
                case R.id.tv_fobidden_24://禁言24小时
                    // The remark is whatever is in the input box, possibly empty. It is sent with
                    // hour 24 and no option code.
                    remark = inputEditText.getText().toString();
                    sendProhibit(remark,24,"");
                    break;
                case R.id.tv_fobidden_ever://禁言永久
                    remark = inputEditText.getText().toString();
                    // 999 is the hour value this code sends for a permanent mute.
                    sendProhibit(remark,999,"");
                    break;
            }
        }
    };

    // 显示进度条
    public final void showProgress(int type) {
        // A value of 1 shows the overlay and starts the spinner animation. Any other value hides
        // the overlay.
        switch (type) {
            case 1:// 展示
                progressLayout.setVisibility(View.VISIBLE);
                Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wait_animation);
                waitImage.startAnimation(operatingAnim);
                break;
            default:
                progressLayout.setVisibility(View.GONE);
                break;
        }
    }

    public final void sendProhibit(String remark, int hour, String tp) {
        showProgress(1);
        AppLogs.e("LiveManagerChooseFragment", "remark:" + remark + ",hour:" + hour + ",tp:" + tp);
        // Hour 0 becomes an empty string, so preset options carry no duration, while 24 becomes
        // "24" and 999 becomes "999". The array order is room id, remark, hour, option code.
        String[] strings = new String[]{liveRoomId, remark, hour == 0 ? "" : String.valueOf(hour), tp};
        // This fragment is the callback, and 200 is the code doAfterAscTask checks to recognise
        // the reply.
        new LiveManagerChooseTask(this, 200).execute(strings);
    }

    @Override
    public void doAfterAscTask(int requestCode, Map<String, Object> result) {
        if (requestCode == 200) {
            String resultStr = (String) result.get("resultStr");
            // The spinner is hidden before any parsing. It therefore goes away even when the reply
            // is empty or not valid JSON, and in those cases no toast is shown.
            showProgress(0);
            if (StringUtils.isNotEmpty(resultStr)) {
                JSONObject resultObject = JsonUtil.parseJson(resultStr, false);
                if (resultObject != null) {

                    String errno = resultObject.optString("errno");
                    String errstr = resultObject.optString("content");
                    // On success the panel is closed and the server text is replaced by a fixed
                    // success message. On failure, the server's content, if it has any, is shown
                    // as the error toast.
                    if ("0".equals(errno)) {
                        Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                        intent.putExtra("index", 14);
                        ApplicationBase.instance.sendBroadcast(intent);

                        errstr = "操作成功";
                    }

                    if (StringUtils.isNotEmpty(errstr)) ErrorToast.show(errstr);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean backgroundLoading) {}

    @Override
    public void onLazyLoad() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
