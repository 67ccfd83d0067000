/*
 * Shows a chat video message as a cover image with a pause overlay in a RecyclerView. Binding
 * stores the message on itemView and wires taps and long presses. When the holder is attached, the
 * cover comes from a cached local snapshot or from a URL built from the message body, is sized
 * from the video's reported dimensions and is then loaded. Detaching makes the cover and pause
 * view visible again so the holder starts from the same state when reused.
 */
package com.obdario.chat.adapter.binder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ObjectUtils;
import com.misadex.DeviceUtils2;
import com.misadex.FileCacheManager;
import com.misadex.HttpApi;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.init.ApplicationBase;

import java.io.File;
import com.misadex.ImageLoaderManager;

/**
 * 聊天视频
 */
public class ChatVideoBinder extends ItemBinder<ChatMessage, ChatVideoBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatMessage item) {
        // onViewAttachedToWindow reads the message back from this tag.
        holder.itemView.setTag(item);
        // Taps on the row and on the pause view both report a null item, so a listener can tell
        // them apart only by the view it receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, null);
                }
            }
        });
        holder.pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, null);
                }
            }
        });
        // Unlike the taps, the long press passes the bound message.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v, item);
                }
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_video_binder, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Picks the cover source, then sizes and loads it; skipped when itemView's tag is not a
     * ChatMessage.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView.getTag() instanceof ChatMessage) {
            final ChatMessage item = (ChatMessage) holder.itemView.getTag();

            String uri = null;

            // A local snapshot is used only when the message has a local file name and a file
            // named after the message id plus localSmallVideo.bmp exists in
            // FileCacheManager.audioDir; otherwise the body-based photo URL is used.
            if (!StringUtils.isEmpty(item.getLocalFileName())) {
                String videoUri = Uri.parse(FileCacheManager.audioDir + "/" + item.getMsgID() + "localSmallVideo.bmp").toString();
                if (new File(videoUri).exists()) {
                    uri = videoUri;
                }
            }

            if (StringUtils2.isEmpty(uri)) {
                uri = HttpApi.buildPhotoUrl(item.getBody());
            }

            if (ObjectUtils.isNotEmpty(uri)) {
                holder.videoView.getImage_scale().setVisibility(View.VISIBLE);
                // The cover is sized only when video info is present. It is loaded in either case.
                if (item.getUserExt() != null && item.getUserExt().getVideo_info() != null) {
                    int   realWidth  = StringUtils.toInt(item.getUserExt().getVideo_info().getVideo_width());  // server width
                    int   realHeight = StringUtils.toInt(item.getUserExt().getVideo_info().getVideo_height()); // server height
                    // A zero width or height falls back to the full screen size, which also keeps
                    // the divisions by realHeight and realWidth below from dividing by zero.
                    if (realWidth == 0 || realHeight == 0) {
                        realWidth = ApplicationBase.screenWidth;
                        realHeight = ApplicationBase.screenHeight;
                    }
                    float realRatio   = 1.0F * realWidth / realHeight;                                           // server ratio
                    // The screen ratio counts the status bar as part of the height.
                    float screenRatio = ApplicationBase.screenWidth / ((float) ApplicationBase.screenHeight + DeviceUtils2.getStatusBarHeight(holder.videoView.getImage_scale().getContext()));    // screen ratio

                    ViewGroup.LayoutParams layoutParams = holder.videoView.getImage_scale().getLayoutParams();
                    // Example: a 1080x1920 screen with a 72 px status bar gives screenRatio
                    // 1080/1992 ≈ 0.54. A 1920x1080 video (ratio ≈ 1.78) is wider, so the cover is
                    // 1080 wide and (int)(1080 × 1080 / 1920) = 607 high; a 540x1200 video (0.45)
                    // is narrower and fills the parent both ways.
                    if (realRatio > screenRatio) {
                        layoutParams.width = ApplicationBase.screenWidth;
                        layoutParams.height = (int) ((float) realHeight * layoutParams.width / realWidth);
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    holder.videoView.getImage_scale().setLayoutParams(layoutParams);
                }

                ImageLoaderManager.getInstance().displayWithPlaceholder(holder.videoView.getImage_scale().getContext(), uri, holder.videoView.getImage_scale(), 0);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Whatever hid the cover or the pause view, both are visible again the next time the
        // holder is attached.
        super.onViewDetachedFromWindow(holder);
        if (holder.videoView.getImage_scale() != null) {
            holder.videoView.getImage_scale().setVisibility(View.VISIBLE);
        }
        if (holder.pauseView != null) {
            holder.pauseView.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TransAnimView videoView;
        public ImageView     pauseView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            videoView = (TransAnimView) itemView.findViewById(R.id.transAnimView);
            pauseView = (ImageView) itemView.findViewById(R.id.pause_iv);
        }
    }
}
