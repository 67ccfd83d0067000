/*
 * Custom RelativeLayout that inflates the chat title bar layout into itself and keeps references
 * to its child views in public fields, for callers to fill in, show, hide or animate. Every
 * constructor ends in the three-argument one, which runs initViews once, so all fields are filled
 * as soon as construction returns. The getters return those cached references. Most setters only
 * swap the stored reference and leave the view tree alone, while setTitle and setLastLoginTime
 * write text into the inflated views.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.CommonRensaVioSVGAImageView;
import com.rensavio.obdario.module.match.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ChatTitleBarAnimation extends RelativeLayout {

    /**
     * With attachToRoot true the inflater returns the given root, so this holds this view itself,
     * and each lookup below searches the newly inflated children.
     */
    public View rootView;

    public TextView textTitle;
    public TextView textFriendValue;
    public ImageView imageLeftReturn;
    public ImageView imageRightMore;
    public TextView textViewPoint;
    public ImageView ivRedPoint;

    public ImageView imageLeftUser;
    public ImageView imageRightUser;

    public ImageView imageHeart;

    /**
     * Containers for the two user images and the heart, as looked up in initViews; nothing here
     * changes their visibility.
     */
    public RelativeLayout layoutLeftRight,layoutHeart;
    public RelativeLayout layoutCenter;

    public TextView tv_title_distance,tv_title_friendly;

    public ImageView imageLine;

    public FrameLayout flEntering;
    public ImageView ivEntering;
    
    /**
     * Declared in the inflated layout, so it has already inflated its own heart layout by the time
     * this field is set.
     */
    public FriendlyChatAnimation friendlyChatAnimation;

    public TextView lastLoginTimeTv;

    public CommonRensaVioSVGAImageView ivBoomLight;
    public SVGAImageView heartSvgIv;

    public ChatTitleBarAnimation(Context context) {
        this(context,null);
    }

    public ChatTitleBarAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTitleBarAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Being final, it can't be overridden, so the constructor always runs this version before any
     * subclass fields exist; a layout id that isn't found leaves its field null.
     */
    public final void initViews(Context context) {
        // The resource name is spelled as it stands; renaming the layout file means changing it
        // here.
        rootView  = LayoutInflater.from(context).inflate(R.layout.match_aniamtion_titlebar,this,true);

        textTitle = rootView.findViewById(R.id.textTitle);
        textFriendValue = rootView.findViewById(R.id.textFriendValue);
        imageLeftReturn = rootView.findViewById(R.id.imageLeftReturn);
        imageRightMore = rootView.findViewById(R.id.imageRightMore);
        imageLeftUser = rootView.findViewById(R.id.imageLeftUser);
        imageRightUser = rootView.findViewById(R.id.imageRightUser);
        imageHeart = rootView.findViewById(R.id.imageHeart);
        layoutLeftRight = rootView.findViewById(R.id.layoutLeftRight);
        layoutHeart = rootView.findViewById(R.id.layoutHeart);
        tv_title_distance = (TextView) rootView.findViewById(R.id.tv_title_distance);


        // The field name differs from the layout id newMeaasgeCount; search by the id when tracing
        // the view.
        textViewPoint = rootView.findViewById(R.id.newMeaasgeCount);
        ivRedPoint = rootView.findViewById(R.id.iv_red_point);
        tv_title_friendly = (TextView) rootView.findViewById(R.id.tv_title_friendly);

        imageLine = rootView.findViewById(R.id.imageLine);
        layoutCenter = rootView.findViewById(R.id.layoutCenter);
        flEntering = rootView.findViewById(R.id.fl_text_audio_entering);
        ivEntering = rootView.findViewById(R.id.iv_text_audio_entering);
        // Held both as this field and inside the layout; casting to FriendlyChatAnimation relies
        // on the layout declaring that class for this id.
        friendlyChatAnimation = rootView.findViewById(R.id.friendlyChatAnimation);
        heartSvgIv = rootView.findViewById(R.id.heart_svg_iv);

        lastLoginTimeTv = rootView.findViewById(R.id.last_login_time_tv);

        // Uses the project's SVGA image view subclass, while heartSvgIv is the plain
        // SVGAImageView.
        ivBoomLight = rootView.findViewById(R.id.iv_boom_light);
    }

    public FrameLayout getFlEntering() {
        return flEntering;
    }

    public SVGAImageView getHeartSvgIv() {
        return heartSvgIv;
    }

    public ImageView getImageHeart() {
        return imageHeart;
    }

    public ImageView getImageLeftReturn() {
        return imageLeftReturn;
    }

    public ImageView getImageLeftUser() {
        return imageLeftUser;
    }

    public ImageView getImageRightMore() {
        return imageRightMore;
    }

    public ImageView getImageRightUser() {
        return imageRightUser;
    }

    public CommonRensaVioSVGAImageView getIvBoomLight() {
        return ivBoomLight;
    }

    public ImageView getIvEntering() {
        return ivEntering;
    }

    public ImageView getIvRedPoint() {
        return ivRedPoint;
    }

    public RelativeLayout getLayoutCenter() {
        return layoutCenter;
    }

    public RelativeLayout getLayoutHeart() {
        return layoutHeart;
    }

    public TextView getTextFriendValue() {
        return textFriendValue;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public TextView getTextViewPoint() {
        return textViewPoint;
    }

    /**
     * 距离显示
     */
    public TextView getTvTitleDistance() {
        return tv_title_distance;
    }

    /**
     * 友候值
     */
    public TextView getTv_title_friendly() {
        return tv_title_friendly;
    }

    /**
     * Like the other setters below, this only replaces the reference; the view already inflated
     * stays in the layout and keeps drawing.
     */
    public void setFlEntering(FrameLayout flEntering) {
        this.flEntering = flEntering;
    }

    public void setImageHeart(ImageView imageHeart) {
        this.imageHeart = imageHeart;
    }

    public void setImageLeftReturn(ImageView imageLeftReturn) {
        this.imageLeftReturn = imageLeftReturn;
    }

    public void setImageLeftUser(ImageView imageLeftUser) {
        this.imageLeftUser = imageLeftUser;
    }

    public void setImageRightMore(ImageView imageRightMore) {
        this.imageRightMore = imageRightMore;
    }

    public void setImageRightUser(ImageView imageRightUser) {
        this.imageRightUser = imageRightUser;
    }

    public void setIvEntering(ImageView ivEntering) {
        this.ivEntering = ivEntering;
    }

    public void setIvRedPoint(ImageView ivRedPoint) {
        this.ivRedPoint = ivRedPoint;
    }

    /**
     * Writes straight into the view found in initViews, so it works on any constructed instance;
     * the string is shown as passed, with no formatting.
     */
    public void setLastLoginTime(String time){
        lastLoginTimeTv.setText(time);
    }

    public void setLayoutCenter(RelativeLayout layoutCenter) {
        this.layoutCenter = layoutCenter;
    }

    public void setTextFriendValue(TextView textFriendValue) {
        this.textFriendValue = textFriendValue;
    }

    public void setTextTitle(TextView textTitle) {
        this.textTitle = textTitle;
    }

    public void setTextViewPoint(TextView textViewPoint) {
        this.textViewPoint = textViewPoint;
    }

    /**
     * 标题
     */
    public void setTitle(String title){
        // Changes the text of the inflated title view, unlike setTextTitle, which swaps the
        // reference.
        textTitle.setText(title);
    }

    /**
     * 友候值
     */
    public void setTv_title_friendly(TextView tv_title_friendly) {
        this.tv_title_friendly = tv_title_friendly;
    }


}
