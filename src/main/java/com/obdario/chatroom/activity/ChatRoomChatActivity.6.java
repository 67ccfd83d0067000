package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.view.DanmakuFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AirDropCallback;
import com.misadex.AirDropCountdownThread;
import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatActionListener;
import com.misadex.ChatBottomPanelListener;
import com.misadex.ChatInputListener;
import com.misadex.ChatMessageUtils;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomManager;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ExpressionManager;
import com.misadex.ForwardHelper;
import com.misadex.GiftCostChecker;
import com.misadex.ItemBinder;
import com.misadex.KeyboardUtils3;
import com.misadex.ListDialog;
import com.misadex.ListUtil;
import com.misadex.PrefsUtils;
import com.misadex.ReportHandler;
import com.misadex.ResultCallback3;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener,
        AbsListView.OnScrollListener, ChatActionListener, FunctionPanelFragment.FunctionItemClickListener,
        ChatInputListener.ChatInputCallback, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks, ChatBottomPanelListener.ChatBottomItemListener, AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener,
        GiftChatRoomFragment.DestroyViewListener {
    public static ChatRoomChatActivity instance;
    public static String sharedText = "";

    public SendBean sendBean;
    public int roomType;//0群聊，1大厅
    public DisplayImageOptions avatarDisplayOptions = null;

    public ListDialog dialogManager;

    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public ArrayList<AirDropEntity> airDropList = new ArrayList<>();
    public boolean airDropOpened;
    public AirDropSuspendView airDropSuspendView;
    public AirDropCountdownThread airDropCountdownThread;
    public long lastActionTime;

    public View contentView2;

    public Fragment giftFragment;
    public FrameLayout fragmentContainer;
    public FrameLayout bottomContainer;

    public TextView noticeView;
    public boolean isQuickMessageShown;

    public TextView titleView;
    public TextView hintTextView;
    public TextView countView;
    public EditText inputEditText;
    public ImageView sendGiftButton;
    public int giftCount;
    public int listScrollState;
    public int firstVisibleItem;

    public String roomName;
    public boolean gameInviteSent;

    public CircleTextProgressbar countdownProgressbar;
    public ImageView giftImageView;

    public List<ChatMessage> barrageMessages = new ArrayList<>();
    public List<ChatMessage> pendingBarrageMessages = new ArrayList<>();

    public final void initAirDrop() {
        airDropSuspendView = findViewById(R.id.airdrop_suspend);
        // When animation type 1 ends, the view moves on to type 2.
        airDropSuspendView.setSuspendAnimationListener(animationType -> {
            if (animationType == 1) {
                airDropSuspendView.playTypeAnimation(2);
            }
        });
        airDropSuspendView.setOnClickListener(this);

        // Restores the saved time value under the key "time_d_value", falling back to 0 when
        // nothing is stored.
        lastActionTime = PrefsUtils.getLong("time_d_value", 0L);

        airDropCountdownThread = new AirDropCountdownThread();
        airDropCountdownThread.setAirDropList(airDropList);
        airDropCountdownThread.setCallback(new AirDropCallback() {
            @Override
            public void onAirDropStart(AirDropEntity airDropEntity) {
                // isPlayed is read on the countdown thread, before the work is posted to the UI
                // thread, so the UI step gets the value as it was when the callback fired.
                boolean isPlayed = airDropEntity.isPlayed();
                runOnUiThread(() -> ChatRoomChatActivity.handleAirDropEntity(ChatRoomChatActivity.this,
                        airDropEntity, true, isPlayed));
            }

            @Override
            public void onCountdownFinish() {
                // Every callback from the countdown thread is posted with runOnUiThread, because
                // it touches views.
                runOnUiThread(() -> {
                    ChatRoomChatActivity.getAirDropSuspendView(ChatRoomChatActivity.this).hideCountdown();
                });
            }

            @Override
            public void onCountdownTick(final String time) {
                runOnUiThread(() -> {
                    // A tick that arrives after the list has been emptied hides the countdown
                    // instead of showing a time.
                    if (ListUtil.isNotEmpty(ChatRoomChatActivity.getAirDropEntities(ChatRoomChatActivity.this))) {
                        ChatRoomChatActivity.getAirDropSuspendView(ChatRoomChatActivity.this).showTime(time);
                    } else {
                        onCountdownFinish();
                    }
                });
            }

            @Override
            public void onAirDropEnd(AirDropEntity airDropEntity) {
                boolean isPlayed = airDropEntity.isPlayed();
                runOnUiThread(() -> ChatRoomChatActivity.handleAirDropEntity(ChatRoomChatActivity.this,
                        airDropEntity, false, isPlayed));
            }
        });
        airDropCountdownThread.start();
    }

    @Override
    public void onEmojiAction(boolean isClearEvent, RensaVioEmojiData rensaVioEmojiData) {
        if (isClearEvent) {
            // Delete acts only on non-empty text. The cursor is moved to the end first, so the
            // character removed is always the last one.
            if (inputEditText != null && inputEditText.getText() != null && inputEditText.getText().length() > 0) {
                inputEditText.setSelection(inputEditText.getText().length());
                KeyboardUtils3.deleteBackward(inputEditText);
            }
        } else {
            // Inserts at the current cursor position. A null emoji object is only checked for on
            // the delete path, not here.
            inputEditText.getText().insert(inputEditText.getSelectionStart(), StringUtils.parseEmoji(rensaVioEmojiData.getFormatContent()));
        }
    }

    @Override
    public void onRequestError(ApiError apiError) {
        // A failed request whose data is a GameEntity clears gameInviteSent, so another game
        // invite can be sent.
        if (apiError.getData() instanceof GameEntity) {
            gameInviteSent = false;
        }

        handleErrorAction(apiError);
    }

    public final void resetQuickMessageState() {
        isQuickMessageShown = false;
        hideTopMessage();
    }

    /**
     * 更新空投列表
     *
     * @param airDropListBeans
     */
    public final void updateAirDropList(List<ServerAirDropListBean> airDropListBeans) {
        if (airDropListBeans == null) {
            return;
        }

        // The list is cleared and refilled in place, so the countdown thread that holds this same
        // list sees the new entries. A null argument returns early and keeps the old list; an
        // empty list clears it and turns the air drop state off.
        airDropList.clear();
        for (ServerAirDropListBean bean : airDropListBeans) {
            AirDropEntity entity = new AirDropEntity();
            entity.setStatus(bean.getStatus());
            entity.setName(bean.getName());
            entity.setLevel(bean.getLevel());
            entity.setOpen_time(bean.getOpen_time());
            entity.setExpire_time(bean.getExpire_time());
            entity.setDelay_time(bean.getDelay_time());
            entity.setAirship_slogan(bean.getAirship_slogan());
            entity.setCall_avatar(bean.getCall_avatar());
            entity.setCall_nickname(bean.getCall_nickname());
            entity.setGender_limit(bean.getGender_limit());
            entity.setAirdrop_id(bean.getAirdrop_id());

            // A drop with status "2" is marked as already played and clickable before it is
            // queued.
            if ("2".equals(entity.getStatus())) {
                entity.setPlayed(true);
                entity.setClickable(true);
            }

            airDropList.add(entity);
        }

        // The list is sorted before being handed to the countdown thread and before reading index
        // 0, so the first element decides the suspend animation and the last element drives the
        // timer.
        Collections.sort(airDropList);
        airDropCountdownThread.setAirDropList(airDropList);

        if (airDropList.size() > 0) {
            AirDropEntity airDropEntity = airDropList.get(0);
            // Status "1" plays animation type 2 and status "2" plays type 3; any other status
            // leaves the current animation as it is.
            if ("1".equals(airDropEntity.getStatus())) {
                airDropSuspendView.playTypeAnimation(2);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airDropSuspendView.playTypeAnimation(3);
            }
        }
        airDropSuspendView.updateNum(airDropList.size());

        if ((ChatRoomManager.getInstance().isAirDropEnabled(roomType) || airDropOpened) && airDropList.size() > 0) {
            // The timer is started only when air drops are enabled for this room type or have been
            // opened, and the list is non-empty; otherwise the air drop state is switched off.
            updateAirDropTimer(true, airDropList.get(airDropList.size() - 1));
        } else {
            updateAirDropState(false);
        }
    }

    public final void showForwardMenu(final ChatMessage message) {
        if (message == null) {
            return;
        }

        // Messages in state 4 get no menu at all, so neither forward nor report is offered for
        // them.
        if (message.getState() == 4) {
            return;
        }

        ArrayList<ListDialogBean> items = new ArrayList<>();
        // Forward is always listed, so the list is never empty and the later emptiness check
        // always passes here.
        items.add(new ListDialogBean(1, "转发"));

        if (ChatMessageUtils.canReport(message)) {
            items.add(new ListDialogBean(7, "举报"));
        }

        // A new dialog replaces dialogManager each time the menu opens.
        dialogManager = new ListDialog(this);
        dialogManager.setCanceledOnTouchOutside(true);

        dialogManager.setItems(items);
        dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBean item) {
                int type = item.getMenuId();
                switch (type) {
                    case 1:
                        ForwardHelper.forward(ChatRoomChatActivity.this, message);
                        break;
                    case 7:
                        // Reporting is silently skipped until the room's init data has loaded,
                        // because the family id comes from it.
                        if (sendBean != null && sendBean.init != null) {
                            // The report target is resolved from the sender id with mode 2. The
                            // report type is "msg_family" when roomType is 0 and "msg_hall"
                            // otherwise.
                            String otherid = ChatRoomChatActivity.getReportUserId(ChatRoomChatActivity.this,
                                    message.getFromUserid(), 2);
                            String msgType;
                            if (roomType == 0) {
                                msgType = "msg_family";
                            } else {
                                msgType = "msg_hall";
                            }
                            ReportHandler.report(otherid, msgType, message, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                }
            }
        });

        if (ListUtil.isNotEmpty(items)) {
            dialogManager.show();
        }
    }

    /**
     * parse forward message.
     * If forward count == 1, parse first result,
     *
     * @param message
     */
    public final void parseForwardMessage(ChatMessage message) {
        // Only messages with comm type 6 carry a forward payload.
        if (message.getCommType() != 6) {
            return;
        }

        try {
            JSONObject jsonObject =
                    new JSONObject(message.getBody());

            // The array is turned into a string and parsed again, which gives an independent
            // JSONArray.
            String jsonString = jsonObject.getJSONArray("Forward").toString();

            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() > 0) {
                String targetUserId = jsonArray.getString(0);
                // User info is fetched only for a single forward target that is not already
                // cached. Any JSON parse error is ignored, and the message is then left unparsed.
                if (jsonArray.length() == 1 && !memberCache.memberMap.containsKey(targetUserId)) {
                    fetchUserInfo(targetUserId);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    public final void showBarrageMessage(DanmakuFrameLayout danmakuView, ChatMessage chatMessage) {
        danmakuView.setModel(chatMessage);

        danmakuView.startAnimator().addListener(new AnimatorListenerAdapter() { // 动画监听
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When an animation ends, the oldest danmaku view is removed from index 0, so
                // views must be added in display order.
                if (ChatRoomChatActivity.getContentContainer(ChatRoomChatActivity.this).getChildCount() > 0) {
                    ChatRoomChatActivity.getContentContainer(ChatRoomChatActivity.this).removeViewAt(0);
                }

                // Queued barrages are shown before pending ones; a pending barrage runs only when
                // the main queue is empty.
                if (barrageMessages.size() > 0) {
                    ChatRoomChatActivity.showNextBarrage(ChatRoomChatActivity.this);
                } else if (pendingBarrageMessages.size() > 0) {
                    ChatRoomChatActivity.showNextPendingBarrage(ChatRoomChatActivity.this);
                }
            }
        });
    }

    public final void showGiftBarrage(DanmakuFrameLayout danmakuView, ChatMessage chatMessage) {
        danmakuView.setModel(chatMessage);

        danmakuView.startAnimator().addListener(new AnimatorListenerAdapter() { // 动画监听
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (ChatRoomChatActivity.getGiftContainer(ChatRoomChatActivity.this).getChildCount() > 0) {
                    ChatRoomChatActivity.getGiftContainer(ChatRoomChatActivity.this).removeViewAt(0);
                }
            }
        });
    }

    public final void updateGiftProgress(int progress) {
        // 连发显示圆形进度条逻辑
        if (giftFragment == null) {
            return;
        }

        // Any gift fragment that is not a GiftCommonFragment is cast to GiftChatRoomFragment, so
        // giftFragment must be one of those two types or the cast throws.
        if (giftFragment instanceof GiftCommonFragment) {
            Gift gift = ((GiftCommonFragment) giftFragment).getSelectedGift();
            if (gift != null && StringUtils.isNotEmpty(gift.getMulti())) {
                if ("1".equals(gift.getMulti())) {
                    // A progress of exactly 100 means the combo window has run out, so the bar is
                    // reset rather than restarted.
                    if (progress == 100) {
                        countdownProgressbar.reset();
                    } else {
                        // With progress of 40 and a duration of 3000, the divisor is 3000/100 =
                        // 30, so the bar is set to 40*100/30 = 133 in integer arithmetic. A
                        // duration under 100 makes the divisor 0 and throws ArithmeticException,
                        // so the duration must be at least 100.
                        countdownProgressbar.setProgress(progress * 100 / (GiftCostChecker.getInstance().getDuration("chat_room") / 100));
                        countdownProgressbar.start();
                    }

                    // The combo layer is shown and the send button hidden only for gifts whose
                    // multi flag is "1"; other gifts leave both views as they were.
                    setGiftLayerVisibility(View.VISIBLE);
                    sendGiftButton.setVisibility(View.GONE);

                    if (((GiftCommonFragment) giftFragment).getSelectedGift() != null) {
                        ImageLoader.getInstance().displayImage(((GiftCommonFragment) giftFragment).getSelectedGift().getImage(), giftImageView, avatarDisplayOptions);
                    }
                    // GiftCommonFragment exposes its count as getSendCount, while
                    // GiftChatRoomFragment uses getGiftCount below.
                    hintTextView.setText("x" + ((GiftCommonFragment) giftFragment).getSendCount());
                }
            }
        } else {
            Gift gift = ((GiftChatRoomFragment) giftFragment).getSelectedGift();
            if (gift != null && StringUtils.isNotEmpty(gift.getMulti())) {
                if ("1".equals(gift.getMulti())) {
                    if (progress == 100) {
                        countdownProgressbar.reset();
                    } else {
                        // Same scaling as the GiftCommonFragment branch; a duration under 100
                        // divides by zero here too.
                        countdownProgressbar.setProgress(progress * 100 / (GiftCostChecker.getInstance().getDuration("chat_room") / 100));
                        countdownProgressbar.start();
                    }

                    setGiftLayerVisibility(View.VISIBLE);
                    sendGiftButton.setVisibility(View.GONE);

                    if (((GiftChatRoomFragment) giftFragment).getSelectedGift() != null) {
                        ImageLoader.getInstance().displayImage(((GiftChatRoomFragment) giftFragment).getSelectedGift().getImage(), giftImageView, avatarDisplayOptions);
                    }
                    hintTextView.setText("x" + ((GiftChatRoomFragment) giftFragment).getGiftCount());
                }
            }
        }
    }

    public final void showMessageMenu(final ChatMessage currentMessage, final String imageUrl) {
        if (currentMessage == null) {
            return;
        }

        ArrayList<ListDialogBean> items = new ArrayList<>();
        // Add-expression and forward are offered only for image types 1 and 2 and only to a
        // logged-in user; forward is also left out for messages in state 4.
        if (currentMessage.getUserExt() != null && (currentMessage.getUserExt().getImage_type() == 2 || currentMessage.getUserExt().getImage_type() == 1)) {
            if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
                items.add(new ListDialogBean(1, "添加表情"));
                if (currentMessage.getState() != 4) {
                    items.add(new ListDialogBean(2, "转发"));
                }
            }
        }

        if (ChatMessageUtils.canReport(currentMessage)) {
            items.add(new ListDialogBean(7, "举报"));
        }

        dialogManager = new ListDialog(this);
        dialogManager.setItems(items);
        dialogManager.setCanceledOnTouchOutside(true);
        dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBean item) {
                int type = item.getMenuId();
                switch (type) {
                    case 1:
                        if (currentMessage.getUserExt() == null) {
                            ToastUtil2.show("添加失败");
                        } else {
                            // Type 2 is collected by SDK image id and md5 along with the passed
                            // url. Type 1 is collected by its own image url, and nothing happens
                            // if that url is empty.
                            if (currentMessage.getUserExt().getImage_type() == 2) {
                                String sdkImgId = currentMessage.getUserExt().getImage_id();
                                String imageMd5 = currentMessage.getUserExt().getImage_md5();

                                ExpressionManager.getInstance().collectSdkImage(imageUrl, sdkImgId, imageMd5,
                                        new ResultCallback3<ExpressionImageInfo>() {
                                            @Override
                                            public void onSuccess(ExpressionImageInfo expressionImageInfo) {
                                                Context context = AppEnv.appContext;
                                                ToastUtil2.showWithIcon(context,
                                                        context.getResources().getString(R.string.express_collection_succes),
                                                        R.drawable.ms_upload_photos_ok);
                                            }

                                            @Override
                                            public void onFailure(ApiError apiError) {
                                                // Error code 104 goes to the expression-limit
                                                // handler instead of a plain error toast.
                                                if (apiError.getCode() == 104) {
                                                    ChatRoomChatActivity.onExpressionLimitReached(ChatRoomChatActivity.this);
                                                } else {
                                                    ToastUtil2.show(apiError.getMessage());
                                                }
                                            }
                                        });
                            } else if (currentMessage.getUserExt().getImage_type() == 1) {
                                if (!TextUtils.isEmpty(currentMessage.getUserExt().getImage_url())) {
                                    ExpressionManager.getInstance().collectImage(currentMessage.getUserExt().getImage_url(),
                                            new ResultCallback3<ExpressionImageInfo>() {
                                                @Override
                                                public void onSuccess(ExpressionImageInfo expressionImageInfo) {
                                                    Context context = AppEnv.appContext;
                                                    ToastUtil2.showWithIcon(context,
                                                            context.getResources().getString(R.string.express_collection_succes),
                                                            R.drawable.ms_upload_photos_ok);
                                                }

                                                @Override
                                                public void onFailure(ApiError apiError) {
                                                    if (apiError.getCode() == 104) {
                                                        ChatRoomChatActivity.onExpressionLimitReached(ChatRoomChatActivity.this);
                                                    } else {
                                                        ToastUtil2.show(apiError.getMessage());
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                        break;
                    case 2:
                        ForwardHelper.forward(ChatRoomChatActivity.this, currentMessage);
                        break;
                    case 7:
                        if (sendBean != null && sendBean.init != null) {
                            String otherid = ChatRoomChatActivity.getReportUserId(ChatRoomChatActivity.this,
                                    currentMessage.getFromUserid(), 2);
                            String msgType;
                            if (roomType == 0) {
                                msgType = "msg_family";
                            } else {
                                msgType = "msg_hall";
                            }
                            ReportHandler.report(otherid, msgType, currentMessage, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                }
            }
        });

        // The dialog is shown only when at least one item was added; for a plain message that
        // cannot be reported, no menu appears.
        if (ListUtil.isNotEmpty(items)) {
            dialogManager.show();
        }
    }
}
