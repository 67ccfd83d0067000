/*
 * Chat list view holder for game messages. It passes the bubble side and chat type to
 * BaseViewHolder3, then looks up the game views once: image, winner layout and avatar, name,
 * failure and time labels, and the centre button. Binding code can then reuse these fields instead
 * of searching the item view again.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;

public class GameViewHolder extends BaseViewHolder3 {
     public TextView textView;
     public ImageView gameImage;
     public ConstraintLayout winnerLayout;
     public ImageView winnerHead;
     public TextView gameName;
     public TextView failText;
     public TextView timeText;
     public TextView centerButton;


    public GameViewHolder(View itemView, boolean right, int chatType) {
        super(itemView, right, chatType);
        // If the item layout has no view with this id, textView is null.
        textView =  itemView.findViewById(com.makx.liv.R.id.text);
        // Each lookup below also yields null when the inflated layout has no view with that id, so
        // callers must check before use.
        gameImage =  itemView.findViewById(R.id.game_image);
        winnerLayout =  itemView.findViewById(R.id.game_winner_layout);
        winnerHead =  itemView.findViewById(R.id.game_winner_head);
        gameName =  itemView.findViewById(R.id.game_name);
        failText =  itemView.findViewById(R.id.game_fail);
        timeText =  itemView.findViewById(R.id.game_time);
        centerButton =  itemView.findViewById(R.id.game_button_center);
    }
}
