/*
 * Renders a chat message that shares a blog post as a left or right bubble, and opens or deletes
 * the post on tap or long press. The constructor inflates the layout and binds both bubbles, with
 * this view as their click and long-click listener. showLeft or showRight stores the message and
 * its blog in fields that the listeners read later. setNewChatListAdapter must supply the adapter
 * before the delete entry in the long-press menu has any effect. A tap fetches the full blog entry
 * over HTTP and, on success, starts the detail activity with it.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.misadex.AccostListener;
import com.misadex.AppConfig;
import com.misadex.ChatMessageAdapter3;
import com.misadex.DeviceUtils2;
import com.misadex.GsonHolder;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.JsonUtil;
import com.misadex.ListDialog;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.live.entity.UserExt;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.misadex.ChatMessageDao;
import com.misadex.ImageLoaderManager;

/**
 * 聊天消息中的动态视图
 */
public class MessageBlogView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    public ImageView leftImage;
    public ImageView rightImage;

    public TextView leftText;
    public TextView rightText;

    public ImageView leftPlay;
    public ImageView rightPlay;

    public ConstraintLayout leftLayout;
    public ConstraintLayout rightLayout;

    /**
     * Blog of the most recently shown message. The tap handler reads it, so it reflects whichever
     * of showLeft or showRight last ran with a blog present.
     */
    public UserExt.Blog blog;

    /**
     * Message being shown. It is set even when the message carries no blog, so it can differ from
     * the message that supplied blog.
     */
    public ChatMessage message;

    /**
     * Adapter whose message list and refresh are used when the user deletes this message. It stays
     * null until setNewChatListAdapter is called, and until then the delete item does nothing.
     */
    public ChatMessageAdapter3 adapter;

    public MessageBlogView(@NonNull Context context) {
        this(context, null);
    }

    public MessageBlogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageBlogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children directly, so bindViews can
        // find them by id right afterwards.
        LayoutInflater.from(context).inflate(R.layout.view_message_blog, this);
        bindViews();
    }

    /**
     * Fetches the blog by id and opens its detail screen. The response body is read twice: first
     * as a JSONObject to check errno, then in full through Gson as a BlogEntity. errno 0 with a
     * parsable entity starts Dynamic_Details_Activity, and any other errno shows the server's
     * content text as a toast. Empty bodies, unparsable JSON, network errors and cancellation end
     * with no feedback.
     */
    public void openBlogDetail(String blogID) {
        String url = "https://blognew." + HttpApi.getBaseHost() + "/blog_detail.php";
        RequestParams params = new RequestParams(url);
        HttpClient.configureXutilsParams(params);
        params.addBodyParameter("blog_id", blogID);
        // A max cache age of 0 keeps xUtils from answering with a cached copy, so each tap queries
        // the server again.
        params.setCacheMaxAge(0);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {

                if (StringUtils.isNotEmpty(data)) {

                    JSONObject jsonObject = JsonUtil.parseJsonObject(data, false);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("errno") == 0) {
                            BlogEntity blog = GsonHolder.gson.fromJson(data, new TypeToken<BlogEntity>() {
                            }.getType());
                            if (blog != null) {

                                // The activity is started from the view's own context, which is
                                // whatever context inflated this view.
                                Intent intent = new Intent(getContext(), Dynamic_Details_Activity.class);
                                intent.putExtra("entity", blog);
                                intent.putExtra("boolean", false);
                                getContext().startActivity(intent);
                            }
                        } else {
                            ToastUtil.showDefault(jsonObject.optString("content"));
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Both bubbles share this object as click and long-click listener, and onClick and onLongClick
     * tell them apart by view id.
     */
    public final void bindViews() {
        leftLayout = findViewById(R.id.cl_left_blog);
        leftLayout.setOnClickListener(this);
        leftLayout.setOnLongClickListener(this);

        rightLayout = findViewById(R.id.cl_right_blog);
        rightLayout.setOnClickListener(this);
        rightLayout.setOnLongClickListener(this);

        leftText = findViewById(R.id.tv_left_text_blog);
        rightText = findViewById(R.id.tv_right_text_blog);
        leftImage = findViewById(R.id.iv_left_img_blog);
        rightImage = findViewById(R.id.iv_right_img_blog);
        leftPlay = findViewById(R.id.iv_left_play);
        rightPlay = findViewById(R.id.iv_right_play);
    }

    /**
     * showLeft and showRight only make their own bubble visible and never hide the other one, so
     * this resets both before a message is bound.
     */
    public void hideBubbles() {
        leftLayout.setVisibility(GONE);
        rightLayout.setVisibility(GONE);
    }

    /**
     * Fills the left bubble from the message's blog with a rounded image, the content text and the
     * play icon. A null message returns with nothing changed. A message without a user extension
     * or blog still replaces message, but blog and the bubble are left untouched.
     */
    public void showLeft(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        message = chatMessage;
        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getBlog() != null) {
            blog = chatMessage.getUserExt().getBlog();
        } else {
            return;
        }
        leftLayout.setVisibility(VISIBLE);

        // The corner radius is 4 dp converted to pixels with the application instance's metrics. A
        // null image url becomes an empty string before loading.
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(getContext(), StringUtils2.nullToEmpty(blog.getImg()), leftImage, DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F));

        leftText.setText(StringUtils2.nullToEmpty(blog.getContent()));

        // Only blog type "2" shows the play icon. "1", null and every other value hide it, so a
        // reused view never keeps an icon from an earlier message.
        if ("1".equals(blog.getBlogType())) {
            leftPlay.setVisibility(GONE);
        } else if ("2".equals(blog.getBlogType())) {
            leftPlay.setVisibility(VISIBLE);
        } else {
            leftPlay.setVisibility(GONE);
        }

    }

    /**
     * Mirror of showLeft for the right bubble, with the same early returns and field updates.
     */
    public void showRight(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        message = chatMessage;
        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getBlog() != null) {
            blog = chatMessage.getUserExt().getBlog();
        } else {
            return;
        }
        rightLayout.setVisibility(VISIBLE);

        ImageLoaderManager.getInstance().displayRoundedAutoPlay(getContext(), StringUtils2.nullToEmpty(blog.getImg()), rightImage, DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F));

        rightText.setText(StringUtils2.nullToEmpty(blog.getContent()));

        if ("1".equals(blog.getBlogType())) {
            rightPlay.setVisibility(GONE);
        } else if ("2".equals(blog.getBlogType())) {
            rightPlay.setVisibility(VISIBLE);
        } else {
            rightPlay.setVisibility(GONE);
        }
    }

    /**
     * Both bubble ids lead to the same action: open the detail of the stored blog when its id is
     * not blank. A tap before any blog was shown does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_left_blog) {
            if (blog != null) {
                if (!StringUtils2.isBlank(blog.getBlogId())) {
                    openBlogDetail(blog.getBlogId());
                }
            }
        }

        if (id == R.id.cl_right_blog) {
            if (blog != null) {
                if (!StringUtils2.isBlank(blog.getBlogId())) {
                    openBlogDetail(blog.getBlogId());
                }
            }
        }
    }

    /**
     * Shows a one-item menu whose only entry, id 0 labelled "删除", deletes the message. Returning
     * true consumes the long press, so the bubble's click does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_left_blog || id == R.id.cl_right_blog) {
            ArrayList<ListDialogBinder.ListDialogBean> menuTitles = new ArrayList<>();
            menuTitles.add(new ListDialogBinder.ListDialogBean(0, "删除"));

            ListDialog dialog = new ListDialog(getContext());
            dialog.setCanceledOnTouchOutside(true);
            dialog.setItems(menuTitles);
            dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    // Deletion needs both message and adapter. If either is null, picking the item
                    // does nothing.
                    if (item.getMenuId() == 0 && getMessage(MessageBlogView.this) != null && getAdapter(MessageBlogView.this) != null) {
                        // The row is removed from the store scoped to the logged-in user, keyed by
                        // message id with null mapped to empty. It is then removed from the
                        // adapter's in-memory list, and notifyDataSetChanged redraws the whole
                        // list.
                        ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).deleteMessage(StringUtils2.nullToEmpty(getMessage(MessageBlogView.this).getMsgID()));
                        getAdapter(MessageBlogView.this).getMessages().remove(getMessage(MessageBlogView.this));
                        getAdapter(MessageBlogView.this).notifyDataSetChanged();
                    }
                }
            });
            dialog.show();
        }
        return true;
    }

    /**
     * These static accessors let the anonymous menu listener read this view's fields by passing
     * MessageBlogView.this.
     */
    public static ChatMessage getMessage(MessageBlogView view) {
        return view.message;
    }

    public void setNewChatListAdapter(ChatMessageAdapter3 adapter) {
        this.adapter = adapter;
    }

    public static ChatMessageAdapter3 getAdapter(MessageBlogView view) {
        return view.adapter;
    }
}
