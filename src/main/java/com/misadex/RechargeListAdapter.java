/*
 * ListView adapter for recharge offers. Each row shows an icon loaded through Universal Image
 * Loader, an HTML title, an optional HTML subtitle and a price button. Tapping the button sends
 * code 100 with that row's Recharge to the CheckListener. Rows keep a ViewHolder in the view tag.
 * setItems replaces the list without notifying the ListView, so the caller must call
 * notifyDataSetChanged.
 */
package com.misadex;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.Recharge;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RechargeListAdapter extends BaseAdapter {

    public Context context;
    /**
     * The empty default is replaced by the constructor argument; getCount needs a non-null list.
     */
    public List<Recharge> items = new ArrayList<Recharge>();
    public CheckListener rechargeCallback;
    public DisplayImageOptions imageOptions = null;

    public RechargeListAdapter(Context ctx, List<Recharge> items, CheckListener rechargeCallback) {
        super();
        this.context = ctx;
        this.items = items;
        // Icons show the square default header while loading or on failure, are cached in memory
        // and on disk, scaled exactly, and drawn with corners rounded by 5dp converted to pixels.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true).displayer(new ImageDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dp2px(ApplicationBase.appContext, 5.0F)))
                .build();
        this.rechargeCallback = rechargeCallback;
    }


    /**
     * Caches the row's view lookups so a reused row skips findViewById.
     */
    public class ViewHolder {
        public Button buyButton;
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
    }

    @Override
    public Recharge getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public void setItems(List<Recharge> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A new row is inflated and its views cached only when no row is offered for reuse;
        // otherwise the holder is read back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_recharge_item, null);
            viewHolder.iconView = ((ImageView) view.findViewById(R.id.img_icon));
            viewHolder.titleView = ((TextView) view.findViewById(R.id.recharge_txt1));
            viewHolder.subtitleView = ((TextView) view.findViewById(R.id.recharge_txt2));
            viewHolder.buyButton = (Button) view.findViewById(R.id.btn_money);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final Recharge recharge = getItem(i);
        // A null item leaves the reused row's previous icon and texts in place.
        if (recharge != null) {

            // An empty icon URL shows the non-square default header instead of loading.
            if (!TextUtil2.isEmpty(recharge.getIcon())) {
                ImageLoader.getInstance().displayImage(recharge.getIcon(), viewHolder.iconView, imageOptions);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.ms_common_def_header);
            }

            if (!TextUtil2.isEmpty(recharge.getList_title())) {
                viewHolder.titleView.setText(Html.fromHtml(recharge.getList_title()));
            } else {
                viewHolder.titleView.setText("");
            }

            // An empty subtitle is cleared and hidden so the row collapses to the title alone.
            if (!TextUtil2.isEmpty(recharge.getSubtitle())) {
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                viewHolder.subtitleView.setText(Html.fromHtml(recharge.getSubtitle()));
            } else {
                viewHolder.subtitleView.setText("");
                viewHolder.subtitleView.setVisibility(View.GONE);
            }

            if (!TextUtil2.isEmpty(recharge.getPrice_text())) {
                viewHolder.buyButton.setText(recharge.getPrice_text());
            } else {
                viewHolder.buyButton.setText("");
            }

        }

        // A new listener is set on every bind so that it captures this row's Recharge and not the
        // one from a reused row.
        viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_money) {
                    // Code 100 tells the listener that a buy button was pressed for this offer.
                    rechargeCallback.onItemChecked(100, recharge);
                }
            }
        });

        return view;
    }


}
