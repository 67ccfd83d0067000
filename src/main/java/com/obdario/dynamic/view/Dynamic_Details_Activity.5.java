package com.obdario.dynamic.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum$DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum$DialogType;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ApiRequests;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlogPosterPresenter;
import com.misadex.BlogPosterView;
import com.misadex.CommentAdapter;
import com.misadex.CommonUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeleteBlogTask;
import com.misadex.DeviceUtils2;
import com.misadex.EmojiManager;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.HttpNet;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.JsonUtils3;
import com.misadex.ListDialog;
import com.misadex.ObjectUtils;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;
import com.misadex.ViewHelper;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 动态详情
 */
@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends BaseActivity implements
        View.OnClickListener, AsyncTaskCallback, AsyncTaskCallback2, ViewHelper.Callback, ExpressPanelFragment.ExpressItemListener, BlogPosterView, EmojiFragment.EmojiActionListener {

    public static final int defaultPaddingPx = DeviceUtils2
            .dpToPx(ApplicationBase.instance, 8.0F);
    public long soundTime;
    public FrameLayout contentFrame;
    public RelativeLayout headerLayout;
    public BlogEntity blogEntity;
    public CommentsInfo selectedComment;
    public BlogPosterPresenter presenter;
    public LinkedList<CommentsInfo> commentList;
    public View headerView;
    public RelativeLayout genderLayout;
    public ImageView backButton;
    public TextView descText;
    public int displayWidth;
    public int displayHeight;
    public ImageView accostIcon2;
    public int lastVisibleItem;
    public ImageView avatarIcon;
    public TextView followText;
    public int totalItemCount;
    public ImageView vipIcon;
    public TextView commentHint;
    public ImageView avatarVerifyIcon;
    public TextView datelineText;
    public TextView favText;
    public String userId;
    public ImageView commentIcon;
    public TextView countView;
    public TextView ageText;
    public String commentsCount;
    public ImageView focusIcon;
    public String commentBlogId;
    public ImageView moreIcon;
    public String authorName;
    public int commentOffset = 0;
    public CommentAdapter commentAdapter2 = null;
    public Boolean followState = Boolean.FALSE;
    public ImageView avatarImage = null;
    public TextView commentCountText = null;
    public TextView ageText2 = null;
    public TextView shareCountText = null;
    public EditText commentInput = null;
    public boolean isAccostExpired = false;
    public int focusDelay = 500;

    public final void bindBlogData() {
        if (blogEntity == null) return;
        descText.setText(StringUtils2.nullToEmpty(blogEntity.getRemark()));
        if (!StringUtils.isEmpty(blogEntity.getAvatar())) {
            ImageLoaderManager.getInstance().displayImage(
                    this,
                    StringUtils2.nullToEmpty(blogEntity.getAvatar()),
                    avatarIcon, defaultPaddingPx);
        } else {
            avatarIcon
                    .setBackgroundResource(R.drawable.ms_common_def_header_square);
        }

        // In accost type "2" the follow state only sets followState. In the other branch a
        // followed blog also hides countView, and an unfollowed one refreshes the owner actions.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            // Once accost is marked expired for this screen, the chat/greet icon and the light
            // switch are left as they are.
            if (!isAccostExpired) {
                // Viewers never get an accost control on their own blog.
                if (StringUtils2.nullToEmpty(userId).equals(
                        UserSession.getInstance().getLoginUserId())) {
                    hideLightSwitch();
                } else {
                    updateLightSwitch();
                    // A call time of 0 always counts as expired. Otherwise CommonUtils decides
                    // whether the stored call time is still valid.
                    if (blogEntity.getCallTimes() != 0 && CommonUtils.isCallTimeValid(blogEntity.getCallTimes())) {
                        blogEntity.setAccost_expired(false);
                        accostIcon2.setImageResource(R.drawable.kxq_shouye_liaotian);
                    } else {
                        blogEntity.setAccost_expired(true);
                        accostIcon2.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                    }
                }
            }
            if ("1".equals(blogEntity.getIsfollowed())
                    || "2".equals(blogEntity.getIsfollowed())) {
                followState = true;
            } else {
                followState = false;
            }
        } else {
            if ("1".equals(blogEntity.getIsfollowed())
                    || "2".equals(blogEntity.getIsfollowed())) {
                followState = true;

                countView.setVisibility(View.GONE);
            } else {
                followState = false;
                updateOwnerActions();
            }
        }

        if ("1".equals(blogEntity.getVip())) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        if ("1".equals(blogEntity.getAvatar_verify())) {
            avatarVerifyIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(blogEntity.getReal_verify())) {
            commentIcon.setVisibility(View.VISIBLE);
        }
        favText.setText(blogEntity.getRemarkAndNickname());
        if ("1".equals(blogEntity.getIs_red_name())) {
            favText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF8B20));
        } else {
            favText.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));
        }
        if (!StringUtils.isEmpty(blogEntity.getGender())) {

            if (blogEntity.getGender().equals("3")) {
                genderLayout.setBackgroundDrawable(null);
            } else if (blogEntity.getGender().equals("1")) {
                genderLayout
                        .setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (blogEntity.getGender().equals("2")) {
                genderLayout
                        .setBackgroundResource(R.drawable.ms_female_icon_small);
            }
        } else {
            genderLayout.setBackgroundDrawable(null);
        }
        if (!StringUtils.isEmpty(blogEntity.getAge())) {
            ageText.setText(blogEntity.getAge());
        } else {
            ageText.setText("");
            // The gender layout is hidden here and again just below, so it ends up GONE whatever
            // the age is.
            genderLayout.setVisibility(View.GONE);
        }
        genderLayout.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(blogEntity.getDescription())) {
            commentHint.setText(blogEntity.getDescription());
            // Blog type "1" hides the bottom bar even when there is a description.
            if ("1".equals(blogEntity.getBlog_type())) {
                setBottomBarVisibility(View.GONE);
            } else {
                setBottomBarVisibility(View.VISIBLE);
            }
        } else {
            setBottomBarVisibility(View.GONE);
        }

        String sound_time = blogEntity.getSoundtime();
        if (StringUtils.isNotEmpty(sound_time)) {
            // Long.parseLong throws on any non-numeric, non-empty soundtime. The check above only
            // guards against empty values.
            soundTime = Long.parseLong(sound_time);
        }

        if (StringUtils.isNotEmpty(blogEntity.getSound())) {

            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(blogEntity.getDateline())) {

            AppLogs.e("tester","m_entity.getDateline():"+blogEntity.getDateline());

            // A purely numeric dateline is logged but never shown and never hidden. Only a
            // preformatted text dateline is shown.
            if(!StringUtils.isNumeric(blogEntity.getDateline())){
                datelineText.setText(blogEntity.getDateline());
                datelineText.setVisibility(View.VISIBLE);
            }
        }else{
            datelineText.setText("");
            datelineText.setVisibility(View.GONE);
        }

        if (soundTime > 0) {
            followText.setText(formatDuration());
        } else {
            followText.setVisibility(View.GONE);

        }

        if (StringUtils.isNotEmpty(blogEntity.getPraises())) {
            // A count of "0" leaves the text it had before. The same holds for the comment and
            // share counts below.
            if (!blogEntity.getPraises().equals("0")) {
                ageText2.setText(blogEntity.getPraises());
            }
        }
        if ("1".equals(blogEntity.getIs_praise())) {
            avatarImage.setImageResource(R.drawable.kxq_dynamic_zan);
            ageText2.setTextColor(getResources().getColor(R.color.common_c_ff1556));
        } else {
            avatarImage.setImageResource(R.drawable.kxq_dynamic_zan_n);
            ageText2.setTextColor(getResources().getColor(R.color.common_c_969ba7));
        }
        if (StringUtils.isNotEmpty(commentsCount)) {
            if (!commentsCount.equals("0")) {

                commentCountText.setText(commentsCount);
            }
        }
        if (StringUtils.isNotEmpty(commentBlogId)) {
            if (!commentBlogId.equals("0")) {
                shareCountText.setText(commentBlogId);
            }
        }


    }

    public final void fixThumbUrl(BlogImageEntity bimageEntity) {
        if (bimageEntity.getThumb().contains("&")) {
            // This loads the thumb before it is rewritten, so focusIcon shows the full '&' URL and
            // not the decoded one stored below.
            ImageLoaderManager.getInstance().loadImage(this, bimageEntity.getThumb(), focusIcon);

            String[] split = bimageEntity.getThumb().split("&");
            // Keeps only the part after the first '=' of the second '&'-separated piece. For
            // "a.jpg&u=b%2Fc.jpg" this gives "b%2Fc.jpg", which decodes to "b/c.jpg". A thumb like
            // "x&y" with no '=' keeps all of "y", because indexOf returns -1 and the substring
            // starts at 0.
            String newThumb = split[1].substring(split[1].indexOf("=") + 1);
            AppLog.debugTag(TAG, "newThumb:" + newThumb);
            AppLog.debugTag(TAG, "newThumb:" + URLDecoder.decode(newThumb));
            bimageEntity.setThumb(URLDecoder.decode(newThumb));
        }
    }


    /**
     * 打招呼
     */
    public final void accostUser(final AccostInfo info, final String accostKey, final String accostParam1, final String sex) {
        if (info != null) {
            // The tips dialog appears only until the user confirms it once. The flag is stored per
            // login user, and cancelling leaves it unset, so the dialog comes back next time.
            if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), false)) {
                ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
                dialog.setHeaderBackground("1".equals(sex) ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                // This is always reached with a non-null info, so only getDialog() could be null
                // here.
                dialog.setDescription(info == null ? "" : info.getDialog().getContent());
                dialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                    @Override
                    public void onEnsure(String content) {
                        dialog.dismiss();
                        PrefsUtils.putBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), true);
                        // The accost is sent only after confirming. Cancelling sends nothing.
                        getCommentPresenter(Dynamic_Details_Activity.this).sendAccost(Dynamic_Details_Activity.this, info, accostKey, accostParam1);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                presenter.sendAccost(this, info, accostKey, accostParam1);
            }
        }
    }

    public final void deleteComment(final CommentsInfo info) {
        if (info == null) return;
        if (StringUtils.isNotEmpty(info.getId())) {
            // The comment id goes in the body of a GET request built with xUtils params. An empty
            // id makes no request at all.
            RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseDomain() + "/comment_delete.php");
            HttpNet.configureXutilsParams(params);
            params.addBodyParameter("comment_id", info.getId());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    if (StringUtils.isNotEmpty(result)) {
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                        // A missing or unparsable errno reads as -1 and counts as failure. An
                        // empty reply is ignored without a message.
                        int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
                        if (errno == 0) {
                            onCommentDeleted(Dynamic_Details_Activity.this, info);
                        } else {
                            // Server error text is shown only when the reply has a "content"
                            // field. Otherwise the failure stays silent.
                            if (jsonObject.has("content")) {
                                String error = JsonUtils3.optStringOrDefault(jsonObject, "content", "");
                                ToastUtil2.show2(error);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Network errors are only converted to a code. The user sees nothing, and the
                    // comment stays in the list.
                    HttpNet.getXutilsErrorCode(throwable);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }
            });
        }
    }

    public final void showCopyMenu(final String text) {
        if (StringUtils.isEmpty(text)) return;
        ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<>(4);
        list.add(new ListDialogBinder.ListDialogBean(1, "复制"));
        final ListDialog dialog = new ListDialog(this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setItems(list);
        // The text travels with the dialog as extra data and is read back on click instead of
        // being captured.
        dialog.setExtraData(text);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                int menuId = item.getMenuId();
                if (menuId == 1) {
                    String string = (String) dialog.getExtraData();
                    DeviceUtils2.copyTextWithToast(Dynamic_Details_Activity.this,string);
                }
            }
        });
        dialog.show();
    }

    /**
     * 移除条目
     */
    public final void removeComment(CommentsInfo info) {
        if (info == null) return;
        // Replies live in the parent's replyto_list and not in commentList. Removing one changes
        // neither the top-level count nor the footer, and only refreshes the adapter.
        if (info.getParentCommentsInfo() != null
                && ObjectUtils.isNotEmpty(info.getParentCommentsInfo().getReplyto_list())) {
            for (int i = 0; i < info.getParentCommentsInfo().getReplyto_list().size(); i++) {
                CommentsInfo info2 = (CommentsInfo) info.getParentCommentsInfo().getReplyto_list().get(i);
                if (info2 != null) {
                    if (StringUtils2.nullToEmpty(info.getId()).equals(info2.getId())) {
                        // Only the first row with a matching id is removed. The loop stops at
                        // once, so index shifting after remove() never skips a row.
                        info.getParentCommentsInfo().getReplyto_list().remove(i);
                        break;
                    }
                }
            }
            if (commentAdapter2 != null) {
                commentAdapter2.notifyDataSetChanged();
            }
        } else {
            if (commentList != null && commentList.size() > 0) {
                for (int i = 0; i < commentList.size(); i++) {
                    CommentsInfo info2 = commentList.get(i);
                    if (info2 != null) {
                        if (StringUtils2.nullToEmpty(info.getId()).equals(info2.getId())) {
                            commentList.remove(i);
                            break;
                        }
                    }
                }
                // The count drops by one from the parsed string value. The caller has to pass a
                // comment that really was in the list. Otherwise the count still goes down,
                // because nothing checks that a row was removed.
                commentsCount = String.valueOf(StringUtils.parseInt(commentsCount) - 1);
                if (blogEntity != null) {
                    blogEntity.setComments(commentsCount);
                }

                // A zero or empty count shows the plain label instead of "0", the same way
                // bindBlogData leaves the number out for "0".
                if (StringUtils.isNotEmpty(commentsCount) && !commentsCount.equals("0")) {

                    commentCountText.setText(commentsCount);
                } else {

                    commentCountText.setText("评论");
                }

                if (blogEntity != null) {
                    // This tells other screens holding the same blog entity that its comment count
                    // changed.
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
                }

                if (commentAdapter2 != null) {
                    // The adapter keeps its own count, apart from commentsCount. Both are lowered
                    // here so the header and the list stay in step.
                    commentAdapter2.setCommentCount(commentAdapter2.getCommentCount() - 1);
                    commentAdapter2.setHeaderData(commentsCount, authorName, commentOffset);
                    commentAdapter2.setList(commentList);
                }
                // An empty top-level list switches the footer to its empty state.
                if (commentList.size() == 0) {
                    updateListFooter(0, true);
                }
            }
        }
    }

    //删除微说对话框
    public final void showDeleteDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessageWithService("确定删除吗？");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定", "取消", null);
        dialog.setButtons(DialogEnum$DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum$DialogPick dialogPick, CustomObdarioDialog dialog, Object extraData1, Object extraData2) {
                if (DialogEnum$DialogPick.ok.equals(dialogPick)) {
                    //执行删除
                    showStatus(Dynamic_Details_Activity.this, getBlogEntity(Dynamic_Details_Activity.this).getId());
                }
            }
        });
        dialog.show();
    }

    public final void saveFile(String video) {
        DeleteBlogTask task = new DeleteBlogTask(this);
        task.start(new String[]{video});
    }

    /**
     * 评论菜单
     */
    public final void showCommentMenu(final CommentsInfo info) {
        if (info == null) return;
        ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<>(4);
        list.add(new ListDialogBinder.ListDialogBean(1, "复制"));
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).
                getStringValue("userid");
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(info.userid)) {
            // Delete is offered to the comment's author and to the blog's owner. Both are compared
            // with the userid stored in shared preferences.
            if (info.userid.equals(userId) ||
                    (blogEntity != null && blogEntity.getUserid().equals(userId))) {
                list.add(new ListDialogBinder.ListDialogBean(2, "删除"));
            }
        }
        //不喜欢自己举报自己
        if (!StringUtils2.nullToEmpty(info.userid).equals(ApplicationBase.getUserInfo().getUserid())) {
            list.add(new ListDialogBinder.ListDialogBean(3, "举报"));
        }
        final ListDialog dialog = new ListDialog(this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setItems(list);
        dialog.setExtraData(info);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                CommentsInfo item = (CommentsInfo) dialog.getExtraData();
                int menuId = bean.getMenuId();
                if (menuId == 2) {
                    handleCommentInfo(Dynamic_Details_Activity.this, item);
                } else if (menuId == 1) {
                    if (item != null && !TextUtils.isEmpty(item.getContent())) {
                        String s = item.getContent();
                        s = EmojiManager.getInstance().convertCharsToEmojiTags(s);
                        DeviceUtils2.copyTextWithToast(Dynamic_Details_Activity.this, s);
                    }
                } else if (menuId == 3) {
                    // Reporting needs both the commenter id and a blog id. If either is missing,
                    // nothing happens.
                    if (TextUtils.isEmpty(item.getUserid())
                            || TextUtils.isEmpty(getBlogId(Dynamic_Details_Activity.this))) {
                        return;
                    }
                    ReportParamsBean reportBean = new ReportParamsBean(Dynamic_Details_Activity.this);
                    reportBean.setUserid(item.getUserid());
                    reportBean.setReportScene("blog_comment");
                    reportBean.setBlogId(StringUtils.parseNumber(getBlogId(Dynamic_Details_Activity.this)));
                    reportBean.setCommentId(StringUtils2.nullToEmpty(item.getId()));
                    CommonUtils.startReport(reportBean);
                } else if (menuId == 0) {
                    setSelectedComment(Dynamic_Details_Activity.this, item);
                    if (item.getParentCommentsInfo() != null) {
                        // A reply to a reply is posted against the parent's blog id.
                        setBlogId(Dynamic_Details_Activity.this, item.getParentCommentsInfo().blog_id);
                    } else {
                        setBlogId(Dynamic_Details_Activity.this, item.blog_id);
                    }
                    setReplyUserId(Dynamic_Details_Activity.this, item.userid);
                    setReplyNickname(Dynamic_Details_Activity.this, item.nickname);
                    setReplyPrefix(Dynamic_Details_Activity.this, "回复@".concat(getReplyNickname(Dynamic_Details_Activity.this)).concat(":"));
                    getCommentInput(Dynamic_Details_Activity.this).setHint(getReplyPrefix(Dynamic_Details_Activity.this));
                    if (getBottomBar(Dynamic_Details_Activity.this) != null) {
                        getBottomBar(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                    }
                    if (getCommentInput(Dynamic_Details_Activity.this) != null) {
                        // The delay gives the bottom bar time to become visible before the input
                        // takes focus.
                        getCommentInput(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                prepareCommentInput(Dynamic_Details_Activity.this);
                            }
                        }, 200);
                    }
                }
            }
        });
        dialog.show();
    }



    public final void focusCommentInput() {
        if (getIntent() != null && getIntent().getBooleanExtra("auto_focus", false)) {
            EditText commentInput = this.commentInput;
            if (commentInput != null) {
                // An auto-focused input starts a new comment on the blog, not a reply, so any
                // selected comment is cleared.
                selectedComment = null;
                commentInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prepareCommentInput(Dynamic_Details_Activity.this);
                    }
                }, focusDelay);
            }
        }
    }

    public void showTextOverLimitDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setMessageWithService("你输入的文字超过了规定的字数,请重新编辑");
        dialog.setCancelable(true);
        dialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
        dialog.setButtons(DialogEnum$DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum$DialogPick dialogPick, CustomObdarioDialog dialog, Object extraData1, Object extraData2) {
                // Whatever is picked, the dialog only closes; the result is compared and then
                // ignored.
                DialogEnum$DialogPick.ok.equals(dialogPick);
            }
        });
        dialog.show();
    }

    /**
     * SimpleDateFormat is not thread-safe. This shared instance should only be used from one
     * thread, such as the UI thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public final String formatDate(long time) {
        // Zero means no time and gives an empty string, not the epoch date.
        if (0 == time) {
            return "";
        }
        return dateFormat.format(new Date(time));
    }

}
