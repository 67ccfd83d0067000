/*
 * Shows a card-style chat message in a left or right bubble, filling the title, description,
 * image, action text and badge icons from the message's user extension. bindLeft and bindRight
 * choose the layout by extension type: "3" reads a LoveTreeEntity and "2" an InviteMessageEntity.
 * Both store the entity's tag in a shared field. A tap on any bubble part hands that tag to
 * ConfigSaver.handleUrl, and a long press posts the message set through setMessage on EventBus2.
 * Callers therefore need to call setMessage as well as a bind method, because binding does not set
 * message.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.ConfigSaver;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.InviteMessageEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.misadex.ImageLoaderManager;

/**
 * 卡片消息
 */
public class MessageCardView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    public RelativeLayout leftLoveTree;
    public RelativeLayout rightLoveTree;

    public TextView leftTitle;
    public TextView rightTitle;

    public TextView leftDesc;
    public TextView rightDesc;

    public TextView rightAction;
    public TextView leftAction;

    public ImageView rightIcon, leftIcon, realManIcon;

    public ImageView leftLoveTreeImage;
    public ImageView rightLoveTreeImage;

    public LinearLayout rightContainer;
    public LinearLayout leftContainer;

    /**
     * Bubble widths in pixels for the two card types, read from dimension resources in bindViews.
     * getDimension returns a float that the cast truncates, so 180.6 px becomes 180.
     */
    public int loveTreeWidth = 0;
    public int inviteBlogWidth = 0;

    /**
     * Value handed to ConfigSaver.handleUrl on click. It holds the tag from the latest bind call,
     * whichever side that call filled.
     */
    public String tag;

    public Context context;

    /**
     * Message posted by onLongClick. Only setMessage assigns it.
     */
    public ChatMessage message;

    public MessageCardView(@NonNull Context context) {
        this(context, null);
    }

    public MessageCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before bindViews, because that method reads dimension resources through this
        // field.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_view_message_lovetree, this);
        bindViews();
    }

    public final void bindViews() {
        leftLoveTree = findViewById(R.id.loveTreeLeft);
        rightLoveTree = findViewById(R.id.loveTreeRight);
        rightTitle = findViewById(R.id.loveTreeTitleRight);
        rightLoveTreeImage = findViewById(R.id.loveTreeImageRight);
        rightDesc = findViewById(R.id.loveTreeDescRight);
        rightAction = findViewById(R.id.loveTreeActionRight);
        rightIcon = findViewById(com.makx.liv.R.id.right_icon);
        rightContainer = findViewById(R.id.right_ll);
        leftTitle = findViewById(R.id.loveTreeTitleLeft);
        leftLoveTreeImage = findViewById(R.id.loveTreeImageLeft);
        leftDesc = findViewById(R.id.loveTreeDescLeft);
        leftAction = findViewById(R.id.loveTreeActionLeft);
        leftIcon = findViewById(R.id.left_icon);
        leftContainer = findViewById(R.id.left_ll);
        realManIcon = findViewById(R.id.realman_iv);

        // All six clickable parts of both bubbles share this listener, matching the id list in
        // onClick and onLongClick.
        leftAction.setOnClickListener(this);
        rightAction.setOnClickListener(this);
        leftLoveTree.setOnClickListener(this);
        rightLoveTree.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
        leftContainer.setOnClickListener(this);

        leftLoveTree.setOnLongClickListener(this);
        rightLoveTree.setOnLongClickListener(this);
        leftAction.setOnLongClickListener(this);
        rightAction.setOnLongClickListener(this);
        rightContainer.setOnLongClickListener(this);
        leftContainer.setOnLongClickListener(this);

        // Read once here, then applied to both bubbles' layout params on every bind according to
        // card type.
        loveTreeWidth = (int) context.getResources().getDimension(R.dimen.dimen_message_card_love_tree_width);
        inviteBlogWidth = (int) context.getResources().getDimension(R.dimen.dimen_message_card_invite_blog_width);

        // Badge icons start hidden, and the bind methods show them only for invite cards that
        // qualify.
        rightIcon.setVisibility(View.GONE);
        leftIcon.setVisibility(View.GONE);
        realManIcon.setVisibility(View.GONE);
    }

    /**
     * Stores the message that onLongClick later posts. The position argument is not read.
     */
    public void setMessage(int position, ChatMessage chatMessage) {
        message = chatMessage;
    }

    /**
     * Shows the left bubble, hides the right one, then fills the left views by extension type. A
     * null message returns with nothing changed. Types other than "3" and "2" only switch
     * visibility and leave texts from an earlier binding in place.
     */
    public void bindLeft(ChatMessage message) {

        if (message == null) {
            return;
        }

        leftLoveTree.setVisibility(VISIBLE);
        rightLoveTree.setVisibility(GONE);

        // Every badge is hidden first, so a reused view does not keep icons from its previous
        // message.
        rightIcon.setVisibility(View.GONE);
        leftIcon.setVisibility(View.GONE);
        realManIcon.setVisibility(View.GONE);

        if ("3".equals(message.getUserExt().getType())) {
            // Both bubbles get the width of the current card type, so a later bind to the other
            // side starts at the same size.
            leftLoveTree.getLayoutParams().width = loveTreeWidth;
            rightLoveTree.getLayoutParams().width = loveTreeWidth;
            LoveTreeEntity loveTreeEntity = message.getUserExt().getLoveTreeEntity();
            if (loveTreeEntity != null) {
                leftTitle.setText(loveTreeEntity.getTitle());
                leftDesc.setText(loveTreeEntity.getSubtitle());
                leftAction.setText(loveTreeEntity.getGuide());
                // A love-tree card stores its own tag for the click handler.
                tag = loveTreeEntity.getTag();
                leftDesc.setVisibility(VISIBLE);
                leftLoveTreeImage.setVisibility(VISIBLE);
                ImageLoaderManager.getInstance().displayUrlRounded(context, loveTreeEntity.getPic(), leftLoveTreeImage);
            }
        } else if ("2".equals(message.getUserExt().getType())) {
            // Invite cards hide the description and image, showing only the content text and the
            // action.
            leftLoveTree.getLayoutParams().width = inviteBlogWidth;
            rightLoveTree.getLayoutParams().width = inviteBlogWidth;
            InviteMessageEntity inviteMessageEntity = message.getUserExt().getInvitedEntity();
            if (inviteMessageEntity != null) {
                leftTitle.setText(inviteMessageEntity.getContent());
                leftDesc.setVisibility(GONE);
                leftLoveTreeImage.setVisibility(GONE);
                leftAction.setText(inviteMessageEntity.getTag_text());
                tag = inviteMessageEntity.getTag();

                // Invite type "1" shows the left badge with whatever image it already holds. Type
                // "2" picks the badge image from verify_type "6" or "7" and hides the badge for
                // any other value. All remaining types hide it.
                if (!StringUtils2.isBlank(inviteMessageEntity.getType()) && "1".equals(inviteMessageEntity.getType())) {
                    leftIcon.setVisibility(View.VISIBLE);
                } else if ("2".equals(inviteMessageEntity.getType())) {
                    leftIcon.setVisibility(View.VISIBLE);
                    if ("6".equals(inviteMessageEntity.getVerify_type())) {
                        leftIcon.setImageResource(R.drawable.real_man_icon_left);
                    } else if ("7".equals(inviteMessageEntity.getVerify_type())) {
                        leftIcon.setImageResource(R.drawable.real_name_icon_left);
                    } else {
                        leftIcon.setVisibility(View.GONE);
                    }
                } else {
                    leftIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Right-side counterpart of bindLeft, with the same null return and type switch. Invite cards
     * differ here: type "2" takes its action text and tag from the from_tag fields instead of the
     * tag fields, and realManIcon is also shown.
     */
    public void bindRight(ChatMessage message) {
        if (message == null) {
            return;
        }
        leftLoveTree.setVisibility(GONE);
        rightLoveTree.setVisibility(VISIBLE);

        rightIcon.setVisibility(View.GONE);
        leftIcon.setVisibility(View.GONE);
        realManIcon.setVisibility(View.GONE);

        if ("3".equals(message.getUserExt().getType())) {
            leftLoveTree.getLayoutParams().width = loveTreeWidth;
            rightLoveTree.getLayoutParams().width = loveTreeWidth;
            LoveTreeEntity loveTreeEntity = message.getUserExt().getLoveTreeEntity();
            if (loveTreeEntity != null) {
                rightTitle.setText(loveTreeEntity.getTitle());
                rightDesc.setText(loveTreeEntity.getSubtitle());
                rightAction.setText(loveTreeEntity.getGuide());
                tag = loveTreeEntity.getTag();
                rightDesc.setVisibility(VISIBLE);
                rightLoveTreeImage.setVisibility(VISIBLE);
                ImageLoaderManager.getInstance().displayUrlRounded(context, loveTreeEntity.getPic(), rightLoveTreeImage);
            }
        } else if ("2".equals(message.getUserExt().getType())) {
            leftLoveTree.getLayoutParams().width = inviteBlogWidth;
            rightLoveTree.getLayoutParams().width = inviteBlogWidth;
            InviteMessageEntity inviteMessageEntity = message.getUserExt().getInvitedEntity();
            if (inviteMessageEntity != null) {

                // Example: an invite of type "2" with verify_type "7" shows from_tag_text, stores
                // from_tag, uses real_name_icon_right and shows realManIcon.
                boolean isAppraise = "2".equals(inviteMessageEntity.getType());

                rightTitle.setText(inviteMessageEntity.getContent());
                rightDesc.setVisibility(GONE);
                rightLoveTreeImage.setVisibility(GONE);

                if (isAppraise) {
                    rightAction.setText(inviteMessageEntity.getFrom_tag_text());
                    tag = inviteMessageEntity.getFrom_tag();
                } else {
                    rightAction.setText(inviteMessageEntity.getTag_text());
                    tag = inviteMessageEntity.getTag();
                }

                // Type "1" shows both realManIcon and rightIcon, the latter with its current
                // image. Type "2" always shows realManIcon, even when verify_type hides rightIcon.
                // Other types hide both.
                if (!StringUtils2.isBlank(inviteMessageEntity.getType()) && "1".equals(inviteMessageEntity.getType())) {
                    realManIcon.setVisibility(View.VISIBLE);
                    rightIcon.setVisibility(View.VISIBLE);
                } else if ("2".equals(inviteMessageEntity.getType())) {
                    rightIcon.setVisibility(View.VISIBLE);
                    if ("6".equals(inviteMessageEntity.getVerify_type())) {
                        rightIcon.setImageResource(R.drawable.real_man_icon_right);
                    } else if ("7".equals(inviteMessageEntity.getVerify_type())) {
                        rightIcon.setImageResource(R.drawable.real_name_icon_right);
                    } else {
                        rightIcon.setVisibility(View.GONE);
                    }
                    realManIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                    realManIcon.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Every registered part runs the same action with the current tag, so the whole card area and
     * its action text lead to the same target.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loveTreeLeft:
            case R.id.loveTreeRight:
            case R.id.loveTreeActionLeft:
            case R.id.loveTreeActionRight:
            case R.id.left_ll:
            case R.id.right_ll:
                ConfigSaver.handleUrl(tag, context);
                break;
            default:
                break;
        }
    }

    /**
     * A long press on any registered part posts an event with code "chat_EVENT_CODE_005" carrying
     * the message from setMessage. Returning true consumes the press, so onClick does not also
     * run.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.loveTreeLeft:
            case R.id.loveTreeRight:
            case R.id.loveTreeActionLeft:
            case R.id.loveTreeActionRight:
            case R.id.left_ll:
            case R.id.right_ll:
                EventMessage messageEvent = new EventMessage<>("chat_EVENT_CODE_005", message);
                EventBus2.getInstance().sendEvent(messageEvent);
                break;
            default:
                break;
        }
        return true;
    }
}
