/*
 * Drives a chat room's horizontal GIF suggestion strip: initView, run from the constructor, binds
 * the list to an adapter whose item clicks come back through OnItemClick. On each input change,
 * updateVisibility shows the strip only when the room flag is "1" and the text equals a configured
 * keyword, and then starts a keyword task; updateGifData fills the list and keeps that response.
 * One handler and one HideGifRunnable hide the strip after 10 seconds, a timer that is paused
 * while scrolling and cancelled by sending.
 */
package com.misadex;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.binder.ChatGifBinder;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChatGifController implements ChatGifBinder.ItemClickListener {
    public ChatRoomChatActivity activity;
    public RecyclerView gifList;
    public Items items = new Items();
    public MultiTypeAdapter adapter;
    public ChatGifBean gifData;

    /**
     * Built without a looper, so it posts to the creating thread's looper; reusing one
     * hideRunnable lets each removeCallbacks call cancel the pending hide.
     */
    public Handler handler = new Handler();
    public HideGifRunnable hideRunnable = new HideGifRunnable();

    public ChatGifController(ChatRoomChatActivity activity) {
        this.activity = activity;
        initView();
    }

    @Override
    public void OnItemClick(ChatGifBean.ChatGifDataBean bean) {
        // Uses the keyword of the last accepted GIF response, or an empty one if none has arrived.
        sendGif(gifData != null ? StringUtils.nullToEmpty(gifData.getKeyword()) : "", bean);
    }

    public void updateGifData(ChatGifBean chatGifBean) {
        // Null or empty data is ignored, which keeps the previous items and keyword; gifData
        // changes only together with the items.
        if (chatGifBean.getData() != null && chatGifBean.getData().size() > 0) {
            items.clear();
            items.addAll(chatGifBean.getData());
            adapter.notifyDataSetChanged();
            gifList.scrollToPosition(0);
            gifData = chatGifBean;
        }
    }

    public void updateVisibility(String content) {
        String enable = ApplicationBase.getAfterBean() != null ? ApplicationBase.getAfterBean().getSm_room_enable() : null;
        // Any value but "1", including a missing config, hides the strip and skips the keyword
        // check and the timer.
        if (!"1".equals(enable)) {
            gifList.setVisibility(View.GONE);
            return;
        }

        boolean show = false;
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(activity.roomId)
                && ApplicationBase.getAfterBean() != null
                && ApplicationBase.getAfterBean().getGif_keyword() != null
                && ApplicationBase.getAfterBean().getGif_keyword().size() > 0) {
            List<String> list = ApplicationBase.getAfterBean().getGif_keyword();
            // Matching is whole-text equality: with keyword "hi", the text "hi" shows the strip
            // but "hi there" does not.
            if (list.contains(content)) {
                show = true;

                new GifKeywordTask(activity, content, "", activity.roomId).execute();
            }
        }

        // Cleared before both branches so each input change restarts the 10 s timer instead of
        // stacking pending hides.
        handler.removeCallbacks(hideRunnable);

        if (show) {
            gifList.setVisibility(View.VISIBLE);
            handler.postDelayed(hideRunnable, 10000);
        } else {
            gifList.setVisibility(View.GONE);
        }
    }

    public void sendGif(String keyword, ChatGifBean.ChatGifDataBean bean) {
        // Without an activity or a non-empty origin URL, nothing is sent and the strip and input
        // stay as they are.
        if (activity == null
                || bean.getOrigin() == null
                || TextUtils.isEmpty(bean.getOrigin().getUrl()))  {
            return;
        }
        // The keyword is wrapped in brackets as the message text, e.g. keyword hi gives "[hi]".
        // A GIF message: the keyword in brackets as its text, the GIF as its webp picture (as the
        // private chat's GIF panel sends it).
        com.obdario.chat.entity.MessageExt messageExt = new com.obdario.chat.entity.MessageExt();
        messageExt.setWebp(bean.getOrigin().getUrl());
        messageExt.setImage_type(1);
        messageExt.setWebp_name(StringUtils.nullToEmpty(keyword));
        activity.sendMessage("[" + StringUtils.nullToEmpty(keyword) + "]", 7, "", 0, messageExt, false);
        // The strip is hidden directly here, so the pending timer is cancelled rather than left to
        // fire later.
        handler.removeCallbacks(hideRunnable);
        gifList.setVisibility(View.GONE);
        activity.inputEditText.setText("");
    }

    public void hide() {
        gifList.setVisibility(View.GONE);
    }

    /**
     * Must run before any update or send call, because those use gifList and adapter.
     */
    public final void initView() {
        gifList = activity.findViewById(R.id.recyclerView_gif);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gifList.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(items);
        ChatGifBinder chatGifBinder = new ChatGifBinder();
        chatGifBinder.setOnItemClickListener(this);
        adapter.register(ChatGifBean.ChatGifDataBean.class, chatGifBinder);
        // Spacing between items is 4 dp, converted to pixels.
        gifList.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F)));
        gifList.setAdapter(adapter);
        gifList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Keep the list visible while scrolling, restart the auto-hide timer when idle
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    handler.removeCallbacks(hideRunnable);
                } else {
                    handler.postDelayed(hideRunnable, 10000);
                }
            }
        });
    }

    /** Hides the GIF list. */
    public class HideGifRunnable implements Runnable {
        @Override
        public void run() {
            gifList.setVisibility(View.GONE);
        }
    }

    /** The chat room's input changed: the GIF suggestions follow the text. */
    public void onInputChanged(String content) {
        updateVisibility(content);
    }

    /** The keyboard closed: the suggestions go away with it. */
    public void onKeyboardHidden() {
        hide();
    }
}
