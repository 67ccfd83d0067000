/*
 * Shows one chat message as the latest-message strip at the top of a chat screen, with its
 * sender's avatar, name, time, badges and rendered body. onCreate reads the message, a send
 * configuration and icon switches from the arguments, and builds the image options, grade helpers
 * and a text renderer with its thread. onCreateView hides every badge and then calls
 * bindUserProperties, which turns badges back on from the message's "key_value" property strings
 * and fills in the rest of the view. A pre-draw listener broadcasts the body's line count whenever
 * it changes, and onDestroy stops the renderer thread that onCreate started.
 */
package com.obdario.family.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.more.entity.VipImage;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.ResponseParser;
import com.misadex.BroadcastActions;
import com.misadex.FaceGifHelper;
import com.misadex.ChatFlags;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.DeviceUtils2;
import com.misadex.AccostRepository;
import com.misadex.DateTimeUtil;
import com.misadex.FontScaleManager;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.misadex.CommonUtils;

/**
 * 聊天页面顶部最新消息对应fragment
 */

public class TopMsgFragment extends Fragment implements View.OnClickListener {

    public LinearLayout sexAgeLayout;
    public ImageView sexIcon;
    // 传过来的聊天消息
    public ChatMessage message = null;

    /**
     * Rounded-corner (4dp) options for the avatar; built in onCreate only when an activity is
     * attached.
     */
    public DisplayImageOptions avatarOptions = null;// 图片下载配置
    public FaceUtil.FaceImageGetter gifFaceHelper;
    public FaceGifHelper textRenderer;
    /**
     * Keyed by the part of the sender id after its last underscore; when it holds that key, its
     * avatar is preferred over the one carried in the message.
     */
    public HashMap<String, ChatRoomMember> members;
    /**
     * Keyed by the VIP level text that follows "vip_" in a property; filled in onCreate from the
     * parser.
     */
    public Map<String, VipImage> vipImages = null;
    public DisplayImageOptions picOptions = null;
    public ImageView familyRoleIcon;
    public WealthGrade wealthGrade;
    public ImageView wealthIcon;
    public ImageView charmIcon;
    public CharmGrade charmGrade;
    public ImageView medalImage;
    public ImageView goldImage;
    public ImageView redImage;
    public ImageView purpleImage;
    /**
     * Keyed by the grade text after "star_"; a missing or empty entry keeps the medal hidden.
     */
    public Map<String, String> gradeImages = null;// 勋章图标
    public ImageView vipImage;
    public ImageView familyGradeSmall;
    public RelativeLayout familyLayout;
    public TextView familyNameView;
    /**
     * Read from the "sendBean" argument; it gates wealth and charm icons through
     * CommonUtils.hasIcon, and its init.family_icon is a URL template whose "{n}" is replaced by
     * the family level.
     */
    public SendBean sendBean;
    /**
     * Switches from the "showIcon" argument; a zero value hides the family, medal or noble badge
     * after all properties have been applied.
     */
    public ShowIcon showIcon;

    public TextView nicknameView;
    public RensaVioEmojiTextView messageText;
    public TextView nobleView;
    public TextView adminView;
    public TextView timeView;
    public ImageView headPic;
    public TextView ageView;

    /**
     * Line count last broadcast; it starts at 0, so the first draw of a body with one or more
     * lines always broadcasts.
     */
    public int lineCount;

    public FaceUtil.FaceImageGetter defaultFaceHelper;

    /**
     * Lazily creates a single shared getter and reconfigures it on every call, so a later call
     * with another type changes the settings seen by earlier callers. Only DefaultFace gets a
     * size, 10sp converted to pixels for both width and height; other types keep whatever size was
     * set last.
     */
    public final FaceUtil.FaceImageGetter getDefaultFaceHelper(FaceUtil.FaceType type) {
        if (defaultFaceHelper == null) {
            defaultFaceHelper = new FaceUtil.FaceImageGetter(false, true);
        }
        defaultFaceHelper.setFaceType(type,true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            defaultFaceHelper.setFaceSize(DeviceUtils2.spToPx(getActivity(), 10), DeviceUtils2.spToPx(getActivity(), 10));
        }
        return defaultFaceHelper;
    }

    /**
     * Same lazy, shared pattern for GIF faces; DefaultGifFace is sized 27 by 27 as passed, with no
     * sp conversion as done for the default face.
     */
    public final FaceUtil.FaceImageGetter getGifFaceHelper(FaceUtil.FaceType type) {
        if(gifFaceHelper==null) {
            gifFaceHelper = new FaceUtil.FaceImageGetter(false);
        }
        gifFaceHelper.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceHelper.setFaceSize(27, 27);
        }
        return gifFaceHelper;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_topmsg, container, false);
        // 头像
        headPic = (ImageView) view.findViewById(R.id.left_iv_headpic);

        // 用户名
        nicknameView = (TextView) view.findViewById(R.id.left_tv_nickname);

        // 信息内容
        messageText = (RensaVioEmojiTextView) view.findViewById(R.id.left_iv_text);
        // 管理员标签
        adminView = (TextView) view.findViewById(R.id.left_tv_admin);
        // 时间
        timeView = (TextView) view.findViewById(R.id.tv_time);

        familyLayout = (RelativeLayout) view.findViewById(R.id.left_rel_family);
        // 家族等级
        familyGradeSmall = (ImageView) view.findViewById(R.id.left_iv_family_grade_small);
        // 家族名称
        familyNameView = (TextView) view.findViewById(R.id.left_tv_family_name);
        familyRoleIcon = (ImageView) view.findViewById(R.id.left_iv_family_role);
        wealthIcon = (ImageView) view.findViewById(R.id.iv_wealth_left);
        charmIcon = (ImageView) view.findViewById(R.id.iv_charm_left);
        medalImage = (ImageView) view.findViewById(R.id.left_medal_img);
        goldImage = (ImageView) view.findViewById(R.id.left_gold_img);
        purpleImage = (ImageView) view.findViewById(R.id.left_purple_img);
        redImage = (ImageView) view.findViewById(R.id.left_red_img);

        vipImage = (ImageView) view.findViewById(R.id.left_iv_vip_img);
        nobleView = (TextView) view.findViewById(R.id.left_iv_noble_img);

        // 头像
        headPic = (ImageView) view.findViewById(R.id.left_iv_headpic);

        sexAgeLayout = (LinearLayout) view.findViewById(R.id.left_ll_sex_age);
        sexIcon = (ImageView) view.findViewById(R.id.left_iv_sex);
        ageView = (TextView) view.findViewById(R.id.left_tv_age);

        // Every badge starts hidden so that only the properties present in the message make one
        // visible; bindUserProperties only ever switches these to VISIBLE for what it finds.
        familyRoleIcon.setVisibility(View.GONE);
        wealthIcon.setVisibility(View.GONE);
        charmIcon.setVisibility(View.GONE);
        goldImage.setVisibility(View.GONE);
        purpleImage.setVisibility(View.GONE);
        redImage.setVisibility(View.GONE);
        medalImage.setVisibility(View.GONE);
        vipImage.setVisibility(View.GONE);
        familyLayout.setVisibility(View.GONE);
        adminView.setVisibility(View.GONE);
        sexAgeLayout.setVisibility(View.GONE);
        nobleView.setVisibility(View.GONE);
        // If the arguments carried no message, binding returns at once and the view keeps its
        // layout defaults with every badge hidden.
        bindUserProperties(nobleView, sexAgeLayout, sexIcon, ageView, familyRoleIcon, wealthIcon, charmIcon, goldImage, purpleImage, redImage, medalImage, vipImage, familyLayout, familyGradeSmall, familyNameView, message);
        return view;
    }

    /**
     * 根据消息中的用户属性为各视图赋值
     */
    public final void bindUserProperties(TextView nobleView, LinearLayout sexAgeLayout, ImageView sexIcon, TextView ageView, ImageView familyRoleIcon, ImageView wealthIcon, ImageView charmIcon, ImageView gold, ImageView purpleImage, ImageView redImage,
                                    ImageView medalImage, ImageView vipImage, RelativeLayout familyLayout, ImageView familyGradeSmall, TextView familyNameView, ChatMessage message) {
        // The sp conversion, image loaders and context-based loaders below need an attached
        // activity, and without a message there is nothing to show.
        if (getActivity() == null) {
            return;
        }
        if (message == null) {
            return;
        }
        // Each property has the form "key_value"; the value is taken after the first underscore,
        // so "nobleLevel_3" gives "3".
        if (message.getUserExt() != null && message.getUserExt().propertys != null && message.getUserExt().propertys.size() > 0) {
            ArrayList<String> arrayList = message.getUserExt().propertys;
            // Gender is resolved before the loop so the wealth and charm checks see it wherever
            // the gender entry sits; for ["wealth_5", "gender_2"] the wealth check already runs
            // with WOMAN.
            String gender = "";
            if (arrayList.contains("gender_1")) {
                gender = UserInfo.MAN;
            } else if (arrayList.contains("gender_2")) {
                gender = UserInfo.WOMAN;
            }
            // 遍历用户属性集合

            for (int i = 0; i < arrayList.size(); i++) {
                String property = arrayList.get(i);

                // Matching uses contains, not a prefix test, so a key found anywhere in the string
                // is enough; "role_15" passes "15" to setRoleBadge.
                if (property.contains("role_")) {
                    String role = property.substring(property.indexOf("_") + 1);
                    setRoleBadge(familyRoleIcon, adminView, role);
                }
                // The wealth URL is looked up with the whole property, for example "wealth_5", and
                // the icon is shown only when hasIcon allows type "1" and the URL is non-empty.
                if (property.contains("wealth_")) {
                    if (CommonUtils.hasIcon(sendBean, gender, "1") && StringUtils.isNotEmpty(wealthGrade.getWealthUrl(property))) {
                        wealthIcon.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(property), wealthIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    }
                }
                // The "charm_" prefix is stripped and the level is looked up with "2". The
                // stripped text replaces property for the rest of this pass, so the later checks
                // in the same pass test it without the prefix.
                if (property.contains("charm_")) {
                    if (CommonUtils.hasIcon(sendBean, gender, "2")) {
                        charmIcon.setVisibility(View.VISIBLE);
                        property = property.replace("charm_", "");
                        ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(property, "2"), charmIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    }
                }
                if (property.contains("gold_")) {

                    String goldNum = property.substring(property.indexOf("_") + 1);
                    if (StringUtils.isNotEmpty(goldNum)) {
                        gold.setVisibility(View.GONE);

                    } else {
                        gold.setVisibility(View.GONE);
                    }


                }
                if (property.contains("purple_")) {
                    String goldNum = property.substring(property.indexOf("_") + 1);
                    if (StringUtils.isNotEmpty(goldNum)) {
                        purpleImage.setVisibility(View.GONE);
                    } else {
                        purpleImage.setVisibility(View.GONE);
                    }
                }
                if (property.contains("red_")) {
                    String goldNum = property.substring(property.indexOf("_") + 1);

                    if (StringUtils.isNotEmpty(goldNum)) {
                        redImage.setVisibility(View.GONE);
                    } else {
                        redImage.setVisibility(View.GONE);
                    }


                }

                // The medal is shown only when the map is non-empty, the grade after "star_" is
                // non-empty and its URL is non-empty; for "star_3" the URL is
                // gradeImages.get("3"). Every other case hides it.
                if (property.contains("star_")) {
                    if (gradeImages != null && gradeImages.size() > 0) {
                        String grade = property.substring(property.indexOf("_") + 1);
                        if (StringUtils.isNotEmpty(grade)) {
                            String url = gradeImages.get(grade);
                            if (StringUtils.isNotEmpty(url)) {
                                ImageLoader.getInstance().displayImage(StringUtils.isEmpty(url) ? "" : url, medalImage, picOptions);
                                medalImage.setVisibility(View.VISIBLE);
                            } else {
                                medalImage.setVisibility(View.GONE);
                            }
                        } else {
                            medalImage.setVisibility(View.GONE);
                        }
                    } else {
                        medalImage.setVisibility(View.GONE);
                    }
                }
                // Any gender entry makes the sex/age block visible; "1" picks the man icon and
                // background, while any other value, including an empty one from "gender_", picks
                // the woman ones.
                if (property.contains("gender_")) {
                    sexAgeLayout.setVisibility(View.VISIBLE);
                    String genderValue = property.substring(property.indexOf("_") + 1);
                    if (StringUtils.isNotEmpty(genderValue)) {
                        if ("1".equals(genderValue)) {
                            sexIcon.setImageResource(R.drawable.room_man_icon);
                            sexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                        } else {
                            sexIcon.setImageResource(R.drawable.room_woman_icon);
                            sexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                        }
                    } else {
                        sexIcon.setImageResource(R.drawable.room_woman_icon);
                        sexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                // Only the age text is set here; the block it sits in becomes visible only through
                // a gender entry.
                if (property.contains("age_")) {
                    ageView.setText(property.substring(property.indexOf("_") + 1));
                }
                if (property.contains("vip_")) {
                    String vipNum = property.substring(property.indexOf("_") + 1);
                    if (vipImage == null || vipImages.get(vipNum) == null || !StringUtils.isNotEmpty(vipImages.get(vipNum).getImg_list())) {
                        vipImage.setVisibility(View.GONE);
                    } else {
                        vipImage.setVisibility(View.GONE);
                    }

                } else {
                    vipImage.setVisibility(View.GONE);
                }
                // The noble level text after the first underscore is handed to CommonUtils
                // together with the noble view, which loads the background for it.
                if (property.contains("nobleLevel_")) {
                    String noblValue = property.substring(property.indexOf("_") + 1);
                    CommonUtils.loadBackgroundImage(getContext(), nobleView, noblValue);
                }

            }
            // The family badge is drawn only in family mode 1 and only when the message carries a
            // non-empty family level.
            if (ChatFlags.familyMode == 1) {
                if (message.getUserExt() != null && message.getUserExt().family != null && !StringUtils.isEmpty(message.getUserExt().family.getLevel())) {
                    try {
                        familyLayout.setVisibility(View.VISIBLE);
                        String grade = message.getUserExt().family.getLevel();
                        // The level picks a background band of two levels: 1–2 gives bg_1, 3–4
                        // gives bg_3 and so on, so 8 fails "< 7" and takes bg_7. 19 alone gives
                        // bg_19 and 20 or more gives bg_20. A level that parses to 0 or below
                        // fails the first test and lands in the "< 5" branch.
                        int gradeInt = StringUtils.parseInt(grade);
                        if (gradeInt > 0 && gradeInt < 3) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                        } else if (gradeInt < 5) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                        } else if (gradeInt < 7) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                        } else if (gradeInt < 9) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                        } else if (gradeInt < 11) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                        } else if (gradeInt < 13) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                        } else if (gradeInt < 15) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                        } else if (gradeInt < 17) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                        } else if (gradeInt < 19) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                        } else if (gradeInt == 19) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                        } else if (gradeInt >= 20) {
                            familyNameView.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                        }
                        if (!StringUtils.isEmpty(message.getUserExt().family.getName())) {
                            familyNameView.setText(message.getUserExt().family.getName());
                        }
                        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.family_icon)) {
                            // The raw level string fills the template, so level "8" turns "{n}"
                            // into "8"; without a template the small grade icon stays hidden.
                            String familyIcon = sendBean.init.family_icon.replace("{n}", grade);
                            ImageLoader.getInstance().displayImage(familyIcon, familyGradeSmall, picOptions);
                            familyGradeSmall.setVisibility(View.VISIBLE);
                        } else {
                            familyGradeSmall.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }//message.getUserExt()!=null 结束

        //处理消息内容
        final String body = message.getBody();
        // The emoji size is set on the view before the body is rendered into it. The body is keyed
        // by message id, and a null or empty body is rendered as "".
        FontScaleManager.getInstance().setEmojiSize(22, messageText);
        textRenderer.displayFaceWithSpans(message.getMsgID(), messageText, StringUtils.isEmpty(body) ? "" : body, getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
        // Lets clickable spans in the rendered body respond to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // While the text view is attached, the listener runs before every draw. It broadcasts only
        // when the line count actually changes, so repeated draws stay quiet. Returning true lets
        // the draw go ahead.
        final ViewTreeObserver.OnPreDrawListener lineCountListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int i = messageText.getLineCount();
                if (lineCount != i) {
                    lineCount = i;
                    sendLineCount(i);
                }
                return true;
            }
        };
        messageText.getViewTreeObserver().addOnPreDrawListener(lineCountListener);
        // The listener is taken off the window when the text view detaches and put back when it
        // attaches again.
        messageText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing before adding keeps exactly one registration of the listener on the
                // observer, even when it is still present from the add above.
                v.getViewTreeObserver().removeOnPreDrawListener(lineCountListener);
                v.getViewTreeObserver().addOnPreDrawListener(lineCountListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(lineCountListener);
            }
        });

        // Only the part after the last underscore is kept, so "a_b_42" becomes "42"; an id without
        // an underscore is kept whole because lastIndexOf returns -1. This short id is the members
        // key and the avatar tag.
        String userid = this.message.getFromUserid();
        userid = userid.substring(userid.lastIndexOf("_") + 1);
        // Prefers the current member avatar over the one in the message. When neither source
        // applies, the layout's default image stays and the avatar gets no click listener, so taps
        // do nothing.
        if (members != null && members.get(userid) != null) {
            //如果有最新头像，则替换头像
            String avatarUrl = members.get(userid).avatar;

            ImageLoader.getInstance().displayImage(avatarUrl, headPic, avatarOptions);
            headPic.setTag(userid);
            headPic.setOnClickListener(this);
        } else if (this.message.getUserExt() != null && StringUtils2.isNotEmpty(this.message.getUserExt().avatar) && StringUtils2.isNotEmpty(userid)) {
            ImageLoader.getInstance().displayImage(this.message.getUserExt().avatar, headPic, avatarOptions);
            headPic.setTag(userid);
            headPic.setOnClickListener(this);
        }

        // Newlines are removed so the name stays on one line; if that step throws, the name is set
        // unchanged.
        String showName = this.message.getShowName();
        try {
            if (StringUtils.isNotEmpty(showName)) {
                nicknameView.setText(showName.replace("\n",""));
            }
        } catch (Exception e) {
            nicknameView.setText(showName);
        }

        // ts is in seconds and is multiplied by 1000 for milliseconds before formatting as HH:mm;
        // a ts of "60" becomes 60000. Without ts the time text is cleared.
        if (this.message.getUserExt() != null && !StringUtils.isEmpty(this.message.getUserExt().ts)) {
            String timeStr = DateTimeUtil.formatTimestamp(Long.parseLong(this.message.getUserExt().ts) * 1000, "HH:mm");
            timeView.setText(timeStr);
        } else {
            timeView.setText("");
        }
        // Applied last so these switches override whatever the property loop made visible;
        // non-zero values leave the loop's result alone.
        if (showIcon != null) {
            if (showIcon.getFamily() == 0) {
                familyLayout.setVisibility(View.GONE);
            }
            if (showIcon.getMingren() == 0) {
                medalImage.setVisibility(View.GONE);
            }
            if (showIcon.getNobility() == 0) {
                nobleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a dismissible dialog titled "全文" with the given text; tapping outside or the delete
     * icon cancels it. An empty text leaves the layout's default intro text.
     */
    public final void showFullIntroDialog(String intro) {
        if (getActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.withBackgroundDialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView delete = (ImageView) view.findViewById(R.id.iv_delete);
        TextView introView = (TextView) view.findViewById(R.id.tv_intro);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("全文");
        if (StringUtils.isNotEmpty(intro)) {
            introView.setText(intro);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The body case expects the view's tag to hold the full text for the dialog.
        switch (v.getId()) {
            case R.id.left_iv_text://全文
                String fullText = (String) v.getTag();
                showFullIntroDialog(fullText);
                break;
            case R.id.left_iv_headpic://点击头像
                // The tag is the short user id set during binding, but the menu receives the full
                // sender id, name and avatar. Nothing happens while the activity's static instance
                // is null.
                if (!StringUtils.isEmpty((String) v.getTag()) && ChatRoomChatActivity.instance != null && message != null) {
                    ChatRoomChatActivity.instance.showMemberMenu(message.getFromUserid(), message.getShowName(), message.getUserExt() != null ? message.getUserExt().avatar : "");
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The avatar options and the text renderer exist only if an activity is attached here; the
        // renderer thread started now is stopped in onDestroy.
        if (getActivity() != null) {
            avatarOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(getActivity(), 4))) // 设置成圆角图片
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
            textRenderer = new FaceGifHelper(getActivity());
            textRenderer.setSize(R.color.white);
            textRenderer.startThread();
        }
        // Plain options, without rounding, used for the medal and family grade icons.
        picOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.picture_default)
                .showImageOnFail(R.drawable.picture_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        wealthGrade = new WealthGrade();
        charmGrade = new CharmGrade();
        // The parser supplies the VIP image map and the medal icon map that bindUserProperties
        // reads.
        ResponseParser responseParser = new ResponseParser();
        vipImages = responseParser.parseVipImages();
        responseParser.loadPrivilegeImages(); //更新VIP特权图标
        // 更新勋章等级图标数据
        gradeImages = responseParser.loadMedalIcons();

        // Keys "data", "sendBean" and "showIcon"; any that is missing leaves its field null, and a
        // null message makes binding return early.
        if (getArguments() != null) {
            message = (ChatMessage) getArguments().getSerializable("data");
            sendBean = (SendBean) getArguments().getSerializable("sendBean");
            showIcon = (ShowIcon) getArguments().getSerializable("showIcon");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The renderer is null when onCreate ran without an activity.
        if (textRenderer != null) {
            textRenderer.stopThread();
        }
    }

    /**
     * Family mode 0 shows the patriarch image only for role "15". Mode 2 shows a text badge, "房主"
     * for "15" and "管理" for "10", and hides it for "1". Other roles and modes leave both views as
     * they are, hidden since onCreateView.
     */
    public final void setRoleBadge(ImageView image, TextView textView, String role) {
        if (ChatFlags.familyMode == 0) {
            if ("15".equals(role) && image != null) {
                //房主
                image.setVisibility(View.VISIBLE);
                image.setBackgroundResource(R.drawable.ms_family_patriarch);
            }
        } else if (ChatFlags.familyMode == 2) {
            if ("15".equals(role)) {
                //房主
                textView.setVisibility(View.VISIBLE);
                textView.setText("房主");
                textView.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
            } else if ("10".equals(role)) {
                //管理
                textView.setVisibility(View.VISIBLE);
                textView.setText("管理");
                textView.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else if ("1".equals(role)) {
                //默认
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 通知上级页面，进行刷新
     */
    public final void sendLineCount(int i) {
        // The line count travels in the int extra "lines" and is broadcast through the application
        // instance.
        Intent intent = new Intent(BroadcastActions.CHATROOM_TOPMSG_BROADCAST_STOP_VOICE);
        intent.putExtra("lines", i);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * Read only while binding in onCreateView, so it must be set before the view is created to
     * affect the avatar.
     */
    public void setMembers(HashMap<String, ChatRoomMember> members) {
        this.members = members;
    }
}
