/*
 * Binds a live-room entry of the user detail list to a row that shows its name, hot text and
 * living text, and routes a tap to the entry's own tag string through ConfigSaver.handleUrl.
 * onCreateViewHolder inflates the row and makes this binder the click listener of the row's root
 * view. onBindViewHolder fills the texts and stores the bean as that view's tag, which onClick
 * later reads back. Each ViewHolder loads the sound-wave SVGA asset once, when it is created, so
 * rebinding a recycled row does not load it again.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.SvgaManager;
import com.misadex.ConfigSaver;
import com.misadex.ItemBinder;

import java.io.Serializable;

public class UserinfoLiveRoomBinder extends ItemBinder<UserinfoLiveRoomBinder.LiveBean, UserinfoLiveRoomBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LiveBean item) {
        ViewHolder.getTitleView(holder).setText(item.getLive_name());
        ViewHolder.getHotView(holder).setText(item.getHot_desc());
        ViewHolder.getLivingView(holder).setText(item.getLiving_desc());
        // The bean must be stored as the view tag on every bind, because onClick gets the item
        // only from the tag; rebinding a recycled row replaces it, so a tap always follows the
        // item shown now.
        holder.itemView.setTag(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_live_room, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener is set per holder, at creation, and the single binder instance serves all
        // rows; which item was tapped is told apart only by the view tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // The handler acts only when the clicked view's id is csl_container and its tag is a
        // LiveBean; otherwise the tap does nothing.
        if (v.getId() == R.id.csl_container) {
            Object tag = v.getTag();
            if (tag instanceof LiveBean) {
                // The bean's tag field, not the view tag, is the string passed on for handling,
                // together with the view's context.
                ConfigSaver.handleUrl(((LiveBean) tag).getTag(), v.getContext());
            }
        }
    }

    /**
     * Row data for one live room: all four strings are public fields with plain getters and
     * setters, and any may be null; the class is Serializable so it can travel in an Intent or
     * Bundle.
     */
    public static class LiveBean extends UserinfoBase implements Serializable {
        public String hot_desc;
        public String live_name;
        public String living_desc;
        public String tag;

        public String getHot_desc() {
            return hot_desc;
        }

        public String getLive_name() {
            return live_name;
        }

        public String getLiving_desc() {
            return living_desc;
        }

        public String getTag() {
            return tag;
        }

        public void setHot_desc(String hot_desc) {
            this.hot_desc = hot_desc;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public void setLiving_desc(String living_desc) {
            this.living_desc = living_desc;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View containerView;
        public TextView hotView;
        public TextView livingView;
        public RensaVioSVGAImageView waveView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            containerView = itemView.findViewById(R.id.csl_container);
            hotView = itemView.findViewById(R.id.tv_hot);
            livingView = itemView.findViewById(R.id.tv_living);
            waveView = itemView.findViewById(R.id.iv_living);

            waveView.setInterceptDetachedFromWindow(true);
            // The wave animation comes from a file under the app's assets, and no load callback is
            // given.
            SvgaManager.getInstance().load(itemView.getContext(),"file:///android_asset/live/ic_live_room_sound_wave_red.svga" ,waveView ,null );
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getHotView(ViewHolder holder) {
            return holder.hotView;
        }

        public static TextView getLivingView(ViewHolder holder) {
            return holder.livingView;
        }
    }
}
