/*
 * Holds the views of a video list item, looked up by id when the holder is built: the cover, play
 * and progress icons, duration text, layout, fired text and round progress bar. Every view is
 * fetched whatever the selectable flag, and the flag itself is kept on the holder as well as
 * passed to BaseViewHolder2.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.makx.liv.R;
import com.obdario.chat.VideoRoundProgressBar;

public class VideoViewHolder extends BaseViewHolder2 {
    public RoundImageView cover;
    public ImageView playIcon;
    public ImageView progressIcon;
    public TextView timeText;
    public ConstraintLayout videoLayout;
    public TextView firedText;
    public VideoRoundProgressBar progressBar;
    public boolean selectable;

    public VideoViewHolder(View itemView, boolean selectable, int type) {
        super(itemView, selectable, type);
        cover = itemView.findViewById(R.id.video_preview_iv);
        playIcon = itemView.findViewById(R.id.play_iv);
        progressIcon = itemView.findViewById(R.id.progress_iv);
        timeText = itemView.findViewById(R.id.time_tv);
        videoLayout = itemView.findViewById(R.id.video_layout);
        firedText = itemView.findViewById(R.id.video_fired_text);
        progressBar = itemView.findViewById(R.id.rb_progress);
        this.selectable = selectable;
    }
}
