/*
 * Binds an AdInfoBean to a Banner. Binding collects each ad's picture into a list, sets the images
 * and a UniversalImageLoader, registers this binder as the click listener and starts the banner.
 * The last bound holder, context and item are kept in fields. OnBannerClick, pauseBanner and
 * resumeBanner use those fields, so they act on the most recently bound item only.
 */
package com.obdario.discover.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.banner.Banner;
import com.makx.liv.R;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.nearby.entity.AdInfo;
import com.misadex.ItemBinder;
import com.misadex.BeautyConfigLoader;
import com.misadex.PagerListener;

import java.util.ArrayList;
import java.util.List;

public class AdInfoBinder extends ItemBinder<AdInfoBean, AdInfoBinder.ViewHolder> implements PagerListener {
    /**
     * Most recently bound holder; pause and resume act on this one only.
     */
    public ViewHolder viewHolder;
    public Context context;
    public AdInfoBean adInfoBean;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_adinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdInfoBean item) {
        context = holder.itemView.getContext();
        // Kept so that OnBannerClick can map a banner position back to its ad.
        adInfoBean = item;
        viewHolder = holder;
        // With null or empty data the banner is not touched and keeps whatever images a recycled
        // holder last had.
        if (item.getData() != null && item.getData().size() > 0) {
            List<String> ud = new ArrayList<>();
            for(int i=0;i<item.getData().size();i++){
                // Every element of getData is read as AdInfo; any other type there throws
                // ClassCastException.
                ud.add(item.getData().get(i).getAdpic());
            }
            Banner banner = holder.banner;
            banner.setImages(ud);
            banner.setImageLoader(new UniversalImageLoader());
            banner.setOnBannerListener(this);
            banner.start();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (context != null) {
            // The position indexes getData in the same order used to build the image list. The
            // size check drops clicks beyond the list.
            if (adInfoBean != null && adInfoBean.getData() != null && adInfoBean.getData().size() > position) {
                BeautyConfigLoader.handleUrl(adInfoBean.getData().get(position).getUrl(), context);
            }
        }
    }

    @Override
    public void onBannerInstantiate(View view, PagerAdapter adapter, int position) {
    }

    /**
     * Does nothing until a holder has been bound.
     */
    public void pauseBanner(){
        if(viewHolder != null && viewHolder.banner != null){
            viewHolder.banner.stopAutoPlay();
        }
    }

    /**
     * Does nothing until a holder has been bound.
     */
    public void resumeBanner(){
        if(viewHolder != null && viewHolder.banner != null){
            viewHolder.banner.startAutoPlay();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;

        public ViewHolder(View v) {
            super(v);
            banner = v.findViewById(R.id.banner);
        }
    }
}
