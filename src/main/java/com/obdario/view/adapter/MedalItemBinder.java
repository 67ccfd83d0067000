/*
 * Binds MedalEntity rows with a click listener, either the cancel entry or the medal image, a
 * progress bar on the viewer's own profile, and, for owned medals, two SVGA animations: a frame
 * from loadFrameSvga and an energy animation from bindEnergy. bindEnergy attaches a
 * MedalEnergyCallback that goes back through the recyclerView field to fetch the holder's current
 * item and call bindEnergy again. It does this directly, or through RebindRunnable while layout is
 * in progress. Ownership is the string "1" in is_own throughout.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.makx.liv.R;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.ItemBinder;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StorageManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.misadex.SvgaManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class MedalItemBinder extends ItemBinder<MedalEntity, MedalItemBinder.ViewHolder> {
    /**
     * The listener is read at tap time, so setting it after binding still applies; while it is
     * null, taps do nothing.
     */
    public ItemBinder.OnItemClickListener clickListener;
    /**
     * Compared with the logged-in user's id to detect the viewer's own profile; it must be
     * non-null whenever a non-cancel medal is bound while a user is logged in.
     */
    public String userId;
    public Context context;
    /**
     * MedalEnergyCallback and RebindRunnable use this to look up the holder's current item; when
     * it is null, the energy callback does nothing.
     */
    public RecyclerView recyclerView;

    public MedalItemBinder(String userId, Context context, RecyclerView recyclerView) {
        new Random();
        this.userId = "";
        this.userId = userId;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**加载勋章框动画*/
    public final boolean loadFrameSvga(@NonNull final ViewHolder holder) {
        // The view is shown before the bean lookup, so it stays visible even when no
        // "medal_frame_svga" bean exists and true is returned; false means the load was started.
        // onBindViewHolder ignores the result.
        holder.selectSvga.setVisibility(View.VISIBLE);
        SvgaListBean svgaListBean = SvgaManager.getInstance().getSvgaBean("medal_frame_svga");
        if (svgaListBean == null) {
            return true;
        }
        SvgaManager.getInstance().loadSvga(context, StorageManager.SVGA_DIR + svgaListBean.getName(), holder.selectSvga, null);
        // All four handlers are empty, so unlike the energy view, nothing is rebound when the
        // frame animation starts.
        holder.selectSvga.setCallback(new SvgaCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int i, double v) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onPause() {
            }
        });
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final MedalEntity itemBean) {
        if (itemBean == null){
            return;
        }
        // The listener is set again on every bind so that a click reports the entity now bound to
        // this recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.OnItemClick(v, itemBean);
                }

            }
        });

        // The entity named "取消勋章" is the cancel entry: its icon replaces the image, INVISIBLE
        // keeps the image's space, and the progress box is removed.
        if (!StringUtils2.isBlank(itemBean.getName()) && itemBean.getName().equals("取消勋章")) {
            holder.cancelIcon.setVisibility(View.VISIBLE);
            holder.headerImage.setVisibility(View.INVISIBLE);
            holder.progressBox.setVisibility(View.GONE);
        } else {
            holder.cancelIcon.setVisibility(View.GONE);
            holder.headerImage.setVisibility(View.VISIBLE);
            // Owned medals ("1") show the lit image, and all others show the normal one.
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.headerImage.getContext(), "1".equals(itemBean.getIs_own()) ?itemBean.getImage_lighten() : itemBean.getImage(), holder.headerImage, -1);
            MsUserInfoBean userInfo = ApplicationBase.userInfo;
            // The progress bar appears only on the viewer's own profile, for a medal not yet owned
            // but lit up; islitup must be non-null here or equals throws.
            if(userInfo != null && userId.equals(userInfo.getUserid())
                    && "0".equals(itemBean.getIs_own()) && itemBean.getIslitup().equals("1")){
                holder.progressBox.setVisibility(View.VISIBLE);
                // Worked example: percentage "37" gives 0.37. If dpToPx turns 49 into 147, then
                // 147 × 0.37 = 54.39, which truncates to 54. Percentage "5" gives 147 × 0.05 =
                // 7.35, so 7, which becomes 10.
                double percent = StringUtils.parseNumber(itemBean.getPercentage()) / 100.00;

                //宽度在1~10之间时按10显示
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                // Formatting with "#.##" rounds to two decimals, and US symbols keep '.' as the
                // separator, so Double.parseDouble accepts the text in any default locale.
                int progressWidth = (int) (DeviceUtils2.dpToPx(holder.progressText.getContext(), 49.0F) * (Double.parseDouble(df.format(percent))));
                progressWidth = (progressWidth >= 1 && progressWidth <=10) ? 10 : progressWidth;
                holder.progressText.getLayoutParams().width = progressWidth;
            }else{
                holder.progressBox.setVisibility(View.GONE);
            }
        }

        if ("1".equals(itemBean.getIs_own())) {
            holder.selectSvga.setInterceptDetachedFromWindow(true);
            holder.selectSvgaSelect.setInterceptDetachedFromWindow(true);
            loadFrameSvga(holder);
            bindEnergy(holder, itemBean);
        } else {
            // Both animation views are hidden for medals that are not owned, because a recycled
            // holder may still show an owned medal's animations.
            holder.selectSvga.setVisibility(View.GONE);
            holder.selectSvgaSelect.setVisibility(View.GONE);
        }

        holder.nameText.setText(itemBean.getName());
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.medal_item_binder, parent, false);
        return new ViewHolder(root);
    }






    /**
     * Called from onBindViewHolder and again when the energy animation starts. When no
     * "medal_energy" bean exists, it returns early and leaves visibility as it was. isStart true
     * shows the view; false keeps it INVISIBLE, so it still takes up its space.
     */
    public final void bindEnergy(@NonNull ViewHolder holder,@NonNull MedalEntity itemBean) {
        if ("1".equals(itemBean.getIs_own())) {
            SvgaListBean svgaListBean = SvgaManager.getInstance().getSvgaBean("medal_energy");
            if (svgaListBean == null) {
                return;
            }
            SvgaManager.getInstance().loadSvga(context, StorageManager.SVGA_DIR + svgaListBean.getName(), holder.selectSvgaSelect, null);
            // Each call attaches a new callback bound to this holder, which links the animation's
            // start back to this method.
            holder.selectSvgaSelect.setCallback(new MedalEnergyCallback(this,holder));
            if (itemBean.isStart() == true) {
                    holder.selectSvgaSelect.setVisibility(View.VISIBLE);
            }else{
                holder.selectSvgaSelect.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.selectSvgaSelect.setVisibility(View.GONE);
        }
    }




    public void setMyClickListener(ItemBinder.OnItemClickListener clickListener){
        this.clickListener=clickListener;
    }


    /**
     * Child views are looked up once when medal_item_binder is inflated, then reused for every
     * medal bound to this holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView headerImage;
        public ImageView frameImage;
        public ImageView cancelIcon;
        public LinearLayout progressBox;
        public TextView progressText;
        public RensaVioSVGAImageView selectSvga;
        public RensaVioSVGAImageView selectSvgaSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.medal_name);
            headerImage = itemView.findViewById(R.id.image_header);
            frameImage = itemView.findViewById(R.id.frame);
            cancelIcon = itemView.findViewById(R.id.cancel_iv);
            progressBox = itemView.findViewById(R.id.medal_progress_box);
            progressText = itemView.findViewById(R.id.medal_progress);
            selectSvga = itemView.findViewById(R.id.select_svga);
            selectSvgaSelect = itemView.findViewById(R.id.select_svga_select);
        }
    }
}
