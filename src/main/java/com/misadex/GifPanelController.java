/*
 * Runs a horizontal GIF suggestion strip inside the chat screen. When a keyword passed to
 * checkKeyword matches a configured GIF keyword, it starts a fetch task and shows the strip, and
 * setGifData then fills the strip with the results. A Handler and one shared HideRunnable hide the
 * strip ten seconds after it is shown or after scrolling stops, and scrolling cancels that
 * countdown. Tapping an item sends the GIF through the activity, after the activity's permission
 * check, then hides the strip and clears the input box. Every show or hide goes through
 * updateVisibility, which tells the activity and an optional listener.
 */
package com.misadex;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.binder.ChatGifBinder;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GifPanelController implements ChatGifBinder.ItemClickListener {

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    public NewChatActivity activity;
    public Handler handler;
    public MultiTypeAdapter adapter;
    public Items items;
    public RecyclerView recyclerView;
    public ChatGifBean gifBean;
    public HideRunnable hideRunnable;

    public VisibilityListener visibilityListener;

    public void setOnVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * The fields that the scroll listener and HideRunnable use are created before initViews runs.
     * Handler() binds to the current thread's looper, so this must be constructed on a thread that
     * has one, such as the UI thread.
     */
    public GifPanelController(NewChatActivity activity) {
        this.items = new Items();
        this.handler = new Handler();
        this.hideRunnable = new HideRunnable();
        this.activity = activity;
        initViews();
    }

    /**
     * 初始化视图控件
     */
    public final void initViews() {
        // The activity's layout must already be inflated, since the strip view is looked up from
        // it.
        recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView_gif);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(items);
        ChatGifBinder chatGifBinder = new ChatGifBinder();
        chatGifBinder.setOnItemClickListener(this);
        adapter.f(ChatGifBean.ChatGifDataBean.class, chatGifBinder);
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An idle state schedules the hide ten seconds later and any other state cancels
                // it, so the strip stays up while the user drags or flings.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(hideRunnable, 10 * 1000);
                } else {
                    handler.removeCallbacks(hideRunnable);
                }
            }
        });
    }

    @Override
    public void OnItemClick(ChatGifBean.ChatGifDataBean bean) {
        // The keyword sent is the one from the last list loaded through setGifData, or empty if no
        // list has been loaded yet.
        sendGif(gifBean == null ? "" : StringUtils.safeString(gifBean.getKeyword()), bean);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setGifData(ChatGifBean data) {
        // A null or empty list leaves the current items and gifBean as they are, so a fetch with
        // no results keeps showing the previous set.
        if (data.getData() != null && data.getData().size() > 0) {
            items.clear();
            items.addAll(data.getData());
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            this.gifBean = data;
        }
    }

    public void checkKeyword(String keyword) {
        // Shows nothing when the config bean exists and its flag is anything but "1". With no
        // config bean the check below still runs but cannot match, so the strip hides.
        if (ApplicationBase.getAfterBean() != null && !"1".equals(ApplicationBase.getAfterBean().getSm_chat_enable())){
            updateVisibility(View.GONE);
            return;
        }
        // 根据关键字进行gif展示
        boolean visibility = false;
        if (!TextUtils.isEmpty(keyword)
                && !TextUtils.isEmpty(NewChatActivity.chatUserId)
                && ApplicationBase.getAfterBean() != null
                && ApplicationBase.getAfterBean().getGif_keyword() != null
                && ApplicationBase.getAfterBean().getGif_keyword().size() > 0) {
            // The match is exact and case-sensitive: "hi" matches only if the list holds "hi"
            // itself.
            visibility = ApplicationBase.getAfterBean().getGif_keyword().contains(keyword);
            if (visibility) {
                new GifKeywordTask(activity, keyword, NewChatActivity.chatUserId, "").execute();
            }
        }
        // Any pending countdown is removed first, so a new match restarts the full ten seconds
        // instead of keeping an older deadline.
        handler.removeCallbacks(hideRunnable);
        if (visibility) {
            updateVisibility(View.VISIBLE);
            handler.postDelayed(hideRunnable, 10 * 1000);
        } else {
            updateVisibility(View.GONE);
        }
    }

    public void sendGif(final String keyword, final ChatGifBean.ChatGifDataBean gif) {
        // If interceptSend returns false the GIF is sent at once. Otherwise sending waits for the
        // callback, which sends on grant and hands a denial to PermissionUtils.
        if (activity != null && !activity.interceptSend(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                sendGifMessage(keyword, gif, "");
            }

            @Override
            public void onDenied() {
                PermissionUtils.handleDenied(this);
            }
        })) {
            sendGifMessage(keyword, gif, "");
        }
    }

    public void sendGifMessage(String keyword, ChatGifBean.ChatGifDataBean gif, String path) {
        if (activity != null) {
            // Without an origin URL nothing is sent and the strip stays as it is.
            if (gif.getOrigin() == null || TextUtils.isEmpty(gif.getOrigin().getUrl())) {
                return;
            }
            final MessageExt messageExt = new MessageExt();
            messageExt.setWebp(gif.getOrigin().getUrl());
            messageExt.setImage_type(1);
            messageExt.setWebp_name(StringUtils.safeString(keyword));
            // When there is a still-image URL, the still is downloaded first to a timestamp-named
            // file in the images cache and sent only when the download completes; a failed
            // download sends nothing.
            if (gif.getStill() != null && !TextUtils.isEmpty(gif.getStill().getUrl())) {
                FileDownloader2 fileDownloader2 = new FileDownloader2(gif.getStill().getUrl(), new DownloadCallback() {
                    @Override
                    public void onComplete(String filePath) {
                        if (!TextUtils.isEmpty(filePath)) {
                            activity.sendImage("", 1, filePath, filePath.length(), null, messageExt);
                        }
                    }

                    @Override
                    public void onFailed(int error) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                }, true);
                fileDownloader2.setSavePath(FileCacheManager.imagesDir + System.currentTimeMillis());
                fileDownloader2.start();
            } else {
                // With no still, the message goes out with an empty path and zero length, and only
                // the webp URL in messageExt carries the image.
                activity.sendImage("", 1, "", 0L, null, messageExt);
            }
            // These steps run right after the download starts, not after it finishes, so the strip
            // hides and the input clears even if the download later fails.
            handler.removeCallbacks(hideRunnable);
            updateVisibility(View.GONE);
            activity.getInputEditText().setText("");
        }
    }

    public void hide() {
        updateVisibility(View.GONE);
    }


    /**
     * 隐藏gif的倒计时效果
     */
    public class HideRunnable implements Runnable {

        /**
         * Posted on the controller's handler; cancelHide, a scroll start, checkKeyword and a send
         * all remove it.
         */
        @Override
        public void run() {
            // 倒计时结束，隐藏
            updateVisibility(View.GONE);
        }
    }

    public void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    public final void updateVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
        if (activity != null) {
            // Only VISIBLE counts as shown; both GONE and INVISIBLE are reported as hidden.
            if (visibility == View.VISIBLE) {
                activity.onGifListShown();
            } else {
                activity.onGifListHidden();
            }
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

}
