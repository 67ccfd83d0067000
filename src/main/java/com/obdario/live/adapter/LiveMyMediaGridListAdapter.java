/*
 * Shows medals in a grid: each cell gets the medal's name and an image, and medals not yet owned
 * also get a progress bar whose width follows the medal's percentage. Callers hand over the list
 * through setMedals, and the grid reads it through getCount, getItem and getView. The adapter
 * keeps that list by reference. Cells are recycled through a MedalViewHolder stored as the view's
 * tag, so every branch in getView sets colour and visibility again to undo what the previous medal
 * left on a reused cell.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misadex.DeviceUtils2;
import com.misadex.DensityUtils;
import com.misadex.StringUtils;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.entity.MedalEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @describe :直播间 勋章适配器
 */

public class LiveMyMediaGridListAdapter extends BaseAdapter {

    /** 界面上下文 */
    public Context context;

    /** 勋章列表数据  */
    public List<MedalEntity> medals = new ArrayList<MedalEntity>();

    /***
     * 构造函数
     */
    public LiveMyMediaGridListAdapter(Context context) {
        this.context = context;
        if (displayOptions == null) {
            // The options are built once per adapter: corners are rounded with a 7 dp radius,
            // images are cached in memory and on disc, and the square default header shows while
            // loading or when loading fails.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true)
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(ApplicationBase.appContext, 7)))
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }
    }
    public List<MedalEntity> getMedals() {
        return medals;
    }

    /** 图像选项  */
    public  DisplayImageOptions displayOptions = null;

    /**
     * Only the reference is swapped; the grid redraws only after notifyDataSetChanged is called on
     * this adapter.
     */
    public void setMedals(List<MedalEntity> medals) {
        this.medals = medals;
    }
    @Override
    public int getCount() {
        // The count comes straight from the list, so the list passed to setMedals must not be
        // null.
        return medals.size();
    }

    @Override
    public Object getItem(int position) {
        return medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedalViewHolder holder = null;

        if(convertView == null){
            holder = new MedalViewHolder();
            // Inflating with the parent and false gives the cell the grid's layout params without
            // attaching it.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_live_medal_gridlist_item, parent, false);
            holder.setHeadView((ImageView) convertView.findViewById(R.id.medal_head));
            holder.setNameView((TextView) convertView.findViewById(R.id.medal_name));
            holder.setProgressBox((LinearLayout) convertView.findViewById(R.id.medal_progress_box));
            holder.setProgressView((TextView) convertView.findViewById(R.id.medal_progress));
            // The holder is kept as the tag so a recycled cell can skip the four findViewById
            // lookups.
            convertView.setTag(holder);
        }else {
            holder = (MedalViewHolder) convertView.getTag();
        }

        final MedalEntity medalEntity = (MedalEntity) getItem(position);
        AppLogs.logWithTag("wangwu",medalEntity.toString());
        if (medalEntity != null) {
            holder.getNameView().setText(medalEntity.getName());
            // The entry with this exact name is drawn with the bundled revoke icon instead of a
            // loaded image, and it never shows progress.
            if (medalEntity.getName().equals("取消勋章")){
                holder.getHeadView().setImageResource(R.drawable.live_medal_revoke_icon);
                holder.getNameView().setTextColor(Color.parseColor("#b2a89a"));
                holder.getProgressBox().setVisibility(View.GONE);


            }else {
                // When is_own is "1" the lit image is loaded; any other value loads the plain
                // image.
                ImageLoader.getInstance().displayImage("1".equals(medalEntity.getIs_own()) ? medalEntity.getImage_lighten():medalEntity.getImage(), holder.getHeadView(), displayOptions);
                if (medalEntity.getIs_own().equals("1")){
                    holder.getNameView().setTextColor(Color.parseColor("#cc8529"));
                    holder.getProgressBox().setVisibility(View.GONE);
                }else {
                    holder.getNameView().setTextColor(Color.parseColor("#46474a"));
                    holder.getProgressBox().setVisibility(View.VISIBLE);
                    //动态的要转化的是一个double类型的值
                    double power=StringUtils.toDouble(medalEntity.getPercentage())/100.0;
                    // Locale.US fixes the decimal point as '.', so Double.parseDouble two lines
                    // down can read the text back. The "#.##" pattern keeps at most two decimals,
                    // e.g. 0.33333 becomes "0.33".
                    DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                    String p = decimalFormat.format(power);
                    // The full bar is 93 dp in pixels. At 2 px per dp that is 186, and a fraction
                    // of 0.45 gives (int) 83.7 = 83 px.
                    double pv = DensityUtils.dip2px(context,93);
                    int ps=(int) (pv*Double.parseDouble(p));
                    // A width that truncates to 0 (for example at 0%) is raised to 10 px, so a
                    // small piece of the bar still shows.
                    if( ps==0){
                        ps=10;
                    }
                    // The width is written straight into the progress view's layout params, which
                    // replaces whatever width a recycled cell held.
                    holder.getProgressView().getLayoutParams().width=ps;
                }
            }
        }

        return convertView;
    }

    /**
     * This holder keeps the cell's four child views, found once when the cell is inflated.
     */
    public class MedalViewHolder {
        public ImageView headView;
        public TextView nameView;
        public TextView progressView;

        //进度条
        public LinearLayout progressBox;

        public ImageView getHeadView() {
            return headView;
        }

        public void setHeadView(ImageView headView) {
            this.headView = headView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public LinearLayout getProgressBox() {
            return progressBox;
        }

        public void setProgressBox(LinearLayout progressBox) {
            this.progressBox = progressBox;
        }

        public TextView getProgressView() {
            return progressView;
        }

        public void setProgressView(TextView progressView) {
            this.progressView = progressView;
        }
    }

}
