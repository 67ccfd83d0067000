/*
 * Binds each game entry to a row by setting its name and subtitle text and loading its background
 * and logo images through the shared image loader. The adapter is also a touch listener that gives
 * pressed views a shrink effect. For the effect to run, the adapter must be registered on each
 * view with setOnTouchListener: a down event shrinks the view to 95% on both axes, and an up or
 * cancel event grows it back.
 */
package com.obdario.game.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.game.model.MatingGameListEntity;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class MatingGameListAdapter extends BaseQuickAdapter<MatingGameListEntity, BaseViewHolder> implements View.OnTouchListener {


    public MatingGameListAdapter(int layoutResId, @Nullable List<MatingGameListEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Both axes animate together over 100 ms. The up animation starts from 0.95 rather than the
     * current scale, so a release partway through the shrink jumps to 0.95 before growing back.
     */
    private void downAnimation(View view) {

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.95f);
        set.setDuration(100);
        set.play(animatorX).with(animatorY);
        set.start();
    }

    private void upAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1.0f);
        set.setDuration(100);
        set.play(animatorX).with(animatorY);
        set.start();
    }

    /**
     * BaseQuickAdapter calls this for each bound row; mContext is the context held by that base
     * class.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MatingGameListEntity item) {
        helper.setText(R.id.game_name_tv, item.getName())
                .setText(R.id.game_num_tv, item.getSubtitle());
        ImageView bgIv = helper.getView(R.id.bg_iv);
        ImageLoaderManager.getInstance().display(mContext, item.getBg_url(), bgIv);
        ImageView gameLogoIv = helper.getView(R.id.game_logo_iv);
        ImageLoaderManager.getInstance().display(mContext, item.getIcon(), gameLogoIv);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downAnimation(v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upAnimation(v);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // receives it.
        return false;
    }
}
