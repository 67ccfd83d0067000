package com.obdario.chatroom.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.AppLog;
import com.misadex.PreferenceHelper;
import com.misadex.InputCallbacks;
import com.misadex.PermissionUtils;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.MessageSoundManager;
import com.misadex.ChatRoomCallback;
import com.misadex.PanelCallback;
import com.misadex.ChatMessageDao;
import com.misadex.HttpApi;
import com.misadex.DownloadCallback;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.FileDownloader2;
import com.misadex.FileCacheManager;
import com.misadex.ResourceUtils;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements
        ChatRoomCallback,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        ResultCallback4,
        FunctionPanelFragment.FunctionItemClickListener,
        PanelCallback.Listener,
        ExpressPanelFragment.ExpressItemListener,
        AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks,
        InputCallbacks.Listener,
        AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener,
        EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener,
        GiftChatRoomFragment.DestroyViewListener {

    public static ChatRoomChatActivity instance;
    public View contentView;
    public Button actionButton;
    public long lastClickTime;
    public int count;
    public int retryCount;
    public int unreadCount;
    public int pageIndex;
    public FrameLayout fragmentContainer;
    public FrameLayout bottomContainer;
    public TextView titleText;
    public int selectedIndex;
    public TextView hintText;
    public TextView timeText;
    public String roomId;
    public int pendingCount = 0;
    public Handler mainHandler2 = new Handler();
    public int lastFamilyCount = -1;

    // 语音播放
    public boolean isPlaying = false; // 标记音频播放状态
    @SuppressLint("HandlerLeak")
    public Handler voiceMessageHandler = new Handler() {
        // 下载未下载的语音，下载完成后播放
        public final void playVoice(int position, ChatMessage chatMessage) {
            // Nothing is downloaded, marked or flagged as playing for a null message; the
            // adapter's playing position stays as it was.
            if (chatMessage == null) {
                return;
            }
            if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                getMessageAdapter(ChatRoomChatActivity.this).playingPosition = position;
            }
            isPlaying = true;
            String audioUrl = HttpApi.getGeturl(chatMessage.getBody());
            // State 11 is both set on the in-memory message and written to the DAO under the
            // current user id before the download starts, so the list and the stored record agree
            // while the download runs.
            chatMessage.setState(11);
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).
                    getStringValue("userid")).updateState(chatMessage.getMsgID(), 11);
            FileDownloader2 downloader = new FileDownloader2(audioUrl, new DownloadCallback() {
                @Override
                public void onSuccess(String localFileName) {
                    // On success the playing position is reset to -1 and isPlaying cleared before
                    // playback is handed to the play listener, which receives the original
                    // position again.
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        getMessageAdapter(ChatRoomChatActivity.this).playingPosition = -1;
                    }
                    isPlaying = false;
                    if (chatMessage != null) {
                        // State 5 with a local file name is what the chain logic in message 25
                        // treats as already downloaded and playable.
                        chatMessage.setState(5);
                        chatMessage.setLocalFileName(localFileName);
                    }
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        refreshMessageList(ChatRoomChatActivity.this);
                    }
                    if (getPlayListener(ChatRoomChatActivity.this) != null) {
                        getPlayListener(ChatRoomChatActivity.this).play(chatMessage, position, getMessageAdapter(ChatRoomChatActivity.this));
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(int errorCode) {
                    // On failure the message moves to state 6 and is not played; the playing
                    // position and isPlaying are cleared so a later tap can start again.
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        getMessageAdapter(ChatRoomChatActivity.this).playingPosition = -1;
                    }
                    isPlaying = false;
                    if (chatMessage != null) {
                        chatMessage.setState(6);
                    }
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        refreshMessageList(ChatRoomChatActivity.this);
                    }
                }
            }, true);
            // The file is named after the message id, so each voice message maps to one cached
            // .amr file in the audio directory, and a repeated download of the same message
            // targets the same path.
            String fileName = chatMessage.getMsgID() + ".amr";
            downloader.setTargetPath(FileCacheManager.audioDir + "/" + fileName);
            downloader.start();
            // Refreshing right after start lets the list show the state 11 just set; the callbacks
            // refresh again when the download ends.
            if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                refreshMessageList(ChatRoomChatActivity.this);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12: // 发送录好的语音
                    Object obj = msg.obj;
                    if (obj != null) {
                        // The array is built in RecordEventActivated as {wav path, duration in
                        // ms}; the order must match the reads of res[0] and res[1] here.
                        Object[] res = (Object[]) obj;
                        if (isAutoScroll(ChatRoomChatActivity.this)) {
                            sendVoiceMessage(ChatRoomChatActivity.this, res[0].toString(), (Long) res[1]);
                            refreshChatState(ChatRoomChatActivity.this);
                        }
                    }
                    break;
                case 25: // 语音播放完毕
                    // Sent by TrackEventActivated when playback fails or ends (type -1 or 2).
                    // isPlaying is cleared before any early return so a finished track never
                    // leaves it set.
                    isPlaying = false;
                    // This reads the adapter without a null check, unlike the rest of the handler;
                    // -1 means nothing was playing, so there is nothing to continue from.
                    if (getMessageAdapter(ChatRoomChatActivity.this).playingPosition == -1) {
                        return;
                    }
                    // The list may have shrunk since playback began; a stored position at or past
                    // the end is dropped instead of indexing out of range.
                    if (getMessageAdapter(ChatRoomChatActivity.this).getItems().size() <= getMessageAdapter(ChatRoomChatActivity.this).playingPosition) {
                        return;
                    }
                    final ChatMessage message1 = (ChatMessage) getMessageAdapter(ChatRoomChatActivity.this).getItems().get(getMessageAdapter(ChatRoomChatActivity.this).playingPosition);
                    if (message1 != null) {
                        message1.setPlayFlag(false);
                    }
                    // The position is saved before being reset to -1 because the loop below starts
                    // searching from the message after it.
                    int playingPosition = getMessageAdapter(ChatRoomChatActivity.this).playingPosition;
                    getMessageAdapter(ChatRoomChatActivity.this).playingPosition = -1;
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        refreshMessageList(ChatRoomChatActivity.this);
                    }
                    // 判断后面的语音消息，需要下载的先下载，已下载的同一天的语音继续播放
                    for (int i = playingPosition + 1; i < getMessageAdapter(ChatRoomChatActivity.this).getItems().size(); i++) {
                        final ChatMessage item = (ChatMessage) getMessageAdapter(ChatRoomChatActivity.this).getItems().get(i);
                        if (item != null
                                && item.getState() == 4
                                && item.getCommType() == 2) {
                            playVoice(i, item);
                            break;
                        }
                        if (item != null
                                && item.getState() == 5
                                && item.getCommType() == 2) {
                            if (getMessageAdapter(ChatRoomChatActivity.this).dataSource != null
                                    && message1.getCreateTime() / 86400000L == item.getCreateTime() / 86400000L) {
                                final int index = i;
                                // The 450 ms delay leaves a short gap after the refresh above
                                // before the next clip starts.
                                getMessageListView(ChatRoomChatActivity.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getPlayListener(ChatRoomChatActivity.this).play(item, index, getMessageAdapter(ChatRoomChatActivity.this));
                                    }
                                }, 450);
                                // A state 5 voice from a different day does not stop the search;
                                // the loop keeps looking for a later message that matches.
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };

    public View.OnTouchListener speakTouchListener = new View.OnTouchListener() {
        public long lastDownTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Any current playback is stopped before recording so the two do not overlap.
                    stopAudioPlayback();

                    // Runtime permissions apply only above API 22. Without RECORD_AUDIO the touch
                    // is consumed and the permission screen opened, and recording never starts.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (!PermissionUtils.hasPermissions(ChatRoomChatActivity.this, "android.permission.RECORD_AUDIO")) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.RECORD_AUDIO").navigation();
                            return true;
                        }
                    }
                    getChatBottomInputView(ChatRoomChatActivity.this).setInterceptClick(true);
                    refreshIfPending();

                    getTitleView(ChatRoomChatActivity.this).clearAnimation();
                    getTitleView(ChatRoomChatActivity.this).setVisibility(View.GONE);

                    // 防止短时间内重复按下
                    if (getMessageOffset(ChatRoomChatActivity.this) == 0) {
                        setMessageOffset(ChatRoomChatActivity.this, System.currentTimeMillis());
                    } else if (System.currentTimeMillis() - getMessageOffset(ChatRoomChatActivity.this) < 100) {
                        return false;
                    }
                    if (v.getId() == R.id.tv_speak) {
                        int[] speakLoc = new int[2];
                        getMoreButton(ChatRoomChatActivity.this).getLocationInWindow(speakLoc);
                        // The action button is placed relative to the more button: half its width
                        // plus 10 px to the left and half its height plus 40 px above its window
                        // position.
                        final AbsoluteLayout.LayoutParams lParams = new AbsoluteLayout.LayoutParams(
                                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                speakLoc[0] - getMoreButton(ChatRoomChatActivity.this).getWidth() / 2 - 10,
                                speakLoc[1] - getMoreButton(ChatRoomChatActivity.this).getHeight() / 2 - 40);
                        getActionButton(ChatRoomChatActivity.this).setLayoutParams(lParams);
                        // The press time is kept so ACTION_UP can tell a tap from a long press.
                        lastDownTime = System.currentTimeMillis();
                        startRecording(ChatRoomChatActivity.this);
                        setLoadingHistory(ChatRoomChatActivity.this, true);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (v.getId() == R.id.tv_speak) {
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (v.getId() == R.id.tv_speak) {
                        setMessageOffset(ChatRoomChatActivity.this, 0);
                        setLoadingHistory(ChatRoomChatActivity.this, false);
                        // A release within 700 ms shows a "hold to record" hint; stopRecord still
                        // runs, and RecordEventActivated drops clips of 1 second or less.
                        if (System.currentTimeMillis() - lastDownTime < 700) {
                            ToastUtil2.showDefault("\u957f\u6309\u5f55\u5236\u8bed\u97f3");
                        }
                        getMessageManager(ChatRoomChatActivity.this).stopRecord();
                        getActionButton(ChatRoomChatActivity.this).setVisibility(View.GONE);

                        getBottomLayout(ChatRoomChatActivity.this).clearAnimation();
                        getBottomLayout(ChatRoomChatActivity.this).setVisibility(View.GONE);
                        getInputPanelView(ChatRoomChatActivity.this).setVisibility(View.VISIBLE);
                        getChatBottomInputView(ChatRoomChatActivity.this).setInterceptClick(false);
                        // Resetting to 0 means an UP with no matching DOWN measures from the epoch
                        // and so never shows the short-press hint.
                        lastDownTime = 0;
                    }
                    break;
                }
            }
            return true;
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler hideTipHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    getTitleView(ChatRoomChatActivity.this).setVisibility(View.GONE);// 关闭提示
                    break;
            }
        }
    };
    public Animation enterAnimation = null;

    public CheckListener giftCallback = new CheckListener() {

        @Override
        public void onItemChecked(int eventType, Object value) {
            AppLog.logDetail("ChatRoomChatActivity", "\u9001\u793c\u7269", "eventModel:" + eventType);
            // 1008 plays the gift animation after sending, 1012 shows a gift, 1013 handles a long
            // press on a gift message, and 1015 closes the top fragment before opening the gift
            // store.
            if (eventType == 1008) {// 发送礼物
                handleGiftSent(ChatRoomChatActivity.this);
                getVideoChatGiftAnimView(ChatRoomChatActivity.this).play();
            } else if (eventType == 1012) {
                LiveGift item = (LiveGift) value;
                showGift(ChatRoomChatActivity.this, item);
            } else if (eventType == 1013) {
                ChatMessage item = (ChatMessage) value;
                handleLongPressGift(ChatRoomChatActivity.this, item);
            } else if (eventType == 1015) {
                dismissTopFragment();
                handleGiftStore(ChatRoomChatActivity.this);
            }
        }

        @Override
        public void onItemChanged(int eventType, Object data1, Object data2, Object data3) {
            if (eventType == 20) {
                setSessionKey(ChatRoomChatActivity.this, (String) data1);
                setSessionToken(ChatRoomChatActivity.this, (String) data2);
            } else if (eventType == 117) {
                AppLog.logDetail("ChatRoomChatActivity", "\u9001\u793c\u7269", "117");
                handleSendGiftStart(ChatRoomChatActivity.this);
            } else if (eventType == 118) {
                // Only data1 == 0 hides the long-press UI, starts the countdown and stores the
                // long-press tip flag as false. data1 is cast without a null check.
                if (((Integer) data1).intValue() == 0) {
                    if (getGiftLongPressView(ChatRoomChatActivity.this) != null) {
                        setGiftLongPressVisibility(ChatRoomChatActivity.this, View.GONE);
                    }
                    if (getCountdownProgressbar(ChatRoomChatActivity.this) != null) {
                        getCountdownProgressbar(ChatRoomChatActivity.this).start();
                    }
                    PreferenceHelper.getInstance().putBoolean("KEY_LONG_PRESS_TIP_BOOLEAN", false);
                    getHintLayout(ChatRoomChatActivity.this).setVisibility(View.GONE);
                    if (getChatReplyView(ChatRoomChatActivity.this).getVisibility() != View.VISIBLE) {
                        // Input mode 1 is set only while the reply view is hidden, so an open
                        // reply view is not replaced.
                        setInputMode(ChatRoomChatActivity.this, 1);
                    }
                    onKeyboardRefresh();
                }
            } else if (eventType == 119) {// 送礼物 跳转
                // A null data1 becomes an empty user id rather than leaving the extra unset.
                String userId = "";
                if (data1 != null) {
                    userId = (String) data1;
                }
                Intent intent = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("index", 10);
                startActivity(intent);
                dismissTopFragment();
            }
        }
    };


    public int lastEventType = -1;
    public MessageSoundManager.SoundListener listener = new MessageSoundManager.SoundListener() {

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread recordThread, boolean success) {
            if (success) {
                long time = getLastRequestTime(ChatRoomChatActivity.this);
                // Clips of 1000 ms or less are not sent; message 8 is posted with no text. A
                // failed recording also posts 8, with the recording error text.
                if (time > 1000) {// 大于1秒才发送
                    Object[] obj = new Object[]{recordThread.getWavPath(), time};
                    if (getDelayHandler(ChatRoomChatActivity.this) != null) {
                        getDelayHandler(ChatRoomChatActivity.this).sendMessage(getDelayHandler(ChatRoomChatActivity.this).obtainMessage(12, obj));
                        // The duration is reset once it has been sent, so a later clip does not
                        // reuse it.
                        setLastRequestTime(ChatRoomChatActivity.this, 0);
                        getDelayHandler(ChatRoomChatActivity.this).sendMessage(getDelayHandler(ChatRoomChatActivity.this).obtainMessage(14, "LOADING"));
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    if (getDelayHandler(ChatRoomChatActivity.this) != null) {
                        getDelayHandler(ChatRoomChatActivity.this).sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = ResourceUtils.getString(R.string.chating_recording_text2);
                if (getDelayHandler(ChatRoomChatActivity.this) != null) {
                    getDelayHandler(ChatRoomChatActivity.this).sendMessage(msg);
                }
            }

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread recordThread, long time, final float amplitude) {
            setLastRequestTime(ChatRoomChatActivity.this, time);
            // Integer division floors the time to whole seconds, so 1999 ms shows as 1 second.
            final long seconds = getLastRequestTime(ChatRoomChatActivity.this) / 1000;
            // 在UI线程中更新波形和时间
            getDelayHandler(ChatRoomChatActivity.this).post(new Runnable() {
                @Override
                public void run() {
                    // The amplitude is scaled by 1.5 before it reaches the wave view.
                    getWaveView(ChatRoomChatActivity.this).setAmplitude(amplitude * 1.5f);
                    getUnreadTextView(ChatRoomChatActivity.this).setText(formatDuration(seconds));
                }
            });
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread newPlayer, int type) {
            // Type 1 marks playback as started and posts message 26. Types -1 and 2 go through
            // message 25 to clear the playing state. Any other type is ignored.
            if (type != -1 && type != 2) {
                if (type == 1) {// 开始播放
                    isPlaying = true;
                    if (getDelayHandler(ChatRoomChatActivity.this) != null) {
                        getDelayHandler(ChatRoomChatActivity.this).sendEmptyMessage(26);
                    }
                }
            } else if (getDelayHandler(ChatRoomChatActivity.this) != null) {
                // 播放失败，或者播放结束，需要移除播放时的状态
                Message m = getDelayHandler(ChatRoomChatActivity.this).obtainMessage();
                m.what = 25;
                m.arg1 = type;
                getDelayHandler(ChatRoomChatActivity.this).sendMessage(m);
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread newPlayer, long Time, float amplitude) {
        }

    };

    public boolean autoScrollEnabled = true;
    public int scrollState = 0;

}
