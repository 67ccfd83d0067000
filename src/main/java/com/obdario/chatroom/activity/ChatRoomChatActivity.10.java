package com.obdario.chatroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.dorrerel.parseJson.OperateJson;
import com.misadex.ActionHandler;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatMessageDao;
import com.misadex.ChatMessageUtil;
import com.misadex.ChatMessageUtils;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomPresenter;
import com.misadex.CheckListener;
import com.misadex.ExpressPanelView;
import com.misadex.FamilyMedalListTask;
import com.misadex.HttpNet;
import com.misadex.HttpRequestTask;
import com.misadex.HttpRequestTask2;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.NetworkUtils2;
import com.misadex.ResultCallback4;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserPreferences;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback,
        View.OnClickListener, AbsListView.OnScrollListener, ResultCallback4, FunctionPanelFragment.FunctionItemClickListener,
        ExpressPanelView.PanelListener, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks,
        ActionHandler.ActionListener, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {

    /** 成员缓存管理器 */
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    /** 数据操作 */
    public ChatMessageDao dataManager;
    /** 消息适配器 */
    public ChatRoomMessageAdapter messageAdapter;
    public FrameLayout fragmentContainer;
    /** 表情布局 */
    public ExpressPanelView expressPanel;
    public FrameLayout bottomContainer;
    public FrameLayout danmakuContainer;
    public ChatRoomPresenter roomPresenter;
    public View rootView;
    public ImageButton rotateButton;

    public String chatCacheKey;
    public static ChatRoomChatActivity instance;
    /** 当前房间ID */
    public String roomId = null;
    public TextView hintTextView;
    public TextView countView;
    public SendBean sendBean;
    public TextView statusText;
    public ListDialog dialogManager;
    /** 文字聊天最大字数 */
    public int maxInputLength2 = 400;

    public float alpha = 0.0F;

    public LinearLayout bottomLayout;
    public TextView joinHintText;
    public TextView joinButton;

    public int count = 0;

    public EditText inputEditText;

    public long startTime;
    public int memberCount;
    public long lastClickTime;
    public int roomType;
    public int keyboardHeight;
    public int panelHeight;
    public int visibleItemCount;

    /** 待显示的弹幕消息 */
    public List<ChatMessage> danmakuQueue = new ArrayList<>();

    /** 初始化文字输入范围 */
    public final void initWordLimit() {
        // Starts from the default of 400 in case no limit is configured.
        maxInputLength2 = 400;
        if (ApplicationBase.getAfterBean().getWord_limit() != null) {
            // The configured "other" limit is doubled. For example, "200" becomes 400.
            maxInputLength2 = 2 * StringUtils.toInt(ApplicationBase.getAfterBean().getWord_limit().getOther());
        }
        // Any result of zero or less falls back to 400.
        maxInputLength2 = maxInputLength2 > 0 ? maxInputLength2 : 400;
    }

    /**
     * Entry point for outgoing room messages. When isUpdateMessage is false, a non-null message is
     * saved, and most types are also shown. When it is true, only the stored state is updated. In
     * both cases the message is then sent according to its comm type.
     */
    public void dispatchMessage(ChatMessage message, boolean isUpdateMessage, String recordTime, boolean saveToAlbum) {
        if (!isUpdateMessage) {
            if (message != null) {
                if (this.sendBean != null && this.sendBean.init != null && this.sendBean.init.show_icon != null) {
                    message.getChatSettingBean().setUser_count_invisible(this.sendBean.init.show_icon.getUser_count_invisible());
                }

                // Types 13 (join) and 14 (quit) are saved and sent but never added to the visible
                // list, and they do not change the input state.
                if (message.getCommType() != 13 && message.getCommType() != 14) {
                    fillUserExt(message, saveToAlbum);
                    removeTopHeader();
                    try {
                        if (StringUtils.isNotEmpty(message.getShowName())) {
                            message.setShowName(message.getShowName().replace("\n", ""));
                        }
                    } catch (Exception e) {
                    }
                    this.messageAdapter.getMessageList().add(message);
                    refreshMessageList();
                    toggleInputState(false);
                    showTopMessage(message);
                }
                // Every new non-null message is saved, including the hidden join and quit
                // messages.
                this.dataManager.saveMessage(message);
            }
        } else {
            this.dataManager.updateState(message.getMsgID(), message.getState());
        }
        // 如果是文字消息，则发出去
        if (message.getCommType() == 0) {
            String content = ChatMessageUtil.buildClientMessageJson(message, "Text", this.sendBean.init.role, null);
            ChatMessageUtil.sendMessageByType("Text", content, this.chatCacheKey);

        } else if (message.getCommType() == 7) {
            // 地理位置分享
            if (ChatMessageUtils.isPositionMessage(message)) {
                uploadMessageFile(message, recordTime);
            } else {
                String locationcontent = ChatMessageUtil.buildClientMessageWithForward(message, "LongText", this.sendBean.init.role, recordTime, null, saveToAlbum);
                ChatMessageUtil.sendMessageByType("LongText", locationcontent, this.chatCacheKey);
            }
        } else if(message.getCommType() == 13){//入群

            SendBean.InitBean init = this.sendBean.init;
            String json = ChatMessageUtil.buildJoinRoomJson(message,init.role,init.group_key, init.role, init.gifid, "", null);
            ChatMessageUtil.sendMessageByType("join_room", json, this.chatCacheKey);
        }else if(message.getCommType() == 14){//退出群
            String json = ChatMessageUtil.buildQuitRoomJson(message);
            ChatMessageUtil.sendMessageByType("quit_room", json, this.chatCacheKey);
        }else if(message.getCommType() == 15){//踢人
            String json = ChatMessageUtil.buildKickOutJson(message);
            ChatMessageUtil.sendMessageByType("kick_out", json, this.chatCacheKey);
        } else if (message.getCommType() == 1 && message.getUserExt() != null && message.getUserExt().getImage_type() == 2) {
            String content = ChatMessageUtil.buildClientMessageJson(message, "Image", this.sendBean.init.role, null);
            ChatMessageUtil.sendMessageByType("Image", content, this.chatCacheKey);
        } else if (message.getCommType() == 1 && StringUtils2.isNotEmpty(message.getBody()) && !message.getBody().equals("000000") && !message.getBody().startsWith("http://") && !message.getBody().startsWith("https://") && !AppUtils.isRemoteUrl(message.getBody())) {
            String content = ChatMessageUtil.buildClientMessageJson(message, "Image", this.sendBean.init.role, null);
            ChatMessageUtil.sendMessageByType("Image", content, this.chatCacheKey);
        } else if (message.getCommType() != 0 && message.getCommType() != 7 && message.getCommType() != 3 && message.getCommType() != 4
                && message.getCommType() != 5 && message.getCommType() != 6 && message.getCommType() != 11) {
            if (message.getState() == 4)
                ToastUtil2.showToast("网络异常，请检查网络");
            if (message.getCommType() == 1) {
                // Type 1 files are uploaded to OSS under the "groupmessage" key prefix.
                // ImageOssCallback takes over the message once the upload finishes.
                String name = AliOssHelper.getInstance().buildObjectKey("groupmessage", message.getLocalFileName());
                Uri fileUri = UriUtil.getUriFromFilePath(AppEnv.appContext, message.getLocalFileName(), 1);
                AliOssHelper.getInstance().uploadFileAsync("type_chat", name, fileUri, new ImageOssCallback(this, message));
            } else {
                String eventModel = "";
                if (message != null && message.getCommType() == 1) {
                    int i = roomType;
                    eventModel =  i == 0 ? "family" : i == 2 ? "myroom" : "roomchat";
                }
                AsyncTask<String, Integer, HttpNet.HttpResult> task = new HttpRequestTask2(eventModel, new CheckListener() {
                    @Override
                    public void onItemChanged(final int eventModel, final Object str1, final Object str2, final Object str3) {
                        AppLog.logDetail("ChatRoomChatActivity", "送礼物", "eventModel:" + eventModel);
                    }

                    @Override
                    public void onItemChecked(int eventModel, Object result) {
                        // Only callback code 1 carries the HTTP result. Other codes are ignored
                        // here.
                        if (eventModel == 1) {
                            HttpNet.HttpResult httpResult = (HttpNet.HttpResult) result;
                            if (httpResult.statusCode == 200) {
                                JSONObject jSONObject = OperateJson.ReadJsonString(httpResult.body, false);
                                if (jSONObject != null) {
                                    // errno 0 means the upload succeeded. The returned "mid"
                                    // replaces the body, pace becomes "100" and state becomes 1
                                    // before the command is sent. If "mid" is missing, the body
                                    // becomes an empty string.
                                    if (Integer.parseInt(OperateJson.getString(jSONObject, "errno")) == 0) {
                                        String fileid = "";
                                        try {

                                            fileid = jSONObject.getString("mid");
                                        } catch (JSONException ignored) {
                                        }
                                        message.setBody(fileid);
                                        message.setPace("100");
                                        message.setState(1);
                                        String jsonString = "";
                                        // Maps the comm type to a command name: 10 is Video, 9 is
                                        // PrivateImage, 2 is Sound and 5 is flower. Any other type
                                        // is sent as Image.
                                        if (message.getCommType() == 10) {
                                            jsonString = "Video";

                                        } else if (message.getCommType() == 9) {
                                            jsonString = "PrivateImage";

                                        } else if (message.getCommType() == 2) {
                                            jsonString = "Sound";

                                        } else if (message.getCommType() == 5) {
                                            jsonString = "flower";
                                        } else {
                                            jsonString = "Image";
                                        }
                                        String commandJson = ChatMessageUtil.buildClientMessageJson(message, jsonString, sendBean.init.role,null);
                                        ChatMessageUtil.sendMessageByType(jsonString, commandJson, getRoomId(ChatRoomChatActivity.this));
                                    } else {
                                        // On a non-zero errno, the message is marked failed with
                                        // pace "0" and state 4. This state is persisted so that it
                                        // survives a reload.
                                        message.setPace("0");
                                        message.setState(4);
                                        if (getDataManager(ChatRoomChatActivity.this) != null) {

                                            getDataManager(ChatRoomChatActivity.this).updateState(message.getMsgID(), message.getState());
                                        }
                                    }
                                }
                            } else {
                                message.setPace("0");
                                message.setState(4);
                                if (getDataManager(ChatRoomChatActivity.this) != null) {

                                    getDataManager(ChatRoomChatActivity.this).updateState(message.getMsgID(), message.getState());
                                }
                            }

                            // The list is refreshed on both success and failure, so the visible
                            // state always matches the new pace and state.
                            refreshMessages(ChatRoomChatActivity.this);
                            if (!NetworkUtils2.isNetworkAvailable(ApplicationBase.appContext)) {
                                ToastUtil2.showToast("网络异常，请检查网络");
                            }
                        }
                    }
                });

                // The arguments are, in order: local file, media kind ("image", "sound", or empty
                // for other types), message id and room id.
                task.execute(message.getLocalFileName(), message.getCommType() == 1 ? "image" : message.getCommType() == 2 ? "sound" : "", message.getMsgID(), sendBean.init.room_id);
            }
        }
    }

    /**
     * Opens the per-member action menu. Nothing happens if the user id is missing or the room init
     * data has not arrived yet.
     */
    public final void showUserMenu(UserInfo memberInfo) {
        if (memberInfo == null || StringUtils2.isEmpty(memberInfo.getUserid())) {
            return;
        }
        if(sendBean == null || sendBean.init == null){
            return;
        }
        final String userId = memberInfo.getUserid();
        String strHeadSmall = "";

        // The avatar is cleared on the same object that is stored as the dialog tag. The gift
        // option therefore always passes an empty avatar.
        memberInfo.setAvatar(strHeadSmall);
        if(roomPresenter != null){

            roomPresenter.onFollowChanged(roomId,userId);
        }
        // Defaults to role "0" when the member is not in the cache.
        String strOwner = "0";
        // 根据用户ID从缓存中取角色
        if (memberCache.membersByUserId != null) {
            ChatRoomMember user = memberCache.membersByUserId.get(userId);
            if (user != null) {
                strOwner = user.role;
            }
        }
        // The mute flag is always "0", so this menu offers 禁言 and never 解禁.
        final List<ListDialogBinder.ListDialogBean> beans = buildUserMenuItems(userId, strOwner, "0");
        dialogManager = new ListDialog(this);
        dialogManager.setCanceledOnTouchOutside(true);
        dialogManager.setItems(beans);
        dialogManager.setTag2(memberInfo);
        dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                // The menu ids match those assigned in buildUserMenuItems.
                switch (bean.getMenuId()) {
                    case 1:  // 给对方送礼
                        String avatar =  "";
                        String tempNickName = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            tempNickName = info.getNickname();
                            avatar = info.getAvatar();
                        }
                        GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams = new GiftChatRoomFragment.GiftChatRoomParams();
                        giftChatRoomParams.setUserid(userId);
                        giftChatRoomParams.setNickanme(tempNickName);
                        giftChatRoomParams.setAvatar(avatar);
                        openGiftRoomFragment(ChatRoomChatActivity.this,giftChatRoomParams);
                        break;
                    case 2:  // @他/她
                        String nickname = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            nickname = info.getNickname();
                        }
                        toggleInputMode(ChatRoomChatActivity.this, false);
                        // 获取输入框内容
                        String strContent = inputEditText.getText().toString();
                        // Appends "@nickname " to the current input. The mapping from user id to
                        // "@nickname" is kept so the mention can be resolved when the message is
                        // sent.
                        strContent += "@" + nickname;
                        getAtNameMap(ChatRoomChatActivity.this).put(userId, "@" + nickname);
                        strContent += " ";
                        inputEditText.setText(strContent);
                        // Puts the caret after the inserted mention.
                        inputEditText.setSelection(inputEditText.getText().toString().length());
                        break;
                    case 3:  // 资料
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", userId);
                        startActivity(intent);
                        break;
                    case 4: { // 禁言
                        String nname = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            nname = info.getNickname();
                        }
                        muteMember(ChatRoomChatActivity.this, userId, nname);
                    }
                    break;
                    case 5: { // 踢人
                        FamilyMedalListTask task = new FamilyMedalListTask(ChatRoomChatActivity.this, 9, false);
                        // Kicking goes through the family task with action "tick" and the room's
                        // family id.
                        task.executeTask(new String[]{sendBean.init.familyid, "tick", userId, ""});
                    }
                    break;
                    case 6: { // 封号
                        String nnname = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            nnname = info.getNickname();
                        }
                        banMember(ChatRoomChatActivity.this,  userId, nnname);
                    }
                    break;
                    case 7: { // 私信
                        Intent intent1 = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                        intent1.putExtra("userid", userId);
                        intent1.putExtra("KEY_USERINFO_BASE", 1);
                        startActivity(intent1);
                    }
                    break;
                    case 8:  // 解禁
                        // "2" is passed as the unmute mode.
                        unmuteMember(ChatRoomChatActivity.this, userId, "2");
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show();
    }

    public final void sendRoomCommand(String strType) {
        // Request 82 carries the room id and command type. The flag is true only when roomType is
        // 2.
        HttpRequestTask task = new HttpRequestTask(this, 82, roomType == 2);
        task.executeTask(new String[]{sendBean.init.room_id, strType});
    }

    /**
     * Role "1" may always kick. Roles 15, 10 and 5 may kick only a cached member whose role is not
     * 1 and is numerically lower than their own. Any other role may never kick.
     */
    public final boolean canKickMember(String userId) {
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.role)) {
            if ("1".equals(sendBean.init.role)) {
                return true;
            } else if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
                if (memberCache.membersByUserId != null && !StringUtils.isEmpty(userId)) {
                    // Uses only the part after the last "_". For example, "roomchat_7_123" is
                    // looked up as "123", and an id without "_" is used whole.
                    String strUserId = userId.substring(userId.lastIndexOf("_") + 1);
                    ChatRoomMember member = memberCache.membersByUserId.get(strUserId);
                    if (member != null && !StringUtils.isEmpty(member.role)) {
                        // Integer.parseInt throws NumberFormatException if either role is not a
                        // plain integer.
                        int madmanRole = Integer.parseInt(sendBean.init.role);
                        int userRole = Integer.parseInt(member.role);
                        // 对方角色不为1，且自己的角色值高于对方
                        if (userRole != 1 && madmanRole > userRole) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /** 发送位置信息 */
    public final void sendLocation(PositionInfo bean) {
        MessageExt chatExt = new MessageExt();
        chatExt.setPositionInfo(bean);
        sendMessage4("发送了一个位置消息，请升级到新版本查看", 7, "", 0, chatExt, false);
    }

    public final void updateJoinBar(boolean isShow, String text) {
        if (bottomLayout == null) return;
        // The bar is hidden when there is no text, when showing is not requested, or when the user
        // already belongs to a family room.
        if (StringUtils2.isEmpty(text) || !isShow || StringUtils2.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            joinHintText.setText(text);
            joinButton.setText("申请加入");
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomChatActivity.applyToJoin(ChatRoomChatActivity.this);
                }
            });
        }
    }

    /**
     * Builds the member menu in a fixed order. Gift, @ and profile always come first, then any
     * management items, and 私信 always comes last.
     */
    public final List<ListDialogBinder.ListDialogBean> buildUserMenuItems(
            String userId, String ownerRole, String isShutup) {
        List<ListDialogBinder.ListDialogBean> beans = new ArrayList<>();
        beans.add(new ListDialogBinder.ListDialogBean(1, "送礼"));
        beans.add(new ListDialogBinder.ListDialogBean(2, "@他/她"));
        beans.add(new ListDialogBinder.ListDialogBean(3, "查看资料"));

        // In the user's own family room, the mute item depends on the role comparison in
        // canManageMember. In other rooms, only role 1 or 25 gets it.
        if (isFamilyRoom()) {
            // 自己家族的房间，按角色高低决定禁言菜单
            if (canManageMember(ownerRole)) {
                // "1" means the member is already muted, so the unmute item (8) is shown instead
                // of mute (4).
                if ("1".equals(isShutup)) {
                    beans.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    beans.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        } else {
            // 其他房间，角色为1或25时显示禁言菜单
            if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                if ("1".equals(isShutup)) {
                    beans.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    beans.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        }
        if (canManageMember(userId)) {
            beans.add(new ListDialogBinder.ListDialogBean(5, "踢人"));
        }
        // 角色为1时可封号
        if ("1".equals(sendBean.init.role)) {
            beans.add(new ListDialogBinder.ListDialogBean(6, "封号"));
        }
        beans.add(new ListDialogBinder.ListDialogBean(7, "私信"));
        return beans;
    }
    public final boolean isAdminRole(String role) {
        return "16".equals(role) || "15".equals(role);
    }
    /**
     * Uploads the local file under the "message" key prefix. OssFileCallback finishes the send
     * using recordTime. Nothing happens if there is no local file.
     */
    public final void uploadMessageFile(final ChatMessage message, final String recordTime) {
        String fileName = "";
        String first = "";
        if (!StringUtils2.isEmpty(message.getLocalFileName())) {
            fileName = message.getLocalFileName();
            first = AliOssHelper.getInstance().buildObjectKey("message", fileName);
            Uri fileUri = UriUtil.getUriFromFilePath(AppEnv.appContext, fileName, 1);
            AliOssHelper.getInstance().uploadFileAsync("type_chat", first, fileUri, new OssFileCallback(ChatRoomChatActivity.this, message, recordTime));
            return;
        }
    }

    public void startRotateAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim2);
        rotateButton.startAnimation(animation);
        animation.setFillAfter(true);
    }

    /** 从保存的数值中扣除 alpha，结果不小于 0，并写回保存 */
    public final float deductStoredAmount() {
        // For example, a stored value of 5.0 with alpha 7.5 gives -2.5, which is clamped to 0. The
        // result is written back as a string.
        float remaining = UserPreferences.getStoredAmount() - alpha;
        if (remaining < 0.0F) {
            remaining = 0.0F;
        }
        UserPreferences.setStoredAmount("" + remaining);
        return remaining;
    }

    /** 当前房间是否为自己家族的房间 */
    public final boolean isFamilyRoom() {
        // Compares against the user's family room id. An empty or missing room id never counts as
        // the user's family room.
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.room_id)
                && StringUtils.toSafeString(sendBean.init.room_id).equals(ApplicationBase.getUserFamilyRoomid())) {
            return true;
        }
        return false;
    }

    /** 发送红包消息 */
    public final void sendRedPacket(LiveRedPacket packet) {
        MessageExt chatExt = new MessageExt();
        chatExt.setRedPacket(packet);
        // Also type 7, with fallback text for older clients. Unlike sendLocation, it passes true
        // through to the message send.
        sendMessage4("发送了一个红包，您当前版本暂不支持，请升级最新版本", 7, "", 0L, chatExt, true);
    }

    /** 取出队首弹幕显示，已有弹幕层时停止其继续添加 */
    public final void processDanmakuQueue() {
        // The head item is removed only when a fresh danmaku layer is created for it. Otherwise it
        // stays queued, and the existing layer is told to move on to the next item.
        if (danmakuQueue.size() > 0) {
            ChatMessage message = danmakuQueue.get(0);
            if (danmakuContainer.getChildCount() <= 0) {
                DanmakuFrameLayout layout = new DanmakuFrameLayout(this);
                layout.setCallback(giftCallback);
                layout.setTag(1);
                danmakuContainer.addView(layout);
                addDanmaku(layout, message);
                danmakuQueue.remove(0);
            } else if (danmakuContainer.getChildCount() > 0) {
                DanmakuFrameLayout lastLayout = (DanmakuFrameLayout) danmakuContainer.getChildAt(danmakuContainer.getChildCount() - 1);
                if (lastLayout.isCanAddDanmakuItem()) {
                    // The flag is cleared before showNextDanmaku3 runs, so repeated calls trigger
                    // it only once until the layer allows adding again.
                    lastLayout.setCanAddDanmakuItem(false);
                    showNextDanmaku3();
                }
            }
        }
    }

    @Override
    public void onExpressionClick(ExpressionImageInfo info) {
        if (info == null) {
            return;
        }
        // The emoji is converted to face text and sent as type 0, so it goes out as a normal
        // "Text" command.
        sendMessage4(FaceUtil.getFaceString(info.faceId), 0, "", 0L, null, false);
        if (expressPanel != null) {
            expressPanel.dismiss();
        }
    }

    /** 以"roomchat"开头时，按"_"分割后取第 index 段 */
    public final String getRoomIdPart(String value, int index) {
        // An empty value gives "". A value without the "roomchat" prefix is returned unchanged.
        if (StringUtils.isNotEmpty(value)) {
            if (value.startsWith("roomchat")) {
                String[] parts = null;
                try {
                    parts = value.split("_");
                } catch (Exception e) {
                }
                // At least three parts are required. For example, "roomchat_12_34" with index 1
                // gives "12". An index past the end throws ArrayIndexOutOfBoundsException.
                if (parts == null || parts.length <= 2) {
                    return "";
                }
                value = parts[index];
            }
            return value;
        }
        return "";
    }

    /**
     * Uses the same role rule as canKickMember, but parses with StringUtils.toInt rather than
     * Integer.parseInt.
     */
    public final boolean canManageMember(String role) {
        boolean result = false;
        if (sendBean != null && sendBean.init != null && StringUtils2.isNotEmpty(sendBean.init.role)) {
            if ("1".equals(sendBean.init.role)) {
                return true;
            }
            if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
                int myRole = StringUtils.toInt(sendBean.init.role);
                int otherRole = StringUtils.toInt(role);
                if (otherRole != 1 && myRole > otherRole) {
                    result = true;
                }
            }
        }
        return result;
    }

    /** 发送语音消息 */
    public final void sendSoundMessage(String fileName, long duration) {
        // Type 2 with the duration. The body is empty until the upload supplies the file id.
        sendMessage4("", 2, fileName, duration, null, false);
    }
}
