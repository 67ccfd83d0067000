/*
 * Popup frame that stacks an optional blur image behind the popup's content view, then passes
 * animation, layout and touch events on to those children. initPopup uses the BasePopupHelper to
 * decide which children to add: with no helper, or when e_4 is false and V() is true, none are
 * added and the background stays transparent; otherwise a BlurImageView is added when L() is true,
 * and a PopupContentHolder wraps either m() or a PopupBackgroundView. Helper messages 1 and 2
 * start the exit and enter animations. dismissContent(true) and onDetachedFromWindow drop the
 * children and the helper.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import razerdp.basepopup.BasePopupHelper;
import razerdp.blur.BlurImageView;

/**
 * 内容View
 */
@SuppressLint("ViewConstructor")
public class PopupContainerView extends FrameLayout implements MessageUtil.OnMessageListener {
    public BlurImageView blurView;
    public PopupContentHolder contentHolder;
    public BasePopupHelper popupHelper;

    /**
     * Stays null until the first layout that has a blur view; it is filled only once per
     * initPopup.
     */
    public int[] locationOnScreen = null;
    /**
     * Content bounds that dispatchTouchEvent tests each touch against; written by both onLayout
     * and layoutWithGravity.
     */
    public RectF contentRect;


    /**
     * This constructor does not run initPopup, so contentRect stays null until initPopup is
     * called, and both onLayout and dispatchTouchEvent use it.
     */
    public PopupContainerView(Context context) {
        super(context);
    }

    public PopupContainerView(Context context, BasePopupHelper popupHelper) {
        this(context);
        initPopup(context, popupHelper);
    }
    public final void initPopup(Context context, BasePopupHelper popupHelper){
        this.popupHelper = popupHelper;
        // A clickable view takes touch events and tracks a pressed state, and dispatchTouchEvent
        // passes that state to the helper.
        setClickable(true);
        locationOnScreen = null;
        contentRect = new RectF();
        setLayoutAnimation(null);

        // Without a helper there is nothing to show: no observer is registered and no children are
        // added.
        if (popupHelper == null){
            setBackgroundColor(Color.TRANSPARENT);
            return;
        }

        // The same early exit applies when e_4 is false and V() is true: no observer, no blur and
        // no content.
        if (!popupHelper.e_4 && popupHelper.V()){
            setBackgroundColor(Color.TRANSPARENT);
            return;
        }

        // Messages then arrive in onEvent; onDetachedFromWindow later calls popupHelper.j0(this)
        // before dropping the helper.
        popupHelper.observerEvent(this,this);

        // The blur view is added first, so the content view appended after it draws on top.
        if (popupHelper.L()) {
            blurView = new BlurImageView(context);
            addViewInLayout(blurView,-1,generateDefaultLayoutParams());
        }

        // The helper's view m() takes priority. A PopupBackgroundView is built only when m() is
        // null and y() is not an empty drawable; otherwise there is no content holder.
        if (popupHelper.m() != null){
            contentHolder = new PopupContentHolder(popupHelper.m(),popupHelper);
        }else {
            if (!ViewUtils2.isEmptyDrawable(popupHelper.y())){
                PopupBackgroundView bgView = PopupBackgroundView.create(context, popupHelper);
                contentHolder = new PopupContentHolder(bgView,popupHelper);
            }
        }

        if (contentHolder != null){
            contentHolder.attachView();
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /************************************************************************************************************************
     *PUBLIC METHOD
     ************************************************************************************************************************/

    /**
     * 执行入场动画
     *
     * @param duration
     */
    public void startEnterAnimation(long duration) {
        if (blurView != null) {
            blurView.l(duration);
        }
        if (contentHolder != null){
            contentHolder.playEnterAnimation();
        }
    }

    /**
     * 执行退出动画
     */
    public void startExitAnimation() {

        if (contentHolder != null){
            contentHolder.playExitAnimation();
        }
    }

    /**
     * 进行一些资源处理
     * @param clearContentView  true:popup销毁 false:popup保存状态
     */
    public void dismissContent(boolean clearContentView) {

        // The blur view's k() runs in both modes, but references are cleared only on destroy, so a
        // kept popup can be shown again with the same children.
        if (blurView != null) {
            blurView.k();
        }
        if (contentHolder != null){
            contentHolder.clearOnDismiss(clearContentView);
        }
        if (clearContentView){
            popupHelper = null;
            contentHolder = null;
            blurView = null;
        }
    }

    /**
     * 按gravity摆放内容：贴靠的一侧使用传入的边界，其余一侧使用自身边界
     */
    public void layoutWithGravity(int gravity, int left, int top, int right, int bottom) {
        // Example: with Gravity.LEFT | Gravity.TOP, arguments (100, 50, 300, 200) and the
        // container at (0, 0, 1080, 1920), the content is laid out at (100, 50, 1080, 1920). Any
        // other horizontal or vertical value, such as a centre gravity, keeps the container's own
        // edges on that axis.
        int selfLeft = getLeft();
        int selfTop = getTop();
        int selfRight = getRight();
        int selfBottom = getBottom();
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                right = selfRight;
                break;
            case Gravity.RIGHT:
                left = selfLeft;
                break;
            case Gravity.START:
                right = selfRight;
                break;
            case Gravity.END:
                left = selfLeft;
                break;
            default:
                left = selfLeft;
                right = selfRight;
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                bottom = selfBottom;
                break;
            case Gravity.BOTTOM:
                top = selfTop;
                break;
            default:
                top = selfTop;
                bottom = selfBottom;
                break;
        }
        if (contentHolder != null){
            contentHolder.layoutView(left, top, right, bottom);
        }
        // Updated even when there is no content holder, so touch hit-testing follows this layout.
        contentRect.set(left, top, right, bottom);
    }

    /**
     * 取消动画
     */
    public void cancelAnimations() {
        if (blurView != null) {
            blurView.v();
        }
        if (contentHolder != null){
            contentHolder.cancelAnimation();
        }
    }

    public void setBlurDuration(long duration) {
        if (blurView != null) {
            blurView.s(duration);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
        if (contentHolder != null){
            contentHolder.release();
            contentHolder = null;
        }
        if (blurView != null){
            blurView.k();
            blurView = null;
        }
        if (popupHelper != null){
            popupHelper.j0(this);
            popupHelper = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupHelper != null){

            //非全屏的话，将Y轴移动状态栏高度，使事件位置能和contentView一致
            boolean isFullScreen = popupHelper.T();
            if (!isFullScreen){
                ev.offsetLocation(0,ScreenUtils4.getStatusBarHeight());
            }

            // The helper learns whether the raw touch point lies inside contentRect and whether
            // this view is pressed; the event still goes through normal dispatch afterwards.
            popupHelper.dispatchOutSideEvent(ev,contentRect.contains(ev.getRawX(),ev.getRawY()),isPressed());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // The screen position is measured once and passed to blurView.p and blurView.q, together
        // with n().
        if (locationOnScreen == null && popupHelper != null && popupHelper.L() && blurView != null) {
            locationOnScreen = new int[2];
            //获取在屏幕中的坐标
            getLocationOnScreen(locationOnScreen);
            blurView.p(locationOnScreen[0]);
            blurView.q(locationOnScreen[1]);
            blurView.i(popupHelper.n());
        }

        // Every layout resets contentRect to the bounds given here, which replaces what
        // layoutWithGravity stored.
        contentRect.set(left,top,right,bottom);

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onEvent(Message message) {
        // A message with what 1 starts the exit animation. A message with what 2 starts the enter
        // animation with duration -2 when arg1 is 1, and 0 otherwise. Any other code is ignored.
        switch (message.what){
            case 1:
                startExitAnimation();
                break;
            case 2:
                int arg1 = message.arg1;
                startEnterAnimation(arg1 == 1 ? -2 : 0);
                break;
        }
    }

    /**
     * Pairs the content view with the helper that supplies its enter and exit animations.
     */
    public final class PopupContentHolder {
        public BasePopupHelper helper;
        public View contentView;
        public PopupContentHolder(View contentView, BasePopupHelper popupHelper) {
            this.contentView = contentView;
            this.helper = popupHelper;
        }

        public void attachView(){
            if (contentView != null){
                // addViewInLayout is protected in ViewGroup, so the inner class reaches it through
                // the static method below; it adds the child without requesting a new layout.
                addViewInLayoutSafe(PopupContainerView.this,contentView,-1,PopupContainerView.this.generateDefaultLayoutParams());
            }
        }

        public void clearOnDismiss(boolean destroy){
            if (destroy){
                contentView = null;
                helper = null;
            }
        }

        /**
         * Both branches drop the view; a PopupBackgroundView also has its own release() called
         * first.
         */
        public void release(){
            if (contentView instanceof PopupBackgroundView){
                ((PopupBackgroundView) contentView).release();
                contentView = null;
            }else{
                contentView = null;
            }
        }

        public void playEnterAnimation(){

            // Nothing plays unless there is a helper and U() is true.
            if (helper == null || !helper.U()){
                return;
            }
            // && binds tighter than ||, so the animation is skipped when there is no view, or when
            // the view is already animating and is not a PopupBackgroundView. A
            // PopupBackgroundView is restarted even while it is animating.
            if (contentView == null || contentView.getAnimation() != null && !(contentView instanceof PopupBackgroundView)){
                return;
            }
            // The duration becomes b_4 + 50 ms only when W() is true, b_4 is positive, and either
            // d_5 is set or the animation has no positive duration; for example, b_4 = 300 gives
            // 350.
            if (helper.d_4 != null) {
                //是否动态设置时长
                if (helper.W()
                        && helper.b_4 > 0
                        && (helper.d_5
                        || helper.d_4.getDuration() <= 0)) {

                    helper.d_4.setDuration(helper
                            .b_4 + 50);
                }
                contentView.startAnimation(helper.d_4);
            }
        }
        public void layoutView( int left, int top, int right, int bottom){
            if (contentView == null){
                return;
            }
            contentView.layout(left, top, right, bottom);
        }
        public void playExitAnimation() {

            if (helper == null || !helper.U()){
                return;
            }

            // Follows the same rules as the enter animation, except that a duration counts as
            // unset only when it is exactly 0 and the value comes from a; for example, a = 200
            // gives 250.
            if (contentView != null && (contentView.getAnimation() == null || (contentView instanceof PopupBackgroundView))) {
                if (helper.c_9 != null) {
                    //是否动态设置时长
                    if (helper.W()
                            && helper.a > 0
                            && (helper.d_5
                            || helper.c_9.getDuration() == 0)) {

                        helper.c_9.setDuration(helper
                                .a + 50);
                    }
                    contentView.startAnimation(helper.c_9);
                }
            }
        }
        /**
         * Only a PopupBackgroundView reacts, by refreshing its background; other content views are
         * left as they are.
         */
        public void cancelAnimation() {
            if (contentView instanceof PopupBackgroundView) {
                ((PopupBackgroundView) contentView).updateBackground();
            }
        }


    }

    /**
     * 供内部类调用受保护的addViewInLayout
     */
    public static boolean addViewInLayoutSafe( PopupContainerView parent, View child, int index, ViewGroup.LayoutParams params) {
        return parent.addViewInLayout(child, index, params);
    }
}
