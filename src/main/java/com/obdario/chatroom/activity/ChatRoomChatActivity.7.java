package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.more.view.GifPhotosActivity;
import com.obdario.more.view.PhotosActivity;
import com.obdario.user.model.UserPhotos;
import com.opensource.svgaplayer.SVGAImageView;
import com.misadex.MessageForwarder;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.PreferenceHelper;
import com.misadex.ChatInputHelper;
import com.misadex.StringUtils;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ResultCallback4;
import com.misadex.ChatRoomCallback;
import com.misadex.DeviceUtils2;
import com.misadex.ChatPanelFragment;
import com.misadex.ItemBinder;
import com.misadex.ChatEventCallback;
import com.misadex.ChatGifController;
import com.misadex.GiftParser;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.ListDialog;
import com.misadex.DownloadCallback;
import com.misadex.EmptyUtils;
import com.misadex.GsonParser;
import com.misadex.ChatMessageUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.FileDownloader2;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.drakeet.multitype.MultiTypeAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室界面
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener,
        ResultCallback4, FunctionPanelFragment.FunctionItemClickListener, ChatPanelFragment.PanelItemListener,
        ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks, ChatInputHelper.InputListener,
        AsyncTaskCallback, EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {

    public static ChatRoomChatActivity instance;
    public static String cachedValue = "";

    public EditText inputEditText;
    public SendBean sendBean;
    public WaveViewSquare2 waveView;
    public SVGAImageView svgaImageView;
    public ChatRoomMessageAdapter messageAdapter;
    public ChatEventCallback roomPresenter;
    public ChatGifController gifPresenter;
    public MultiTypeAdapter multiTypeAdapter;

    public View contentView2;
    public long lastUpdateTime;
    public int scrollState;
    public long lastActionTime;
    public RelativeLayout bottomLayout2;
    public int roomType;
    public TextView atHintView;
    public int count;
    public int lastCount;
    public FrameLayout fragmentContainer;
    public ImageView recordBackView;
    public FrameLayout bottomContainer;
    public TextView countView;
    public int itemIndex;
    public TextView titleView;
    public TextView statusText;
    public TextView noticeView;
    public String currentInput;

    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public String roomId = null;
    public List airDropItems = new ArrayList<>();
    public Animation enterAnimation = null;
    public int pendingCount = 0;

    /**
     * Dispatches list-item and panel events by integer type; each case casts entries of the map to
     * the types it expects, so a missing key or wrong type throws at the cast. Cases that return
     * early skip any work after the switch.
     */
    @Override
    public void onResult(int type, Map object) {
        switch (type) {
            case 1: {
                ChatMessage clickedMessage = (ChatMessage) object.get("item");
                if (clickedMessage.getCommType() == 1) {
                    if (clickedMessage.getUserExt() != null && clickedMessage.getUserExt().getImage_type() == 2) {
                        GifPhotosActivity.GifImageBean gifImageBean = new GifPhotosActivity.GifImageBean();
                        gifImageBean.setGifPath(clickedMessage.getBody());
                        Intent gifIntent = new Intent(this, GifPhotosActivity.class);
                        gifIntent.putExtra("gifImageBean", gifImageBean);
                        startActivity(gifIntent);
                        return;
                    }
                    // Only opens the photo viewer when the tapped image has either a remote body
                    // or a local file; otherwise the tap does nothing.
                    if (!StringUtils.isEmpty(clickedMessage.getBody()) || !StringUtils.isEmpty(clickedMessage.getLocalFileName())) {
                        int currentPage = -1;
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                        int imageIndex = 0;
                        // Builds the viewer album from every image message (comm type 1) in the
                        // list, in list order, so the viewer can page through all room images, not
                        // just the tapped one.
                        for (int i = 0; i < messageAdapter.getMessageList().size(); i++) {
                            ChatMessage item = (ChatMessage) messageAdapter.getMessageList().get(i);
                            if (item.getCommType() == 1) {
                                // The starting page is the tapped image's index among images only,
                                // not its index in the whole message list. If no message ID
                                // matches, currentPage stays -1.
                                if (clickedMessage.getMsgID() != null && item.getMsgID() != null
                                        && clickedMessage.getMsgID().equals(item.getMsgID())) {
                                    currentPage = imageIndex;
                                }
                                DragUserAlbumInfo info = new DragUserAlbumInfo();
                                String iconUrl;
                                String imageUrl;
                                // A local file takes priority over the server URL, so a just-sent
                                // image shows from disk before upload completes; thumbnail and
                                // full image then use the same path.
                                if (StringUtils.isEmpty(item.getLocalFileName())) {
                                    iconUrl = ApiRequests.getImageUrl(item.getBody(), "1");
                                    imageUrl = ApiRequests.getImageUrl(item.getBody(), "0");
                                } else {
                                    iconUrl = "file:/" + item.getLocalFileName();
                                    imageUrl = "file:/" + item.getLocalFileName();
                                }
                                info.userid = item.getFromUserid();
                                info.m_icoNetWorkUrl = iconUrl;
                                info.m_id = 0L;
                                info.m_imageNetWorkUrl = imageUrl;
                                info.m_myPraiseCount = 0L;
                                info.m_myTreadCount = 0L;
                                // m_ord keeps the position in the full message list, while
                                // currentPage counts images only; for example, with images at list
                                // positions 2 and 5, tapping the second gives currentPage 1 and
                                // m_ord 5.
                                info.m_ord = i;
                                info.m_praiseCount = 0L;
                                info.status = "1";
                                albumInfos.add(info);
                                imageIndex++;
                            }
                        }
                        userPhotos.setAlbumInfos(albumInfos);
                        Intent photosIntent = new Intent(this, PhotosActivity.class);
                        photosIntent.putExtra("userPhotos", userPhotos);
                        photosIntent.putExtra("curretPage", currentPage);
                        photosIntent.putExtra("KEY_PHOTOS_FROM_INDEX", 3);
                        photosIntent.putExtra("KEY_PHOTOS_ROOMID", roomId);
                        startActivity(photosIntent);
                    }
                } else if (clickedMessage.getCommType() == 7 && clickedMessage.getUserExt() != null
                        && (clickedMessage.getUserExt().getImage_type() == 2 || clickedMessage.getUserExt().getImage_type() == 1)) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(clickedMessage.getUserExt().getImage_url());
                    // The gif picture type is set only when the message body ends with ".gif"; the
                    // preview itself loads from image_url.
                    if (clickedMessage.getBody().endsWith(".gif")) {
                        media.setPictureType("image/gif");
                    }
                    // Big-emoji preview is on only when the config bean exists and its flag is
                    // exactly "1"; a missing bean or empty flag means false.
                    boolean showBigEmoji = ApplicationBase.getAfterBean() != null
                            && StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getShow_chat_big_emoji())
                            ? "1".equals(ApplicationBase.getAfterBean().getShow_chat_big_emoji()) : false;
                    Router.getInstance().build("/picture/PicturePreviewExpressActivity")
                            .withParcelable("KEY_DATA", media)
                            .withBoolean("KEY_PREVIEW_BIG_EMOJI", showBigEmoji)
                            .navigation();
                }
                break;
            }
            case 6:
                handleMessageAction((ChatMessage) object.get("chatMessage"));
                break;
            case 8: {
                // The position must be a valid index into the adapter's message list; an
                // out-of-range value throws.
                int index = (Integer) object.get("position");
                ChatMessage chatMessage = (ChatMessage) messageAdapter.getMessageList().get(index);
                String name = "";
                String userid = "";
                // The text watcher is detached while the @mention is inserted, so the programmatic
                // edit does not trigger the watcher's own handling, and it is re-attached right
                // after.
                inputEditText.removeTextChangedListener(this.inputTextWatcher);
                atSomebodyByLongClick(chatMessage, name, userid);
                // The @ hint is shown only while the input has text.
                atHintView.setVisibility(inputEditText.length() == 0 ? View.GONE : View.VISIBLE);
                inputEditText.addTextChangedListener(this.inputTextWatcher);
                break;
            }
            case 9: {
                String fromUserId = (String) object.get("fromUserId");
                if (!StringUtils.isEmpty(fromUserId)) {
                    ChatRoomMember chatRoomMember = memberCache.membersByUserId.get(fromUserId);
                    // Mentions by user ID only when the member is cached with both a nickname and
                    // a user ID; unknown members are ignored.
                    if (chatRoomMember != null && !TextUtils.isEmpty(chatRoomMember.nickname) && !TextUtils.isEmpty(chatRoomMember.userid)) {
                        inputEditText.removeTextChangedListener(this.inputTextWatcher);
                        atSomebodyByLongClick(null, chatRoomMember.nickname, chatRoomMember.userid);
                        atHintView.setVisibility(inputEditText.length() == 0 ? View.GONE : View.VISIBLE);
                        inputEditText.addTextChangedListener(this.inputTextWatcher);
                    }
                }
                break;
            }
            case 10: {
                int index2 = (Integer) object.get("position");
                ChatMessage messageItem = (ChatMessage) messageAdapter.getMessageList().get(index2);
                if (messageItem != null) {
                    String name2 = messageItem.getShowName();
                    String userid2 = messageItem.getFromUserid();
                    String headurl = "";
                    if (messageItem.getUserExt() != null) {
                        headurl = messageItem.getUserExt().avatar;
                    }

                    showUserMenu(userid2, name2, headurl);
                }
                break;
            }
            case 11: {
                String fromUserId2 = (String) object.get("fromUserId");
                if (!StringUtils.isEmpty(fromUserId2)) {
                    ChatRoomMember chatRoomMember2 = memberCache.membersByUserId.get(fromUserId2);
                    // The member may be null when the user ID is not in the cache; showMemberMenu
                    // receives it as-is.
                    showMemberMenu(chatRoomMember2);
                }
                break;
            }
            case 12: {
                ChatMessage chatMessage_txt = (ChatMessage) object.get("data");
                if (chatMessage_txt == null) {
                    return;
                }
                // Menus are shown only when a logged-in user ID exists.
                if (StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getUserid())) {
                    if (chatMessage_txt.getCommType() == 1) {
                        showSelfMessageMenu(chatMessage_txt);
                    } else if (chatMessage_txt.getCommType() == 2) {
                        showReportMenu(chatMessage_txt);
                    } else {
                        // For types other than 1 and 2, getUserExt() is dereferenced without a
                        // null check.
                        showOtherMessageMenu(chatMessage_txt, chatMessage_txt.getUserExt().getImage_url());
                    }
                }
                break;
            }
            case 13: {
                ChatMessage chatMessage13 = (ChatMessage) object.get("data");
                if (chatMessage13 == null) {
                    return;
                }
                ListDialog listDialog = new ListDialog(this);
                List<ListDialogBinder.ListDialogBean> listDialogBeans = new ArrayList<>();
                listDialogBeans.add(new ListDialogBinder.ListDialogBean(1, "复制"));//复制
                // State 4 decides between forward and resend: any other state offers forward, and
                // resend is offered only for state-4 messages of comm type 7.
                if (chatMessage13.getState() != 4) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(2, "转发"));//转发
                } else if (chatMessage13.getCommType() == 7) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(3, "重新发送"));//重新发送
                }
                if (ChatMessageUtils.isPlainImageMessage(chatMessage13) && chatMessage13.getState() != 4) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(6, "回复"));//回复
                }
                if (ChatMessageUtils.isIncomingNotice(chatMessage13)) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(7, "举报"));//举报
                }
                listDialog.setItems(listDialogBeans);
                listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean dialogItem) {
                        switch (dialogItem.getMenuId()) {
                            case 1://复制
                                DeviceUtils2.copyTextWithToast(ChatRoomChatActivity.this, StringUtils.safeString(chatMessage13.getBody()));
                                ToastUtil2.showDefault("已复制到剪贴板");
                                break;
                            case 2://转发
                                MessageForwarder.forwardMessage(ChatRoomChatActivity.this, chatMessage13);
                                break;
                            case 3://重新发送
                                ChatRoomChatActivity.resendMessage(ChatRoomChatActivity.this, chatMessage13);
                                break;
                            case 6://回复
                                ChatRoomChatActivity.replyMessage(ChatRoomChatActivity.this, chatMessage13);
                                break;
                            case 7://举报
                                // A report needs the room init data for its family ID; without it
                                // the report item does nothing.
                                if (sendBean != null && sendBean.init != null) {
                                    String msg = ChatRoomChatActivity.getReportInfo(ChatRoomChatActivity.this, chatMessage13.getFromUserid(), 2);
                                    // roomType 0 reports under "msg_family", any other value under
                                    // "msg_hall".
                                    String action = roomType == 0 ? "msg_family" : "msg_hall";
                                    CommonUtils.reportWithUserId(msg, action, chatMessage13, sendBean.init.familyid, ChatRoomChatActivity.this);
                                }
                                break;
                        }
                    }
                });
                listDialog.show();
                break;
            }
            case 14:
                showGiftFragment(new GiftChatRoomFragment.GiftChatRoomParams());
                break;
            case 15: {
                AirDropEntity airDropEntity = (AirDropEntity) object.get("data");
                if (airDropEntity != null) {
                    roomPresenter.showToast(airDropEntity.getAirdrop_id());
                }
                break;
            }
            case 16: {
                AirDropEntity airDropEntity1 = (AirDropEntity) object.get("data");
                if (airDropEntity1 != null) {
                    // 跳转空投详情界面
                    Router.getInstance().build("/app/AirDropDetailActivity")
                            .withString("KEY_ID", airDropEntity1.getAirdrop_id())
                            .navigation();
                }
                break;
            }
            case 17:
                loadPositionInfo(object);
                break;
            case 18:
                handleChatMessageEvent(object);
                break;
            case 19:
                startGame(object);
                break;
            case 20:
                sendGameInvite(object);
                break;
            case 21: { // 点击送礼信息
                ChatMessage chatMessage21 = (ChatMessage) object.get("chatMessage");
                boolean isSendSelf = (Boolean) object.get("isSendSelf");
                JSONObject newJSONObject;
                String Userid;
                try {
                    // A body that is not valid JSON is treated as a non-gift message, and the
                    // handler returns without breaking.
                    newJSONObject = new JSONObject(chatMessage21.getBody());
                } catch (JSONException e) {
                    newJSONObject = null;
                }
                if (newJSONObject != null && newJSONObject.has("gift") && newJSONObject.has("Forward")) {
                    Gift gift = GiftParser.parseGift(newJSONObject.optJSONObject("gift").toString());
                    String str = newJSONObject.optJSONArray("Forward").toString();
                    // For a gift from someone else the target comes from the "Forward" JSON array
                    // text, for example ["123"]. For the user's own gift it is the sender ID with
                    // any "roomchat_<roomId>_" prefix removed.
                    if (!isSendSelf) {
                        Userid = str;
                    } else {
                        Userid = chatMessage21.getFromUserid();
                        if (StringUtils2.nullToEmpty(Userid).contains("roomchat_")) {
                            Userid = Userid.replace("roomchat_" + chatMessage21.getRoomID() + "_", "");
                        }
                    }
                    // A target list containing a comma means several recipients; only
                    // single-recipient gifts are handled.
                    if (StringUtils.isEmpty(Userid) || Userid.contains(",")) {
                        return;
                    }
                    // Strips the array brackets and quotes, so ["123"] becomes 123, before looking
                    // up the member.
                    Userid = Userid.replace("[", "").replace("]", "");
                    if (Userid.contains("\"")) {
                        Userid = Userid.replace("\"", "");
                    }
                    ChatRoomMember chatRoomMember6 = memberCache.membersByUserId.get(Userid);
                    if (chatRoomMember6 != null) {
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setNickanme(StringUtils.safeString(chatRoomMember6.nickname));
                        params.setAvatar(StringUtils.safeString(chatRoomMember6.avatar));
                        // The gift is preselected only when it has an ID and the logged-in user
                        // sent the message or isSendSelf is set; otherwise the panel opens with
                        // the recipient's name and avatar but no target.
                        if (gift != null && !StringUtils.isEmpty(gift.getId())
                                && (UserSession.getInstance().getLoginUserId().equals(chatMessage21.getFromUserid()) || isSendSelf)) {
                            params.setUserid(chatRoomMember6.userid);
                            params.setGiftid(gift.getId());
                        }
                        showGiftFragment(params);
                    } else {
                        // When the recipient is not in the member cache, handling passes to the
                        // presenter with the raw ID, unless that ID is blank.
                        if (StringUtils2.isNullOrBlank(Userid)) {
                            return;
                        }
                        roomPresenter.onGiftSent(Userid, gift, StringUtils2.nullToEmpty(chatMessage21.getFromUserid()), isSendSelf);
                    }
                    // Only a parsed gift message with both "gift" and "Forward" reaches this
                    // break; every other path returns.
                    break;
                }
                return;
            }
            case 22: { // 真心话答题
                if (object == null) {
                    return;
                }
                ChatMessage chatMessage22 = (ChatMessage) object.get("item");
                // The answer index must be within the answer list, and getQuestion()/getAnswer()
                // are dereferenced without null checks.
                int whichAnwser = (Integer) object.get("answer");
                if (chatMessage22.getUserExt() == null) {
                    return;
                }
                QuestionMessageEntity lastSincerewords = chatMessage22.getUserExt().getSincerewords();
                if (lastSincerewords == null) {
                    return;
                }
                String rawText = "问：" + lastSincerewords.getQuestion().getQcontent()
                        + "\n" + "答：" + ((AnswerEntity) lastSincerewords.getAnswer().get(whichAnwser)).getAcontent();
                if (this.roomPresenter != null) {
                    this.roomPresenter.onPrivateChatOpened(lastSincerewords.getQaid(),
                            ((AnswerEntity) lastSincerewords.getAnswer().get(whichAnwser)).getAid());
                }
                // Records the answered question ID in a JSON string list in preferences. An empty
                // or unparsable value starts a new list, and repeated answers add duplicate IDs.
                String jsonString = PreferenceHelper.getInstance().getString("chat_quesition_list");
                GsonParser gson = new GsonParser();
                List<String> quesitons = null;
                if (!TextUtils.isEmpty(jsonString)) {
                    quesitons = (List<String>) gson.fromJsonType(jsonString, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
                if (quesitons == null) {
                    quesitons = new ArrayList<>();
                }
                quesitons.add(lastSincerewords.getQaid());
                PreferenceHelper.getInstance().putString("chat_quesition_list", gson.toJson(quesitons));

                // The body is a fallback text for clients that cannot render the extension; the
                // actual question and answer go in the sincerewords extension, sent as comm type
                // 7.
                String notice = "发送了一条真心话消息，您当前版本暂不支持，请升级最新版本";
                MessageExt beanExt = new MessageExt();
                QuestionMessageEntity userExt = new QuestionMessageEntity();
                userExt.setAnswerContent(rawText);
                beanExt.setSincerewords(userExt);
                sendMessageWithExt(notice, 7, "", 0L, beanExt, true);
                break;
            }
            case 23:
                if (object == null) {
                    return;
                }
                handleRedPacketEvent(object);
                break;
            default:
                break;
        }
    }

    /**
     * 下载语音文件后加入消息列表
     *
     * @param chatMessage
     */
    public final void uploadVoiceMessage(ChatMessage chatMessage) {
        // Voice messages are added to the list only after the download finishes, whether it
        // succeeds or fails, so the list never shows a voice entry before the file is on disk.
        String url = ApiRequests.getGeturl(chatMessage.getBody());
        // State 11 marks the message as downloading, both in memory and in the stored record,
        // until a callback sets state 4.
        chatMessage.setState(11);
        getCurrentUserInfo().updateMessageState(chatMessage.getMsgID(), 11);

        FileDownloader2 fileDownloader = new FileDownloader2(url, new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                chatMessage.setState(4);
                chatMessage.setLocalFileName(result);
                ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(chatMessage);
                ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                ChatRoomChatActivity.this.scrollToBottomIfNeeded();
            }

            @Override
            public void onError(int error) {
                chatMessage.setState(4);
                // On error the message is still added, but with no local file name.
                ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(chatMessage);
                ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                ChatRoomChatActivity.this.scrollToBottomIfNeeded();
            }

            @Override
            public void onProgress(int progress) {
            }
        }, true);
        // Audio (comm type 2) is saved as <msgID>.amr in the audio cache so the path can be found
        // from the ID; other types use the downloader's default path.
        if (chatMessage.getCommType() == 2) {
            fileDownloader.setTargetPath(FileCacheManager.AUDIO_CACHE_DIR + "/" + chatMessage.getMsgID() + ".amr");
        }
        fileDownloader.start();
    }

    public final void bindRecordViews() {
        statusText = findViewById(R.id.tv_record_time);
        noticeView = findViewById(R.id.tv_record_hint);
        bottomLayout2 = findViewById(R.id.rl_bottom_layout);
        waveView = findViewById(R.id.waveViewSquare2);
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.from_buttom_tomiddle);
        svgaImageView = findViewById(R.id.record_svg_iv);
        recordBackView = findViewById(R.id.record_back_iv);
    }

    /**
     * 显示进房动画
     *
     * @param enterFrameLayout
     * @param model
     */
    public final void showEnterAnimation(View enterFrameLayout, ChatRoomMember model) {
        // VIP members or nobility level 3 and up get the richer layout. The caller must pass a
        // view of the matching class, or the cast throws.
        if (CommonUtils.isVipMember(model) || StringUtils.toInt(model.getNobility_level()) >= 3) {
            EnterFrameLayout3 enterFrameLayout3 = (EnterFrameLayout3) enterFrameLayout;
            enterFrameLayout3.setModel(model);
            enterFrameLayout3.playEnterAnimation().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both paths report completion through the same hook, so the next queued
                    // entrance can play.
                    ChatRoomChatActivity.onEnterAnimationFinished(ChatRoomChatActivity.this);
                }
            });
        } else {
            EnterFrameLayout enterFrameLayout1 = (EnterFrameLayout) enterFrameLayout;
            enterFrameLayout1.setModel(model);
            enterFrameLayout1.getEnterAnimator().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ChatRoomChatActivity.onEnterAnimationFinished(ChatRoomChatActivity.this);
                }
            });
        }
    }

    /**
     * 随机取出至多三条快捷消息
     */
    public final void shuffleQuickMessages(List<MatchQuickMessageBean> list) {

        // Picks up to three distinct messages without replacement from a copy, leaving the
        // caller's list untouched. For example, with 5 inputs the picks come from 5, then 4, then
        // 3; with 2 inputs only two are picked.
        if (EmptyUtils.isEmpty(list)) return;
        List<MatchQuickMessageBean> shuffleList = new ArrayList<>();
        shuffleList.addAll(list);
        List<MatchQuickMessageBean> items = new ArrayList<>();
        Random random = new Random();
        if (shuffleList.size() > 0) {
            int index = random.nextInt(shuffleList.size());
            // This check always passes, since nextInt returns a value below size.
            if (shuffleList.size() > index) {
                MatchQuickMessageBean msg = shuffleList.get(index);
                items.add(msg);
                shuffleList.remove(index);
            }
        }
        if (shuffleList.size() > 0) {
            int index = random.nextInt(shuffleList.size());
            if (shuffleList.size() > index) {
                MatchQuickMessageBean msg = shuffleList.get(index);
                items.add(msg);
                shuffleList.remove(index);
            }
        }
        if (shuffleList.size() > 0) {
            int index = random.nextInt(shuffleList.size());
            if (shuffleList.size() > index) {
                MatchQuickMessageBean msg = shuffleList.get(index);
                items.add(msg);
                shuffleList.remove(index);
            }
        }
        // Replaces the adapter's shown items with the picks; an empty input returns early and
        // keeps the old items.
        airDropItems.clear();
        airDropItems.addAll(items);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataResult(Object data) {
        // A String result replaces the whole input text; a gif bean is sent only when the gif
        // presenter exists.
        if (data instanceof String) {
            inputEditText.setText((String) data);
        } else if (data instanceof ChatGifBean.ChatGifDataBean) {
            ChatGifController gifPresenter = this.gifPresenter;
            if (gifPresenter != null) {
                ChatGifBean.ChatGifDataBean gif = (ChatGifBean.ChatGifDataBean) data;
                gifPresenter.sendGif(StringUtils2.nullToEmpty(gif.getName()), gif);
            }
        }
    }

    /**
     * 下载消息附带的文件
     */
    public final void uploadFileMessage(ChatMessage chatMessage) {
        String url = ApiRequests.getGeturl(chatMessage.getBody());
        // Unlike the voice path, the message is not added to the list here and its in-memory state
        // is not set to 11; only the stored state changes.
        getCurrentUserInfo().updateMessageState(chatMessage.getMsgID(), 11);

        FileDownloader2 fileDownloader = new FileDownloader2(url, new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                // Outgoing messages move to state 2 after download; incoming ones only get their
                // local path.
                if ("send".equals(chatMessage.getMsgSendType())) {
                    chatMessage.setState(2);
                    chatMessage.setLocalFileName(result);
                } else {
                    chatMessage.setLocalFileName(result);
                }
            }

            @Override
            public void onError(int error) {
                chatMessage.setState(4);
            }

            @Override
            public void onProgress(int progress) {
            }
        }, true);
        if (chatMessage.getCommType() == 2) {
            fileDownloader.setTargetPath(FileCacheManager.AUDIO_CACHE_DIR + "/" + chatMessage.getMsgID() + ".amr");
        }
        fileDownloader.start();
    }
}
