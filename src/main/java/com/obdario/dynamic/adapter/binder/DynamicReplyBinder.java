/*
 * Fills one reply row of a comment list from a CommentsInfo. The holder caches the row's child
 * views once, and each bind writes avatar, name line, content, time, city and like state into
 * them. Row clicks and taps on the like view both go to the inherited onItemClickListener with the
 * item, while long presses go to onLongItemClickListener. The like view carries the bound item as
 * its tag and calls back into this binder, which is how onLike finds the reply without keeping any
 * per-row state.
 */
package com.obdario.dynamic.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.misadex.ChatConstants;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.view.KXQDynamicLikeView;
import com.misadex.ImageLoaderManager;

public class DynamicReplyBinder extends ItemBinder <CommentsInfo, DynamicReplyBinder.ViewHolder> implements KXQDynamicLikeView.OnLikeClickListener {

    /**
     * Looks up each child view once at inflation, so later binds only set values and never search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView avatarView;
        public KXQDynamicLikeView likeView;
        public TextView praiseCountView;
        public TextView nicknameView;
        public RensaVioEmojiTextView contentView;
        public TextView timeView;
        public TextView replyView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_comment_child_root);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            likeView = itemView.findViewById(R.id.likeViewReply);
            praiseCountView = itemView.findViewById(R.id.tv_praise_count);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            contentView = itemView.findViewById(R.id.tv_reply_content);
            timeView = itemView.findViewById(R.id.tv_reply_time);
            replyView = itemView.findViewById(R.id.tv_reply);
        }
    }

    /**
     * Converts 4dp to pixels once, when the binder is created, through the application instance,
     * so ApplicationBase.instance must already be set by then.
     */
    public int cornerRadius= DeviceUtils2.dpToPx(ApplicationBase.instance,4.0F);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CommentsInfo item) {
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getAvatar()), holder.avatarView, cornerRadius);
        // When a reply target name exists, the line reads the sender, a fixed separator and then
        // the target; otherwise only the nickname description is shown.
        if (StringUtils2.isNotEmpty(item.getReplyto_nickname())){
            holder.nicknameView.setText(StringUtils2.nullToEmpty(item.getRemarkAndNickName()) + " 回复 " + StringUtils2.nullToEmpty(item.getReplyToRemarkAndNickName()));
        } else {
            holder.nicknameView.setText(StringUtils2.nullToEmpty(item.getNickname_desc()));
        }
        // Only adapter position 0 gets the first-item top padding, and padding is set again on
        // every bind because holders are reused across positions.
        holder.rootLayout.setPadding(0, holder.getAdapterPosition() == 0 ? ChatConstants.firstItemTopPadding : ChatConstants.itemTopPadding,0,0);
        holder.contentView.setRensaVioText(StringUtils2.nullToEmpty(item.getContent()));
        holder.timeView.setText(StringUtils2.nullToEmpty(item.dateline));
        // A blank city clears the text, so a reused row does not keep an earlier city; otherwise
        // the city follows a middle-dot separator.
        holder.replyView.setText(StringUtils2.isBlank(item.city) ? "" : " \u00b7 " +  item.city);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener){
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });

        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onLongItemClickListener){
                    onLongItemClickListener.OnLongItemClick(v, item);
                }
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click fires after it.
                return true;
            }
        });

        // onLike reads this tag back to learn which reply was liked, so it is set on every bind
        // along with the callback.
        holder.likeView.setTag(item);
        holder.likeView.setOnLikeClickCall(this);
        holder.likeView.setLikeStatus(item.getIs_praises());
        holder.likeView.setLikeCount(item.praises);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.binder_dynamic_reply, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onLike(View view) {
        // Forwards only taps from the reply like view whose tag is a CommentsInfo, through the
        // same listener as a row tap; the receiver tells them apart by the view's id.
        int viewId = view.getId();
        if(viewId == R.id.likeViewReply) {
            if (view.getTag() instanceof CommentsInfo) {
                CommentsInfo item = (CommentsInfo) view.getTag();
                if (null != onItemClickListener) {
                    onItemClickListener.OnItemClick(view, item);
                }
            }
        }
    }
}
