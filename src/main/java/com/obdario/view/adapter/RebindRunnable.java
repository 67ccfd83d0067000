/*
 * Performs MedalEnergyCallback's deferred rebind once the posted layout pass is over. It reads the
 * holder's position only then, because the position may have changed or become -1 in the meantime.
 */
package com.obdario.view.adapter;

import com.obdario.more.entity.MedalEntity;

import me.drakeet.multitype.MultiTypeAdapter;

public class RebindRunnable implements Runnable {
    public final MedalEnergyCallback callback;

    public RebindRunnable(MedalEnergyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Uses the same bounds as the callback: the last item is never rebound.
        if (callback.holder.getAdapterPosition() >= 0 && callback.holder.getAdapterPosition() < ((MultiTypeAdapter) callback.binder.recyclerView.getAdapter()).getItemCount() - 1) {
            callback.binder.bindEnergy(callback.holder, (MedalEntity) ((MultiTypeAdapter) callback.binder.recyclerView.getAdapter()).getItems().get(callback.holder.getAdapterPosition()));
        }
    }
}
