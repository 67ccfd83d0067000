/*
 * Shows a reusable bottom sheet, either as an overlay added to the Activity's content FrameLayout
 * or, when isDialog returns true, inside a Dialog; this class returns false, so only an override
 * selects the dialog path. init must run before anything that touches the roots or
 * contentContainer. initAnimations must run before showing or dismissing while animated is true.
 * In overlay mode, dismiss plays the exit animation and then removeRootView detaches the root in a
 * posted task. The attached and dismissing flags guard against double adds and double removals.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 一个可复用的弹出层
 */

public class PopupPicker {

    public Context context;
    public ViewGroup rootView;// 弹出层最外层的容器,即根布局
    public ViewGroup contentContainer;// 内容布局容器
    public View contentView;// 内容布局
    public ViewGroup dialogRootView;// Dialog最外层的容器,即根布局
    public Dialog dialog;// 对话框

    public ViewGroup parentContainer;// 当前屏幕内容的父容器,即DecorView所加载的FrameLayout

    /**
     * One params object is shared by both modes: full width, wrapped height, pinned to the bottom;
     * the gravity field never changes it and only selects animations.
     */
    public final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);// 内容布局参数

    // 配置项,可暴露给外层调用
    public int gravity = Gravity.BOTTOM;// 内容布局的方向
    public boolean cancelable = true;// 对话框是否可取消
    public boolean animated = true;// 是否有动画

    public Animation enterAnimation;// 入场动画
    public Animation exitAnimation;// 出场动画

    /**
     * Set true in showPopup before the view is added, and set false only in the posted removal
     * task.
     */
    public boolean attached;// 是否已把弹出层加到父容器中去了

    /**
     * Set by dismiss and cleared in the same posted task, so a second dismiss during the exit
     * animation returns early.
     */
    public boolean dismissing;// 是否正在关闭

    /**
     * Receives this popup after the dialog dismisses, or after rootView has been removed from its
     * parent.
     */
    public Callback4 dismissListener;


    public PopupPicker(Context context) {
        this.context = context;
    }

    /**
     * 是否显示为对话框(模式)
     */
    public boolean isDialog() {
        return false;
    }

    public void onCreated() {

    }

    /**
     * 创建Dialog
     */
    public final void createDialog() {
        // Does nothing until init's dialog branch has inflated dialogRootView, and reads
        // cancelable at creation, so setCancelable must come before init to take effect.
        if (dialogRootView != null) {
            dialog = new Dialog(context, R.style.commonMyDialog2);
            dialog.setCancelable(cancelable);
            dialog.setContentView(dialogRootView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            if (window != null) {
                // 设置背景透明
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setWindowAnimations(R.style.half_ad_animate_dialog);// 弹出、消失时的动画

                window.setGravity(Gravity.BOTTOM);// Dialog停靠在底部

                // Registered only when the window exists; with no window, the listener is never
                // told of the dismissal.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onResult(PopupPicker.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        if (isDialog()) {
            dismissDialog();
            return;
        } else {
            if (dismissing) {
                return;
            }
            // exitAnimation must be non-null here, so initAnimations has to have run; the
            // animation listener is replaced on each call and removes the root view when the
            // animation ends.
            if (animated) {// 出场动画
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeRootView();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                contentContainer.startAnimation(exitAnimation);
            } else {// 直接出场,不需要动画
                removeRootView();
            }
            // Setting this after removeRootView still works without animation, because
            // removeRootView only posts its task, which runs later and resets the flag to false.
            dismissing = true;
        }
    }

    /**
     * 隐藏Dialog
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 从父容器中移除Popup最外层的容器,即根布局
     */
    public void removeRootView() {
        // Posting defers the removal to the parent's message queue, so it runs after the current
        // callback, such as onAnimationEnd, has returned; until then the view keeps its parent and
        // isShowing stays true.
        parentContainer.post(new Runnable() {

            @Override
            public void run() {
                parentContainer.removeView(rootView);
                attached = false;
                dismissing = false;
                if (dismissListener != null) {
                    dismissListener.onResult(PopupPicker.this);
                }
            }
        });
    }

    /**
     * 从子布局中获取View
     */
    public View findViewById2(int id) {
        return contentContainer.findViewById(id);
    }

    public Animation createEnterAnimation() {
        int animationRes = AnimationResolver.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(context, animationRes);
    }

    public Animation createExitAnimation() {
        int animationRes = AnimationResolver.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(context, animationRes);
    }

    public void initAnimations() {
        enterAnimation = createEnterAnimation();
        exitAnimation = createExitAnimation();
    }

    /**
     * 初始化Popup容器也就是其根布局
     *
     * @param backgroundColor 根布局背景色,为0时不设置
     */
    public void init(int backgroundColor) {
        // 初始化容器(根布局)
        LayoutInflater inflater = LayoutInflater.from(context);

        // The dialog root is always transparent, so backgroundColor is ignored in this branch, and
        // createDialog runs right away.
        if (isDialog()) {
            // 将根布局背景设为全透明
            dialogRootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, null, false);
            dialogRootView.setBackgroundColor(Color.TRANSPARENT);
            contentContainer = (ViewGroup) dialogRootView.findViewById(R.id.content_container);
            contentContainer.setLayoutParams(containerParams);
            // 设置内容到容器中
            createDialog();
        } else {
            // The parent is looked up only when it was not set beforehand, and the cast requires
            // context to be an Activity.
            if (parentContainer == null) {
                // 拿到Activity的根视图
                parentContainer = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            // 带参数的加载resource中布局资源
            rootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, parentContainer, false);
            // Inflating with the parent but without attaching yields FrameLayout params, which are
            // replaced here so the root fills the parent.
            rootView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Color.TRANSPARENT is 0, so passing 0 keeps the layout's own background.
            if (backgroundColor != Color.TRANSPARENT) {
                // 根据输入参数设置根布局背景色
                rootView.setBackgroundColor(backgroundColor);
            }
            contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
            contentContainer.setLayoutParams(containerParams);
        }
        // Makes the root focusable and installs keyListener, so the Back key can dismiss the
        // overlay.
        setFocusable(true);
    }

    /**
     * 是否显示(是否已加入父容器)
     */
    public boolean isShowing() {
        // Dialog mode always reports false without asking the Dialog; overlay mode counts the
        // popup as showing while the root has a parent or attached is set.
        return false == isDialog() ? (rootView.getParent() != null || attached) : false;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setFocusable(boolean focusable) {
        ViewGroup targetView = isDialog() ? dialogRootView : rootView;
        targetView.setFocusable(focusable);
        targetView.setFocusableInTouchMode(focusable);
        if (focusable) {
            targetView.setOnKeyListener(keyListener);
        } else {
            targetView.setOnKeyListener(null);
        }
    }

    public PopupPicker setOnDismissListener(Callback4 dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * 设置所需在弹出层展示的内容
     * <p>
     * 该内容布局可以是自定义View
     *
     * @param contentView 内容布局View
     */
    public void show(final View contentView) {
        this.contentView = contentView;
        showPopup();
    }

    /**
     * 设置触摸弹出层以外的区域时是否关闭
     *
     * @param touchable 是否关闭
     */
    public PopupPicker setOutsideTouchable(boolean touchable) {
        // Before init, or in dialog mode, rootView is null and the call changes nothing.
        if (rootView != null) {
            View outsideView = rootView.findViewById(R.id.outmost_container);
            if (touchable) {
                outsideView.setOnTouchListener(touchListener);
            } else {
                outsideView.setOnTouchListener(null);// 释放设置的触摸监听
            }
        }
        return this;
    }

    /**
     * 显示到父容器中去
     */
    public void showPopup() {
        if (isDialog()) {
            showDialog2();
        } else {
            // Without this guard a second addView would throw, because a view that already has a
            // parent cannot be added again.
            if (isShowing()) {
                return;
            }
            attached = true;
            onAttached(rootView);
            rootView.requestFocus();
        }
    }

    /**
     * 添加到父视图当中
     *
     * @param view 根布局
     */
    private void onAttached(View view) {
        // 添加到根布局当中
        parentContainer.addView(view);
        if (animated) {
            contentContainer.startAnimation(enterAnimation);
        }
    }

    /**
     * 显示Dialog
     */
    public void showDialog2() {
        // Any exception from show is logged with its message and not rethrown; a null dialog is
        // skipped.
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            AppLog2.logWithTag("对话框", "showDialog()异常:" + e.getLocalizedMessage());
        }
    }

    /**
     * Popup最外层布局的键盘监听器
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the DOWN half of Back acts, and the event is consumed only while the overlay is
            // showing; in dialog mode isShowing is false, so Back is not handled here.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isShowing()) {
                    dismiss();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Popup最外层布局的触摸监听器
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed; repeat presses are ignored by dismiss's
            // own dismissing guard.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {// 第一根手指的按下时触发
                dismiss();
            }
            return false;
        }
    };
}
