/*
 * Shows the actions that can be taken on one live-room user: kick, manage, and grant or revoke a
 * controller role. Kick, manage and cancel are passed to the CheckListener set through
 * setControlListener, as codes 111, 114 and 115. Granting and revoking go to the server as actions
 * 1 and 2; on success the button text changes and LIVE_SET_CONTROL_STR is broadcast. This fragment
 * also listens for that action, so its state follows changes announced by any sender. The receiver
 * is registered in onCreate and unregistered in onDestroy, and both steps need an attached
 * activity.
 */
package com.obdario.live.Fragment;

import com.obdario.view.BaseFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.misadex.ToastUtil;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.JsonUtils3;
import com.misadex.TypedRequestTask;
import com.misadex.AsyncTaskCallback2;

import java.util.Map;

import org.json.JSONObject;

public class LiveUserManagerFragment extends BaseFragment implements AsyncTaskCallback2 {

    private View rootView;

    private TextView cancelTextView, outTextView, managerTextView, setTextView;
    /**
     * controlState "1" means the user is a controller. isController decides what the set button
     * does.
     */
    private String userId = "", playerId = "", controlState = "";
    private boolean isController = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        userId = bundle.getString("liveUserId");
        playerId = bundle.getString("livePlayerid");
        controlState = bundle.getString("iscontrol");

        // Registering in onCreate needs getActivity() to be non-null at this point.
        registerControlReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_usermanager, container, false);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_live_usermanager);
        cancelTextView = (TextView) rootView.findViewById(R.id.tv_info_cancel);
        outTextView = (TextView) rootView.findViewById(R.id.tv_user_out);
        managerTextView = (TextView) rootView.findViewById(R.id.tv_user_manager);
        setTextView = (TextView) rootView.findViewById(R.id.tv_user_set);

        layout.setOnClickListener(clickListener);
        cancelTextView.setOnClickListener(clickListener);
        outTextView.setOnClickListener(clickListener);
        managerTextView.setOnClickListener(clickListener);
        setTextView.setOnClickListener(clickListener);

        // Only "1" marks the user as a controller here; any other value keeps the layout's own
        // button text, and isController stays false.
        if (StringUtils.isNotEmpty(controlState) && "1".equals(controlState)) {
            updateControlState(1);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered with.
        getActivity().unregisterReceiver(controlReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * index becomes the action number seen in doAfterAscTask: 1 for add, 2 for delete.
     */
    private void sendControlRequest(String control, int index) {
        TypedRequestTask mTask = new TypedRequestTask(this, index);
        mTask.executeTask(control, userId);
    }

    public void onNetworkChanged(boolean isNetworkLive) {
    }

    public void onPageRefresh() {
    }

    @Override
    public void doAfterAscTask(int action, Map<String, Object> resultMap) {
        // Stays -1 when errno is missing, and then nothing is shown.
        int errorCode = -1;
        if (1 == action) {
            String resultStr = (String) resultMap.get("resultStr");
            // Any parse failure or null result is caught and ignored, so the user sees no message.
            try {
                JSONObject json = JsonUtils3.parseJsonObject(resultStr, true);
                if (json.has("errno")) {
                    errorCode = json.optInt("errno");
                }
                // Any non-negative errno shows the server's content message, but only 0 changes
                // the controller state.
                if (errorCode >= 0) {
                    String msg = json.optString("content");
                    if (errorCode == 0) {
                        updateControlState(1);

                        // The broadcast also reaches this fragment's own receiver, which applies
                        // state "1" again.
                        broadcastControlState("1", msg);
                    }
                    if (StringUtils.isNotEmpty(msg))
                        ToastUtil.showToast(getActivity(), msg, 3);
                }
            } catch (Exception e) {
            }
        } else if (2 == action) {
            String resultStr = (String) resultMap.get("resultStr");
            try {
                JSONObject json = JsonUtils3.parseJsonObject(resultStr, true);
                if (json.has("errno")) {
                    errorCode = json.optInt("errno");
                }
                if (errorCode >= 0) {
                    String msg = json.optString("content");
                    if (errorCode == 0) {
                        updateControlState(0);
                        broadcastControlState("0", msg);
                    }
                    if (StringUtils.isNotEmpty(msg))
                        ToastUtil.showToast(getActivity(), msg, 3);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The root layout shares this listener but has no case, so taps on it are used up with no
     * effect.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_user_out:
                    showKickDialog();
                    break;
                case R.id.tv_user_manager:
                    if (null != controlListener) {
                        controlListener.onItemChanged(114, userId, 0, 0);
                    }
                    break;
                case R.id.tv_user_set:
                    // Revoking asks for confirmation first; granting sends the add request
                    // straight away.
                    if (isController) {
                        showCancelControlDialog();
                    } else {
                        sendControlRequest("add", 1);
                    }
                    break;
                case R.id.tv_info_cancel:
                    if (null != controlListener) {
                        controlListener.onItemChanged(115, null, 0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirming sends the delete request as action 2, which on success sets the state to 0.
     */
    private void showCancelControlDialog() {
        LiveTipsFragmentDialog fragmentDialog = new LiveTipsFragmentDialog();
        fragmentDialog.setTitleText("温馨提示");
        fragmentDialog.setContentText("亲，你确定要撤销该场控吗？");
        fragmentDialog.setCancelText("取消");
        fragmentDialog.setOkText("确定");
        fragmentDialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {

            @Override
            public void cancel () {
            }

            @Override
            public void onOk (String value) {
                sendControlRequest("delete", 2);
            }
        });
        fragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Confirming only passes code 111 and the user id to the listener; the kick itself is left to
     * the listener.
     */
    private void showKickDialog() {
        LiveTipsFragmentDialog fragmentDialog = new LiveTipsFragmentDialog();
        fragmentDialog.setTitleText("温馨提示");
        fragmentDialog.setContentText("亲，你确定要踢人吗？");
        fragmentDialog.setCancelText("取消");
        fragmentDialog.setOkText("确定");
        fragmentDialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {

            @Override
            public void cancel () {
            }

            @Override
            public void onOk (String value) {
                if (null != controlListener) {
                    controlListener.onItemChanged(111, userId, 0, 0);
                }
            }
        });
        fragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 1 marks the user as a controller; any other value clears the role and changes the button
     * text to match.
     */
    private void updateControlState(int isControl) {
        if (isControl == 1) {
            isController = true;
            setTextView.setText("撤销场控");
        } else {
            isController = false;
            setTextView.setText("设为场控");
        }
    }


    /**
     * Null until setControlListener is called; each use checks for null first.
     */
    private CheckListener controlListener;

    public void setControlListener(CheckListener listener) {
        controlListener = listener;
    }


    // *************** ******************** 接收控制状态 **************************
    private BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive (Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (BroadcastActions.LIVE_SET_CONTROL_STR
                    .equals(intent.getAction())) {
                String control = intent.getStringExtra("control");
                // An empty extra is ignored. "1" means controller, and any other non-empty value
                // means not a controller.
                if (StringUtils.isNotEmpty(control)) {
                    controlState = control;
                    if (StringUtils.isNotEmpty(controlState) && "1".equals(controlState))
                        updateControlState(1);
                    else
                        updateControlState(0);
                }
            }
        }
    };

    public void registerControlReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.LIVE_SET_CONTROL_STR);
        getActivity().registerReceiver(controlReceiver, filter);
    }

    private void broadcastControlState(String result, String msg) {
        Intent intent = new Intent(BroadcastActions.LIVE_SET_CONTROL_STR);
        intent.putExtra("control", result);
        intent.putExtra("content", msg);
        // The content extra carries the server message with the new state, and index is always 1.
        intent.putExtra("index", 1);
        ApplicationBase.appContext.sendBroadcast(intent);
    }
}
