/*
 * Adapter for a one-section list that shows a post's comments and likes under a three-tab header.
 * getGroupView draws the header, and its tab styling and empty-state tip depend on selectedTab
 * plus the comment or praise count. getChildView renders each CommentsInfo as a like row (type 1)
 * or as a comment row. Callers push data through setComments or updateComments, the tab text
 * setters and the count setters. Only updateComments with isRefresh, and so setComments, redraws
 * the list by itself. Taps and touches registered on rows and tabs go to actionListener as
 * onItemChecked or onItemChanged with numeric codes.
 */
package com.misadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.KXQDynamciCommentView;
import com.obdario.dynamic.adapter.KXQDynamciPraiseView;
import com.obdario.dynamic.adapter.SectionedBaseAdapter;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.view.KXQDynamicLikeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;

/**
 * 动态评论列表选项卡切换列表适配器
 */
public class CommentSectionAdapter extends SectionedBaseAdapter implements KXQDynamicLikeView.OnLikeClickListener {
    /**
     * Corner radius for avatar images in both row kinds: 8dp converted to pixels once, through the
     * application instance, when the class loads.
     */
    public static final int avatarRadius = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0f);
    /**
     * User id of the post's owner; getGroupView compares it with the logged-in user to choose the
     * empty-comment icon.
     */
    public String ownerId;
    public Context context;
    public String blogId;
    public String selfUserId;
    /**
     * Renders comment text with face spans; configured in the constructor, where startThread is
     * also called before any row is bound.
     */
    public FaceGifHelper faceTextHelper;
    public CheckListener actionListener; //点击事件监听器

    //Tab选项卡控件view
    public class TabViewHolder {
        /**
         * Cached on the inflated header's tag, so a reused header skips the findViewById lookups.
         */
        public LinearLayout tabContainer;
        public ImageView icon;
        public TextView tab1;
        public TextView tab2;
        public TextView tab3;
        public ImageView emptyIcon;
        public TextView emptyTipText;
    }

    //评论列表数据项控件view
    public class CommentViewHolder {
        public RelativeLayout container;           //容器布局
        public KXQDynamciCommentView commentView;  //评论Item
        public KXQDynamciPraiseView praiseView;    //赞赏Item
    }

    // 页卡内容
    public LinkedList<CommentsInfo> comments = new LinkedList<>();

    /**
     * Kept as is until setTabTexts gets a non-empty value, which is then filled into the
     * dynampic_comments format string.
     */
    public String commentsTabText = "评论(共0条)";   //评论相关tab文案
    public String praiseTabText = "点赞(0)";         //点赞相关tab文案
    /**
     * Stays null until setTabTextsWithWatch gets a non-empty value; while null, getGroupView
     * leaves the third tab's text untouched.
     */
    public String watchTabText = null;               //榜单相关tab文案

    /**
     * getGroupView styles only 1 and 2 specially; any other value is treated as the comment tab.
     */
    public int selectedTab; //当前选中的标签index(0:评论, 1:赞赏, 2:榜单)
    public String emptyCommentTip;     //评论空白提示
    public String emptyPraiseTip;      //点赞空白提示
    /**
     * -1000 means the count is not yet known. getGroupView shows the empty tip only for a count of
     * 0 or below that is not -1000, so before setCommentCount is called no tip appears.
     */
    public int commentCount = -1000;   //评论数量(默认值不能和0重复判断)
    /**
     * Same -1000 rule as commentCount, applied to the like tab's empty tip.
     */
    public int praiseCount = -1000;    //点赞数量(默认值不能和0重复判断)

    public FaceUtil.FaceImageGetter defaultFaceOptions;
    /**
     * Lazily creates one shared FaceImageGetter and reconfigures it with the given face type on
     * every call. For DefaultFace it also sets a 10sp by 10sp size, converted to pixels. The
     * instance is shared, so each call overwrites the settings of the previous one.
     */
    public final FaceUtil.FaceImageGetter getDefaultFaceSpan(FaceUtil.FaceType faceType) {
        if (defaultFaceOptions == null) {
            defaultFaceOptions = new FaceUtil.FaceImageGetter(false, true);
        }
        defaultFaceOptions.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            defaultFaceOptions.setFaceSize(DeviceUtils2.spToPx(context, 10f), DeviceUtils2.spToPx(context, 10f));
        }

        return defaultFaceOptions;
    }

    public FaceUtil.FaceImageGetter gifFaceOptions;
    /**
     * Works like getDefaultFaceSpan but on a separate lazily created getter; for DefaultGifFace
     * the size is set to 27 by 27 exactly as passed, with no unit conversion here.
     */
    public final FaceUtil.FaceImageGetter getGifFaceSpan(FaceUtil.FaceType faceType) {
        if (gifFaceOptions == null) {
            gifFaceOptions = new FaceUtil.FaceImageGetter(false);
        }
        gifFaceOptions.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceOptions.setFaceSize(27, 27);
        }

        return gifFaceOptions;
    }

    /**
     * 动态评论tab列表适配器构造方法
     * @param context         上下文对象
     * @param selectedTab     选中的tab序号(未使用)
     * @param ownerId         动态所属用户id
     * @param blogId          动态id
     * @param comments        评论list
     * @param actionListener  事件回调
     */
    public CommentSectionAdapter(Context context, int selectedTab, String ownerId, String blogId, LinkedList<CommentsInfo> comments, CheckListener actionListener) {
        this.ownerId = ownerId;
        this.context = context;
        this.blogId = blogId;
        selfUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // Copies the caller's list into a new LinkedList, so later edits to that list don't reach
        // the adapter; a null argument leaves the list empty.
        this.comments = new LinkedList<CommentsInfo>();
        if (comments != null) {
            this.comments.addAll(comments);
        }
        this.actionListener = actionListener;

        DisplayImageOptions.Builder defaultOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new ImageDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil3.dpToPx(ApplicationBase.instance, 5.0f)));
        defaultOption.build();

        DisplayImageOptions.Builder option = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY);
        option.build();

        ResponseParser responseParser = new ResponseParser();
        responseParser.parseVipImages();

        faceTextHelper = new FaceGifHelper(context);
        faceTextHelper.setUnderline(false);
        faceTextHelper.setAnimated(ConfigManager.getInstance().isDisabled());
        faceTextHelper.setHighlightColor(R.color.text_at_color);
        // Runs once per adapter, before any getChildView call reaches displayFaceWithSpans.
        faceTextHelper.startThread();
    }

    public void setPraiseEmptyTip(String emptyPraiseTip) {
        this.emptyPraiseTip = emptyPraiseTip;
    }

    /**
     * 设置3个选项卡标题文案
     * @param commentTabText 评论相关tab文案
     * @param praiseTabText  点赞相关tab文案
     * @param selectedTab    当前选中的标签index(0:评论, 1:赞赏, 2:榜单)
     */
    public void setTabTexts(String commentTabText, String praiseTabText, int selectedTab) {
        // Null or empty text keeps the previous tab text instead of clearing it.
        if (StringUtils.isNotEmpty(commentTabText)) {
            this.commentsTabText = ResourceUtils.getFormattedString(R.string.dynampic_comments, commentTabText);
        }
        if (StringUtils.isNotEmpty(praiseTabText)) {
            this.praiseTabText = ResourceUtils.getFormattedString(R.string.dynampic_praise, praiseTabText);;
        }
        this.selectedTab = selectedTab;
    }

    /**
     * Does the same as setTabTexts, plus the third tab's text through dynampic_watch; an empty
     * watch text keeps the previous watchTabText.
     */
    public void setTabTextsWithWatch(String commentTabText, String praiseTabText, String watchTabText, int selectedTab) {
        if (StringUtils.isNotEmpty(commentTabText)) {
            this.commentsTabText = ResourceUtils.getFormattedString(R.string.dynampic_comments, commentTabText);
        }
        if (StringUtils.isNotEmpty(praiseTabText)) {
            this.praiseTabText = ResourceUtils.getFormattedString(R.string.dynampic_praise, praiseTabText);;
        }
        if (StringUtils.isNotEmpty(watchTabText)) {
            this.watchTabText = ResourceUtils.getFormattedString(R.string.dynampic_watch, watchTabText);;
        }
        this.selectedTab = selectedTab;
    }

    /**
     * 设置评论列表数据
     * @param comments 评论list
     */
    public void setComments(LinkedList<CommentsInfo> comments) {
        // Always passes isRefresh true, so the list is notified at once.
        updateComments(comments, true);
    }

    /**
     * 更新列表评论数据
     * @param lstComments 评论list
     * @param isRefresh   是否刷新列表
     */
    public void updateComments(LinkedList<CommentsInfo> lstComments, boolean isRefresh) {
        if (this.comments == null) {
            this.comments = new LinkedList<>();
        }else{
            this.comments.clear();
        }
        if (lstComments != null && lstComments.size() > 0) {
            this.comments.addAll(lstComments);
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the value last given to setCommentCount, or -1000 if none. It does not follow the
     * number of loaded rows, which getItemCount reports.
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * getChildView compares positions with this size minus 1 to find the last row, which gets
     * extra bottom padding.
     */
    public int getItemCount(){
        if (comments != null)
            return comments.size();
        else
            return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position, so it does not follow a comment when the list changes.
        return childPosition;
    }

    @Override
    public int getGroupCount(int groupPosition) {
        // Every section reports the full list size whatever the group position; since
        // getSectionCount is 1, this is the row count of the single section.
        if (comments != null) {
            return comments.size();
        } else {
            return 0;
        }
    }

    @Override
    public CommentsInfo getChild(int groupPosition, int childPosition) {
        // An index past the end returns null instead of throwing; getChildView then leaves the
        // view's earlier content unchanged.
        if (comments != null && comments.size() > 0 && childPosition < comments.size()) {
            return comments.get(childPosition);
        }else {
            return null;
        }
    }

    /**
     * Returns the adapter's own list; changes made through it appear only after the next
     * notifyDataSetChanged.
     */
    public List<CommentsInfo> getComments() {
        return comments;
    }

    @Override
    public int getSectionCount() {
        // One section: a single tab header (the group view) followed by all rows.
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_comments_list_item_detail, null);
            holder.commentView = (KXQDynamciCommentView) convertView.findViewById(R.id.kXQDynamciCommentView);
            holder.praiseView = (KXQDynamciPraiseView) convertView.findViewById(R.id.kXQDynamciPraiseView);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.comments_ll);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The group position is ignored; rows index straight into comments.
        final CommentsInfo commentInfo = getChild(0, childPosition);
        if (commentInfo != null) {
            // Type 1 is shown as a like row; every other type value is shown as a comment row.
            if (commentInfo.getType() == 1) {//这里是赞赏
                holder.praiseView.setVisibility(View.VISIBLE);
                holder.commentView.setVisibility(View.GONE);

                holder.praiseView.getTv_nickanme().setText(commentInfo.getRemarkAndNickName());
                // Is_red_name "1" uses common_c_FF8B20 for the nickname; any other value,
                // including null, uses common_c_1a1a1a.
                if ("1".equals(commentInfo.getIs_red_name())) {
                    holder.praiseView.getTv_nickanme().setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF8B20));
                } else {
                    holder.praiseView.getTv_nickanme().setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));
                }
                holder.praiseView.getTv_appraise_time().setText(StringUtils.formatText(commentInfo.getDateline()));
                // The follow button is shown only when the row's user is not the logged-in user
                // and isfollowed is neither "1" nor "2"; for example, isfollowed "0" on another
                // user's row shows it.
                if (!UserSession.getInstance().getLoginUserId().equals(commentInfo.getUserid()) && !"1".equals(commentInfo.getIsfollowed()) && !"2".equals(commentInfo.getIsfollowed())) {
                    holder.praiseView.getTv_focus().setVisibility(View.VISIBLE);
                } else {
                    holder.praiseView.getTv_focus().setVisibility(View.GONE);
                }

                // Like-row codes: 204 from the follow view, 1 from the avatar, 5 from a tap on the
                // row root.
                holder.praiseView.getTv_focus().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChecked( 204, commentInfo);
                        }
                    }
                });

                ImageLoaderManager.getInstance().displayRoundedImage(
                        holder.praiseView.getContext(),
                        StringUtils2.nullToEmpty(commentInfo.getAvatar()),
                        holder.praiseView.getIv_avatar(),
                        avatarRadius
                );

                holder.praiseView.getIv_avatar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChecked(1, commentInfo);
                        }
                    }
                });

                holder.praiseView.getView_root().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChecked(5, commentInfo);
                        }
                    }
                });

                // Only the last row gets PRAISE_BOTTOM_PADDING; other rows are reset to 0 because
                // the container may come from a recycled last row.
                if (childPosition == getItemCount()-1) {
                    holder.container.setPadding(0, 0, 0, ChatConstants.PRAISE_BOTTOM_PADDING);
                } else {
                    holder.container.setPadding(0, 0, 0, 0);
                }
            } else {
                //评论视图
                holder.praiseView.setVisibility(View.GONE);
                holder.commentView.setVisibility(View.VISIBLE);
                // Comment rows show the raw dateline field, while like rows pass it through
                // StringUtils.formatText.
                holder.commentView.getTv_reply_time().setText(commentInfo.dateline);

                // Landlord "1" shows the owner badge; any other value hides it.
                if ("1".equals(commentInfo.getLandlord())) {
                    holder.commentView.getTv_owner().setVisibility(View.VISIBLE);
                } else {
                    holder.commentView.getTv_owner().setVisibility(View.GONE);
                }

                // Reply interactions come back through one listener that branches on the clicked
                // view's id. Each branch first sets the outer comment as the reply's parent, which
                // changes the reply object itself, then forwards it: a tap on the reply root goes
                // to onItemChanged(0), a reply like to onItemChecked(205), a long press to
                // onItemChecked(4). Objects that are not CommentsInfo are ignored.
                holder.commentView.setOnCommentViewClickListener(new KXQDynamciCommentView.CommentViewListener() {
                    @Override
                    public void onCommentViewClick(View view, Object object) {
                        int id = view.getId();
                        if (id == R.id.cl_comment_child_root) { // 子评论根布局
                            if (actionListener != null && object instanceof CommentsInfo) {
                                CommentsInfo info = (CommentsInfo) object;
                                info.setParentCommentsInfo(commentInfo);
                                actionListener.onItemChanged(0, info, view, null);
                            }
                        } else if (id == R.id.likeViewReply) { // 子评论点赞
                            if (actionListener != null && object instanceof CommentsInfo) {
                                CommentsInfo info = (CommentsInfo) object;
                                info.setParentCommentsInfo(commentInfo);
                                actionListener.onItemChecked(205, info);
                            }
                        }
                    }

                    @Override
                    public void onCommentViewLongClick(View view, Object object) {
                        if (actionListener != null && object instanceof CommentsInfo) {
                            CommentsInfo info = (CommentsInfo) object;
                            info.setParentCommentsInfo(commentInfo);
                            actionListener.onItemChecked(4, info);
                        }
                    }
                });
                // Receives the same last-row test that sets the bottom padding below.
                holder.commentView.bindData(commentInfo, childPosition == getItemCount()-1);

                if (childPosition == getItemCount()-1) {
                    holder.container.setPadding(0, 0, 0, ChatConstants.COMMENT_BOTTOM_PADDING);
                } else {
                    holder.container.setPadding(0, 0, 0, 0);
                }

                ImageLoaderManager.getInstance().displayRoundedImage(
                    holder.commentView.getContext(),
                    StringUtils2.nullToEmpty(commentInfo.getAvatar()),
                    holder.commentView.getIv_avatar(),
                    avatarRadius
                );

                // onLike reads this tag back, so it is set again on every bind to point at this
                // row's comment and not at one left on a recycled view.
                holder.commentView.getLikeViewComment().setTag(commentInfo);
                // The adapter handles top-level likes in onLike, which sends 205 just as reply
                // likes do.
                holder.commentView.getLikeViewComment().setOnLikeClickCall(this);
                holder.commentView.getView_reply_root().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChanged(0, commentInfo, v, null);
                        }
                    }
                });
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                holder.commentView.getView_reply_root().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChecked(4, commentInfo);
                        }
                        return true;
                    }
                });
                // A tap on the text reports the reply root view, not the text view, so the
                // callback gets the same anchor view as a tap on the row.
                holder.commentView.getTv_reply_content().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChanged(0, commentInfo, holder.commentView.getView_reply_root(), null);
                        }
                    }
                });
                holder.commentView.getTv_reply_content().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChecked(4, commentInfo);
                        }
                        return true;
                    }
                });
                holder.commentView.getIv_avatar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChecked(1, commentInfo);
                        }
                    }
                });
                holder.commentView.getTv_nickanme().setText(commentInfo.getRemarkAndNickName());

                String content = StringUtils.formatText(commentInfo.content);
                // Renders the text with face spans through the helper, keyed by the comment id;
                // both shared face getters are reconfigured on every bind.
                faceTextHelper.displayFaceWithSpans(commentInfo.getId(), holder.commentView.getTv_reply_content(), StringUtils.formatText(content), getDefaultFaceSpan(FaceUtil.FaceType.DefaultFace), getGifFaceSpan(FaceUtil.FaceType.DefaultGifFace), true);
                // LinkMovementMethod makes the spans in the text clickable; the text view's own
                // click and long-click listeners are set above.
                holder.commentView.getTv_reply_content().setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        final TabViewHolder holder;
        if(convertView == null) {
            holder = new TabViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_control_tab, null);
            holder.tabContainer = (LinearLayout) convertView.findViewById(R.id.layout_dynamic_tab);
            holder.tab1 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab1);
            holder.tab2 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab2);
            holder.tab3 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab3);
            holder.emptyIcon = (ImageView) convertView.findViewById(R.id.iv_comment_empty);
            holder.emptyTipText = (TextView) convertView.findViewById(R.id.tv_tips);
            convertView.setTag(holder);
        }else {
            holder = (TabViewHolder) convertView.getTag();
        }

        holder.tab1.setTextColor(ResourceUtils.getColor3(R.color.common_c_969ba7));
        holder.tab2.setTextColor(ResourceUtils.getColor3(R.color.common_c_969ba7));
        holder.tab3.setTextColor(ResourceUtils.getColor3(R.color.common_c_969ba7));
        holder.emptyIcon.setVisibility(View.GONE);
        holder.emptyTipText.setVisibility(View.GONE);

        AppLog.debugTag("DynamicSectionedAdapter", "m_tab1==" + commentsTabText +" m_tab2=="+praiseTabText);

        // Null or empty tab texts leave whatever text the view already holds.
        if (StringUtils.isNotEmpty(commentsTabText)) {
            holder.tab1.setText(commentsTabText);
        }
        if (StringUtils.isNotEmpty(praiseTabText)) {
            holder.tab2.setText(praiseTabText);
        }
        if (StringUtils.isNotEmpty(watchTabText)) {
            holder.tab3.setText(watchTabText);
        }

        if(selectedTab == 1) { //点赞
            // The tip shows for a praiseCount of 0 or below other than the -1000 marker: after
            // setPraiseCount(0) it appears, with no setPraiseCount call it does not.
            if (praiseCount <= 0 && praiseCount != -1000) {
                holder.emptyIcon.setVisibility(View.VISIBLE);
                holder.emptyTipText.setVisibility(View.VISIBLE);
                holder.emptyTipText.setText(emptyPraiseTip);
                holder.emptyIcon.setImageResource(R.drawable.ic_praise_empty);
            }

            holder.tab2.setTextColor(ResourceUtils.getColor3(R.color.common_c_1a1a1a));
            holder.tab2.getPaint().setFakeBoldText(true);

            // On the like and comment tabs the third tab shows the normal ranking icon at 11dp by
            // 14dp; the ranking tab uses the pressed icon at the same size.
            Drawable drawable= context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
            drawable.setBounds(0, 0, DeviceUtils2.dpToPx(context, 11f), DeviceUtils2.dpToPx(context, 14f));
            holder.tab3.setCompoundDrawables(drawable,null,null,null);
            holder.tab3.setCompoundDrawablePadding(DeviceUtils2.dpToPx(context, 5f));
        } else if (selectedTab == 2) { //榜单
            // Ranking tab: these colors replace the grey reset, and no empty tip is shown whatever
            // the counts are.
            holder.tab1.setTextColor(ResourceUtils.getColor3(R.color.defaultcolor));
            holder.tab2.setTextColor(ResourceUtils.getColor3(R.color.defaultcolor));
            holder.tab3.setTextColor(ResourceUtils.getColor3(R.color.dynamic_name_defualtcolor));
            Drawable drawable= context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_pressed);
            drawable.setBounds(0, 0, DeviceUtils2.dpToPx(context, 11f), DeviceUtils2.dpToPx(context, 14f));
            holder.tab3.setCompoundDrawables(drawable,null,null,null);
            holder.tab3.setCompoundDrawablePadding(DeviceUtils2.dpToPx(context, 5f));
        } else { //评论(默认)
            // Any selectedTab other than 1 or 2 ends here. The empty icon depends on whether the
            // logged-in user is the post's owner.
            if (commentCount <= 0 && commentCount != -1000) {
                holder.emptyIcon.setVisibility(View.VISIBLE);
                holder.emptyTipText.setVisibility(View.VISIBLE);
                holder.emptyTipText.setText(emptyCommentTip);
                if (UserSession.getInstance().getLoginUserId().equals(ownerId)) {
                    holder.emptyIcon.setImageResource(R.drawable.ic_self_comment_empty);
                } else {
                    holder.emptyIcon.setImageResource(R.drawable.ic_other_comment_empty);
                }
            }

            holder.tab1.setTextColor(ResourceUtils.getColor3(R.color.common_c_1a1a1a));
            holder.tab1.getPaint().setFakeBoldText(true);
            Drawable drawable= context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
            drawable.setBounds(0, 0, DeviceUtils2.dpToPx(context, 11f), DeviceUtils2.dpToPx(context, 14f));
            holder.tab3.setCompoundDrawables(drawable, null, null, null);
            holder.tab3.setCompoundDrawablePadding(DeviceUtils2.dpToPx(context, 5f));
        }

        //选项卡容器响应触摸事件若是UP,则调用用户实现的actionListener接口的onItemChecked()
        holder.tabContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Header codes: 200 from the container and 201 to 203 from tabs 1 to 3, each sent
                // with 0. Every touch listener returns true and so claims the whole gesture, which
                // means one callback per gesture, fired on UP.
                if(MotionEvent.ACTION_UP == event.getAction()) {
                    if(actionListener != null) {
                        actionListener.onItemChecked(200, 0);
                    }
                }
                return true;
            }
        });

        //选项卡1响应触摸事件若是UP,则调用用户实现的actionListener接口的onItemChecked()
        holder.tab1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(MotionEvent.ACTION_UP == event.getAction()) {
                    if(actionListener != null) {
                        actionListener.onItemChecked(201, 0);
                    }
                }
                return true;
            }
        });

        //选项卡2响应触摸事件若是UP或CANCEL,则调用用户实现的actionListener接口的onItemChecked()
        holder.tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tab 2 also fires on CANCEL, so a gesture taken over by a parent still reports
                // 202.
                if(MotionEvent.ACTION_UP==event.getAction()
                        || MotionEvent.ACTION_CANCEL == event.getAction()) {
                    if(actionListener != null){
                        actionListener.onItemChecked(202, 0);
                    }
                }
                return true;
            }
        });

        //选项卡3响应触摸事件若是UP,则调用用户实现的actionListener接口的onItemChecked()
        holder.tab3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(MotionEvent.ACTION_UP == event.getAction()) {
                    if(actionListener != null) {
                        actionListener.onItemChecked(203, 0);
                    }
                }
                return true;
            }
        });

        return convertView;
    }

    @Override
    public void onLike(@NonNull View v) {
        if (v.getId() == R.id.likeViewComment && v.getTag() instanceof CommentsInfo) {
            CommentsInfo commentsInfo = (CommentsInfo) v.getTag();
            if (actionListener != null) {
                actionListener.onItemChecked(205, commentsInfo);
            }
        }
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setEmptyCommentTip(String tip) {
        this.emptyCommentTip = tip;
    }

    /**
     * Only stores the count; passing -1000 brings back the unknown state, in which the empty tip
     * stays hidden.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

}
