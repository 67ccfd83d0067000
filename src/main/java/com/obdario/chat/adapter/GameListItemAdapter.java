/*
 * Binds each game item's icon and name into its row and gives the row a press effect: touching the
 * row's root view shrinks it to 95%, and releasing or cancelling restores it, each over 100 ms.
 * The adapter itself is the touch listener, so one instance serves every row.
 */
package com.obdario.chat.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.model.bean.GameListBean;
import com.misadex.ImageLoader2;

import java.util.List;
import com.misadex.ImageLoaderManager;

/**
 * 游戏列表子Adapter
 */
public class GameListItemAdapter extends BaseQuickAdapter<GameListBean.GameListBeanData.GameListItem, BaseViewHolder> implements View.OnTouchListener {

    public GameListItemAdapter(@Nullable List<GameListBean.GameListBeanData.GameListItem> data) {
        super(R.layout.item_game_list,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GameListBean.GameListBeanData.GameListItem item) {

        ImageLoaderManager.getInstance().displayWithPlaceholder(mContext,item.getIcon(),(ImageView) helper.getView(R.id.iv_icon),0);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());

        // The adapter is set as the touch listener on every bind, so a recycled row simply gets
        // the same listener again.
        helper.getView(R.id.rl_all).setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按住缩小
                downAnimation(v);

                break;
            case MotionEvent.ACTION_UP://松开恢复
            // CANCEL shares the restore path, so a touch taken over by a scrolling parent does not
            // leave the row shrunk.
            case MotionEvent.ACTION_CANCEL:

                upAnimation(v);

                break;
        }
        // Returning false leaves the event unconsumed, so the row's own click handling still
        // receives it and the scaling is only visual.
        return false;
    }

    /**
     * Scales both axes together from a fixed 1.0 to 0.95, so a new press always starts from full
     * size rather than from the view's current scale.
     */
    private void downAnimation(View v) {
        AnimatorSet tempAnimatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "scaleX", 1.0f,0.95f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f);
        tempAnimatorSet.setDuration(100);
        tempAnimatorSet.play(anim1).with(anim2);
        tempAnimatorSet.start();
    }

    /**
     * Mirrors downAnimation and always ends at exactly 1.0, even if the press animation had not
     * finished.
     */
    private void upAnimation(View v) {
        AnimatorSet tempAnimatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "scaleY",0.95f, 1.0f);
        tempAnimatorSet.setDuration(100);
        tempAnimatorSet.play(anim1).with(anim2);
        tempAnimatorSet.start();
    }
}
