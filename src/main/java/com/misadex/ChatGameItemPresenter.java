/*
 * Binds H5 game invitation messages in a chat list to a ChatGameViewHolder, drawing each message
 * by its game status. Before drawing, it resets every status view, then settles the status: a
 * message in state 4 is forced to expired, and a pending game is timed against server-adjusted
 * time. A pending game either starts a countdown or is marked expired, with code 18 reported to
 * the callback. The status then picks the bubble, the action text and colour, and which of two
 * click listeners reports code 19 (join) or 20 (play again) to the host with the tagged message.
 */
package com.misadex;

import android.graphics.Color;
import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;

import java.util.HashMap;
import java.util.Map;

public class ChatGameItemPresenter extends ChatDelegateBase<ChatGameViewHolder> implements View.OnClickListener {

    /**
     * Optional; when null, no countdown is started or shown, and remaining time is taken as 0.
     */
    public MessageExpiryTimer countdownProvider;
    /**
     * Seconds added to the device clock, divided down to seconds, to approximate server time when
     * checking whether an invitation has expired.
     */
    public long serverTimeOffset;
    /**
     * Login user id read once at construction; compared with the game's room_play_uid to decide
     * whether this user is the one already playing.
     */
    public String currentUid = "";

    public ChatGameItemPresenter(ResultCallback4 callback, MessageExpiryTimer countdown, long serverOffset) {
        super(callback);
        this.countdownProvider = countdown;
        this.serverTimeOffset = serverOffset;
        currentUid = AppConfig.getInstance().getLoginUserId();
    }

    @Override
    public ChatGameViewHolder createViewHolder(View view, boolean isRight) {
        // Sent and received messages use mirrored layouts; isRight selects which one the holder
        // inflates.
        int layout = isRight ? R.layout.item_chat_room_game_right : R.layout.item_chat_room_game_left;
        return new ChatGameViewHolder(view, isRight, layout);
    }

    @Override
    public void bindViewHolder(ChatGameViewHolder holder, final ChatMessage message, int position) {
        // Non-game messages and games with a blank type are left untouched, so the holder keeps
        // whatever it showed before.
        if (!MessageUtils.isH5GameMessage(message)) return;
        final GameEntity.Game game = message.getUserExt().getH5Game();
        if (StringUtils2.isBlank(game.getGametype())) return;

        boolean isMine = MessageUtils.isSentMessage(message);

        // 默认隐藏所有状态
        holder.resultLayout.setVisibility(View.GONE);
        holder.statusTag.setVisibility(View.GONE);
        holder.actionText.setVisibility(View.GONE);
        holder.countdownText.setVisibility(View.GONE);

        // Both clickable views carry the message as their tag; the click listeners read it back
        // from the view instead of holding a reference.
        holder.actionText.setTag(message);
        holder.actionText.setTextColor(Color.parseColor("#2586ff"));
        holder.actionText.setText("");
        holder.bubbleImage.setTag(message);
        // A holder can be bound again to another message, so listeners are cleared first and set
        // again only by the status branches that allow a click.
        holder.actionText.setOnClickListener(null);
        holder.bubbleImage.setOnClickListener(null);
        if (holder.hintText != null) {
            holder.hintText.setVisibility(View.GONE);
        }

        holder.gameNameText.setText(game.getGameName());

        // 状态归一化
        String status = game.getGamestatus();
        // A message state of 4 overrides the game status, and the game object is updated too, so
        // later binds of the same message see it as expired directly.
        if (message.getState() == 4 && !status.equals("4")) {
            status = "4";
            game.setGamestatus("4");
        }

        // 倒计时逻辑
        if ("1".equals(status)) {
            // A non-zero value means a countdown is already running for this message, so the
            // expiry check below is skipped and the running timer is left alone.
            long remaining = countdownProvider != null ? countdownProvider.getRemainingSeconds(message) : 0;
            if (remaining == 0) {
                // Example: device time 1000 s, offset 0, createtime 980, gametime 60 gives elapsed
                // 20 and timeLeft 40, so a 40-second countdown starts; with createtime 900,
                // elapsed is 100 and timeLeft is -40, so the game expires.
                long now = System.currentTimeMillis() / 1000L + serverTimeOffset;
                long created = StringUtils.toLong(game.getCreatetime());
                long elapsed = now - created;
                // Clamped so a creation time ahead of the adjusted clock cannot push timeLeft
                // above the full game time.
                if (elapsed < 0) elapsed = 0;

                long totalSec = StringUtils.toLong(game.getGametime());
                long timeLeft = totalSec - elapsed;

                // Expiry is written into the game and the local status, so the switch below draws
                // the expired state in this same pass, and code 18 tells the callback which
                // message timed out.
                if (timeLeft <= 0) {
                    game.setGamestatus("4"); // 已超时
                    status = "4";

                    Map<String, Object> param = new HashMap<>();
                    param.put("chatMessage", message);
                    callback.onResult(18, param);
                } else if (countdownProvider != null) {
                    // 启动倒计时
                    message.setGameTimeView(holder.countdownText);
                    // The countdown view is stored on the message so the timer can update it;
                    // timeLeft is narrowed to int seconds.
                    countdownProvider.startCountdown(message, (int) timeLeft);
                }
            }
        }

        // 状态渲染
        switch (status) {
            // Pending invitation: the receiver can join, while the sender sees a grey waiting
            // note.
            case "1":
                updateBubble(holder, game.getBubble_before(), game.getGameImage(true));
                if (!isMine) {
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("加入游戏");
                    holder.actionText.setOnClickListener(joinClickListener);
                    holder.bubbleImage.setOnClickListener(joinClickListener);
                } else {
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("等待接受邀请...");
                    holder.actionText.setTextColor(Color.parseColor("#888888"));
                }
                // Shows whole seconds left with an "s" suffix, such as "12s"; the provider is
                // asked twice, once to test and once for the text.
                if (countdownProvider != null && countdownProvider.getRemainingSeconds(message) > 0) {
                    holder.countdownText.setVisibility(View.VISIBLE);
                    holder.countdownText.setText(countdownProvider.getRemainingSeconds(message) + "s");
                }
                break;

            // Accepted game: other users who are not the current player may start their own game;
            // the sender and the player see a grey "accepted" note.
            case "3":
                updateBubble(holder, game.getBubble_before(), game.getGameImage(true));
                if (!isMine && !currentUid.equals(game.getRoom_play_uid())) {
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("我也要玩");
                    holder.actionText.setOnClickListener(acceptClickListener);
                    holder.bubbleImage.setOnClickListener(acceptClickListener);
                } else {
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("已接受");
                    holder.actionText.setTextColor(Color.parseColor("#888888"));
                }
                break;

            // Expired game: the after-bubble and getGameImage(false) are used; the receiver can
            // still start a game while the sender sees a grey "expired" note.
            case "4":
                updateBubble(holder, game.getBubble_after(), game.getGameImage(false));
                if (!isMine) {
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("我也要玩");
                    holder.actionText.setOnClickListener(acceptClickListener);
                    holder.bubbleImage.setOnClickListener(acceptClickListener);
                } else {
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText("已失效");
                    holder.actionText.setTextColor(Color.parseColor("#888888"));
                }
                break;

            // Finished game: every viewer gets a clickable action, worded as "play again" for the
            // sender or the player, and the result avatar appears only when the result carries
            // one.
            case "5":
                updateBubble(holder, game.getBubble_before(), game.getGameImage(true));
                holder.actionText.setVisibility(View.VISIBLE);
                if (!isMine && !currentUid.equals(game.getRoom_play_uid())) {
                    holder.actionText.setText("我也要玩");
                } else {
                    holder.actionText.setText("再来一局");
                }
                holder.actionText.setOnClickListener(acceptClickListener);
                holder.bubbleImage.setOnClickListener(acceptClickListener);
                GameEntity.Result gameResult = game.getResult();
                if (gameResult != null && StringUtils2.isNotEmpty(gameResult.getAvatar())) {
                    holder.resultLayout.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().displayWithPlaceholder(holder.avatarImage.getContext(), gameResult.getAvatar(), holder.avatarImage, R.drawable.ms_common_def_header_square);
                }
                break;

            // Same action as status 5 but shows the status tag instead of the result avatar; any
            // other status leaves every status view hidden.
            case "6":
                updateBubble(holder, game.getBubble_before(), game.getGameImage(true));
                holder.actionText.setVisibility(View.VISIBLE);
                if (!isMine && !currentUid.equals(game.getRoom_play_uid())) {
                    holder.actionText.setText("我也要玩");
                } else {
                    holder.actionText.setText("再来一局");
                }
                holder.actionText.setTextColor(Color.parseColor("#2586ff"));
                holder.actionText.setOnClickListener(acceptClickListener);
                holder.bubbleImage.setOnClickListener(acceptClickListener);
                holder.statusTag.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A bubble URL, when present, is loaded with no placeholder; otherwise the local drawable
     * chosen by the caller is shown.
     */
    private void updateBubble(ChatGameViewHolder holder, String bubbleUrl, int defaultBubble) {
        if (StringUtils2.isNotEmpty(bubbleUrl)) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.bubbleImage.getContext(), bubbleUrl, holder.bubbleImage, 0);
        } else {
            holder.bubbleImage.setImageResource(defaultBubble);
        }
    }

    /**
     * Clicks are routed through joinClickListener and acceptClickListener instead, so this method
     * has no effect.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Fast repeated taps are dropped, and only views tagged with a ChatMessage report code 19 to
     * the host.
     */
    public View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) return;
            if (view.getTag() instanceof ChatMessage) {
                Map<String, Object> map = new HashMap<>();
                map.put("chatMessage", view.getTag());
                getJoinHost(ChatGameItemPresenter.this).onResult(19, map);
            }
        }
    };

    /**
     * Same debounce and tag check as the join listener, but reports code 20 for starting or
     * replaying a game.
     */
    public View.OnClickListener acceptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) return;
            if (view.getTag() instanceof ChatMessage) {
                Map<String, Object> map = new HashMap<>();
                map.put("chatMessage", view.getTag());
                getAcceptHost(ChatGameItemPresenter.this).onResult(20, map);
            }
        }
    };

    /**
     * Both helpers return the same host field inherited from ChatDelegateBase; they differ only in
     * name.
     */
    public static ResultCallback4 getJoinHost(ChatGameItemPresenter presenter) {
        return ((ChatDelegateBase) presenter).host;
    }

    public static ResultCallback4 getAcceptHost(ChatGameItemPresenter presenter) {
        return ((ChatDelegateBase) presenter).host;
    }
}
