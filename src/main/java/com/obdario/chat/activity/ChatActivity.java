/*
 * Runs one chat conversation with a single partner, whose id comes from the launching intent.
 * History is paged out of ChatMessageDao into messageList, which ChatMessageAdapter2 draws. Text,
 * face, image and voice messages all go through sendMessage3 and then sendMessagePacket, which
 * stores the message, updates the recent-conversation entry and sends it; media files are uploaded
 * first. Incoming messages arrive in onNewMessage. Delivery receipts arrive through
 * messageCallback, then handler code 24, then onChatEvent. Recorder and player callbacks reach the
 * UI through the main-thread handler. onResume registers the receipt callback and onDestroy clears
 * it, the static instance and the receiver.
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.ChatingDownViewControl;
import com.obdario.chat.view.FaceListControl;
import com.obdario.chat.view.KeyboardLinearLayout;
import com.obdario.chat.view.MsgListView;
import com.obdario.chat.view.RefreshLoadProcessBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.tools.Base64;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.misadex.ToastUtil2;
import com.misadex.ToastUtil;
import com.misadex.Router;
import com.misadex.HttpRequestTask2;
import com.misadex.BroadcastActions;
import com.misadex.UserInfoLoader;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.PermissionUtils;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.RecentMessageUtils;
import com.misadex.UserInfoDao;
import com.misadex.CallRouter;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.BaseDialog;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.PermissionUtils2;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.PictureSelectUtil;
import com.misadex.StatusBarUtil;
import com.misadex.ListDialog;
import com.misadex.ConversationInfo;
import com.misadex.HttpNet;
import com.misadex.ChatMessageAdapter2;
import com.misadex.AppInfo2;
import com.misadex.DownloadCallback;
import com.misadex.StatisticsUtil;
import com.misadex.ChatOptionsDialog;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ProximitySensorManager;
import com.misadex.FileDownloader2;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so onClick handles the footer, title and panel buttons by view
 * id. Implements AsyncTaskCallback2, so doAfterAscTask handles task results by type: 1 is report,
 * 2 is blacklist and 3 is the partner info loaded by reportLocation.
 */
@TypeMarker2
public class ChatActivity extends ChatBaseActivity implements View.OnClickListener, AsyncTaskCallback2 {
    //拍照图片链接
    public String cameraPhotoPath = null;
    //输出裁切文件
    public String cropPhotoPath = null;
    //用户数据库管理
    public UserInfoDao userDao = new UserInfoDao();
    /**
     * Used only in doAfterAscTask to stamp the time a blacklist entry is added.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Pull-to-refresh list; its onRefresh listener prepends older pages through
     * insertHistoryMessages.
     */
    public MsgListView messageListView;
    public RefreshLoadProcessBar refreshProgressBar;
    /**
     * Created in onCreate only when myId is non-empty; otherwise it stays null and the first
     * history page is not loaded.
     */
    public ChatMessageDao messageDao; //消息数据库操作
    /**
     * Created together with messageDao under the same non-empty myId check.
     */
    public ConversationInfo recentMessageDao2; //最近联系人数据库操作
    /**
     * Wraps messageList directly, so every change to the list must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    public ChatMessageAdapter2 chatAdapter;
    /**
     * Ordered oldest first: history pages go on the front through insertHistoryMessages, and sent
     * or received messages go on the end.
     */
    public LinkedList<ChatMessage> messageList;
    /**
     * 是否正在播放语音
     */
    public boolean playingVoice = false;
    /**
     * 当前录音
     */
    public MessageSoundManager.RecordThread currentRecord = null;
    /**
     * 录音控制类
     */
    public MessageSoundManager voiceRecorder = new MessageSoundManager();
    /**
     * 开启扬声器
     */
    public boolean recordEnabled = true;
    /**
     * 录音动画
     */
    public AnimationDrawable recordingAnimation = null;
    /**
     * Latest elapsed recording time in milliseconds, written by RecordTimerChange and read when
     * recording finishes to reject clips of one second or less.
     */
    public long recordTime; //录音的时间
    /**
     * Filled lazily from recordingIcon's background the first time startRecordingAnimation runs.
     */
    public AnimationDrawable recordingDrawable = null;
    /**
     * Smallest stored message id for this conversation. Older pages are fetched only while the
     * first loaded message's _ID is still larger than this value.
     */
    public int oldestLoadedId = -1; // 已加载消息中ID最小值
    /**
     * Set from the "distance" extra, where "0.0km" is shown as "0.01km". Replaced by the distance
     * in loaded user info when task 3 returns.
     */
    public String distance = "0km";
    public EditText inputEditText; //输入框
    public Button recordVoiceButton; //录音按钮
    public Button addButton;  //添加按钮
    public ImageView rightImageView;  //右上角按钮
    public Button helpButton;  //求助按钮
    public ImageView callImageView;
    public TextView titleText1;
    public TextView titleText2;
    public LinearLayout chatFooterLayout;
    public LinearLayout showMsgLayout;
    public TextView showMsgText;
    public KeyboardLinearLayout rootLayout; //键盘按钮布局
    public LinearLayout footerFunctionLayout;
    public RelativeLayout toolsLayout1;
    public RelativeLayout toolsLayout2;

    public LinearLayout footerExpressionLayout;
    public Button indicatorButton1;
    public Button indicatorButton2;
    public ChatingDownViewControl faceListView1;  //表情显示区域
    public ChatingDownViewControl faceListView2;  //gif表情显示区域

    public TextView sendButton;  //发送按钮
    public LinearLayout recordingLayout; //录音布局
    public TextView recordingTimeText; //录音时间文本
    public ProgressBar imageProgressBar;
    public ImageView recordingIcon; //录音动画

    public ImageView picImageView;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no chat
     * screen is alive.
     */
    public static ChatActivity currentInstance; //当前ChatActivity单例

    /**
     * Partner id. It defaults to "8000" and is replaced by the "userid" extra when that extra is
     * non-empty. The values "8000" and "8888" get fixed titles in initView and doAfterAscTask.
     */
    public String userId = "8000"; //好友ID
    public String nickName = ""; // 对方昵称
    /**
     * Copied from currentUserId in onCreate. While it is empty, sendMessage3 sends nothing.
     */
    public String myId = ""; // 自己的ID
    /**
     * Partner record from the local user table. When it is null in onCreate, reportLocation asks
     * the server for it.
     */
    public UserInfo partnerInfo = null; //聊天对象信息
    public Animation inAnimation = null;
    public Animation outAnimation = null;
    /**
     * Guard for showTip: false while a tip is animating, so overlapping requests are dropped. It
     * becomes true again only when the slide-out animation ends.
     */
    public boolean tipShown = true;
    /**
     * 表情选择监听
     */
    public FaceListControl.FlowItemListener faceListener = new FaceListControl.FlowItemListener() {
        @Override
        public void onItemSelected(MyViewFlowsType type, Object item) {
            // Either face flow may pass a null item; null items are ignored.
            switch (type) {
                case DefaultFace2: // 普通表情
                    ExpressionImageInfo expressionImageInfo = (ExpressionImageInfo) item;
                    if (expressionImageInfo != null) {
                        // In secretary chats a static face is inserted as text at the cursor and
                        // waits for the user to press Send. In every other chat it is sent at once
                        // as its own text message.
                        if (UserConstants.secretaryID.contains(userId)) {
                            inputEditText.getEditableText().insert(inputEditText.getSelectionStart(), FaceUtil.getFaceText(expressionImageInfo.faceId));
                        }else{
                            String info = FaceUtil.getFaceText(expressionImageInfo.faceId);
                            sendFaceMessage(info);
                        }
                    }
                    break;
                // Animated faces are always sent immediately, secretary chat included.
                case DefaultGifFace2: // 动态表情
                    ExpressionImageInfo gifExpressionImageInfo = (ExpressionImageInfo) item;
                    if (gifExpressionImageInfo != null) {
                        String info = FaceUtil.getFaceText(gifExpressionImageInfo.faceId);
                        sendFaceMessage(info);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public TextWatcher inputWatcher = new TextWatcher() {
        public int selectionStart;
        public int selectionEnd;

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before any edit so the loop below can trim backwards from the
            // cursor.
            selectionStart = inputEditText.getSelectionStart();
            selectionEnd = inputEditText.getSelectionEnd();
            // The watcher detaches itself while it deletes characters; otherwise each delete would
            // call afterTextChanged again recursively.
            inputEditText.removeTextChangedListener(inputWatcher);
            // Send is shown exactly when the input holds text. Clearing the field after a send
            // therefore hides the button again.
            if (s != null && s.length() > 0) {
                if (sendButton.getVisibility() != View.VISIBLE) {
                    sendButton.setVisibility(View.VISIBLE);
                }
            } else {
                sendButton.setVisibility(View.GONE);
            }
            // Trims the text until its GB18030 size is at most 400 bytes by removing the character
            // before the cursor, together with any selected range, on each pass. Example: the
            // cursor sits at the end of 201 two-byte CJK characters (402 bytes); one pass removes
            // the last one, leaving 400 bytes, and the loop stops.
            while ((getByteLength(s.toString())) > 400L) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart -= 1;
                selectionEnd -= 1;
            }
            // Puts the cursor back where trimming ended, because deletions shift positions.
            inputEditText.setSelection(selectionStart);
            // Reattaches the watcher so the next edit is checked again.
            inputEditText.addTextChangedListener(inputWatcher);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    };

    /**
     * 获取字符串的字节数
     *
     * @param s
     * @return
     */
    public final long getByteLength(CharSequence s) {
        // Counts bytes in GB18030, where ASCII takes 1 byte and common CJK characters take 2.
        // Example: "ab中" counts 1 + 1 + 2 = 4. Null or empty input returns 0, and so does an
        // unsupported-encoding failure, because iRet keeps its initial value.
        long iRet = 0;
        int iSingleByte = 0;
        try {
            if (s != null && s.length() != 0) {
                iSingleByte = s.toString().getBytes("GB18030").length;
                iRet = iSingleByte;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iRet;
    }

    /**
     * Receives recorder and player callbacks. All UI work is passed to the handler as message
     * codes rather than done here.
     */
    public MessageSoundManager.SoundListener recordListener = new MessageSoundManager.SoundListener() {

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread thread, boolean isFinish) {
            // Remembered so the finish branch can read the recorded WAV path from the same thread
            // object.
            currentRecord = thread;
            Object[] objs = null;
            // A finished clip longer than 1000 ms posts code 12 with {WAV path, duration in ms},
            // which becomes a voice message. It also posts code 14 "LOADING" to hide the timer. A
            // shorter clip posts code 8, which shows the recording-error toast.
            if (isFinish == true) {
                long recordTime = ChatActivity.this.recordTime;
                if (recordTime > 1000) {
                    objs = new Object[2];
                    objs[0] = currentRecord.getWavPath();
                    objs[1] = recordTime;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(12, objs));
                        handler.sendMessage(handler.obtainMessage(14, "LOADING"));
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = ResourceUtils.getString(R.string.chating_recording_text2);
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread thread, long time, float amplitude) {
            // Stored in milliseconds for the length check in RecordEventActivated; below it is
            // reduced to whole seconds for display.
            ChatActivity.this.recordTime = time;
            int recordTime = (int) (time / 1000);
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 6;
                // Formatted by formatRecordTime, for example 7 seconds becomes "0:07", and shown
                // by handler code 6.
                msg.obj = formatRecordTime(recordTime);

                handler.sendMessage(msg);
                // From second 52 to 59 a countdown value is posted as code 15. At exactly 60
                // seconds, code 16 stops recording through setRecording(false). Example: time
                // 60400 ms becomes 60, which stops recording.
                if (recordTime != 1) {
                    if (recordTime >= 52 && recordTime < 60) {
                        handler.sendMessage(handler.obtainMessage(15, Integer.valueOf(recordTime)));
                    } else if (recordTime == 60) {
                        // 停止录音  录完60秒
                        handler.sendMessage(handler.obtainMessage(16, Boolean.FALSE));
                    }
                }
            }
            int remainder = recordTime % 10;
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread thread, long time, float amplitude) {

        }

        // End of playback (-1) or a missing source (2) stops the proximity sensor and posts code
        // 25, which can chain to the next unread voice message. State 1 starts the sensor so
        // holding the phone to the ear switches audio to the earpiece, and posts code 26 to
        // redraw.
        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread track, int playState) {
            // 1 播放中，2 没找到播放源，-1 播放完成
            if (playState == -1 || playState == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = playState;
                ProximitySensorManager.getInstance().stopListening();
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else if (playState == 1) {
                // 正在播放中
                playingVoice = true;
                ProximitySensorManager.getInstance().startListening();
                if (handler != null) {
                    handler.sendEmptyMessage(26);
                }
            }
        }

    };
    /**
     * Request code of the last runtime-permission result. onRequestPermissionsResult sets it;
     * onResume consumes it through checkCameraPermission, which resets it to -1.
     */
    public int permissionRequestCode = -1;
    /**
     * Created on the main thread. Every recorder, player and receipt event is funneled through it
     * so views and the adapter are changed only on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8: // 录音出错
                    ToastUtil2.showShortToast(getString(R.string.chating_recording_text0));
                    break;
                case 6: // 录音时间
                    String time = (String) msg.obj;
                    if (time != null) {
                        imageProgressBar.setVisibility(View.GONE);
                        recordingTimeText.setText(time);
                        recordingTimeText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 16: // 录音时间已满
                    setRecording(false);
                    break;
                case 12: // 发送语音消息
                    if (msg.obj != null) {
                        // Built by recordListener: element 0 is the WAV path and element 1 is the
                        // duration in milliseconds. The duration is passed in the fileLength slot.
                        Object[] objs = (Object[]) msg.obj;
                        String url = objs[0].toString();
                        long fileLength = (Long) objs[1];
                        sendVoice(url, fileLength);
                    }
                    break;
                case 14: // 切换录音时间显示
                    // "LOADING" hides the timer text; any other string shows it again.
                    String smsgs = (String) msg.obj;
                    if (smsgs != null) {
                        if ("LOADING".equals(smsgs)) {
                            if (recordingTimeText != null) {
                                recordingTimeText.setVisibility(View.GONE);
                            }
                        } else {
                            if (recordingTimeText != null) {
                                recordingTimeText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 26: // 正在播放
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                    break;
                case 25: // 播放结束
                    // Ends playback of the current item. When autoPlayNext is set and the current
                    // index is above 0, it looks forward for the first message in state 5 and
                    // plays it 100 ms later through messageActionListener code 16. Example:
                    // playing index 3, where index 4 is state 6 and index 5 is state 5, queues
                    // index 5.
                    playingVoice = false;
                    ChatMessage playedMessage = messageList.get(chatAdapter.getCurrentPlayIndex());
                    if (playedMessage != null) {
                        playedMessage.setPlayFlag(false);
                    }
                    if (autoPlayNext && chatAdapter.getCurrentPlayIndex() > 0) {
                        for (int i = chatAdapter.getCurrentPlayIndex() + 1; i < messageList.size(); i++) {
                            ChatMessage msgObj = messageList.get(i);
                            if (msgObj.getState() == 5) {
                                msgObj.setPlayFlag(true);
                                chatAdapter.setPlayingPosition(i);
                                final int position = i;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageActionListener.onItemChecked(16, position);
                                    }
                                }, 100);
                                break;
                            }
                        }
                    }
                    if (chatAdapter != null) {
                        chatAdapter.stopPlaying();
                    }
                    break;
                case 24: // 消息发送状态回执
                    // Looks up the stored message by the id carried in the bundle. Receipts for
                    // unknown ids are dropped; known ones go to onChatEvent with the mapped state.
                    ChatMessage message = messageDao.getMessageByMsgId(msg.getData().getString("msgID"));
                    if (message!=null){
                        onChatEvent(message.getFromUserid(), message.getToUserid(), msg.getData().getString("msgID"), msg.getData().getInt("status"), msg.getData().getInt("msgState"), msg.getData().getString("resbody"));
                    }
                    break;
                default:
                    break;
            }
            // Always passes the message on to the base Handler after the switch.
            super.handleMessage(msg);
        }

    };
    /**
     * Callback that ChatMessageAdapter2 uses for row actions: 16 plays voice, 17 stops it, and 15
     * opens the long-press menu. extra is the adapter position.
     */
    public CheckListener messageActionListener = new CheckListener() {
        @Override
        public void onItemChanged(int eventCode, Object formerState, Object currentState, Object object) {
        }

        @Override
        public void onItemChecked(int eventCode, Object extra) {
            switch (eventCode) {
                case 16: //播放语音
                    if (chatAdapter != null && voiceRecorder != null) {
                        ChatMessage message = (ChatMessage) chatAdapter.getItem((Integer) extra);
                        message.setPlayFlag(true);
                        // 如果是未读的语音消息，发送已读协议
                        if (message.getState() == 5) {
                            message.setState(6);
                            getChatUserInfo().updateState(message.getMsgID(), 6);
                            ChatFlags.sendMessage("ReadMsg", ChatFlags.buildReadMsgJson(message, myId), userId);
                            autoPlayNext = true;
                        } else {
                            autoPlayNext = false;
                        }
                        // Any current playback is stopped first, so only one clip plays at a time.
                        voiceRecorder.stopPlay();
                        if (message != null && !StringUtils.isEmpty(message.getLocalFileName())) {
                            voiceRecorder.startPlay(message.getLocalFileName(), true);
                        }
                        // The redraw is delayed 100 ms to give the player time to report its
                        // state.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatAdapter.notifyDataSetChanged();
                            }
                        }, 100);

                    }
                    break;
                case 17: //停止播放语音
                    // Ignored unless something is playing. Stopping by hand also cancels the
                    // auto-play chain.
                    if (voiceRecorder != null && playingVoice) {
                        ChatMessage message = (ChatMessage) chatAdapter.getItem((Integer) extra);
                        message.setPlayFlag(false);
                        voiceRecorder.stopPlay();
                        chatAdapter.notifyDataSetChanged();
                        playingVoice = false;
                        autoPlayNext = false;
                    }
                    break;
                case 15:  //显示对话框
                    // Long-press: opens the resend-or-copy and delete menu for that row.
                    showDialogMsgOnLongClick((Integer) extra);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 用户信息更新广播接收器
     */
    public BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to refresh broadcasts for the current partner. It re-reads that user
            // from a new UserInfoDao and redraws the rows with the new data.
            if (BroadcastActions.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {
                String toUserid = intent.getStringExtra("userid");
                if (chatAdapter != null && userId.equals(toUserid)) {
                    UserInfoDao usdao = new UserInfoDao();
                    UserInfo user = usdao.getUserInfo(userId);
                    chatAdapter.setUserInfo(user);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * 消息回调监听器
     */
    public RecevierMessageInterface messageCallback = new RecevierMessageInterface() {
        @Override
        public void getMessgeContact(String destId, String resDestId, String resbody, int status, int flag,
                                     String jsonresult) {
            // The state defaults to 2 and is overridden below by the status code.
            int state = 2;
            // The receipt body is Base64 text. A decoded value of "error" is ignored.
            String decodedBody = Base64.decodeStr(resbody, 2);

            try {
                if ("error".equals(decodedBody)) {
                    return;
                }

                if (!StringUtils.isEmpty(decodedBody)) {
                    JSONObject json = new JSONObject(decodedBody);
                    // Only ClientMsg receipts are mapped. Statuses 100, 200 and 202 keep state 2.
                    // Status 408 gives -1 when the stored message is missing or already in state 2
                    // or 3, and 4 otherwise. Any other status of 300 or more, except 607, gives 4.
                    // Example: 500 gives 4, while 607 keeps 2.
                    if ("ClientMsg".equals(json.getString("cmd"))) {
                        String msgId = json.getString("MsgID");
                        switch (status) {
                            case 100: //已送达
                            case 200: //已送达
                            case 202: //已送达
                                AppLogs.e("chatmsg", "消息已送达：");
                                break;
                            case 408: //发送失败
                                ChatMessage message2 = messageDao.getMessageByEntityId(msgId);
                                if (message2 == null || message2.getState() == 2 || message2.getState() == 3) {
                                    state = -1;
                                } else {
                                    state = 4;
                                }
                                break;
                            default:
                                if (status >= 300 && status != 607) {
                                    state = 4;
                                }
                                break;
                        }
                        // The result is posted as code 24 so onChatEvent runs on the handler's
                        // main thread. onChatEvent skips state -1.
                        Message msg = new Message();
                        msg.what = 24;
                        Bundle bl = new Bundle();
                        bl.putString("msgID", msgId);
                        bl.putInt("status", status);
                        bl.putInt("msgState", state);
                        bl.putString("resbody", jsonresult);
                        msg.setData(bl);
                        handler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 当前Chat对象
     *
     * @return
     */
    public static ChatActivity getInstance() {
        // Null outside the window between onCreate and onDestroy.
        return currentInstance;
    }

    public void releaseResources() {
    }

    /**
     * 初始化数据
     */
    @SuppressLint("UseSparseArrays")
    public final void initData() {

    }

    /**
     * 收到新消息
     *
     * @param message
     */
    @Override
    public void onNewMessage(ChatMessage message) {
        // The base class handles the message first. Messages from anyone other than the open
        // partner stop here.
        super.onNewMessage(message);
        if (!userId.equals(message.getFromUserid())) {
            return;
        }
        // Voice messages are downloaded first. State 11 marks the download, state 5 (unplayed) is
        // set with the local path on success, and state 4 is set on error. The file is saved as
        // soundPath/<msgID>.amr.
        if (message.getCommType() == 2) {
            // 语音消息，先下载语音文件
            String url = ApiRequests.getGeturl(message.getBody());
            message.setState(11);
            getChatUserInfo().updateState(message.getMsgID(), 11);
            FileDownloader2 downloader = new FileDownloader2(url, new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    message.setState(5);
                    message.setLocalFileName(path);
                    getChatUserInfo().updateStateAndFile(message.getMsgID(), 5, path);
                    chatAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code) {
                    message.setState(4);
                    getChatUserInfo().updateState(message.getMsgID(), 4);
                    chatAdapter.notifyDataSetChanged();
                }

                @Override
                public void onProgress(int progress) {
                }
            }, true);
            downloader.setSavePath(StorageManager.soundPath + "/" + message.getMsgID() + ".amr");
            downloader.start();
        } else {
            String jsonStr = ChatFlags.buildReadMsgJson(message, myId);
            if (message.getCommType() != 8) {
                ChatFlags.sendMessage("ReadMsg", jsonStr, userId);
            }
            message.setState(6);
            getChatUserInfo().updateState(message.getMsgID(), 6);
        }
        // The message is added to the end and shown right away, even while a voice download is
        // still running.
        messageList.addLast(message);
        chatAdapter.notifyDataSetChanged();
        messageListView.setSelection(messageList.size() - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message_layout);

        // Transparent status bar, with layout under it and dark status icons.
        StatusBarUtil.setStatusBarTransparent(ChatActivity.this);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        ChatManager.getInstance().init();
        // When the sensor reports the phone as far, the speaker is on; when near, audio goes to
        // the earpiece. onDestroy clears this listener.
        ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {

            @Override
            public void onFar() {
                MyAudioMng.setSpeakerOn(true);
            }

            @Override
            public void onNear() {
                MyAudioMng.setSpeakerOn(false);
            }
        });
        // Published here so getInstance can find this screen from elsewhere.
        currentInstance = this;
        distance = getIntent().getStringExtra("distance");
        if ("0.0km".equals(distance)) {
            distance = "0.01km";
        }
        // Without a non-empty "userid" extra the screen keeps the default partner "8000".
        String uid = getIntent().getStringExtra("userid");
        if (!StringUtils.isEmpty(uid)) {
            userId = uid;
        }
        nickName = getIntent().getStringExtra("friendShowName");
        // The title prefers the cached nickname, then the username, then the intent's
        // friendShowName.
        if (!StringUtils.isEmpty(userId)) {
            partnerInfo = new UserInfoDao().getUserInfo(userId);
            if (partnerInfo != null && !StringUtils.isEmpty(partnerInfo.getNickname())) {
                nickName = partnerInfo.getNickname();
            } else if (partnerInfo != null && !StringUtils.isEmpty(partnerInfo.getUsername())) {
                nickName = partnerInfo.getUsername();
            }
            // An unknown partner triggers task 3, whose result in doAfterAscTask saves the user
            // and updates the titles.
            if (partnerInfo == null) {
                reportLocation();
            }

        }
        // 取得自己的id
        myId = currentUserId;
        // With no own id, both DAOs stay null and no history is loaded.
        if (!StringUtils.isEmpty(myId)) {
            messageDao = ChatMessageDao.getInstance(currentUserId);
            recentMessageDao2 = ConversationInfo.getInstance(currentUserId);
            oldestLoadedId = messageDao.getMinMessageId(userId, userId);
        }
        // initView must run before the adapter is attached, because it looks up messageListView.
        // The listeners set up by initListeners read messageList only when they fire later.
        initData();
        initView();
        initListeners();
        messageList = new LinkedList<>();
        chatAdapter = new ChatMessageAdapter2(this, messageList,
                userId);
        if (messageListView != null) {
            messageListView.setAdapter(chatAdapter);
        }
        chatAdapter.setListener(messageActionListener);  //设置监听器

        // The first page holds 10 messages from offset 0. onRefresh pages on from offset
        // messageList.size().
        if (messageDao != null) {
            //获取缓存中的最新的10条聊天记录
            LinkedList<ChatMessage> messages = messageDao.getMessagePage(userId, userId, 0, 10);
            messageList.addAll(messages);
            messageListView.setSelection(messageList.size());
        }
        // Slide-in and slide-out animations used by showTip.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_from_buttom);

        //如果回复信息已满3条(接收的信息)
        if (countReceivedMessages() >= 3) {
            //如果对方不是关注用户，显示提示消息
            if (partnerInfo != null
                    && !"1".equals(partnerInfo.getIsfollowed())
                    && !UserConstants.secretaryID.contains(userId)) {
                // Shown when at least 3 of the loaded messages were received, the partner is known
                // but not followed, and the chat is not a secretary chat.
                showTip(getResources().getString(R.string.chat_show_msg1));
            }
        }
        // The recorder listener must be set before the first press of the record button.
        voiceRecorder.setSpeakerOn(recordEnabled);
        voiceRecorder.listener = recordListener;
        // 相机拍照
        cameraPhotoPath = StorageManager.imagePath+"/temp.jpg";
        // The camera and crop outputs use fixed temp.jpg names, so each capture or crop overwrites
        // the previous one.
        cropPhotoPath = StorageManager.cropPath+"/temp.jpg";
        // Paired with unregisterReceiver in onDestroy.
        registerUserReceiver();
    }

    /**
     * 注册用户改变广播
     */
    public final void registerUserReceiver() {
        // Filters only USER_INFO_REFRESH_ACTION, the only action userChangeReceiver handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.USER_INFO_REFRESH_ACTION); // 用户信息更新广播
        registerReceiver(userChangeReceiver, filter);
    }

    /**
     * 显示提示消息
     *
     * @param msg
     */
    public final void showTip(String msg) {
        // Timeline: the text is set now, the layout slides in after 500 ms, slides out 4000 ms
        // later, and is hidden when the out animation ends, which also re-arms tipShown.
        if (!tipShown) {
            return;
        }
        tipShown = false;
        showMsgText.setText(msg);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showMsgLayout.setVisibility(View.VISIBLE);
                showMsgLayout.startAnimation(inAnimation);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        outAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                showMsgLayout.setVisibility(View.GONE);
                                tipShown = true;
                            }
                        });
                        showMsgLayout.startAnimation(outAnimation);
                    }
                }, 4000);
            }
        }, 500);

    }

    /**
     * 获取对方发来的消息数量(最多数到3条)
     *
     * @return
     */
    public final int countReceivedMessages() {
        // Counts messages whose send type is "receiver" and stops at 3, because callers only test
        // for at least 3. Example: 7 received messages return 3. An empty or null list returns 0.
        int count = 0;
        if (messageList != null && messageList.size() > 0) {
            Iterator<ChatMessage> iterator = messageList.iterator();
            while (iterator.hasNext()) {
                ChatMessage message = iterator.next();
                if ("receiver".equals(message.getMsgSendType())) { // 我收到的消息
                    count++;
                    if (count >= 3) {
                        break;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 带上自己的位置请求对方的用户信息
     */
    public final void reportLocation() {
        // Sends the partner id with element 1 and then element 0 of the application's location
        // array to UserInfoLoader task 3.
        Double[] result = ApplicationBase.getLocation();
        UserInfoLoader updateUserInfo = new UserInfoLoader(this, 3);
        updateUserInfo.executeTask(new String[]{String.valueOf(userId),
                String.valueOf(result[1]), String.valueOf(result[0])});
    }

    /**
     * 初始化视图控件
     */
    public final void initView() {
        // The plus button is shown only when the remote config flag equals "1".
        addButton = (Button) this.findViewById(R.id.btn_under_add2);
        if("1".equals(ApplicationBase.getAfterBean().getShow_notice_input_plussign())) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        rightImageView = (ImageView) this.findViewById(R.id.rightImage);
        chatFooterLayout = (LinearLayout) this.findViewById(R.id.ll_chat_footer);
        helpButton = (Button) this.findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);
        callImageView = (ImageView) findViewById(R.id.callImage);
        titleText1 = (TextView) this.findViewById(R.id.tv_title1);
        // The title text is scaled up by 5%.
        titleText1.setScaleX(1.05f);
        titleText1.setScaleY(1.05f);
        titleText2 = (TextView) this.findViewById(R.id.tv_title2);
        // Partner "8000" gets the system-notice title, the input footer is hidden so the user
        // cannot reply, and a "xttz" statistics event is logged. "8888" gets the customer-service
        // title. Everyone else gets nickName.
        if ("8000".equals(userId)) {
            titleText1.setText("系统通知");
            chatFooterLayout.setVisibility(View.GONE);
            StatisticsUtil.onEvent("xttz");
        } else if ("8888".equals(userId)) {
            titleText1.setText("客服");
            chatFooterLayout.setVisibility(View.VISIBLE);
        } else {
            chatFooterLayout.setVisibility(View.VISIBLE);
            titleText1.setText(nickName);
        }
        // The distance subtitle is drawn with a location icon on its left.
        titleText2.setText(distance);
        titleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ms_top_location_icon, 0, 0, 0);
        showMsgLayout = (LinearLayout) this.findViewById(R.id.ll_show_msg_layout);
        showMsgText = (TextView) this.findViewById(R.id.tv_show_msg);
        rootLayout = (KeyboardLinearLayout) this.findViewById(R.id.kll_rootlayout);
        recordVoiceButton = (Button) this.findViewById(R.id.btn_record_voice);
        refreshProgressBar = (RefreshLoadProcessBar) this.findViewById(R.id.rlp_progress_bar);
        refreshProgressBar.setVisibility(View.GONE);
        recordingTimeText = (TextView) this.findViewById(R.id.tv_recording_time);
        imageProgressBar = (ProgressBar) this.findViewById(R.id.pb_starting_img);
        messageListView = (MsgListView) this.findViewById(R.id.lv_message_list);
        // No dividers, caches disabled and a transparent cache hint, so rows draw over the screen
        // background.
        messageListView.setDivider(null);
        messageListView.setAnimationCacheEnabled(false);
        messageListView.setDrawingCacheEnabled(false);
        messageListView.setCacheColorHint(Color.TRANSPARENT);
        recordingLayout = (LinearLayout) this.findViewById(R.id.ll_recording_layout);
        recordingIcon = (ImageView) this.findViewById(R.id.iv_recording);
        footerFunctionLayout = (LinearLayout) this.findViewById(R.id.ll_chat_footer_funcation);
        footerExpressionLayout = (LinearLayout) this.findViewById(R.id.ll_chat_footer_expression);
        faceListView1 = (ChatingDownViewControl) this.findViewById(R.id.cdvc_facelist1);
        faceListView2 = (ChatingDownViewControl) this.findViewById(R.id.cdvc_facelist2);
        // The first face panel holds static faces and the second holds animated ones. Both report
        // selections to faceListener.
        faceListView1.initFlows(MyViewFlowsType.DefaultFace2);
        faceListView2.initFlows(MyViewFlowsType.DefaultGifFace2);
        indicatorButton1 = (Button) this.findViewById(R.id.btn_indicator1);
        indicatorButton2 = (Button) this.findViewById(R.id.btn_indicator2);
        toolsLayout1 = (RelativeLayout) this.findViewById(R.id.rl_chat_tools1);
        toolsLayout2 = (RelativeLayout) this.findViewById(R.id.rl_chat_tools2);
        inputEditText = (EditText) this.findViewById(R.id.et_input_text);
        sendButton = (TextView) this.findViewById(R.id.btn_send);
        // Secretary chats hide the call icon, show the options icon and use the second tool row.
        // Other chats use the first tool row.
        if(UserConstants.secretaryID.contains(userId)) {
            callImageView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
            toolsLayout1.setVisibility(View.GONE);
            toolsLayout2.setVisibility(View.VISIBLE);
        } else {
            toolsLayout1.setVisibility(View.VISIBLE);
            toolsLayout2.setVisibility(View.GONE);
        }
        picImageView = (ImageView) this.findViewById(R.id.pic_iv);
        // Opens the multi-image picker, whose result comes back with request code 10010.
        picImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
    }

    /**
     * 初始化监听器
     */
    public final void initListeners() {
        inputEditText.addTextChangedListener(inputWatcher);
        // Touching the input closes both bottom panels. It returns false so the EditText still
        // gets focus and cursor handling.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                footerFunctionLayout.setVisibility(View.GONE);
                footerExpressionLayout.setVisibility(View.GONE);
                return false;
            }
        });
        faceListView1.setFlowListener(faceListener);
        faceListView2.setFlowListener(faceListener);
        // Pressing starts recording and releasing stops it. A press within 500 ms of the last
        // release is consumed without starting a recording, but the matching release still calls
        // setRecording(false) and resets the timer. Every event is consumed.
        recordVoiceButton.setOnTouchListener(new View.OnTouchListener() {
            public long lastClickTime = 0; // 上次点击事件

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 防抖动
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return true;
                    }
                    setRecording(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastClickTime = System.currentTimeMillis();
                    setRecording(false);
                }
                return true;
            }
        });

        // When the layout reports state -3 and there are messages, the list scrolls to the last
        // one 150 ms later, after the layout has resized.
        rootLayout.setOnkbdStateListener(new KeyboardLinearLayout.KeyboardStateListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                if (-3 == state) {
                    if (messageList == null || messageList.size() <= 0)
                        return;
                    rootLayout.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (messageListView != null)
                                messageListView.setSelection(messageList
                                        .size() - 1);
                        }
                    }, 150);
                }
            }

        });
        // Pull-to-refresh refreshes oldestLoadedId. It loads only if the first shown message's _ID
        // is above that minimum. It then shows the bar, waits 300 ms and fetches 10 more starting
        // at offset messageList.size(). Example: with 10 shown, it fetches stored items 11 to 20.
        messageListView.setOnListViewListener(new MsgListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (messageList == null || messageList.size() == 0)
                    return;
                oldestLoadedId = messageDao.getMinMessageId(userId, myId);
                if (messageList.get(0).get_ID() > oldestLoadedId) {
                    setLoadingState(1);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinkedList<ChatMessage> messages = messageDao.getMessagePage(userId, userId, messageList.size(), 10);
                            setLoadingState(0);
                            insertHistoryMessages(messages);
                        }
                    }, 300);
                }
            }
        });
        // Touches on the list are not consumed, so scrolling and row clicks keep working.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getId();
                return false;
            }
        });
    }

    /**
     * 插入历史消息
     *
     * @param messages
     */
    public final void insertHistoryMessages(LinkedList<ChatMessage> messages) {
        // Nothing happens for a null list or an empty page.
        if (messageList == null || messages == null || messages.size() <= 0)
            return;
        int len = messageList.size();
        messageList.addAll(0, messages);
        if (chatAdapter != null) {
            // Transcript mode is turned off so prepending does not snap the list to the bottom.
            messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            // The position equals the number of inserted rows minus one. Example: 10 shown plus 10
            // inserted gives position 9, so the list selects index 8 near the old top. Inserting a
            // single row gives 0, and the selection is left alone.
            int position = messageList.size() - len - 1;
            if (position > 0)
                messageListView.setSelection(position - 1);
        }
    }

    /**
     * 按钮点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id.
        switch (v.getId()) {
            case R.id.btn_send: //发送
                sendInputText();
                break;

            case R.id.btn_under_add2:
            case R.id.btn_under_add:
                // The plus button toggles the function panel and always closes the face panel when
                // it opens.
                if (footerFunctionLayout.getVisibility() == View.GONE) {
                    footerFunctionLayout.setVisibility(View.VISIBLE);
                    footerExpressionLayout.setVisibility(View.GONE);
                } else {
                    footerFunctionLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_under_shooting: // 拍摄
                // The app-level permission check comes first; if it fails, the permission screen
                // opens with request code 9911. On API 23 and above the runtime permission is
                // checked next. A grant captures into cameraPhotoPath (result code 1); otherwise
                // it requests code 1, and checkCameraPermission finishes the flow in onResume.
                if(!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
                    //跳转权限申请页面
                    Router.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", Manifest.permission.CAMERA)
                            .navigation(this, 9911);
                    return;
                } else {
                    if(Build.VERSION.SDK_INT > 22) {
                        if(PermissionUtils2.checkPermission(ChatActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            DeviceUtils2.captureImage(this, cameraPhotoPath, 1);
                        } else {
                            PermissionUtils2.requestPermissionsCompat(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    } else {
                        DeviceUtils2.captureImage(this, cameraPhotoPath, 1);
                    }
                }
                break;
            case R.id.btn_under_photo: // 选择照片
                // Album pick with request code 2; its result is cropped before sending.
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                openAlbumIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(openAlbumIntent, getResources().getString(R.string.public_user_head_set_photo)), 2);
                break;
            case R.id.btn_under_expression: // 选择表情
                // 如果键盘显示，先隐藏键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (footerExpressionLayout.getVisibility() == View.GONE) {
                    inputEditText.setVisibility(View.VISIBLE);
                    footerExpressionLayout.setVisibility(View.VISIBLE);
                    footerFunctionLayout.setVisibility(View.GONE);
                } else {
                    footerExpressionLayout.setVisibility(View.GONE);
                }
                break;
            // Tab 1 shows static faces and highlights its indicator; tab 2 below does the reverse.
            case R.id.btn_indicator1:
                faceListView1.setVisibility(View.VISIBLE);
                faceListView2.setVisibility(View.GONE);
                indicatorButton1.setBackgroundColor(Color.parseColor("#e6e6e6"));
                indicatorButton1.setTextColor(Color.parseColor("#737373"));
                indicatorButton2.setBackgroundColor(Color.parseColor("#ffffff"));
                indicatorButton2.setTextColor(Color.parseColor("#888888"));
                break;
            case R.id.btn_indicator2:
                faceListView1.setVisibility(View.GONE);
                faceListView2.setVisibility(View.VISIBLE);
                indicatorButton1.setBackgroundColor(Color.parseColor("#ffffff"));
                indicatorButton1.setTextColor(Color.parseColor("#888888"));
                indicatorButton2.setBackgroundColor(Color.parseColor("#e6e6e6"));
                indicatorButton2.setTextColor(Color.parseColor("#737373"));
                break;
            case R.id.callImage: //打电话
                //判断用户是否为关注用户
                if (partnerInfo != null && "1".equals(partnerInfo.getIsfollowed())) {
                    UserInfo user = new UserInfo();
                    user.setUserid(this.userId);
                    CallRouter.startChatFromOut(user);
                } else {
                    //如果回复的消息已达三条，直接拨打电话
                    if (countReceivedMessages() >= 3) {
                        UserInfo user = new UserInfo();
                        user.setUserid(this.userId);
                        CallRouter.startChatFromOut(user);
                    } else { // 显示提示消息
                        showTip(getResources().getString(R.string.chat_show_msg2));
                    }
                }
                break;
            case R.id.btn_help:  //帮助按钮，跳转至App使用帮助页面
                Intent intent = new Intent(this, SetHelpActivity.class);
                startMyActivity(intent);
                break;
            case R.id.rightImage:
                //操作选项
                showChatOptions();
                break;
            case R.id.leftButton:
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * 权限申请返回后，检查相机权限并拍照
     */
    public final void checkCameraPermission() {
        // Acts only after a result for request code 1. It retries the capture if permission was
        // granted, or shows the settings-guidance dialog. The code is always reset so later
        // resumes do nothing.
        if(permissionRequestCode == 1) {
            if(PermissionUtils2.checkPermission(ChatActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils2.captureImage(this, cameraPhotoPath, 1);
            } else {
                PermissionUtils2.showPermissionDialog(ChatActivity.this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        permissionRequestCode = -1;
    }

    /**
     * 判断触摸点是否在输入框之外
     */
    public final boolean isTouchOutsideInput(View view, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch is not strictly
        // inside its window rectangle. A null or non-EditText focus returns false.
        if (view == null) {
            return false;
        }
        if (view instanceof EditText) {
            int[] showPopupLoction = { 0, 0 };
            view.getLocationInWindow(showPopupLoction);
            int left = showPopupLoction[0];
            int top = showPopupLoction[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses strict comparisons, so a touch exactly on an edge counts as outside.
     */
    public final boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        int[] showPopupLoction = { 0, 0 };
        view.getLocationInWindow(showPopupLoction);
        int left = showPopupLoction[0];
        int top = showPopupLoction[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (ev.getX() > left && ev.getX() < right
                && ev.getY() > top && ev.getY() < bottom) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param view 所对应的view
     */
    public void setSoftInputHide(View view) {
        // Hides the keyboard using the given view's window token.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 发送表情消息
     *
     * @param body
     */
    public final synchronized void sendFaceMessage(String body) {
        // Faces travel as text messages (commType 0) carrying their face text.
        sendMessage3(body, 0, "", 0L);
    }

    /**
     * 发送语音消息
     *
     * @param url
     * @param fileLength
     */
    public final void sendVoice(String url, long fileLength) {
        // commType 2. From the recorder, url is the local WAV path and fileLength is the duration
        // in milliseconds.
        sendMessage3("", 2, url, fileLength);
    }

    /**
     * 设置加载进度条状态
     *
     * @param flag
     */
    public void setLoadingState(int flag) {
        // Flag 0 hides the bar after 200 ms; any other value shows it at once.
        if (flag == 0) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshProgressBar.setVisibility(View.GONE);
                }
            }, 200);
        } else {
            refreshProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始录音或者停止录音
     *
     * @param isRecording
     */
    public void setRecording(boolean isRecording) {
        // Recording starts only when external storage is mounted; otherwise a no-card toast is
        // shown.
        if (isRecording) {
            // 开始录音
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                recordingLayout.setVisibility(View.VISIBLE);
                recordVoiceButton.setBackgroundResource(R.drawable.chating_sound_down_layout_press);
                if (handler != null) {
                    // The timer stays hidden until the first tick, when handler code 6 shows it
                    // again.
                    handler.sendMessage(handler.obtainMessage(14, "LOADING"));
                }
                recordVoiceButton.setText(ResourceUtils.getString(R.string.chating_recording_text4));
                recordVoiceButton.setTextColor(0xff88a98b);
                // The recording animation starts 100 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRecordingAnimation();
                    }
                }, 100);
                // Any running recording is stopped before a new one starts, so only one recording
                // runs at a time.
                if (voiceRecorder != null) {
                    voiceRecorder.stopRecord();
                }
                if (voiceRecorder != null) {
                    voiceRecorder.startRecord();
                }
            } else {
                ToastUtil2.showShortToast(getString(R.string.chating_media_error_nocard));
            }
        } else {// 结束录音
            // The stop branch always resets the button and overlay, even when nothing was
            // recording.
            recordingLayout.setVisibility(View.GONE);
            recordVoiceButton.setBackgroundResource(R.drawable.chating_sound_down_layout_nomal);
            recordVoiceButton.setText(ResourceUtils.getString(R.string.chating_recording_text5));
            recordVoiceButton.setTextColor(Color.parseColor("#565656"));
            stopRecordingAnimation();
            if (voiceRecorder != null) {
                voiceRecorder.stopRecord();
            }
        }
    }

    /**
     * 开始录音动画
     */
    public final void startRecordingAnimation() {
        // The background is fetched once and reused on later starts.
        if (recordingDrawable == null) {
            recordingDrawable = (AnimationDrawable) recordingIcon.getBackground();
        }
        recordingDrawable.start();
    }

    /**
     * 停止录音动画
     */
    public final void stopRecordingAnimation() {
        if (recordingAnimation != null && recordingAnimation.isRunning()) {
            recordingAnimation.stop();
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Opens CropPhoto for a square (1:1) result at the configured header size, JPEG quality
        // 65, written to cropPhotoPath. The result returns with request code 3. A missing crop
        // activity is silently ignored.
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", false);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            intent.putExtra("quality", 65);
            intent.putExtra("output", Uri.fromFile(new File(cropPhotoPath)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, a touch outside the focused input that is not on Send hides the
        // keyboard, so tapping Send keeps it open. In secretary chats, any other touch closes an
        // open bottom panel that the touch falls outside of, but only while the input is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            View sendView = findViewById(R.id.btn_send);
            if (isTouchOutsideInput(v, ev) && !isTouchInView(sendView, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            else if (UserConstants.secretaryID.contains(userId)) {
                // 秘书消息特殊处理，点击空白处时，隐藏底部面板
                if (isTouchOutsideInput(v, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
                if (inputEditText.getVisibility() != View.VISIBLE) {    // 输入框不可见的时候
                    // 如果功能菜单显示，则隐藏
                    if (footerFunctionLayout.getVisibility() == View.VISIBLE
                            && !isTouchInsideView(footerFunctionLayout, ev)) {
                        footerFunctionLayout.setVisibility(View.GONE);
                    }
                    // 如果表情菜单显示，隐藏起来
                    if (footerExpressionLayout.getVisibility() == View.VISIBLE
                            && !isTouchInsideView(footerExpressionLayout, ev)) {
                        footerExpressionLayout.setVisibility(View.GONE);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸是否在某个View区域
     *
     * @param view
     * @param ev
     * @return
     */
    public final boolean isTouchInsideView(View view, MotionEvent ev) {
        // Same test as isTouchInView, with strict edges.
        return isTouchInView(view, ev);
    }

    @Override
    public void onDestroy() {
        // Teardown order: clear the receipt callback, stop playback, release the sensor and its
        // listener, drop the static instance, unregister the receiver, release adapter helpers,
        // then call super.
        DorrerelInterface.setMessageCallback(null);
        if (voiceRecorder != null) {
            voiceRecorder.stopPlay();
        }
        releaseResources();
        ProximitySensorManager.getInstance().stopListening();
        ProximitySensorManager.getInstance().setDistanceListener(null);
        currentInstance = null;
        unregisterReceiver(userChangeReceiver);
        if (chatAdapter != null) {
            chatAdapter.releaseHelpers();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The receipt callback is registered on every resume. When the DAOs exist, the partner's
        // messages are marked read, the room flag is cleared, the recent list is updated and
        // MESSAGE_READ_ACTION is broadcast.
        DorrerelInterface.setMessageCallback(messageCallback);
        if (recentMessageDao2 != null && messageDao != null) {
            messageDao.markFromUserRead(userId);
            recentMessageDao2.updateRoomFlag(userId, 0);
            RecentMessageUtils.updateNewNumOrState(userId, 4, 0);
            Intent intent = new Intent(BroadcastActions.MESSAGE_READ_ACTION);
            sendBroadcast(intent);
        }
        super.onResume();
        // Runs after super so a camera permission granted while paused is acted on.
        checkCameraPermission();
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        // Event key EVENT_CODE_00109 closes the screen; other keys are left to the base class.
        super.onMessageEvent(message);
        String keyStr = message.getKey();
        int position = -1;
        switch (keyStr) {
            case "EVENT_CODE_00109":
                position = 0;
                break;
        }
        switch (position) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code is stored; the check happens in onResume through checkCameraPermission.
        permissionRequestCode = requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop does nothing.
        if(resultCode == RESULT_CANCELED) {
            return;
        }
        try {
            // Code 1 is the camera capture; the captured temp file is sent on to the crop screen.
            if (requestCode == 1) {
                //打开相机消息
                cropPhoto(Uri.fromFile(new File(cameraPhotoPath)));
            } else if (requestCode == 3) {
                //截图消息,直接进行图片的发送
                if (data != null) {
                    Uri uri = Uri.fromFile(new File(cropPhotoPath));
                    if(uri==null) {
                        return;
                    }
                    Bitmap bm = BitmapFactory.decodeFile(cropPhotoPath);
                    String nickPhoto = StorageManager.imagePath + System.currentTimeMillis() + ".jpg";
                    File f = new File(StorageManager.imageCacheDir);
                    if(!f.exists()) {
                        f.mkdirs();
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(nickPhoto);
                        bm.compress(Bitmap.CompressFormat.JPEG,100,fos);
                    } catch(FileNotFoundException e) {
                    }
                    if(nickPhoto!=null) {
                        sendImageMessage(nickPhoto, new File(nickPhoto).length());
                    }
                }
            } else if (requestCode == 2) {
                //选择相册，先去进行图片的截图
                if (data != null) {
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
            } else if(requestCode == 10010 && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    handlePictureResult(requestCode, media);
                }
            }
        } catch (Exception e) {
        }

        // Code 10007 only redraws the list. It sits outside the try but after the cancel check, so
        // a cancelled result skips it.
        if (requestCode == 10007) {
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Set by play code 16 when an unplayed clip starts. Read by handler code 25 to decide whether
     * to chain to the next one.
     */
    public boolean autoPlayNext = false;

    /**
     * 发送image消息
     *
     * @param resourceId
     * @param fileLength
     */
    public final void sendImageMessage(String resourceId, long fileLength) {
        // commType 1. resourceId is the local JPEG path, which sendMessagePacket uploads.
        sendMessage3("", 1, resourceId, fileLength);
    }

    /**
     * 发送消息
     */
    public void sendMessage3(String body, int commType, String resourceName, long fileLength) {
        //获取自己的昵称
        String nickname = "";
        // Falls back to an empty nickname when no app user info exists.
        if (ApplicationBase.getUserInfo()!=null) {
            nickname = ApplicationBase.getUserInfo().getNickname();
        }
        // Nothing is created when the own id is empty.
        if (!StringUtils.isEmpty(myId)) {
            ChatMessage message;
            // The serial number is the own id followed by the current milliseconds. Example: id
            // "42" at 5000 ms gives "425000".
            String serialNo = myId
                    + String.valueOf(System.currentTimeMillis());
            // Empty text is dropped. Other types are always created with state 0 and send type
            // "send", then sent as new, not as a resend.
            if (commType == 0) { // 文字消息
                if (!StringUtils.isEmpty(body)) {
                    message = ChatFlags.createChatMessage(myId, userId, nickname, serialNo,
                            body, commType, resourceName, fileLength, 0, "send");
                    sendMessagePacket(message, false);
                }
            } else { //其他类型消息
                message = ChatFlags.createChatMessage(myId, userId, nickname, serialNo,
                        body, commType, resourceName, fileLength, 0, "send");
                sendMessagePacket(message, false);
            }
        }
    }

    /**
     * 发送输入框中的文字
     */
    public final synchronized void sendInputText() {
        // Faces in the input are converted to send text first. Clearing the input afterwards makes
        // the watcher hide Send.
        sendMessage3(FaceUtil.toSendText(inputEditText.getText()), 0, "", 0L);
        inputEditText.setText("");
    }

    /**
     * 格式化录音时间
     *
     * @param time
     * @return
     */
    public String formatRecordTime(long time) {
        // Example: 5 becomes "0:05", 42 becomes "0:42", and 60 or more becomes "1:00".
        if (time < 10) {
            return "0:0" + time;
        }
        if (time < 60) {
            return "0:" + time;
        }
        return "1:00";
    }

    @Override
    public void doAfterAscTask(int taskType, Map<String, Object> map) {
        // 拉黑处理消息
        if (taskType == 2) {
            if ((Boolean) map.get("suc")) {
                userDao.addBlacklist(userId, dateFormat.format(new Date()));
                ToastUtil.show(this, "拉黑成功", 0);
                this.finish();
            }
        }
        // 举报处理消息
        else if (taskType == 1) {
            // Task 1 is reporting. errno 0 shows a success toast; errno 103 with a "content" field
            // shows the server's text. Other errno values show nothing.
            String result = (String) map.get("result");
            try {
                if (!StringUtils.isEmpty(result)) {
                    JSONObject json = OperateJson.ReadJsonString(result, false);
                    if (json.has("errno")) {
                        int errorNo = json.getInt("errno");
                        if (errorNo == 0) {
                            ToastUtil.show(this, "举报成功", 0);
                        } else if (errorNo == 103 && json.has("content")) {
                            ToastUtil.show(this, json.getString("content"), 0);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 用户信息返回处理
        else if (taskType == 3) {
            // Task 3 is the partner info requested in onCreate. It is broadcast and saved, and the
            // distance and nickname titles are refreshed. Ids "8000" and "8888" keep their fixed
            // titles.
            UserInfo user = (UserInfo) map.get("userInfo");
            if (user != null) {
                BroadcastSender.sendUserInfo(ChatActivity.this, user);
                distance = user.getDistance();
                userDao.saveUserInfo(user);
                nickName = user.getNickname();

                titleText2.setText(distance);
                if ("8000".equals(userId)) {
                    titleText1.setText("系统通知");
                } else if ("8888".equals(userId)) {
                    titleText1.setText("客服");
                } else {
                    titleText1.setText(nickName);
                }

            }
        }
    }

    /**
     * Marks stored messages read and removes the recent-conversation entry, then empties the
     * on-screen list.
     */
    public void clearChatHistory() {
        if (messageDao != null) {
            CommonUtils.markReadIfNotSelf(messageDao, userId);
        }
        recentMessageDao2.removeMessage(userId);
        messageList.clear();
        chatAdapter.notifyDataSetChanged();
        //将更新状态的消息插入消息队列（消息队列中已经不存在明细，只能显示为顶置状态）
        RecentMessage message = recentMessageDao2.getRecentMessageByUserId(userId);
        if (message != null) {
            RecentMessageUtils.updateRecentMessage(message);
        }
    }

    /**
     * 长按弹出菜单
     */
    public void showDialogMsgOnLongClick(final int position) {
        // The tapped row's message is stored in the dialog tag, and the click handler reads it
        // back from there.
        if (chatAdapter == null) {
            return;
        }
        final ChatMessage message = (ChatMessage) chatAdapter.getItem(position);
        if (message == null) {
            return;
        } else {
            ArrayList<ListDialogBinder.ListDialogBean> resultList = new ArrayList<>(4);
            // A failed outgoing message (state 4, type "send") offers Resend; every other message
            // offers Copy. Delete is always offered.
            if (message.getState() == 4 &&
                    "send".equals(message.getMsgSendType())) {
                resultList.add(new ListDialogBinder.ListDialogBean(0, ResourceUtils.getString(R.string.chating_dialog_menu_resend)));
            } else {
                resultList.add(new ListDialogBinder.ListDialogBean(1, ResourceUtils.getString(R.string.chating_dialog_menu_copy)));
            }
            resultList.add(new ListDialogBinder.ListDialogBean(3, ResourceUtils.getString(R.string.chating_dialog_menu_del)));
            final ListDialog dialog = new ListDialog(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setItems(resultList);
            dialog.setTag2(message);
            dialog.setExtra(position);
            dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    final ChatMessage message = (ChatMessage) dialog.getTag2();
                    switch (item.getMenuId()) {
                        case 0://重发
                            retrySend(message);
                            break;
                        case 1://复制
                            // Only a message with a non-empty body can be copied.
                            if (message != null && !TextUtils.isEmpty(message.getBody())) {
                                CharSequence sequence = message.getBody();
                                DeviceUtils2.copyTextWithToast(ChatActivity.this, sequence.toString());
                            }
                            break;
                        case 3://移除
                            removeMessage(message);
                            break;
                        case 4://取消
                            dialog.dismiss();
                            break;
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 移除消息
     */
    public final void removeMessage(ChatMessage message) {
        // Deleted from storage by msgID, then removed from the list with List.remove, which
        // matches using ChatMessage.equals.
        if (message != null && messageDao != null) {
            messageDao.deleteMessage(message.getMsgID());
            messageList.remove(message);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重新发送消息
     *
     * @param message
     */
    public final void retrySend(ChatMessage message) {
        // Resends only when CommonUtils.checkVoiceCallActive(true) returns true. The row switches
        // to state 0 before the packet is sent again.
        if (CommonUtils.checkVoiceCallActive(true)) {
            //先显示状态为发送中
            message.setState(0);
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
            sendMessagePacket(message, true);
        }
    }

    /**
     * 发送消息数据包
     *
     * @param message
     * @param isReSend 是否为重新发送
     */
    public void sendMessagePacket(ChatMessage message, boolean isReSend) {
        //如果不是重新发送的消息，存入本地数据库
        if (!isReSend) {
            // A new message is appended and shown before it is saved. A resend only updates the
            // stored state, so no duplicate row is created.
            if (messageList != null && message != null) {
                messageList.addLast(message);
                chatAdapter.notifyDataSetChanged();
                messageListView.setSelection(messageListView.getBottom());
            }
            messageDao.saveMessage(message);
        } else {
            //更新消息的状态
            messageDao.updateState(message.getMsgID(), message.getState());
        }
        // 将消息存至最近聊天表中
        RecentMessage recentMessage = CommonUtils.buildRecentMessage(message, false);
        // The recent-conversation entry is rebuilt from this message and saved on both new sends
        // and resends.
        recentMessageDao2.saveRecentMessage(recentMessage);
        //更新最近的消息队列
        RecentMessageUtils.updateRecentMessage(recentMessage);
        // Text goes out immediately as a "Text" packet; media is sent only after its upload
        // succeeds.
        if (message.getCommType() == 0) {
            ChatFlags.sendMessageByType("Text", ChatFlags.buildChatMessageJson(message, "Text", "1"), userId);
        }
        //将媒体文件上传服务器，如果上传成功，再发送消息
        if (message.getCommType() != 0) {
            // Uploads the local file with its length and msgID. On HTTP 200 with errno 0, the body
            // becomes the server "mid", pace becomes "100" and state 1 is set, then an Image or
            // Sound packet is sent. Any other errno or HTTP status sets pace "0" and state 4. Only
            // event code 1 is handled.
            new HttpRequestTask2(new CheckListener() {
                @Override
                public void onItemChanged(int eventCode, Object formerState, Object currentState, Object object) {
                }

                @Override
                public void onItemChecked(int eventCode, Object extra) {
                    if (eventCode == 1) {
                        HttpNet.HttpResult httpResult = (HttpNet.HttpResult) extra;
                        if (httpResult.statusCode == HttpURLConnection.HTTP_OK) {
                            String result = httpResult.body;
                            JSONObject object = null;
                            object = OperateJson.ReadJsonString(result, false);
                            if (object != null) {
                                int errorCode = Integer.parseInt(OperateJson.getString(object, "errno"));
                                if (errorCode == 0) {
                                    String mid = "";
                                    try {
                                        mid = object.getString("mid");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    message.setBody(mid);
                                    message.setPace("100");
                                    message.setState(1);
                                    // "Image" is the default, so any media type other than 2 is
                                    // sent as an image.
                                    String eventCode2 = "Image";
                                    if (message.getCommType() == 1) {
                                        eventCode2 = "Image";
                                    } else if (message.getCommType() == 2) {
                                        eventCode2 = "Sound";
                                    }
                                    ChatFlags.sendMessageByType(eventCode2,
                                            ChatFlags.buildChatMessageJson(message, eventCode2, "1"), userId);
                                    //消息状态存入数据库
                                    if (messageDao != null) {
                                        messageDao.updateState(message.getMsgID(), 1);
                                    }
                                } else {
                                    message.setPace("0");
                                    message.setState(4);
                                    if (messageDao != null) {
                                        messageDao.updateState(message.getMsgID(), 4);
                                    }
                                }
                            }
                        } else {
                            message.setPace("0");
                            message.setState(4);
                            //更新消息状态数据
                            if (messageDao != null) {
                                messageDao.updateState(message.getMsgID(), 4);
                            }
                        }
                        //更新消息列表
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }, "").execute(message.getLocalFileName(),
                    String.valueOf(message.getFileLength()),
                    message.getMsgID());

        }
    }

    @Override
    public void onChatEvent(final String destId, final String resDestId, final String msgId, final int status, final int msgState, String resbody) {
        // State -1 from the 408 mapping is ignored. The row is found with indexOf on a probe that
        // carries only the msgID, so matching depends on ChatMessage.equals.
        super.onChatEvent(destId, resDestId, msgId, status, msgState, resbody);
        if (messageList != null && msgState != -1) {
            ChatMessage miniMessage = new ChatMessage();
            miniMessage.setMsgID(msgId);
            int index = messageList.indexOf(miniMessage);
            if (index != -1) {
                ChatMessage message = messageList.get(index);
                if (message != null) {
                    message.setState(msgState);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    public void onReadMessage(String messageId) {
        // Marks the matching row as acknowledged (ack 1) with the current time. The list is
        // redrawn even when no row matches.
        super.onReadMessage(messageId);
        if (messageList != null) {
            ChatMessage miniMessage = new ChatMessage();
            miniMessage.setMsgID(messageId);
            int index = messageList.indexOf(miniMessage);
            if (index != -1) {
                ChatMessage message = messageList.get(index);
                message.setAck(1);
                message.setAckTime(System.currentTimeMillis());
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    public final void showChatOptions() {
        // "Clear" is always offered. "View profile" (id 8) and "Block" (id 6) are added only
        // outside secretary chats.
        ArrayList<ListDialogBinder.ListDialogBean> resultList = new ArrayList<>(6);
        resultList.clear();
        ListDialogBinder.ListDialogBean item2 = new ListDialogBinder.ListDialogBean(8, "查看资料");
        ListDialogBinder.ListDialogBean item3 = new ListDialogBinder.ListDialogBean(0, "清空");
        resultList.add(item3);
        if(!UserConstants.secretaryID.contains(userId)) {
            ListDialogBinder.ListDialogBean item1 = new ListDialogBinder.ListDialogBean(6, "拉黑");
            resultList.add(item2);
            resultList.add(item1);
        }
        final ChatOptionsDialog dialog = new ChatOptionsDialog(this);
        dialog.setItems(resultList);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(int type, Object object) {
                // Only a confirm carrying Integer 0 is acted on: it clears the history and closes
                // the dialog.
                if (object instanceof Integer && ((Integer) object).intValue() == 0) {
                    clearChatHistory();
                    dialog.dismiss();
                }
            }

            @Override
            public void onSelect(int type) {
            }
        });
        dialog.show();
    }

    /**
     * Opens the image-only gallery; the selection comes back to onActivityResult with code 10010.
     */
    public void openImagePicker() {
        // 进入相册
        PictureSelectUtil.openCustomGallery(this, 10010, PictureMimeType.ofImage(), null);
    }

    /**
     * 处理图片回调
     * @param requestCode
     * @param media
     */
    public final void handlePictureResult(int requestCode, LocalMedia media) throws Exception {
        // Uses the compressed path when it is non-blank, otherwise the original path.
        String nickPhoto = "";
        String cutPath = media.getCompressPath();
        if (StringUtils2.isBlank(cutPath)) {
            cutPath = media.getPath();
        }
        Uri uri = Uri.fromFile(new File(cutPath));
        if (uri == null) {
            return;
        }
        Bitmap bm = BitmapFactory.decodeFile(cutPath);
        // Re-encodes the image as a JPEG at quality 100 under imagePath with a millisecond file
        // name, then recycles the bitmap.
        nickPhoto = StorageManager.imagePath + "/" + System.currentTimeMillis() + ".jpg";
        File f = new File(StorageManager.imageCacheDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(nickPhoto);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            bm.recycle();
        }
        final String file =  nickPhoto;
        if (file != null) {
            // This Handler uses the calling thread's looper. The send runs 250 ms later and only
            // for request code 10010.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requestCode == 10010) {
                        sendImageMessage(file, new File(file).length());
                    }
                }
            }, 250);
        }
    }


}
