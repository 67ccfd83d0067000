/*
 * Shows a confirmation dialog before a chat message is forwarded. It previews the target, which is
 * a family chat room, the user of a recent conversation or a user from a base profile, and the
 * message, shown either as an image or as text. The constructor stores the target and message and
 * inflates the layout. onCreate then sizes the content, looks up the views in initViews and fills
 * them in bindContent. Send dismisses the dialog, opens the chat room screen or a one-to-one chat
 * screen with the message attached, and finishes the host activity.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForwardDialog extends BaseDialog {

    public View contentView24;
    public TextView cancelButton, sendButton;
    public ImageView avatarView, messageImageView;
    public TextView nameView;
    public RensaVioEmojiTextView messageView;
    /**
     * Forward target. When recentMessage is non-null it takes precedence over userBaseInfo, both
     * when binding the header and when choosing the chat to open.
     */
    public RecentMessage recentMessage;
    public UserBaseInfo userBaseInfo;
    /**
     * Message being forwarded, previewed here and passed to the next screen under SEND_MSG_DATA.
     */
    public ChatMessage chatMessage;
    /**
     * Corner radius for the rounded avatar. The constructor replaces this 10 with 5 dp in pixels,
     * e.g. 15 px at density 3.
     */
    public int avatarSize = 10;
    /**
     * Height cap for images with image_type 1 or 2. The constructor replaces it with 120 dp in
     * pixels, e.g. 360 px at density 3.
     */
    public int imageMaxHeight = 120;

    public ForwardDialog(@NonNull Context context, RecentMessage recentMessage, UserBaseInfo userBaseInfo, ChatMessage chatMessage) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        this.recentMessage = recentMessage;
        this.userBaseInfo = userBaseInfo;
        this.chatMessage = chatMessage;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated with no parent, so onCreate supplies the layout params when setting it as
        // content.
        contentView24 = LayoutInflater.from(context).inflate(R.layout.layout_dialog_forward, null);
        avatarSize = DeviceUtils2.dpToPx(this.context, 5.0F);
        imageMaxHeight = DeviceUtils2.dpToPx(this.context, 120.0F);
    }

    public final void stripUserTags() {
        if (StringUtils2.isBlank(chatMessage.getBody())) return;
        Pattern pattern = Pattern.compile("<tag url=\"obdario://userinfo\\?userid=.*?\">@.*?</tag>");
        Matcher matcher = pattern.matcher(chatMessage.getBody());
        if (matcher.find()) {
            chatMessage.setBody(StringUtils.removeUserTags(chatMessage.getBody()));
        }
    }

    public final void bindMessageImage() {
        if (chatMessage.getUserExt() != null
                && (1 == chatMessage.getUserExt().getImage_type() || 2 == chatMessage.getUserExt().getImage_type())) {
            if (StringUtils2.isNotEmpty(chatMessage.getUserExt().getImage_url())) {
                FileDownloadUtil.displayImage2(context, messageImageView, chatMessage.getUserExt().getImage_url(), AppConfig.DEFAULT_IMAGE_OPTIONS, imageMaxHeight);
            } else {
                // An empty or null body loads nothing on this branch.
                if (StringUtils2.isNotEmpty(chatMessage.getBody()) && (chatMessage.getBody().startsWith("http://") || chatMessage.getBody().startsWith("https://") || chatMessage.getBody().startsWith("file://"))) {
                    FileDownloadUtil.displayImage2(context, messageImageView, chatMessage.getBody(), AppConfig.DEFAULT_IMAGE_OPTIONS, imageMaxHeight);
                }
            }
        } else {
            if (StringUtils2.isNotEmpty(chatMessage.getBody())) {
                if (chatMessage.getBody().startsWith("http://") || chatMessage.getBody().startsWith("https://") || chatMessage.getBody().startsWith("file://")) {
                    FileDownloadUtil.displayImage2(context, messageImageView, chatMessage.getBody(), AppConfig.DEFAULT_IMAGE_OPTIONS, -1);
                } else {
                    String imageString = HttpApi.getUrl(chatMessage.getBody(), "1");
                    FileDownloadUtil.displayImage2(context, messageImageView, imageString, AppConfig.DEFAULT_IMAGE_OPTIONS, -1);
                }
            }
        }
    }

    /**
     * The header comes from recentMessage if present, otherwise from userBaseInfo. With neither,
     * the avatar and name keep their layout defaults.
     */
    public final void bindContent() {
        // 显示头像和名字
        if (recentMessage != null) {
            // A recent conversation is shown as the family room only when its room ID equals the
            // user's family room ID and the user has a family.
            if (StringUtils2.isNotEmpty(recentMessage.getRoomID()) && recentMessage.getRoomID().equals(ApplicationBase.getUserFamilyRoomid()) && ApplicationBase.getUserInfo().getFamily() != null) {
                FamilyInfo familyInfo = ApplicationBase.getUserInfo().getFamily();
                ImageLoaderManager.getInstance().displayRoundedWithRadius(context, StringUtils2.nullToEmpty(familyInfo.getLogo()), avatarView, avatarSize, R.drawable.ms_common_def_header_square);
                nameView.setText(StringUtils2.nullToEmpty(familyInfo.getName()));
            } else {
                if (recentMessage.getUserInfo() != null) {
                    UserInfo userInfo = recentMessage.getUserInfo();
                    ImageLoaderManager.getInstance().displayRoundedWithRadius(context, StringUtils2.nullToEmpty(userInfo.getAvatar()), avatarView, avatarSize, R.drawable.ms_common_def_header_square);
                    // An isfollowed value of 3 shows the nickname even when a remark exists;
                    // otherwise a non-empty remark wins. A non-blank, non-numeric value makes
                    // parseInt throw.
                    if (!StringUtils2.isBlank(userInfo.getIsfollowed()) && Integer.parseInt(userInfo.getIsfollowed()) == 3) {
                        nameView.setText(StringUtils2.nullToEmpty(userInfo.getNickname()));
                    } else {
                        nameView.setText(StringUtils2.isNotEmpty(userInfo.getRemark()) ? userInfo.getRemark() : StringUtils2.nullToEmpty(userInfo.getNickname()));
                    }
                } else {
                    avatarView.setImageResource(R.drawable.ms_common_def_header_square);
                }
            }
        } else {
            // userBaseInfo
            if (userBaseInfo != null) {
                ImageLoaderManager.getInstance().displayRoundedWithRadius(context, StringUtils2.nullToEmpty(userBaseInfo.getAvatar()), avatarView, avatarSize, R.drawable.ms_common_def_header_square);
                // nickname
                if (!StringUtils2.isBlank(userBaseInfo.getIsfollowed()) && Integer.parseInt(userBaseInfo.getIsfollowed()) == 3) {
                    nameView.setText(StringUtils2.nullToEmpty(userBaseInfo.getNickname()));
                } else {
                    nameView.setText(StringUtils2.isNotEmpty(userBaseInfo.getRemark()) ? userBaseInfo.getRemark() : StringUtils2.nullToEmpty(userBaseInfo.getNickname()));
                }
            }
        }
        // content
        if (chatMessage != null) {
            // The message is previewed as an image for commType 1, or for commType 7 with a
            // non-zero image_type. bindMessageImage applies the height cap only for image_type 1
            // or 2. So commType 7 with image_type 3 loads its body with no cap.
            boolean isImageMessage = (chatMessage.getCommType() == 1)
                    || (chatMessage.getCommType() == 7 && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() != 0);
            if (isImageMessage) {
                messageImageView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                bindMessageImage();
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageImageView.setVisibility(View.GONE);
                // stripUserTags changes the message that will be sent. The next line strips a
                // null-safe display copy again, then turns emoji tags into characters.
                stripUserTags();
                String body = StringUtils.removeUserTags(StringUtils2.nullToEmpty(chatMessage.getBody()));
                String emotion = RensaVioEmojiManager.getInstance().convertEmojiTagsToChars(body);
                messageView.setText(emotion);
            }
        }
    }

    /**
     * Must run before bindContent, which writes to the view fields set here. Both buttons dismiss
     * the dialog; only send then calls openChat.
     */
    public final void initViews() {
        avatarView = contentView24.findViewById(R.id.iv_user_avatar);
        nameView = contentView24.findViewById(R.id.tv_user_name);
        messageView = contentView24.findViewById(R.id.tv_message_show);
        messageImageView = contentView24.findViewById(R.id.iv_message_image);
        cancelButton = contentView24.findViewById(R.id.tv_cancel);
        sendButton = contentView24.findViewById(R.id.tv_send);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openChat();
            }
        });
    }

    /**
     * A recent message with a room ID opens the chat room of the user's own family, using the
     * family's message room ID rather than the recent message's. If the user has no family or that
     * ID is empty, nothing opens. Any other target opens a one-to-one chat by user ID. The context
     * must be an Activity, because it is cast to one and finished after the new screen starts.
     */
    public final void openChat() {
        if (recentMessage != null) {
            if (StringUtils2.isNotEmpty(recentMessage.getRoomID())) {
                // 家族聊天室
                if (ApplicationBase.getUserInfo().getFamily() != null && StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
                    Intent mesIntent = new Intent(context, ChatRoomChatActivity.class);
                    mesIntent.putExtra("SEND_MSG_DATA", chatMessage);
                    mesIntent.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                    mesIntent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                    mesIntent.putExtra("chatroom_name", StringUtils.toSafeString(ApplicationBase.getUserInfo().getFamily().getName()));
                    mesIntent.putExtra("pic_background", StringUtils.toSafeString(ApplicationBase.getUserInfo().getFamily().getLogo()));
                    mesIntent.putExtra("type", 0);
                    context.startActivity(mesIntent);
                    ((Activity) context).finish();
                }
            } else {
                MsUserInfoBean userInfo = recentMessage.getUserInfo();
                // The dialog has already been dismissed by send, so a recent conversation without
                // user info just closes.
                if (userInfo == null) {
                    return;
                }
                Intent mesIntent = new Intent(context, NewChatActivity.class);
                mesIntent.putExtra("userid", userInfo.getUserid());
                mesIntent.putExtra("SEND_MSG_DATA", chatMessage);
                context.startActivity(mesIntent);
                ((Activity) context).finish();
            }
        } else {
            if (userBaseInfo != null) {
                Intent mesIntent = new Intent(context, NewChatActivity.class);
                mesIntent.putExtra("userid", userBaseInfo.getUserid());
                mesIntent.putExtra("SEND_MSG_DATA", chatMessage);
                context.startActivity(mesIntent);
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is the screen width minus 60 dp, e.g. 1080 − 180 = 900 px at density 3, and
        // the height wraps the content.
        super.setContentView(contentView24, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        bindContent();
    }
}
