package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * The chat room's game row (item_chat_room_game_left/right inside the room row): the game bubble,
 * its name, action button, countdown and hint, the result line with the winner's avatar, and the
 * status tag.
 */
public class ChatGameViewHolder extends ChatMessageViewHolder {
    public ImageView bubbleImage;
    public TextView gameNameText;
    public TextView actionText;
    public TextView countdownText;
    public TextView hintText;
    public View resultLayout;
    /** The winner's avatar in the result line. */
    public ImageView avatarImage;
    public View statusTag;

    /**
     * Each view is looked up once per row. An id missing from the chosen left or right layout
     * leaves its field null, so binding code must check each field before use.
     */
    public ChatGameViewHolder(View itemView, boolean isRight, int childLayout) {
        super(itemView, isRight, childLayout);
        bubbleImage = itemView.findViewById(R.id.room_game_bubble);
        gameNameText = itemView.findViewById(R.id.room_game_name);
        actionText = itemView.findViewById(R.id.room_game_action);
        countdownText = itemView.findViewById(R.id.room_game_countdown);
        hintText = itemView.findViewById(R.id.room_game_hint);
        resultLayout = itemView.findViewById(R.id.room_game_result);
        avatarImage = itemView.findViewById(R.id.room_game_winner_avatar);
        statusTag = itemView.findViewById(R.id.room_game_status);
    }
}
