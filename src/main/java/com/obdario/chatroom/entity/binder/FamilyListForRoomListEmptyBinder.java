/*
 * Supplies a placeholder row for an empty family list and stretches it after layout so it fills
 * the rest of the screen. Tapping its text posts an event carrying FamilyListFrameLayout.TYPE_SUM
 * through EventSender.
 */
package com.obdario.chatroom.entity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.DensityUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ItemBinder;

public class FamilyListForRoomListEmptyBinder extends ItemBinder<FamilyListForRoomListEmptyBinder.EmptyItem, FamilyListForRoomListEmptyBinder.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View convertView = layoutInflater.inflate(R.layout.item_family_list_empty, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    /**
     * Marker type with no fields; adding one to the item list is what shows this row.
     */
    public static class EmptyItem {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView emptyText;
        LinearLayout emptyLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.empty_text_tag);
            emptyLayout = itemView.findViewById(R.id.empty_layout);
            // Posted so that the measurement runs after the view has been laid out and placed in
            // the window.
            emptyLayout.post(new Runnable() {
                public void run() {
                    if (emptyLayout.getContext() == null) {
                        return;
                    }

                    int[] locations = new int[2];
                    emptyLayout.getLocationInWindow(locations);
                    ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
                    // The height becomes the larger of the measured height and the space from the
                    // layout's top to the screen bottom. For example, a 1920 screen with the top
                    // at 600 gives 1320, which replaces a measured 400.
                    int height = DensityUtils.getScreenHeight(emptyLayout.getContext()) - locations[1];
                    layoutParams.height = emptyLayout.getHeight() > height ? emptyLayout.getHeight() : height;
                    emptyLayout.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull EmptyItem emptyItem) {
        // The listener is reassigned on each bind, so a recycled holder keeps only one.
        viewHolder.emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00117", FamilyListFrameLayout.TYPE_SUM));
            }
        });
    }
}
