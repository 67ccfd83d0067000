package com.misadex;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.user.model.UserInfo;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the chat message list. Views are recycled by the list, so every bind method resets
 * each child's visibility, text, tag and listener before applying the state for the current
 * message; a skipped reset leaves stale content from an earlier row.
 */
public class ChatMessageAdapter3 extends BaseAdapter {

    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();
    public Context context;
    public FaceUtil.FaceImageGetter faceHelper;
    public UserInfo currentUser = null;


    public long lastRefreshTime;

    public ImageView imageView;

    public ChatMessageDao accostListener;


    public List<ChatMessage> messages = new LinkedList<ChatMessage>();

    public int selectedPosition = -1;


    public MessageExpiryTimer chatConfig;

    public FaceGifHelper emojiRenderer;

    public android.view.View.OnClickListener clickListener;

    public android.view.View.OnClickListener extraClickListener;

    /**
     * Accept, refuse and replay all read the bound ChatMessage from the clicked view's tag. A view
     * whose tag is not a ChatMessage is ignored, and rapid repeat taps are dropped by the
     * fast-click guard. They post events 17, 18 and 19 respectively.
     */
    public android.view.View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                ChatMessageAdapter3.postChatEvent(ChatMessageAdapter3.this, 17, tag);
            }
        }
    };

    public android.view.View.OnClickListener refuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                ChatMessageAdapter3.postChatEvent(ChatMessageAdapter3.this, 18, tag);
            }
        }
    };

    public android.view.View.OnClickListener replayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                ChatMessageAdapter3.postChatEvent(ChatMessageAdapter3.this, 19, tag);
            }
        }
    };

    /**
     * Builds or rebinds a game invitation row. i == 1 selects the left layout, used for a message
     * from the other party; any other value selects the right layout, used for the own side. The
     * holder is always stored under the left layout id as tag key, for both sides, so lookups must
     * use that same key.
     */
    public final View getGameView(int position, View view, int i) {
        GameMessageViewHolder gameMessageViewHolder;
        ChatMessage accostMessage = messages.get(position);
        if (view == null) {
            if (i == 1) {
                view = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.item_chat_game_left, null);
            } else {
                view = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.item_chat_game_right, null);
            }
            gameMessageViewHolder = new GameMessageViewHolder(view, i);
            // The layout resource id is used as the tag key so the holder does not collide with
            // other tags set on the same root view.
            view.setTag(com.makx.liv.R.layout.item_chat_game_left, gameMessageViewHolder);
        } else {
            gameMessageViewHolder = (GameMessageViewHolder) view.getTag(com.makx.liv.R.layout.item_chat_game_left);
        }
        bindTimeText(GameMessageViewHolder.getTitleText(gameMessageViewHolder), accostMessage, position);
        loadAvatar(GameMessageViewHolder.getHeadImage(gameMessageViewHolder), accostMessage);
        GameEntity.Game game = getGame(accostMessage);
        // Without a parsed game, only time and avatar are bound and the rest of the row keeps
        // whatever a recycled view last showed.
        if (game == null) {
            return view;
        }
        // All optional parts are hidden and their listeners cleared first; each status branch
        // below turns on only what it needs.
        GameMessageViewHolder.getWinnerLayout(gameMessageViewHolder).setVisibility(8);
        GameMessageViewHolder.getFailText(gameMessageViewHolder).setVisibility(8);
        GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setVisibility(8);
        GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setVisibility(8);
        GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setVisibility(8);
        GameMessageViewHolder.getTimeText(gameMessageViewHolder).setVisibility(8);
        GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setTag(accostMessage);
        GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setTag(accostMessage);
        GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setTag(accostMessage);
        GameMessageViewHolder.getGameImage(gameMessageViewHolder).setTag(accostMessage);
        GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setOnClickListener(null);
        GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setOnClickListener(null);
        GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setOnClickListener(null);
        GameMessageViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(null);
        GameMessageViewHolder.getGameNameText(gameMessageViewHolder).setText(game.getGameName());
        // A blank game type stops binding after the name is set, so buttons stay hidden and have
        // no listeners.
        if (StringUtils2.isBlank(game.getGametype())) {
            return view;
        }
        SearchHighlighter.getInstance().highlightMessage(accostMessage, view);
        String gamestatus = game.getGamestatus();
        // A message in state 4 forces game status "4", and the change is written back through
        // accostListener. This makes the stored message agree with the state used by the switch
        // below.
        if (accostMessage.getState() == 4) {
            game.setGamestatus("4");
            this.accostListener.addOrUpdateMessage(accostMessage);
            gamestatus = "4";
        }
        if (i == 1) { // 别人发的游戏邀请或回调
            GameMessageViewHolder.getTipsLayout(gameMessageViewHolder).setVisibility(8);
            GameMessageViewHolder.getTipsLayout(gameMessageViewHolder).setOnClickListener(null);
            bindMessageTips(GameMessageViewHolder.getTipsLayout(gameMessageViewHolder), GameMessageViewHolder.getTipsIcon(gameMessageViewHolder), GameMessageViewHolder.getTipsText(gameMessageViewHolder), accostMessage);
        } else { // 自己发的游戏邀请或回调
            GameMessageViewHolder.getProgressIcon(gameMessageViewHolder).setVisibility(8);
            GameMessageViewHolder.getProgressIcon(gameMessageViewHolder).clearAnimation();
            GameMessageViewHolder.getReadStateText(gameMessageViewHolder).setVisibility(8);
            updateImageState(GameMessageViewHolder.getProgressIcon(gameMessageViewHolder), accostMessage);
            bindSendStatus(GameMessageViewHolder.getReadStateText(gameMessageViewHolder), accostMessage);
        }
        // The countdown is only computed for status "1". The expiry timer's remaining seconds take
        // priority; local computation runs only when the timer reports zero or is absent.
        if ("1".equals(gamestatus)) {
            long j = 0;
            if (chatConfig != null) {
                j = chatConfig.getRemainingSeconds(accostMessage);
            }
            if (j == 0) {
                // Seconds since the invitation was created, corrected by the time offset
                long currentTimeMillis = ((System.currentTimeMillis() / 1000) + lastRefreshTime) - StringUtils.parseTime(game.getCreatetime());
                // Negative elapsed time, from an offset or clock skew, is clamped so remaining
                // time never exceeds the full game time.
                if (currentTimeMillis < 0) currentTimeMillis = 0;
                long parseTime = StringUtils.parseTime(game.getGametime()) - currentTimeMillis;
                // An expired invitation is persisted as status "4" and event 20 is sent. The local
                // gamestatus is also updated so this same bind already renders the expired branch.
                if (parseTime <= 0) {
                    game.setGamestatus("4");
                    this.accostListener.addOrUpdateMessage(accostMessage);
                    sendChatEvent(20, accostMessage);
                    gamestatus = "4";
                } else if (chatConfig != null) {
                    accostMessage.setGameTimeView(GameMessageViewHolder.getTimeText(gameMessageViewHolder));
                    chatConfig.startCountdown(accostMessage, (int) parseTime);
                }
            }
        }
        // Maps status strings "1" through "6" to branch indexes 0 through 5. Any other status
        // leaves -1 and renders no status-specific content.
        int statusIndex = -1;
        switch (gamestatus) {
            case "1":
                statusIndex = 0;
                break;
            case "2":
                statusIndex = 1;
                break;
            case "3":
                statusIndex = 2;
                break;
            case "4":
                statusIndex = 3;
                break;
            case "5":
                statusIndex = 4;
                break;
            case "6":
                statusIndex = 5;
                break;
            default:
                break;
        }
        // Index 0 is a pending invitation. The receiver gets refuse and accept buttons, and
        // tapping the image also accepts; the sender sees only a waiting label.
        if (statusIndex == 0) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameMessageViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            if (i == 1) {
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setText("拒绝");
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setOnClickListener(refuseListener);
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setText("接受");
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setOnClickListener(acceptListener);
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(acceptListener);
            } else {
                GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setText("等待对方接受邀请...");
                GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setTextColor(Color.parseColor("#888888"));
            }
            // The seconds label is shown only while the timer reports time left.
            if (chatConfig != null && chatConfig.getRemainingSeconds(accostMessage) > 0) {
                GameMessageViewHolder.getTimeText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getTimeText(gameMessageViewHolder).setText(chatConfig.getRemainingSeconds(accostMessage) + "s");
            }
        } else if (statusIndex == 1) {
            // This branch checks bubble_before but loads bubble_after, so bubble_after is used
            // only when bubble_before is non-empty.
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_after(), GameMessageViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(false));
            }
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setVisibility(0);
            if (i == 1) {
                GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setText("已拒绝");
            } else {
                GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setText("对方已拒绝");
            }
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setTextColor(Color.parseColor("#888888"));
        } else if (statusIndex == 2) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameMessageViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setVisibility(0);
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setText("已接受");
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setTextColor(Color.parseColor("#888888"));
        } else if (statusIndex == 3) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_after(), GameMessageViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(false));
            }
            if (i == 1) {
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setText("已失效");
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setText("再次邀请");
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setOnClickListener(replayListener);
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setOnClickListener(replayListener);
            } else {
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setVisibility(0);
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setText("对方未接受");
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setText("再次邀请");
                GameMessageViewHolder.getRightButtonText(gameMessageViewHolder).setOnClickListener(replayListener);
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
                GameMessageViewHolder.getLeftButtonText(gameMessageViewHolder).setOnClickListener(replayListener);
            }
        } else if (statusIndex == 4) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameMessageViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setVisibility(0);
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setText("再来一局");
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setTextColor(Color.parseColor("#2586ff"));
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setOnClickListener(replayListener);
            GameMessageViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
            // The winner block appears only when the result carries a non-empty win id. Otherwise
            // it stays hidden from the reset above.
            GameEntity.Result result = game.getResult();
            if (result != null && StringUtils2.isNotEmpty(result.getWinId())) {
                GameMessageViewHolder.getWinnerLayout(gameMessageViewHolder).setVisibility(0);

                MsUserInfoBean user = this.currentUser;
                String headPic;
                // If the win id matches currentUser, that user's avatar is shown; any other id
                // shows the avatar from ApplicationBase.userInfo. With either user missing, the
                // default header image is used.
                if (user != null && ApplicationBase.userInfo != null) {
                    if (StringUtils2.nullToEmpty(user.getUserid()).equals(result.getWinId())) {
                        headPic = this.currentUser.getAvatar();
                    } else {
                        headPic = ApplicationBase.userInfo.getAvatar();
                    }
                } else {
                    headPic = "";
                }
                GameMessageViewHolder.getWinnerHeadImage(gameMessageViewHolder).setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (StringUtils2.isNotEmpty(headPic)) {
                    ImageLoaderManager.getInstance().displayWithPlaceholder(GameMessageViewHolder.getWinnerHeadImage(gameMessageViewHolder).getContext(), headPic, GameMessageViewHolder.getWinnerHeadImage(gameMessageViewHolder), com.makx.liv.R.drawable.ms_common_def_header_square);
                } else {
                    GameMessageViewHolder.getWinnerHeadImage(gameMessageViewHolder).setImageResource(com.makx.liv.R.drawable.ms_common_def_header_square);
                }
            }
        } else if (statusIndex == 5) {
            if (StringUtils2.isNotEmpty(game.getBubble_before())) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, game.getBubble_before(), GameMessageViewHolder.getGameImage(gameMessageViewHolder), 0);
            } else {
                GameMessageViewHolder.getGameImage(gameMessageViewHolder).setImageResource(game.getGameImage(true));
            }
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setVisibility(0);
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setText("再来一局");
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setTextColor(Color.parseColor("#2586ff"));
            GameMessageViewHolder.getCenterButtonText(gameMessageViewHolder).setOnClickListener(replayListener);
            GameMessageViewHolder.getGameImage(gameMessageViewHolder).setOnClickListener(replayListener);
            GameMessageViewHolder.getFailText(gameMessageViewHolder).setVisibility(0);
        }
        return view;
    }

    /**
     * Binds a text-style message row. Recall and audit badges, name and detail are cleared first
     * because holders are reused across messages.
     */
    public final void bindMessageHolder(ChatViewHolder viewHolder, ChatMessage message) {
        ChatViewHolder.getRecallBadge(viewHolder).setVisibility(8);
        ChatViewHolder.getRecallText(viewHolder).setText("");
        ChatViewHolder.getAuditBadge(viewHolder).setVisibility(8);
        ChatViewHolder.getAuditText(viewHolder).setText("");
        ChatViewHolder.getNameText(viewHolder).setText("");
        ChatViewHolder.getDetailText(viewHolder).setText("");
        ChatViewHolder.getLoadingIcon(viewHolder).setVisibility(8);
        ChatViewHolder.getLoadingIcon(viewHolder).clearAnimation();
        ChatViewHolder.getTextBubble(viewHolder).setVisibility(0);
        ChatViewHolder.getTextBubble(viewHolder).setBubble(message);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChatViewHolder.getFrameContainer(viewHolder).getLayoutParams();
        // A custom bubble needs extra top margin; without one the margin is reset to 0 so a
        // recycled view does not keep it.
        layoutParams.topMargin = ChatViewHolder.getTextBubble(viewHolder).hasCustomBubble() ? MessageTypeConstants.BUBBLE_TOP_MARGIN : 0;
        ChatViewHolder.getFrameContainer(viewHolder).setLayoutParams(layoutParams);
        // commType 11 is a question message with up to four answer buttons. An empty body skips
        // all of this, including the superscript.
        if (message.getCommType() == 11) {
            if (!StringUtils.isEmpty(message.getBody())) {
                ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(0);
                // The question layout is shown, given fresh params, and then hidden again. It
                // becomes visible later only when at least one answer exists.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ChatViewHolder.getQuestionLayout(viewHolder).getLayoutParams());
                layoutParams2.gravity = 5;
                layoutParams2.setMargins(0, 20, 170, 0);
                ChatViewHolder.getQuestionLayout(viewHolder).setLayoutParams(layoutParams2);
                ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(8);
                ChatViewHolder.getCopyButton(viewHolder).setVisibility(8);
                ChatViewHolder.getReplyButton(viewHolder).setVisibility(8);
                ChatViewHolder.getForwardButton(viewHolder).setVisibility(8);
                ChatViewHolder.getDeleteButton(viewHolder).setVisibility(8);
                QuestionMessageEntity parseQuestionMessage = new ResponseParser().parseQuestionMessage(message.getBody());
                bindQuestionButtons(viewHolder, message, parseQuestionMessage);
                // The superscript rule runs in order: userExt type "4" first, then question type
                // "free", then "charge"; anything else hides it.
                if (message.getUserExt() != null && "4".equals(message.getUserExt().getType())) {
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(0);
                    ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript);
                } else if ("free".equals(parseQuestionMessage.getType())) {
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(0);
                    ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_superscript);
                } else if ("charge".equals(parseQuestionMessage.getType())) {
                    ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_private_superscript_01);
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(0);
                } else {
                    ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(8);
                }
                if (parseQuestionMessage.getQuestion() != null) {
                    this.emojiRenderer.displayFaceWithSpans(message.getMsgID(), ChatViewHolder.getTextBubble(viewHolder).getTextView(), parseQuestionMessage.getQuestion().getQcontent(),
                            getFaceBuilder(FaceUtil.FaceType.DefaultFace), getFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
                }
                ChatViewHolder.getTextBubble(viewHolder).getTextView().setMovementMethod(LinkMovementMethod.getInstance());
                // Only the first four answers are shown, one on each of the four buttons. Extra
                // answers are ignored.
                if (parseQuestionMessage.getAnswer().size() > 0) {
                    ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(0);
                    for (int i = 0; i < parseQuestionMessage.getAnswer().size(); i++) {
                        if (i == 0) {
                            ChatViewHolder.getCopyButton(viewHolder).setVisibility(0);
                            ChatViewHolder.getCopyButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(0)).getAcontent());
                        } else if (i == 1) {
                            ChatViewHolder.getReplyButton(viewHolder).setVisibility(0);
                            ChatViewHolder.getReplyButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(1)).getAcontent());
                        } else if (i == 2) {
                            ChatViewHolder.getForwardButton(viewHolder).setVisibility(0);
                            ChatViewHolder.getForwardButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(2)).getAcontent());
                        } else if (i == 3) {
                            ChatViewHolder.getDeleteButton(viewHolder).setVisibility(0);
                            ChatViewHolder.getDeleteButton(viewHolder).setText(((AnswerEntity) parseQuestionMessage.getAnswer().get(3)).getAcontent());
                        }
                    }
                }
            }
        } else {
            ChatViewHolder.getQuestionLayout(viewHolder).setVisibility(8);
            // For commType 7 with userExt, types "23" and "24" set a superscript, but that part
            // does not hide it for other types. The content then follows a fixed order: video is
            // checked first, then blog type "1", then card types "2" and "3"; all other types fall
            // back to greeting content.
            if (message.getCommType() == 7) {
                if (message.getUserExt() != null) {
                    if ("23".equals(message.getUserExt().getType())) {
                        ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(0);
                        ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_yuyin);
                    } else if ("24".equals(message.getUserExt().getType())) {
                        ChatViewHolder.getSuperscriptView(viewHolder).setVisibility(0);
                        ChatViewHolder.getSuperscriptView(viewHolder).setBackgroundResource(com.makx.liv.R.drawable.ms_chat_common_shipin);
                    }
                    if (ChatMessageUtils.isVideoMessage(message)) {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(8);
                        ChatViewHolder.getVideoThumb(viewHolder).setVisibility(0);
                        bindVideoCover(message, ChatViewHolder.getVideoThumb(viewHolder), true);
                    } else if ("1".equals(message.getUserExt().getType())) {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(8);
                        ChatViewHolder.getCardView(viewHolder).setVisibility(8);
                        ChatViewHolder.getBlogView(viewHolder).setVisibility(0);
                        if (message.getUserExt().getBlog() != null) {
                            ChatViewHolder.getBlogView(viewHolder).setMessage(message);
                        }
                    } else if (!"3".equals(message.getUserExt().getType())
                            && !"2".equals(message.getUserExt().getType())) {
                        bindGreetingContent(viewHolder, message);
                    } else {
                        ChatViewHolder.getTextBubble(viewHolder).setVisibility(8);
                        ChatViewHolder.getBlogView(viewHolder).setVisibility(8);
                        ChatViewHolder.getCardView(viewHolder).setVisibility(0);
                        ChatViewHolder.getCardView(viewHolder).setMessage(message);
                    }
                } else {
                    bindGreetingContent(viewHolder, message);
                }
            } else {
                bindGreetingContent(viewHolder, message);
            }
        }
        // States 0 and 1 show the sending indicator. State 2 shows the delivered label, state 4
        // shows a failure icon, and any other state just hides the spinner.
        if (message.getState() != 0 && message.getState() != 1) {
            if (message.getState() == 2) {
                ChatViewHolder.getSendingIcon(viewHolder).setVisibility(8);
                ChatViewHolder.getSendingIcon(viewHolder).clearAnimation();
                ChatViewHolder.getStatusText(viewHolder).setText("送达");
                ChatViewHolder.getStatusText(viewHolder).setCompoundDrawables(null, null, null, null);
            } else if (message.getState() == 4) {
                ChatViewHolder.getSendingIcon(viewHolder).setVisibility(8);
                ChatViewHolder.getSendingIcon(viewHolder).clearAnimation();
                ChatViewHolder.getStatusText(viewHolder).setVisibility(0);

                Drawable drawable = ContextCompat.getDrawable(context, com.makx.liv.R.drawable.kxq_icon_message_fail_state);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ChatViewHolder.getStatusText(viewHolder).setCompoundDrawables(drawable, null, null, null);
                ChatViewHolder.getStatusText(viewHolder).setText("");

                // Place the failure icon left of the text box, vertically centered
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ChatViewHolder.getStatusText(viewHolder).getLayoutParams();
                // The status view is placed to the left of the text box, the rule that put it
                // below another view is removed, and it is centred vertically.
                layoutParams3.addRule(0, com.makx.liv.R.id.right_iv_text_box);
                layoutParams3.removeRule(3);
                layoutParams3.addRule(15);
                int height;
                // Bottom padding equal to the content text height lifts the icon level with the
                // bubble. A height of 0, meaning the view is not yet laid out, falls back to the
                // default constant.
                if (ChatViewHolder.getContentText(viewHolder).getVisibility() == 0) {
                    height = ChatViewHolder.getContentText(viewHolder).getHeight();
                    if (height == 0) {
                        height = MessageTypeConstants.DEFAULT_CONTENT_HEIGHT;
                    }
                } else {
                    height = 0;
                }
                ChatViewHolder.getStatusText(viewHolder).setPadding(0, 0, 0, height);
                layoutParams3.setMargins(0, 0, DensityUtil.dpToPx(context, 4.0F), 0);
                ChatViewHolder.getStatusText(viewHolder).setLayoutParams(layoutParams3);
            } else {
                ChatViewHolder.getSendingIcon(viewHolder).setVisibility(8);
                ChatViewHolder.getSendingIcon(viewHolder).clearAnimation();
            }
        } else {
            showSendingIndicator(ChatViewHolder.getSendingIcon(viewHolder), message);
        }
        SearchHighlighter.getInstance().highlightText(message, ChatViewHolder.getTextBubble(viewHolder).getTextView(), true);
    }

    /**
     * Returns a single shared getter, created lazily and reconfigured on every call. A caller
     * holding an earlier reference therefore sees the latest face type and size.
     */
    public final FaceUtil.FaceImageGetter getFaceHelper(FaceUtil.FaceType faceType) {
        if (this.faceHelper == null) {
            this.faceHelper = new FaceUtil.FaceImageGetter(false);
        }
        this.faceHelper.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            // The size is set only for the GIF type, so other types keep the last size that was
            // set.
            this.faceHelper.setSize(27, 27);
        }
        return this.faceHelper;
    }
}
