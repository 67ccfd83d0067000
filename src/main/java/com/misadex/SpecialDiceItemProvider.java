/*
 * Renders a special dice chat message as two avatars, two dice and a tip, placed according to the
 * logged-in user's side of the roll. While the message's game state is 0, the dice animate and the
 * tip stays hidden. The first animation to finish sets the state to 1, stores it, and asks
 * diceCallback to refresh, so the next bind shows the final faces and the tip.
 */
package com.misadex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.control.init.ApplicationBase;

public class SpecialDiceItemProvider extends BaseChatDelegate<DiceChatViewHolder> {
    public int rightTopMargin = DensityUtils.dp2px(ApplicationBase.instance, 6);//右边模块离顶部距离
    public int leftTopMargin = DensityUtils.dp2px(ApplicationBase.instance, 83);//左边模块离顶部距离
    /**
     * Optional; when it is null, avatars are not loaded and no refresh follows the animation.
     */
    public DiceCallback diceCallback;

    public SpecialDiceItemProvider() {
        super(null);
    }

    @Override
    public void bindViewHolder(DiceChatViewHolder holder, ChatMessage message, int position) {
        // Returns before reading getSpecialDice for any message that MessageUtils does not mark as
        // special dice.
        if (!MessageUtils.isSpecialDiceMessage(message)) {
            return;
        }

        ChatBoxResultBean bean = message.getUserExt().getSpecialDice();
        String headUserid,headUserid2;
        int headNum,headNum2;
        ConstraintLayout.LayoutParams layoutParams;
        int headId;//需要显示headId限制的tips在该head下方
        int headLeft;//headLeft是距离上方的margin
        int headRight;
        // When the logged-in user is the receiver, the sender goes on the left with an 83dp top
        // margin and the receiver on the right with 6dp. Otherwise the receiver goes left at 6dp
        // and the sender right at 83dp. Either way headId names the head with the 83dp margin, so
        // the tip is always anchored below the lower avatar.
        if (AppConfig.getInstance().getLoginUserId().equals(bean.getUserid_to())) {
            headUserid = bean.getUserid_from();
            headUserid2 = bean.getUserid_to();
            headNum = bean.getNum_from();
            headNum2 = bean.getNum_to();
            headId = R.id.head_image_left;
            headLeft = leftTopMargin;
            headRight = rightTopMargin;
        } else {
            headUserid = bean.getUserid_to();
            headUserid2 = bean.getUserid_from();
            headNum = bean.getNum_to();
            headNum2 = bean.getNum_from();
            headId = R.id.head_image_right;
            headLeft = rightTopMargin;
            headRight = leftTopMargin;
        }
        if (diceCallback != null) {
            diceCallback.loadAvatar(holder.headLeftImage, headUserid);
            diceCallback.loadAvatar(holder.headRightImage, headUserid2);
        }
        holder.tipsText.setText(bean.getMessage());

        ViewGroup.MarginLayoutParams marginLayoutParams;
        marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.headLeftImage.getLayoutParams();
        marginLayoutParams.topMargin = headLeft;
        holder.headLeftImage.setLayoutParams(marginLayoutParams);

        marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.headRightImage.getLayoutParams();
        marginLayoutParams.topMargin = headRight;
        holder.headRightImage.setLayoutParams(marginLayoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) holder.tipsLayout.getLayoutParams();
        layoutParams.topToBottom = headId;
        holder.tipsLayout.setLayoutParams(layoutParams);

        rollDiceAnimation(holder.diceLeftImage, headNum, message);
        rollDiceAnimation(holder.diceRightImage, headNum2, message);

        // INVISIBLE rather than GONE keeps the tip's space, so the row height does not change when
        // the tip appears after the roll.
        if (message.getGameState() == 0) {
            holder.tipsLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 执行投掷动画
     */
    public final void rollDiceAnimation(ImageView imageView, int num, ChatMessage message) {
        // Both dice of one message read the same game state, so both animate together while it is
        // 0.
        if (message.getGameState() == 0) {

            imageView.setImageResource(R.drawable.dice_action_0);

            AnimPlayer.playAnimation(R.drawable.anim_special_dice, imageView, null, new Runnable() {
                @Override
                public void run() {
                    drawDiceFace(imageView, num);
                    // Rechecked inside the end callback. Of the two dice animations, only the
                    // first to finish flips the state to 1, writes it through ChatMessageDao and
                    // calls refresh; the second sees 1 and only draws its face.
                    if (message.getGameState() == 0) {
                        message.setGameState(1);
                        ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).updateAudioVideoState(StringUtils2.nullToEmpty(message.getMsgID()), message.getGameState());
                        if (diceCallback != null) {
                            diceCallback.refresh();
                        }
                    }
                }
            });
        } else {
            drawDiceFace(imageView, num);
        }
    }

    /**
     * Maps 1 to 6 to the matching face; any other number, such as 0 or 7, falls back to face 1.
     */
    public final void drawDiceFace(ImageView imageView, int num) {
        switch (num) {
            case 1:
                imageView.setImageResource(R.drawable.violet_dice_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.violet_dice_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.violet_dice_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.violet_dice_4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.violet_dice_5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.violet_dice_6);
                break;
            default:
                imageView.setImageResource(R.drawable.violet_dice_1);
                break;
        }
    }

    @Override
    public DiceChatViewHolder createViewHolder(View itemView, boolean isMine) {
        // Every holder this provider creates uses the item_chat_special_dice_mid content layout.
        return new DiceChatViewHolder(itemView, isMine, R.layout.item_chat_special_dice_mid);
    }

    public void setDiceCallback(DiceCallback diceCallback) {
        this.diceCallback = diceCallback;
    }
}
