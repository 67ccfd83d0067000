package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.annotation.NonNull;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {

    /**
     * 撤回按钮的点击处理
     */
    public class RetractClickSpan extends ClickableSpan {
        public RetractClickSpan() {}

        @Override
        public void onClick(@NonNull View view) {
            int id = view.getId();
            // The same span can be attached to more than one view, so only the two retract view
            // ids act; taps from any other view do nothing.
            if (id == com.makx.liv.R.id.retract || id == com.makx.liv.R.id.tv_retract) {
                // The tag is cast without a type check, so a retract view must carry a ChatMessage
                // tag or the click throws.
                ChatMessage chatMessage = (ChatMessage) view.getTag();
                Map map = new HashMap<>();
                map.put("chatMessage", chatMessage);
                // Event 13 goes to the callback before the retract view is handled, so the
                // listener sees the message while its view is still in its old state.
                ChatMessageAdapter3.accessEventCallback(ChatMessageAdapter3.this).onEvent(13, map);
                ChatMessageAdapter3.accessHandleRetractView(ChatMessageAdapter3.this, view);
            }
        }

        /**
         * This is left empty so the retract text keeps the paint's current color and gets no
         * underline, unlike the default link style.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint paint) {}
    }

    public interface ChatActionListener {
        void onMessageAction(ChatMessage message, int action, ChatMessageAdapter3 adapter);

        void onTextAction(String text, int action, ChatMessageAdapter3 adapter);
    }

    // 气泡背景资源，按样式分组
    public static final Map<String, SparseIntArray> BUBBLE_BACKGROUNDS = new HashMap<>();
    /**
     * This is computed once when the class loads, so ApplicationBase.instance must already be set
     * by then.
     */
    public static int bubblePadding = DensityUtil.dip2px(ApplicationBase.instance, 8.0F);
    public ImageView avatarImageView;
    public RoundProgressBar roundProgressBar;
    public FaceUtil.FaceType faceType;
    public DrawWaverView drawWaverView;
    public RensaVioSVGAImageView svgaImageView;
    public ChatMessageHandler messageHandler;
    public MessageViewBinder viewBinder;
    public MessageMenuDialog menuDialog;
    public ChatActionListener actionListener;
    public boolean isEditing;
    public FaceUtil.FaceType secondFaceType;
    public ChatPopupWindow retractPopup;
    public ChatClickTracker clickTracker = new ChatClickTracker();
    /**
     * These values are plain defaults; nothing in this class changes them.
     */
    public int bubbleWidth = 180;
    public int bubbleLimit = 10;
    public UserInfo user = null;
    //暂存消息记录
    public List<ChatMessage> chatMsgList = new LinkedList<>();
    public DisplayImageOptions displayImageOptions = null;
    //选中的position
    public int mSelectedPosition = -1;
    /**
     * The user id is read once, when the adapter is built, so a later login change is not picked
     * up by this instance.
     */
    public String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    @SuppressLint("UseSparseArrays")
    public List<String> loadingIds = new ArrayList<>();
    public List<ChatImageItem> imageItems = new ArrayList<>();
    public Bitmap defaultBitmap = null;
    public Bitmap placeholderBitmap = null;
    public Map<String, Bitmap> bitmapCache = new HashMap<>();
    public List<String> imagePaths = new ArrayList<>();
    public RetractClickSpan retractClickSpan = new RetractClickSpan();
    public boolean isFirstLoad = true;
    public ChatClickTracker secondClickTracker = new ChatClickTracker();
    public View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap that ClickUtil reports as too fast after the previous one is dropped before
            // any event is sent, so a double tap fires at most one accept.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The message travels in the view tag; a view without a ChatMessage tag, including a
            // null tag, is ignored instead of throwing a ClassCastException.
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                // Event code 17 marks accept, 18 forward and 19 collect; the receiver tells the
                // three buttons apart only by this number.
                ChatMessageAdapter3.accessNotifyMessage(ChatMessageAdapter3.this, 17, chatMessage);
            }
        }
    };
    public View.OnClickListener forwardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                ChatMessageAdapter3.accessNotifyMessage(ChatMessageAdapter3.this, 18, chatMessage);
            }
        }
    };
    public View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (v.getTag() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                ChatMessageAdapter3.accessNotifyMessage(ChatMessageAdapter3.this, 19, chatMessage);
            }
        }
    };
    public Map<Integer, BaseChatDelegate> holderMap = new HashMap<>();
    public BaseChatDelegate currentDelegate;
    public View.OnClickListener avatarClickListener;
    public View.OnClickListener resendClickListener;
    public View.OnClickListener contentClickListener;
    public View.OnTouchListener contentTouchListener;
    public View.OnLongClickListener contentLongClickListener;
    public View.OnClickListener voiceClickListener;
    public View.OnLongClickListener voiceLongClickListener;
    public View.OnClickListener imageClickListener;
    public View.OnTouchListener imageTouchListener;
    public View.OnLongClickListener imageLongClickListener;
    public Context context;
    public ChatEventCallback eventCallback;
    public ListView listView;
    public ChatPopupWindow menuPopup;
    public MemoryCache memoryCache;
    public long lastClickTime;
    public ChatGiftHelper giftHelper;
    public boolean isScrolling;

    static {
        // Only style key "0" is registered here; each array maps 0 and 2 to left bubbles and 1 and
        // 3 to right bubbles, so even keys are left and odd keys are right.
        SparseIntArray array = new SparseIntArray();
        array.put(0, com.makx.liv.R.drawable.ms_ltq_left);
        array.put(1, com.makx.liv.R.drawable.ms_ltq_right);
        array.put(2, com.makx.liv.R.drawable.kxq_shape_chat_bg_left);
        array.put(3, com.makx.liv.R.drawable.kxq_shape_chat_bg_right);
        BUBBLE_BACKGROUNDS.put("0", array);
    }
}
