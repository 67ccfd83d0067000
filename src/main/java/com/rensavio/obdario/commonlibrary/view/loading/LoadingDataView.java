/*
 * Wraps an inflated layout holding a Lottie loading animation and an error panel with a reload
 * text, and switches between them by an integer state. setLoadState records the state and then
 * calls show or hide, which start or stop the animation and toggle this whole view's visibility.
 * The error panel appears only in state 3, where the view is hidden and then made visible again so
 * the panel shows without the running animation.
 */
package com.rensavio.obdario.commonlibrary.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * <p>Description:   加载数据控件，包含加载错误页，加载圆圈等 </p>
  */
public class LoadingDataView extends RelativeLayout {

    public LottieAnimationView loadingAnimation;
    public LinearLayout errorView;
    public TextView reloadView;
    /**
     * Last value given to setLoadState; the constructor never calls setLoadState, so the child
     * views keep the layout's own visibility until it is first called.
     */
    public int state = 0;

    public LoadingDataView(Context context) {
        this(context, null);
    }

    public LoadingDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     */
    public final void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so the lookups below search that subtree.
        View mRoot = View.inflate(context, R.layout.common_loading_view, this);
        loadingAnimation = mRoot.findViewById(R.id.lottie_animation);
        errorView =  mRoot.findViewById(R.id.loadingErrorView);
        reloadView = (TextView) mRoot.findViewById(R.id.textViewReload);

    }

    public void show() {
        loadingAnimation.playAnimation();
        loadingAnimation.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * 设置加载的状态
     */
    public void setLoadState(int type) {
        // 0 shows the animation with the error panel gone; 1 and 2 both hide everything; 3 hides
        // the animation, restores this view's visibility because hide() set it to GONE, and shows
        // the error panel; other values only update state.
        state = type;
        switch (type) {
            case 0:
                errorView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                show();
                break;
            case 1:
                errorView.setVisibility(GONE);
                hide();
                break;
            case 2:
                errorView.setVisibility(GONE);
                hide();
                break;
            case 3:
                hide();
                setVisibility(VISIBLE);
                errorView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Callers attach their click listener to this text to trigger a reload.
     */
    public TextView getReloadAction() {
        return reloadView;
    }

}
