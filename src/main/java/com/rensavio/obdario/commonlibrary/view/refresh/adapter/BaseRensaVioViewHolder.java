package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This is the common holder type for BaseRensaVioAdapter. getRealPosition reads its layout position.
 */
public abstract class BaseRensaVioViewHolder extends RecyclerView.ViewHolder {

    public BaseRensaVioViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
