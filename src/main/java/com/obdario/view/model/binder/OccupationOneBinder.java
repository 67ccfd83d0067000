/*
 * Shows each job group in a row of item_occupation and marks one row as chosen by its adapter
 * position. selectedPosition holds that position. onBindViewHolder compares each row's position
 * with it to set the text's selected state and a white or light grey background. A tap stores the
 * row's position and hands its bean to the OccupationOneListener.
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
import com.obdario.view.model.bean.OccupationBean;

/**
 * One job group in the left column of the job picker; the chosen group is marked.
 */
public class OccupationOneBinder extends ItemBinder<OccupationBean, OccupationOneBinder.ViewHolder> {

    public interface OccupationOneListener {
        void OnOccupationOnecClick(OccupationBean bean);
    }

    /**
     * Starts at 0, so the first row is drawn as chosen until a tap changes it.
     */
    public int selectedPosition;
    public OccupationOneListener listener;

    public void setOnOccupationOnecClickListener(OccupationOneListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_occupation, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final OccupationBean item) {
        holder.name.setText(item.getName());
        boolean selected = holder.getAdapterPosition() == selectedPosition;
        holder.name.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF5F5F5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes here; rows already on screen keep their old look until
                // they are bound again.
                selectedPosition = holder.getAdapterPosition();
                if (listener != null) {
                    listener.OnOccupationOnecClick(item);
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
