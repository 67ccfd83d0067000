/*
 * A full-screen overlay for one short-video blog, hosted by PLVideoTextureViewActivity, that shows
 * share and praise counts and handles praise, accost-gift, close, report and save-video actions.
 * The host must call setmActivity, setmFragmentManager and setUserInfo before the user taps
 * anything, because the click paths cast or read those fields without waiting. Praise goes out
 * through PraiseTask and comes back in doAfterAscTask(BaseBean). Accost data arrives through
 * doAfterAscTask(int, Map) or getAccost, and the gift button then leads to showAccostTips and
 * sendAccostGift. The share button's attention animation is started by a message that setDuration
 * schedules, and it keeps pulsing until animationBusy is set.
 */
package com.obdario.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.makx.liv.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogPraiseBean;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.misadex.AnimationHelper;
import com.misadex.Router;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.WaitDialog;
import com.misadex.BlogMyListAdapter;
import com.misadex.BaseAsyncTask;
import com.misadex.PraiseTask;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.HttpApi;
import com.misadex.AnimUtils;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PermissionUtils;
import com.misadex.ClickGestureDetector;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.ChatMessageDao;
import com.misadex.ShareHelper;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.ListDialog;
import com.misadex.ItemBinder;
import com.misadex.HttpNet;
import com.misadex.StatisticsUtil;
import com.misadex.ObjectUtils;
import com.misadex.GsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two doAfterAscTask overloads receive results from asynchronous tasks: one handles a parsed
 * BaseBean, the other a request code with a result map.
 */
public class SVideoRoomView extends FrameLayout implements View.OnClickListener, AsyncTaskCallback2, AsyncTaskCallback {
    /**
     * Set once in the constructor; the touch callbacks cast it to Activity or
     * PLVideoTextureViewActivity.
     */
    public Context      context;
    /**
     * Null until setmActivity is called, so the close and praise buttons depend on the host
     * setting it first.
     */
    public Activity     activity;
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Only BlogPraiseBean results are handled. On errno 0 the count is bumped locally rather
        // than re-read, so "12" becomes "13", is_praise becomes "1", and the praised icon is
        // shown.
        if (baseBean instanceof BlogPraiseBean) {
            BlogPraiseBean blogPraiseBean = (BlogPraiseBean) baseBean;
            if (baseBean.getErrno() == 0) {
                int praiseCount = StringUtils.parseInt(blogEntity.getPraises()) + 1;
                blogEntity.setPraises("" + praiseCount);
                blogEntity.setIs_praise("1");
                bindPraiseCountAndIcon(praiseView.getTv_share_num(), blogEntity.getPraises(),
                        praiseView.getIv_share(), R.drawable.video_praise_icon_2,R.drawable.video_praise_icon_1,blogEntity.getIs_praise(),R.drawable.video_praise_icon_3);
                EventSender.getInstance().sendEvent(new EventMessage<BlogEntity>("EVENT_CODE_0020", blogEntity));
                if ("1".equals(blogPraiseBean.getIs_send_message())&&getContext() instanceof Activity) {
                    CommonUtils.showBlogGuideMessage((Activity) getContext(), blogEntity, "1");
                }
            } else if (((PLVideoTextureViewActivity)activity).toolBar == false) {
                if (!TextUtils.isEmpty(baseBean.getContent()))
                    ErrorToast.showWithOffset(baseBean.getContent(),Toast.LENGTH_SHORT,DeviceUtils2.dpToPx(ApplicationBase.instance,100));
            }
        }
    }
    public ImageView heartIcon;
    /**
     * Filled by sendAccostGift and reset to "" once the accost request is sent.
     */
    public String            giftId              = "";
    public String            msgId               = "";
    public BlogEntity      blogEntity;
    public View              rootView;
    public LinearLayout      giftLayout;
    public LinearLayout      toolBar;
    public TextView          accostPriceText;
    public ImageView         pauseIcon;
    public RelativeLayout    roomLayout;
    public PhotoSharePraiseView shareView;
    public PhotoSharePraiseView praiseView;
    public View              selfWeightView1;
    public View              selfWeightView2;
    public ImageView         closeIcon;
    public FragmentManager   fragmentManager;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view.
     */
    public MessageHandler messageHandler = new MessageHandler();
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 starts the share animation (see setDuration). What 1 carries a saved file
            // path in obj and closes the wait dialog.
            switch (msg.what) {
                case 0:
                    startShareAnimation();
                    break;
                case 1:
                    dismissDialog();
                    if (msg.obj instanceof String) {
                        String filePath = (String) msg.obj;
                        // The media-scanner broadcast makes the saved video show up in gallery
                        // apps right away.
                        ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                    }
                    ErrorToast.show("视频保存成功");
                    break;
            }
        }
    }
    /**
     * Stops the pulse loop after its current cycle and drops any share animation setDuration still
     * has queued.
     */
    public void cancelPendingAnimation() {
        animationBusy = true;
        messageHandler.removeMessages(0);
    }
    /**
     * Clears the share count, switches to the share icon, and squeezes the button to nothing and
     * back before handing off to the endless pulse.
     */
    public final void startShareAnimation() {
        shareView.getTv_share_num().setText("");
        shareView.getIv_share().setImageResource(R.drawable.ms_dynamic_share_pyq);
        // The five keyframes are spread evenly over 2000 ms, about 500 ms per step, so the view
        // reaches scale 0 at the 1000 ms mark.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.5f, 0f, 0.5f, 1f).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                shareView.setScaleX(scale);
                shareView.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startPulseAnimation();
            }
        });
        animator.start();
    }
    public boolean animationBusy;
    // Repeats until animationBusy is set
    public final void startPulseAnimation() {
        // Clears the stop flag on each cycle. A cancel made before this point is overwritten, so
        // only a flag set during a running pulse ends the loop.
        animationBusy = false;
        // Two 10% beats per 2-second cycle.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.1f, 1f, 1.1f, 1f).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                shareView.setScaleX(scale);
                shareView.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is checked only when a cycle ends, so the view always finishes the
                // cycle it is in.
                if (!animationBusy) {
                    startPulseAnimation();
                }
            }
        });
        animator.start();
    }
    /**
     * Schedules the share animation after twice the given delay in milliseconds; for example,
     * 15000 waits 30000 ms. Zero or negative values schedule nothing, and repeated calls queue
     * repeated messages.
     */
    public void setDuration(long duration) {
        if (duration > 0) {
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(0), 2 * duration);
        }
    }
    public SVideoRoomView(@NonNull Context context) {
        this(context,null);
    }
    public SVideoRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * The other constructors chain here, so every view is inflated and wired before its
     * constructor returns.
     */
    public SVideoRoomView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
        initViews();
    }
    public final void initViews() {
        // Inflating with this as the root attaches the layout as children and returns this view
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_room, this);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift);
        toolBar = (LinearLayout) rootView.findViewById(R.id.tool_bar);
        giftLayout.setOnClickListener(this);
        accostPriceText = (TextView) rootView.findViewById(R.id.accost_price);
        pauseIcon = (ImageView) rootView.findViewById(R.id.iv_pause);
        roomLayout = rootView.findViewById(R.id.rel_room);
        // ClickGestureDetector separates single, double and long touches on the video area.
        roomLayout.setOnTouchListener(new ClickGestureDetector(new ClickGestureDetector.TouchCallback() {
            // A single tap closes the host screen.
            @Override
            public void oneClick(MotionEvent event) {
                ((Activity)SVideoRoomView.this.context).finish();
            }

            // Double taps are ignored when the host's getFromSource returns 1. Otherwise a
            // broadcast carries the tap position, relative to the room layout, to whoever draws
            // the heart.
            @Override
            public void doubleClick(MotionEvent event) {
                if (SVideoRoomView.this.activity instanceof PLVideoTextureViewActivity && 1 == ((PLVideoTextureViewActivity)SVideoRoomView.this.activity).getFromSource()){
                    return;
                }
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.DOUBLE_CLICK_PRAISE_ACTION).
                        putExtra("x", event.getX()).
                        putExtra("y", event.getY()));
            }

            // The long-press menu uses the host's blogList entry at currentItem rather than this
            // view's blogEntity.
            @Override
            public void longClick(MotionEvent event) {
                BlogEntity entity = ((PLVideoTextureViewActivity)SVideoRoomView.this.context).blogList.get(((PLVideoTextureViewActivity)SVideoRoomView.this.context).currentItem);
                showMenuDialog(entity);
            }
        }));
        shareView = (PhotoSharePraiseView) rootView.findViewById(R.id.photo_share);
        praiseView = (PhotoSharePraiseView) rootView.findViewById(R.id.photo_praise);
        praiseView.setOnClickListener(this);
        selfWeightView1 = rootView.findViewById(R.id.view_weight_self1);
        selfWeightView2 = rootView.findViewById(R.id.view_weight_self2);
        heartIcon = (ImageView) rootView.findViewById(R.id.iv_heart);
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        shareTipView = rootView.findViewById(R.id.share_tip);
        ChatMessageDao.getInstance(ApplicationBase.getUserLoginInfo()
                .getUserid());
    }
    /**
     * Click handling for the gift button, the praise button and the close button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gift:
                StatisticsUtil.onEvent(StatisticsUtil.giftClick);
                heartIcon.setTag(0);
                // The heart bounces from scale 1 to 1.3 and back over 1000 ms before the accost
                // flow starts.
                AnimUtils.playScaleAnimation(heartIcon, 1000, 0, false, new BounceInterpolator(), 1, 1.3f, 1);
                showAccostTips();
                break;
            // The heart is placed at the screen centre, moved down by half of 50dp. Unlike the
            // double-tap path, this path does not check is_praise before sending.
            case R.id.photo_praise:
                ((PLVideoTextureViewActivity)activity).showHeartAnimation(DeviceUtils2.getScreenWidth()/2, DeviceUtils2.getScreenHeight()/2+DeviceUtils2.dpToPx(ApplicationBase.instance,50)/2);
                ((PLVideoTextureViewActivity)activity).toolBar = false;
                sendPraiseRequest();
                break;
            case R.id.iv_close:
                activity.finish();
                break;
        }
    }
    /** A double tap praises the blog once; an already praised blog only shows the heart. */
    public void onDoubleClickPraise() {
        if (blogEntity == null || "1".equals(blogEntity.getIs_praise())) {
            return;
        }
        // Marks the request as coming from a double tap, so doAfterAscTask shows no error toast.
        if (activity instanceof PLVideoTextureViewActivity) {
            ((PLVideoTextureViewActivity) activity).toolBar = true;
        }
        sendPraiseRequest();
    }

    /**
     * Sends the blog id to PraiseTask with this view as the callback; the outcome arrives in
     * doAfterAscTask(BaseBean). Does nothing when no blog is bound.
     */
    public void sendPraiseRequest() {
        if (blogEntity == null)
            return;
        PraiseTask task = new PraiseTask(this);
        task.execute(blogEntity.getId());
    }
    /**
     * Host activity used by the close, praise and menu paths.
     */
    public void setmActivity(Activity activity) {
        this.activity = activity;
    }
    /**
     * Needed to show the accost tips dialog; without it, showAccostTips returns early.
     */
    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
    /**
     * Does nothing until a blog, a fragment manager and accost info are all present.
     */
    public final void showAccostTips() {
        if (blogEntity == null || fragmentManager == null || accostInfo == null) {
            return;
        }
        // 第一次询问
        boolean dialogPoped = PrefsUtils.getBoolean(
                "popedAccostTips" + UserSession.getInstance().getLoginUserId(), false);
        // The first time for each logged-in user, a confirmation dialog is shown. The flag is
        // saved only on confirm, so a cancel brings the dialog back on the next tap.
        if (!dialogPoped) {
            final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
            tipsDialog.setCancelOnTouchOutside(false);
            tipsDialog.setHeaderBackground(R.drawable.video_prompt);
            tipsDialog.setDescription(accostInfo == null ? "" : accostInfo.getDialog()
                    .getContent());
            tipsDialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                @Override
                public void onEnsure(String params) {
                    tipsDialog.dismiss();
                    // Hides the navigation bar again once the dialog closes, on both confirm and
                    // cancel.
                    giftLayout.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    PrefsUtils.putBoolean(
                            "popedAccostTips" + UserSession.getInstance().getLoginUserId(),
                            true);
                    sendAccostGift(accostInfo);
                }
                @Override
                public void cancel() {
                    giftLayout.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            });
            tipsDialog.show(fragmentManager.beginTransaction(),
                    "ChatTipsFragmentDialog");
        } else {
            // 已经询问过
            sendAccostGift(accostInfo);
        }
    }
    /**
     * Stores the gift and message ids, then checks the coin balance against the gift price.
     */
    public void sendAccostGift(AccostInfo accostInfo) {
        giftId = accostInfo.getGift_info().getId();
        msgId = accostInfo.getMsg_info().getId();
        // For a price of "30" and a balance of 20.5, the recharge dialog opens and nothing is
        // sent, but giftId and msgId still hold the new values.
        if (CommonUtils.getGoldCoinFloat() < StringUtils.parseNumber(accostInfo.getGift_info()
                .getPrice()) * 1f) {
            CommonUtils.showRechargeDialogWithText((FragmentActivity) context, "");
            return;
        }
        sendGiftService(accostInfo.getMsg_info(), accostInfo.getGift_info());
        // 调用搭讪接口
        if (blogEntity!= null && !TextUtils.isEmpty(blogEntity.getUserid())) {
            CommonUtils.asyncAccostRequest(blogEntity.getUserid(), giftId,
                    msgId, "svideo", accostInfo.getMsg_info());
            giftId = "";
            msgId = "";
        }
        StatisticsUtil.trackButtonEvent(105);
    }
    /**
     * Starts SendGiftIntentService for one gift to the blog's author with a blog id of 0. It does
     * nothing when the author id is empty.
     */
    public void sendGiftService(AccostMessage accostMessage, Gift gift) {
        if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getUserid())) {
            Intent intent = new Intent(context, SendGiftIntentService.class);
            intent.putExtra("gift", gift).
                    putExtra("userId", blogEntity.getUserid()).
                    putExtra("mBlog_id", 0).
                    putExtra("accost_message", accostMessage).
                    putExtra("gift_number", "1");
            // Tips are read from the accostInfo field, not from the message passed in. They are
            // attached as JSON only when the global text accost status is "1".
            if (accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                intent.putExtra("message_tips", new GsonParser().toJson(accostInfo.getMessage_tips()));
            }
            context.startService(intent);
        }
    }
    public ImageView         bgImage;
    public AccostInfo accostInfo;
    /**
     * Refreshes accostInfo from the cached value in CommonUtils; setUserInfo calls it for each new
     * blog.
     */
    public void getAccost() {
        accostInfo = CommonUtils.getAccostGiftInfo();
    }
    /**
     * Sends the share report through HttpApi.praisePhoto with params (blog id, user id, type) and
     * returns the server's "share" count.
     */
    public class ShareCountTask extends BaseAsyncTask<String, Void, String> {
        public String share = "";
        @Override
        public String doInBackground(String... params) {
            // The blog id must be numeric; Long.parseLong throws on anything else.
            HttpNet.HttpResult result = HttpApi.praisePhoto(Long.parseLong(params[0]), params[1], params[2]);
            // A non-200 status, a nonzero errno or a JSON error all leave share as "".
            if (result.success && result.statusCode == 200) {
                try {
                    JSONObject object = new JSONObject(result.body);
                    if ((Integer) object.get("errno") == 0) {
                        share = (String) object.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return share;
        }
    }
    public View shareTipView;
    /**
     * The tip flag is saved first, so the share tip never comes back after the first tap. The
     * pulse is stopped, and the refreshed count is written back when the task succeeds.
     */
    public void onShareClick() {
        PrefsUtils.putBoolean("popedLiveShareTip_SVideoRoomView",true);
        shareTipView.setVisibility(GONE);
        animationBusy = true;
        ShareCountTask task = new ShareCountTask();
        task.callback = new ResultCallback7<String>() {
            @Override
            public void onFailure(ApiError error) {
            }

            // Only a result that passes StringUtils.isValid is applied. It updates this blog, the
            // matching entry in BlogMyListAdapter's static instance when one exists, and the share
            // button. Failures are ignored.
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isValid(result)) {
                    SVideoRoomView.this.blogEntity.setShares(result);
                    if (BlogMyListAdapter.instance != null) {
                        BlogEntity blogEntity = BlogMyListAdapter.instance
                                .findBlogById(SVideoRoomView.this.blogEntity.getId());
                        if (blogEntity != null) {
                            blogEntity.setShares(result);
                            BlogMyListAdapter.instance.notifyDataSetChanged();
                        }
                    }

                    bindCountAndIcon(shareView.getTv_share_num(), result, shareView.getIv_share(),
                            R.drawable.video_share_icon_1, R.drawable.video_share_icon_0);
                }
            }
        };
        task.execute("" + blogEntity.getId(), blogEntity.getUserid(), "2");
    }
    /**
     * The text is set first and then parsed back. A positive count keeps the number with iconRes1;
     * "0" or unparsable text blanks the label and shows iconRes2.
     */
    public final void bindCountAndIcon(TextView countsTv, String params, CircleImageView imageView,
                                  int iconRes1, int iconRes2) {
        countsTv.setText(params);
        if (StringUtils.parseCount(countsTv.getText().toString()) > 0) {
            imageView.setImageResource(iconRes1);
        } else {
            countsTv.setText("");
            imageView.setImageResource(iconRes2);
        }
    }
    /**
     * With a positive count, type "1" picks the state icon and anything else picks iconRes1. For
     * example, praises "5" with is_praise "1" shows video_praise_icon_3. A zero count blanks the
     * label and shows iconRes2, whatever the type.
     */
    public final void bindPraiseCountAndIcon(TextView countsTv, String params, CircleImageView imageView,
                                        int iconRes1, int iconRes2, String type, int state) {
        countsTv.setText(params);
        if (StringUtils.parseCount(countsTv.getText().toString()) > 0) {
            if (TextUtils.equals(type,"1")) {
                imageView.setImageResource(state);
            } else {
                imageView.setImageResource(iconRes1);
            }
        } else {
            countsTv.setText("");
            imageView.setImageResource(iconRes2);
        }
    }
    /**
     * Entry point for each blog. The argument must be non-null, because its counts are read
     * straight away.
     */
    public void setUserInfo(BlogEntity blogEntity) {
        this.blogEntity = blogEntity;
        //更新搭讪
        getAccost();
        bindCountAndIcon(shareView.getTv_share_num(), this.blogEntity.getShares(), shareView.getIv_share(),
                R.drawable.video_share_icon_1, R.drawable.video_share_icon_0);
        bindPraiseCountAndIcon(praiseView.getTv_share_num(), this.blogEntity.getPraises(),
                praiseView.getIv_share(), R.drawable.video_praise_icon_2, R.drawable.video_praise_icon_1,this.blogEntity.getIs_praise(),R.drawable.video_praise_icon_3);
        // The share tip stays visible, and its click starts the share flow, until onShareClick
        // saves the preference.
        if (!PrefsUtils.getBoolean("popedLiveShareTip_SVideoRoomView",false)){
            shareTipView.setVisibility(View.VISIBLE);
            shareTipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });
        }
        // On the user's own blog, the spacer views appear, the praise button loses its left margin
        // and the gift button is hidden.
        if (blogEntity!=null && blogEntity.getUserid().equals(UserSession.getInstance().getLoginUserId())){
            selfWeightView1.setVisibility(View.VISIBLE);
            selfWeightView2.setVisibility(View.VISIBLE);
            if (praiseView.getLayoutParams() instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)praiseView.getLayoutParams();
                lp.leftMargin = 0;
                praiseView.setLayoutParams(lp);
            }
            giftLayout.setVisibility(GONE);
        }else {
            giftLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void doAfterAscTask(int what, Map<String, Object> result) {
        // Request code 1 carries the accost info in the map under "accostInfo".
        if (what == 1) {
            AccostInfo accostInfo = (AccostInfo) result.get("accostInfo");
            this.accostInfo = accostInfo;
            if (accostInfo != null) {
                // The price is shown as "(N钻石)" only when gold is non-empty and not "0"; otherwise
                // the previous label text is left as it is.
                if (!StringUtils.isEmpty(this.accostInfo.getDialog().getGold()) && !this.accostInfo.getDialog().getGold().equals("0")) {
                    accostPriceText.setText("(" + this.accostInfo.getDialog().getGold() + "钻石)");
                }
                giftLayout.setEnabled(true);
            } else {
                accostPriceText.setText("");
                giftLayout.setEnabled(false);
            }
        }
    }
    public WaitDialog dialog;
    /**
     * Closes the wait dialog when one has been assigned; message 1 calls this.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * 只有非自己的话
     */
    public void reportBlog(Context context, long blogId) {
        // The thumbnail comes from the first picture, falling back to its large image when the
        // thumb is blank. The report opens only when a blog is bound and the view's context is an
        // Activity.
        String thumbUrl = "";
        if (blogEntity!=null){
            if (ObjectUtils.isNotEmpty(blogEntity.getPictures())){
                thumbUrl = blogEntity.getPictures().get(0).getThumb();
                if (StringUtils2.isBlank(thumbUrl))
                    thumbUrl = blogEntity.getPictures().get(0).getLarge();
            }
            if (getContext() instanceof Activity) {
                ReportParamsBean reportParamsBean = new ReportParamsBean((Activity) getContext());
                reportParamsBean.setUserid(blogEntity.getUserid());
                reportParamsBean.setReportScene("blog");
                reportParamsBean.setBlogId(StringUtils.parseLong(blogEntity.getId()));
                reportParamsBean.setImageUrl(StringUtils.nullToEmpty(thumbUrl));
                CommonUtils.startReportActivity(reportParamsBean);
            }
        }
    }
        /**
         * Runs only while the context is a PLVideoTextureViewActivity whose onTop flag is set.
         * Item 1 (save) is always listed; item 2 (report) is added only for other users' blogs,
         * and not when the host's getFromSource returns 1.
         */
        public final void showMenuDialog(final BlogEntity entity) {
        if (!(context instanceof PLVideoTextureViewActivity) || !((PLVideoTextureViewActivity) context).onTop){
            return;
        }
        final ListDialog listDialog = new ListDialog(getContext());
        ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        items.add(new ListDialogBinder.ListDialogBean(1, "下载保存"));
        if (entity !=null && !UserSession.getInstance().getLoginUserId().equals(entity.getUserid())){
            if (!(activity instanceof PLVideoTextureViewActivity && 1 == ((PLVideoTextureViewActivity)activity).getFromSource()))
                items.add(new ListDialogBinder.ListDialogBean(2, "举报"));
        }
        listDialog.setItems(items);
        listDialog.setDialogTitle("请选择");
        listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean object) {
                switch (object.getMenuId()) {
                    case 1://保存视频
                        // Without storage permission, the user is sent to the permissions screen
                        // and the save is dropped; they must pick the item again afterwards.
                        if (!PermissionUtils.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Router.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation();
                            return;
                        } else {
                            // Saving continues in ShareHelper with the video URL, the author id as
                            // the share URL, and the current user's id as the watermark.
                            ShareHelper shareHelper = new ShareHelper();
                            if (context instanceof Activity)
                                shareHelper.setActivity((Activity) context);
                            shareHelper.setActivityName("save_video");
                            shareHelper.setVideoUrl(entity.getVideo_url());
                            shareHelper.setShareUrl(entity.getUserid());
                            shareHelper.addWatermark(ApplicationBase.getUserInfo().getUserid(), "");
                        }
                        break;
                    case 2://举报
                        // Records button event 23 before opening the report screen for this entry.
                        StatisticsUtil.trackButtonEvent(23);
                        reportBlog((PLVideoTextureViewActivity)context,StringUtils.parseLong(entity.getId()));
                        break;

                }
            }
        });
        listDialog.show();
    }
}
