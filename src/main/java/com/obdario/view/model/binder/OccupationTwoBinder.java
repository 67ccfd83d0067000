/*
 * Shows each job name of the chosen group in a row of item_occupation, the same layout the group
 * column uses. A tap hands the tapped name to the OccupationTwoListener.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;

/**
 * One job of the chosen group in the right column of the job picker.
 */
public class OccupationTwoBinder extends ItemBinder<String, OccupationTwoBinder.ViewHolder> {

    public interface OccupationTwoListener {
        void OnOccupationTwoClick(String job);
    }

    /**
     * May stay null; taps are then ignored.
     */
    public OccupationTwoListener listener;

    public void setOnOccupationTwoClickListener(OccupationTwoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_occupation, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final String item) {
        holder.name.setText(item);
        // A new click listener is set on every bind, so a recycled row reports the name it now
        // shows, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnOccupationTwoClick(item);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_occupation);
        }
    }
}
