/*
 * Binds chat messages of one video type into a video bubble. It fills in missing extension data,
 * sizes the cover from the video's dimensions and loads a local or remote thumbnail. Then it shows
 * upload progress, a spinner or a burned placeholder, depending on the message state and the
 * holder's selectable flag. bindViewHolder stores the message on the item view under
 * adapter_message_tag and makes this provider the click and long-click listener. onClick reads
 * that tag back, skips burned messages and forwards the rest to the presenter.
 */
package com.misadex;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.luck.picture.lib.tools.DateUtils;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.VideoInfoBean;

import java.io.File;
import java.util.HashMap;

/**
 * 聊天视频消息
 */
public class ChatVideoMessageProvider extends ChatMessageAdapter<VideoViewHolder> implements View.OnClickListener {

    /**
     * Passes the presenter to the base adapter, where onClick later reads it, and sets a density
     * level on the application context when the provider is built.
     */
    public ChatVideoMessageProvider(ResultCallback4 presenter) {
        super(presenter);
        DensityUtils.setDensityLevel(ApplicationBase.instance, 6);
    }

    @Override
    public VideoViewHolder createViewHolder(View view, boolean isMine) {
        // Creates the holder with the video message layout, passing the isMine flag through.
        return new VideoViewHolder(view, isMine, R.layout.item_chat_video_message);
    }

    @Override
    public void bindViewHolder(VideoViewHolder holder, ChatMessage item, int position) {
        // Only messages that MessageUtils classes as type 33 are bound; other messages return
        // before any view is touched.
        if(!MessageUtils.isType33Message(item)){
            return;
        }
        // Missing extension data is created on the message itself. Later reads of
        // getUserExt().getVideo_info(), including the unguarded ones in the state 6 branches,
        // therefore get an object. A defaulted VideoInfoBean has is_burn set to "1".
        if(null==item.getUserExt()){
            UserExt userExt = new UserExt();
            item.setUserExt(userExt);
        }
        if(null==item.getUserExt().getVideo_info()){
            VideoInfoBean videoInfoBean = new VideoInfoBean();
            videoInfoBean.setIs_burn("1");
            item.getUserExt().setVideo_info(videoInfoBean);
        }
        int width = 0;
        int height = 0;
        VideoInfoBean videoInfoBean = item.getUserExt().getVideo_info();
        if (null != videoInfoBean) {
            width = StringUtils.toInt(videoInfoBean.getVideo_width());
            height = StringUtils.toInt(videoInfoBean.getVideo_height());

            // A blank or zero duration hides the time label; any other value is passed to
            // DateUtils.timeParse for display.
            if (StringUtils2.isBlank(videoInfoBean.getVideo_time()) || StringUtils.toLong(videoInfoBean.getVideo_time()) == 0) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                long videoLong = StringUtils.toLong(videoInfoBean.getVideo_time());
                holder.timeText.setText(DateUtils.timeParse(videoLong));
            }
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // Longest side above VIDEO_MAX_SIZE scales down to it. Otherwise it keeps its natural
        // size. Example: MAX=200, video 100×50 gives ratio 1 and a 100×50 cover; 400×200
        // gives 0.5 and 200×100.
        int maxLine = width >= height ? width : height;
        float ratio;
        if (maxLine > ChatConstants.VIDEO_MAX_SIZE) {
            ratio = (float) ChatConstants.VIDEO_MAX_SIZE / (maxLine * 1.0f);
        } else {
            ratio = 1.0f;
        }
        int actualWidth = (int) (width * ratio);
        int actualHeight = (int) (height * ratio);
        ViewGroup.LayoutParams videoParams = holder.cover.getLayoutParams();
        videoParams.width = actualWidth;
        videoParams.height = actualHeight;
        holder.cover.setLayoutParams(videoParams);
        // A local thumbnail is tried only when the message has a local file name and the holder is
        // selectable. Its path is built from the message ID. If that file is missing, or the local
        // branch was skipped, the remote URL built from the message body is used.
        String url = null;
        // 从本地获取图片
        if (!StringUtils.isEmpty(item.getLocalFileName()) && holder.selectable) {
            url = Uri.parse(FileCacheManager.audioDir + "/" + item.getMsgID() + "localSmallVideo.bmp").toString();
            if (!new File(url).exists()) {
                url = null;
            }
        }
        if (StringUtils2.isBlank(url)) {
            url = HttpApi.buildPhotoUrl(item.getBody());
        }
        ImageLoaderManager.getInstance().display(holder.cover.getContext(), url, holder.cover);
        // Every status view is first reset to its default, because holders are reused and the
        // branches below change only some of them.
        holder.videoLayout.setVisibility(View.VISIBLE);
        holder.firedText.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        // Selectable holders get the larger top-left corner and follow the message state. States 0
        // and 1 hide the play icon, states 2 and 4 stop the spinner, and state 6 with is_burn "1"
        // replaces the video with the burned text.
        if (holder.selectable) {
            holder.cover.setCornerTopLeftRadius(16);
            holder.cover.setCornerTopRightRadius(4);
            if (item.getState() == 0 || item.getState() == 1) {

                holder.playIcon.setVisibility(View.GONE);

                // For the message ChatMessageSender is sending right now, the bar shows only in
                // state 0. The sender's single upload callback is replaced so it writes
                // currentSize/totalSize as a percent into this holder's bar; for example, 512 of
                // 2048 gives 25.
                if (ChatMessageSender.getInstance().isCurrentSendMessage(item) && null != videoInfoBean) {
                    if (item.getState() == 1) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }

                    ChatMessageSender.getInstance().setUploadCallback((request, resultClass, currentSize, totalSize) -> holder.progressBar.setProgress((int) (((float) currentSize / totalSize) * 100)));


                    holder.progressIcon.clearAnimation();
                    holder.progressIcon.setVisibility(View.GONE);
                } else if (ChatMessageSender.getInstance().isPendingVideo(item)) {
                    holder.progressIcon.setVisibility(View.VISIBLE);
                    holder.progressIcon.clearAnimation();
                    Animation operatingAnim = AnimationUtils.loadAnimation(holder.progressIcon.getContext(), R.anim.anim_chat_video_upload);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    holder.progressIcon.startAnimation(operatingAnim);
                } else {
                    holder.progressIcon.clearAnimation();
                    holder.progressIcon.setVisibility(View.GONE);
                }
            } else if (item.getState() == 2) {
                holder.progressIcon.setVisibility(View.GONE);
                holder.progressIcon.clearAnimation();
            } else if (item.getState() == 4) {
                holder.progressIcon.setVisibility(View.GONE);
                holder.progressIcon.clearAnimation();
            } else if (item.getState() == 6) {
                // The icon's bounds must be set by hand, because setCompoundDrawables draws the
                // drawable at its own bounds and does not measure it.
                if ("1".equals(item.getUserExt().getVideo_info().getIs_burn())) {
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.firedText.setVisibility(View.VISIBLE);
                    holder.firedText.setText("对方已销毁");
                    holder.firedText.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                    Drawable drawable = holder.firedText.getResources().getDrawable(R.drawable.ms_private_img_icon);
                    drawable.setBounds(0, 0, ChatConstants.BURN_ICON_SIZE, ChatConstants.BURN_ICON_SIZE);
                    holder.firedText.setCompoundDrawables(drawable, null, null, null);
                    holder.firedText.setPadding(ChatConstants.PADDING_LEFT, ChatConstants.PADDING_TOP, ChatConstants.PADDING_RIGHT, ChatConstants.PADDING_TOP);
                }
            }
        } else {
            // Non-selectable holders mirror the corner radii and check only for a burned message
            // in state 6, which shows the left-bubble placeholder.
            holder.cover.setCornerTopLeftRadius(4);
            holder.cover.setCornerTopRightRadius(16);
            if ("1".equals(item.getUserExt().getVideo_info().getIs_burn()) && item.getState() == 6) {
                holder.videoLayout.setVisibility(View.GONE);
                holder.firedText.setVisibility(View.VISIBLE);
                holder.firedText.setText("已销毁");
                holder.firedText.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                Drawable drawable = holder.firedText.getResources().getDrawable(R.drawable.ms_private_img_icon);
                drawable.setBounds(0, 0, ChatConstants.BURN_ICON_SIZE, ChatConstants.BURN_ICON_SIZE);
                holder.firedText.setCompoundDrawables(drawable, null, null, null);
                holder.firedText.setPadding(ChatConstants.PADDING_LEFT, ChatConstants.PADDING_TOP, ChatConstants.PADDING_RIGHT, ChatConstants.PADDING_TOP);
            }
        }
        // The position goes into the default tag and the message into adapter_message_tag, which
        // onClick reads back.
        holder.itemView.setTag(position);
        holder.itemView.setTag(R.id.adapter_message_tag, item);
        holder.itemView.setOnLongClickListener(this);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (null != this.presenter && v.getTag(R.id.adapter_message_tag) instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.adapter_message_tag);
            // Burned messages in state 6 are not opened, and each level of extension data is
            // null-checked before is_burn is read.
            if (null != chatMessage.getUserExt() && null != chatMessage.getUserExt().getVideo_info() && "1".equals(chatMessage.getUserExt().getVideo_info().getIs_burn()) && chatMessage.getState() == 6) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("item", chatMessage);
            // The presenter gets result code 1, with the message under the "item" key.
            this.presenter.onResult(1, params);
        }
    }

}
