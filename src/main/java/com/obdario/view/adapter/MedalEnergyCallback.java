/*
 * Rebinds a medal's energy animation view from the adapter's current item when that animation
 * starts, using the binder and holder it was built for. While the RecyclerView is computing
 * layout, it posts a RebindRunnable instead, which repeats the same bounds check and bindEnergy
 * call later.
 */
package com.obdario.view.adapter;

import com.obdario.more.entity.MedalEntity;

import me.drakeet.multitype.MultiTypeAdapter;
import com.misadex.SvgaCallback;

/**
 * 勋章能量动画回调
 */
public class MedalEnergyCallback implements SvgaCallback {
    public final MedalItemBinder binder;
    public final MedalItemBinder.ViewHolder holder;
    public MedalEnergyCallback(MedalItemBinder binder, MedalItemBinder.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onStart() {
        if (binder.recyclerView != null) {
            //布局计算中时延后重新绑定
            if (binder.recyclerView.isComputingLayout()) {
                binder.recyclerView.post(new RebindRunnable(this));
            } else {
                // The bounds exclude the last item: with 5 items, positions 0 to 3 are rebound,
                // and 4 and -1 are skipped.
                if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < ((MultiTypeAdapter) binder.recyclerView.getAdapter()).getItemCount() - 1) {
                    binder.bindEnergy(holder, (MedalEntity) ((MultiTypeAdapter) binder.recyclerView.getAdapter()).getItems().get(holder.getAdapterPosition()));
                }
            }
        }
    }

    @Override
    public void onProgress(int i, double v) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPause() {
    }
}
