/*
 * Binds a list of medal entities to grid cells showing an icon, a name and, for medals not yet
 * owned, a progress bar. Views are reused through a ViewHolder kept as the cell's tag. The special
 * cancel-medal entry gets a bundled icon and no bar; owned medals (is_own "1") show the lit image
 * in an accent colour; the rest show the plain image and a bar whose width is their percentage of
 * a 93 dp track. Images load through Universal Image Loader with one rounded, memory- and
 * disk-cached option set built in the constructor.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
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

public class MedalAdapter extends BaseAdapter {
    public Context            context;
    /**
     * Starts empty so getCount works before setMedals; setMedals stores the caller's list itself,
     * so later changes to that list show on the next refresh.
     */
    public List<MedalEntity> medals  = new ArrayList<>();
    public DisplayImageOptions displayOptions = null;

    public MedalAdapter(Context context) {
        this.context = context;
        // displayOptions is always null in a new object, so this block always runs; the square
        // default header shows while loading or on failure, with 7 dp rounded corners.
        if (this.displayOptions == null) {///缓存头像
            this.displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil3.dp2px(ApplicationBase.instance, 7.0F)))
                    .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        }
    }

    public List<MedalEntity> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalEntity> medals) {
        this.medals = medals;
    }

    @Override
    public int getCount() {
        return medals.size();
    }

    @Override
    public Object getItem(int position) {
        return medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Child views are looked up only for a new cell; recycled cells reuse the holder from
        // their tag, so every branch below must reset each colour and visibility it changes.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_live_medal_gridlist_item, parent, false);
            viewHolder.setIcon((ImageView) convertView.findViewById(R.id.medal_head));
            viewHolder.setName((TextView) convertView.findViewById(R.id.medal_name));
            viewHolder.setProgressBox((LinearLayout) convertView.findViewById(R.id.medal_progress_box));
            viewHolder.setProgressView( (TextView) convertView.findViewById(R.id.medal_progress));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MedalEntity entity = (MedalEntity) getItem(position);

        AppLogs.e("devuser",entity.toString());

        if (entity != null) {
            viewHolder.getName().setText(entity.getName());
                // Matched by exact name text; this entry uses a bundled icon, a muted colour and
                // hides the progress box.
                if (entity.getName().equals("取消勋章")){
                    viewHolder.getIcon().setImageResource(R.drawable.live_medal_revoke_icon);
                    viewHolder.getName().setTextColor(Color.parseColor("#b2a89a"));
                    viewHolder.getProgressBox().setVisibility(View.GONE);
                }else {

                    String imgUrl="";

                    // Owned medals show the lit image variant, others the plain one.
                    if ("1".equals(entity.getIs_own())){
                        imgUrl = entity.getImage_lighten();
                    }else {
                        imgUrl=entity.getImage();
                    }

                    ImageLoader.getInstance().displayImage(imgUrl,
                            viewHolder.getIcon(), this.displayOptions);
                    // Same check as above; a null is_own counts as not owned.
                    if ("1".equals(entity.getIs_own())){
                        viewHolder.getName().setTextColor(Color.parseColor("#cc8529"));
                        viewHolder.getProgressBox().setVisibility(View.GONE);
                    }else {
                        viewHolder.getName().setTextColor(Color.parseColor("#46474a"));
                        viewHolder.getProgressBox().setVisibility(View.VISIBLE);

                        // The percentage is divided by 100 to give a fraction, so 37.456 becomes
                        // 0.37456, which the formatting below turns into "0.37".
                        double percentage=StringUtils.k(entity.getPercentage())/100.0;

                        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                        // Rounds to two places, then is parsed back; the dot as decimal mark keeps
                        // parseDouble working in every locale.
                        String reportStr = df.format(percentage);

                        // The fraction scales the pixel width returned for 93 dp: if that is 279,
                        // a reportStr of "0.37" gives (int) 103.23 = 103 px.
                        int width=(int) (DeviceUtils2.dpToPx(context,93.0F)*Double.parseDouble(reportStr));

                        // A zero width, from 0% or a fraction too small to reach one pixel, is
                        // raised to 10 px.
                        if (width==0){
                            width=10;
                        }

                        ViewGroup.LayoutParams  params= viewHolder.getProgressView().getLayoutParams();
                        // The width is written into the view's existing params object; no new
                        // params are set.
                        params.width= width;

                    }
            }
        }

        return convertView;
    }

    /**
     * Holds the four child views of one cell; each setter returns its argument.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public LinearLayout progressBox;
        public TextView progressView;

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public TextView getName() {
            return nameView;
        }

        public TextView setName(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }

        public LinearLayout getProgressBox() {
            return progressBox;
        }

        public LinearLayout setProgressBox(LinearLayout progressBox) {
            this.progressBox = progressBox;
            return progressBox;
        }

        public TextView getProgressView() {
            return progressView;
        }

        public TextView setProgressView(TextView progressView) {
            this.progressView = progressView;
            return progressView;
        }
    }
}
