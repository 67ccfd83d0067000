/*
 * Shows one chat image message in a full-size, zoomable view inside a RecyclerView. Binding only
 * stores the ChatMessage as tags and wires the long-press and tap callbacks; loading waits until
 * the holder is attached to the window. There the message's type and source decide a first display
 * URI and a second URI kept in viewTag. Whether loadingImageUri equals the login user id decides
 * if the first image goes through Universal Image Loader or through ImageLoaderManager.displayUrl.
 * On both paths a finished first load starts a download of viewTag, whose bitmap replaces the
 * first image in both image views, and loadingView spins until that chain ends or fails.
 */
package com.obdario.chat.adapter.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.HttpApi;
import com.misadex.ImageLoadingListener2;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.LoadingListener;
import com.misadex.MessageUtils;
import com.misadex.PhotoAttacher;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * 聊天大图
 */
public class ChatPictureBinder extends ItemBinder<ChatMessage, ChatPictureBinder.ViewHolder> implements View.OnLongClickListener, PhotoAttacher.OnViewTapListener {

    /**
     * Fallback value for loadingImageUri when a message takes neither AppConfig's user id branch
     * nor the local-file branch; it is used only in the equality check against the login user id
     * in onViewAttachedToWindow.
     */
    public String                  defaultImagePath;
    /**
     * Used only on the Universal Image Loader path; built once in the constructor and shared by
     * every holder this binder creates.
     */
    public DisplayImageOptions displayOptions;

    public ChatPictureBinder(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;

        // resetViewBeforeLoading clears a recycled view's old picture before the new one arrives,
        // and the fade-in lasts 300 ms. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4,
        // so a 1080x1920 bitmap takes about 4 MB instead of about 8 MB.
        displayOptions = new DisplayImageOptions.Builder().
                resetViewBeforeLoading(true).
                cacheOnDisc(true).
                imageScaleType(ImageScaleType.EXACTLY).
                bitmapConfig(Bitmap.Config.RGB_565).
                displayer(new FadeInBitmapDisplayer(300)).
                build();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatMessage item) {
        // onViewAttachedToWindow reads the message back from this tag; without it no image is
        // loaded for the row.
        holder.itemView.setTag(item);
        holder.animView.getPhotoView().setOnLongClickListener(this);
        holder.animView.getPhotoView().setOnViewTapListener(this);
        // Stored under R.id.view_tag so that the plain setTag(viewTag) call made during loading
        // does not overwrite the message that onLongClick and onViewTap look up.
        holder.animView.getPhotoView().setTag(R.id.view_tag, item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_picture_binder, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Chooses uri (the first image shown), viewTag (the image downloaded after the first
     * completes) and loadingImageUri (used only to pick the loading path) from the bound message,
     * then starts loading. If itemView's tag is not a ChatMessage, nothing happens.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder.itemView.getTag() instanceof ChatMessage){
            final ChatMessage item = (ChatMessage) holder.itemView.getTag();
            final Context context = holder.itemView.getContext();
            String uri             = "";
            String loadingImageUri = "";
            String viewTag         = "";
            // For commType 7 both URIs come from the accost image URL, preferring the one in
            // userExt over the message's own; if neither is non-empty, uri and viewTag stay empty
            // strings.
            if (item.getCommType() == 7) {
                if (item.getUserExt() != null && StringUtils.isNotEmpty(item.getUserExt().getAccostImgUrl())) {
                    uri = item.getUserExt().getAccostImgUrl();
                    viewTag = item.getUserExt().getAccostImgUrl();
                } else if(StringUtils.isNotEmpty(item.getAccostImgUrl())){
                    uri = item.getAccostImgUrl();
                    viewTag = item.getAccostImgUrl();
                }
                // Own messages take AppConfig's user id and others take defaultImagePath; the same
                // choice repeats in the next two branches, and the value is only compared with the
                // login user id further down.
                if(MessageUtils.isSelfMessage(item)){
                    loadingImageUri = AppConfig.getInstance().getUserId();
                } else {
                    loadingImageUri = defaultImagePath;
                }
            } else if (MessageUtils.isReplyMessage(item)) {
                // Reply messages take the image from the replied-to message's ext URL, passing
                // both a file:/ form of it and the raw URL to resolveImageUri; uri and viewTag get
                // identical arguments, so both loads ask for the same address.
                String temporaryUri = "file:/" + item.getUserExt().getReply().getBeReplyExt().getUrl();

                uri = CommonUtils.resolveImageUri(temporaryUri, item.getUserExt().getReply().getBeReplyExt().getUrl(), "0");
                viewTag = CommonUtils.resolveImageUri(temporaryUri, item.getUserExt().getReply().getBeReplyExt().getUrl(), "0");
                if(MessageUtils.isSelfMessage(item)){
                    loadingImageUri = AppConfig.getInstance().getUserId();
                } else {
                    loadingImageUri = defaultImagePath;
                }
            } else {
                // With no local file, both URIs come from the message body through
                // HttpApi.getImageUrl, with argument "1" for the first display and "0" for
                // viewTag, so the two loads can request different forms of the same body.
                if (StringUtils2.isEmpty(item.getLocalFileName())) {
                    uri = HttpApi.getImageUrl(item.getBody(), "1");
                    viewTag = HttpApi.getImageUrl(item.getBody(), "0");
                    if(MessageUtils.isSelfMessage(item)) {
                        loadingImageUri = AppConfig.getInstance().getUserId();
                    } else {
                        loadingImageUri = defaultImagePath;
                    }
                } else {
                    // With a local file, its file:/ URI and the body go to resolveImageUri with
                    // the same "1"/"0" split, and loadingImageUri is AppConfig's user id even for
                    // messages from others.
                    String temporaryUri = "file:/" + item.getLocalFileName();

                    uri = CommonUtils.resolveImageUri(temporaryUri, item.getBody(), "1");
                    viewTag = CommonUtils.resolveImageUri(temporaryUri, item.getBody(), "0");
                    loadingImageUri = AppConfig.getInstance().getUserId();
                }
            }
            // When loadingImageUri differs from the login user id, Universal Image Loader displays
            // uri with displayOptions; otherwise the else branch uses
            // ImageLoaderManager.displayUrl.
            if (!StringUtils.nullToEmpty(loadingImageUri).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                // On this path the spinner starts before the request instead of in a start
                // callback.
                holder.loadingView.setVisibility(View.VISIBLE);
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
                holder.loadingView.startAnimation(animation);
                // Copied into a final local because viewTag is reassigned above and the anonymous
                // listeners can only capture an effectively final value.
                final String finalViewTag = viewTag;
                holder.animView.getPhotoView().setTag(viewTag);
                ImageLoader.getInstance().displayImage(uri, holder.animView.getPhotoView(), displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.loadingView.clearAnimation();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.loadingView.clearAnimation();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The second download starts only after the first display finishes. If
                        // that first load fails or is cancelled, the spinner is hidden instead.
                        ImageLoaderManager.getInstance().downloadBitmap(finalViewTag, new ImageLoadingListener2<Bitmap>() {
                            @Override
                            public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                                // The spinner is cleared before the bitmaps are set, so it stops
                                // even when setting them throws and the exception is ignored.
                                holder.loadingView.setVisibility(View.GONE);
                                holder.loadingView.clearAnimation();
                                try {
                                    // Both the scale image and the photo view receive the
                                    // downloaded bitmap, replacing whatever the first load
                                    // displayed.
                                    holder.animView.getImage_scale().setImageBitmap(loadedImage);
                                    holder.animView.getPhotoView().setImageBitmap(loadedImage);
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                holder.loadingView.setVisibility(View.GONE);
                                holder.loadingView.clearAnimation();
                            }
                        });
                    }
                });
            } else {
                final String finalViewTag = viewTag;
                holder.animView.getPhotoView().setTag(viewTag);
                if(StringUtils2.isNotEmpty(uri) && uri.startsWith("file:/")){
                    uri = uri.replaceFirst("file:/","");
                }
                // On this path the spinner starts from onLoadingStarted; a cancelled or failed
                // first load stops it, and a completed one hands over to the same viewTag download
                // as the other path.
                ImageLoaderManager.getInstance().displayUrl(context ,uri, holder.animView.getPhotoView(), 0, new LoadingListener() {
                    @Override
                    public void onLoadingStarted(String url, View view) {
                        holder.loadingView.setVisibility(View.VISIBLE);
                        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
                        holder.loadingView.startAnimation(animation);
                    }

                    @Override
                    public void onLoadingCancelled(String url, View view) {
                        holder.loadingView.setVisibility(View.GONE);
                        holder.loadingView.clearAnimation();
                    }

                    @Override
                    public void onLoadingFailed(String url, View view) {
                        holder.loadingView.setVisibility(View.GONE);
                        holder.loadingView.clearAnimation();
                    }

                    @Override
                    public void onLoadingComplete(String url, View smallImage, Bitmap small) {
                        ImageLoaderManager.getInstance().downloadBitmap(finalViewTag, new ImageLoadingListener2<Bitmap>() {
                            @Override
                            public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                                holder.loadingView.setVisibility(View.GONE);
                                holder.loadingView.clearAnimation();
                                try {
                                    holder.animView.getImage_scale().setImageBitmap(loadedImage);
                                    holder.animView.getPhotoView().setImageBitmap(loadedImage);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                holder.loadingView.setVisibility(View.GONE);
                                holder.loadingView.clearAnimation();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Forwards a long press on the photo view with the message stored under R.id.view_tag.
     * Returning false tells Android's view system the long press was not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag(R.id.view_tag) instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.view_tag);
            if (onLongItemClickListener != null) {
                onLongItemClickListener.OnLongItemClick(v, chatMessage);
            }
        }
        return false;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if(view.getTag(R.id.view_tag) instanceof ChatMessage){
            ChatMessage chatMessage = (ChatMessage) view.getTag(R.id.view_tag);
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, chatMessage);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TransAnimView animView;
        public ImageView     loadingView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            animView = (TransAnimView) itemView.findViewById(R.id.transAnimView);
            // Double-tap zoom is enabled and rebound disabled once per holder, so every later bind
            // of this holder keeps these settings.
            animView.getPhotoView().setmOpenDoubleClickZoom(true);
            animView.getPhotoView().setmOpenRebound(false);
            loadingView = (ImageView) itemView.findViewById(R.id.loading);
        }

    }
}
