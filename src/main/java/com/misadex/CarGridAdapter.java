/*
 * Grid adapter that builds car item views for a SuperGridView in one of three layouts, chosen by
 * the mode given to the constructor: a purchase grid, a detail option grid, or the user's own cars
 * with expiry and renew controls. getItemView dispatches on viewMode, and each call inflates a new
 * view with no parent and fills it from the LiveCar at that position. Pictures load through the
 * ImageLoader singleton with one shared options object. In the owned-car layout, taps are reported
 * to CheckListener as code 101 or 102 with the car and its position.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.live.entity.LiveCar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 座驾适配器
 **/
public class CarGridAdapter extends SuperGridView.ItemAdapter {

    public Context context = null;
    /**
     * The caller's list is kept by reference; a null list renders as an empty grid.
     */
    public List<LiveCar> cars = null;

    /**
     * Receives the owned-car taps; when null, no click handlers are attached.
     */
    public CheckListener listener;

    /**
     * Shared by every image load: RGB_565 bitmaps cached in memory and on disk.
     */
    public DisplayImageOptions placeholderOptions = null;

    /**
     * 0 is the purchase grid, 1 the detail grid and 2 the owned-car list; any other value makes
     * getItemView return null.
     */
    public int viewMode = 0;

    /**
     * In mode 2, controls both the expiry-time line and the renew layout.
     */
    public boolean showRenew = false;

    /**
     * Built only when the mode is 2, the only mode whose getItemView path renders expired cars.
     */
    public ColorMatrixColorFilter grayFilter = null;

    /**
     * 座驾适配器
     *
     * @param context 上下文
     * @param list    座驾列表
     */
    public CarGridAdapter(Context context, int mode, List<LiveCar> list, boolean showRenew, CheckListener listener) {
        this.context = context;
        this.viewMode = mode;
        this.cars = list;
        this.listener = listener;
        this.showRenew = showRenew;

        // RGB_565 stores two bytes per pixel instead of four, trading alpha and color depth for
        // memory.
        placeholderOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        if (this.viewMode == 2) {
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 drops all color, so an image drawn through this filter appears in
            // grayscale.
            cm.setSaturation(0);
            grayFilter = new ColorMatrixColorFilter(cm);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return cars == null ? 0 : cars.size();
    }

    @Override
    public LiveCar getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than staying with a car.
        return position;
    }

    @Override
    public View getItemView(final int position) {
        switch (viewMode) {
            case 0:
                return createCarView(position);
            case 1:
                return createCarDetailView(position);
            case 2:
                return createMyCarView(position);
            default:
                return null;
        }
    }

    /**
     * 座驾列表项
     *
     * @param position
     * @return
     */
    public final View createCarView(final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so each call builds a fresh view and the XML root's layout
        // params are not resolved against a parent.
        final View convertView = inflater.inflate(R.layout.item_car_grid, null);

        ImageView bgIv = convertView.findViewById(R.id.car_img_bg);
        ImageView carIv = convertView.findViewById(R.id.car_img);

        final TextView nameTv = convertView.findViewById(R.id.car_name);
        final TextView goldTv = convertView.findViewById(R.id.car_gold);

        // With a null list or a null entry the inflated layout is returned unfilled.
        final LiveCar car = cars == null ? null : cars.get(position);
        if (car != null) {

            // 设置座驾合成图
            if (StringUtils.isNotEmpty(car.getPic())) {

                // 设置座驾背景
                if (position % 2 == 0) {
                    bgIv.setBackgroundResource(R.drawable.ms_car_purchase_left);
                } else {
                    bgIv.setBackgroundResource(R.drawable.ms_car_purchase_right);
                }

                Matrix matrix = new Matrix();
                // A horizontal skew factor of 0.9 with no vertical skew.
                matrix.setSkew(0.9f, 0);
                bgIv.setImageMatrix(matrix);

                // Only values starting with "http", which includes https, are loaded; any other
                // picture value leaves the car image empty.
                if (car.getPic().startsWith("http")) {
                    ImageLoader.getInstance().displayImage(car.getPic(), carIv, placeholderOptions);
                }

            }

            if (StringUtils.isNotEmpty(car.getCarname())) {

                // The name is shown only when both name and id are non-empty; a car without an id
                // shows neither name nor price text.
                if (StringUtils.isNotEmpty(car.getId())) {
                    nameTv.setText(car.getCarname());
                    nameTv.setVisibility(View.VISIBLE);
                } else {
                    nameTv.setVisibility(View.GONE);
                }
            } else {
                nameTv.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(car.getGoldtxt())) {

                if (StringUtils.isNotEmpty(car.getId())) {
                    goldTv.setText(car.getGoldtxt());
                    goldTv.setVisibility(View.VISIBLE);
                } else {
                    goldTv.setVisibility(View.GONE);
                }

            } else {
                goldTv.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 座驾详情项
     *
     * @param position
     * @return
     */
    public final View createCarDetailView(final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View convertView = inflater.inflate(R.layout.item_car_detail_grid, null);

        final TextView carDetailTv = convertView.findViewById(R.id.car_detail_text);
        final ImageView carDetailIv = convertView.findViewById(R.id.car_detail_img);

        final LiveCar car = cars == null ? null : cars.get(position);
        if (car != null) {
            // setText runs before any check, so the text view shows whatever getText returns.
            carDetailTv.setText(car.getText());
            // Selected only when isSelect is exactly "1"; any other value, including empty, leaves
            // the item unselected.
            if (StringUtils.isNotEmpty(car.getIsSelect()) && "1".equals(car.getIsSelect())) {
                carDetailTv.setSelected(true);
            } else {
                carDetailTv.setSelected(false);
            }

            // The tag image shows only for a non-empty tag URL; otherwise it is removed from the
            // layout with GONE.
            if (StringUtils.isNotEmpty(car.getPic_tag())) {
                carDetailIv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(car.getPic_tag(), carDetailIv, placeholderOptions);
            } else {
                carDetailIv.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 我的座驾列表项（到期时间、设置展示、续期）
     *
     * @param position
     * @return
     */
    public final View createMyCarView(final int position) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.item_car_mylist, null);

        TextView tvTopName = convertView.findViewById(R.id.tv_top_car_name);
        TextView tvTime = convertView.findViewById(R.id.tv_down_car_time);
        ImageView imgCar = convertView.findViewById(R.id.img_car_pic);
        ImageView ivExpire = convertView.findViewById(R.id.img_car_expire);
        TextView tvSet = convertView.findViewById(R.id.tv_set_show);
        TextView tvRenew = convertView.findViewById(R.id.tv_renew);
        // The renew text view starts hidden in every row; the layout_renew container is shown or
        // hidden separately from showRenew further down.
        tvRenew.setVisibility(View.GONE);
        LinearLayout layoutRenew = convertView.findViewById(R.id.layout_renew);

        final LiveCar car = cars == null ? null : cars.get(position);
        if (car != null) {
            // 设置座驾合成图
            if (StringUtils.isValid(car.getPic())) {
                ImageLoader.getInstance().displayImage(car.getPic(), imgCar, placeholderOptions);
            } else {
                imgCar.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(car.getEndtime())) {

                // Even when a car has an end time, the time line is visible only when showRenew is
                // set.
                if (showRenew) {
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }

                // 设置到期时间
                if ("0".equals(car.getEndtime())) {
                    ivExpire.setVisibility(View.VISIBLE);
                    tvTime.setText("(到期时间: 已过期 )");
                    imgCar.setColorFilter(grayFilter);
                    tvSet.setSelected(true);
                } else {
                    ivExpire.setVisibility(View.GONE);
                    tvTime.setText("(到期时间: " + car.getEndtime() + " )");
                    imgCar.setColorFilter(null);
                    tvSet.setSelected(false);
                }
            } else {
                // No end time is treated like an unexpired car, except that no time line is shown.
                tvTime.setVisibility(View.GONE);
                ivExpire.setVisibility(View.GONE);
                imgCar.setColorFilter(null);
                tvSet.setSelected(false);
            }

            if (StringUtils.isNotEmpty(car.getCarname())) {
                tvTopName.setVisibility(View.VISIBLE);
                tvTopName.setText(car.getCarname());
            } else {
                tvTopName.setVisibility(View.GONE);
            }

            if (showRenew) {
                layoutRenew.setVisibility(View.VISIBLE);
            } else {
                layoutRenew.setVisibility(View.GONE);
            }

            if (listener != null) {

                tvSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 101 is sent only for a non-empty end time other than "0", so taps
                        // on expired or undated cars are ignored.
                        if (StringUtils.isNotEmpty(car.getEndtime()) && !"0".equals(car.getEndtime())) {
                            listener.onItemChanged(101, car, position, 0);
                        }
                    }
                });

                tvRenew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 102 is sent on every tap, whatever the car's expiry.
                        listener.onItemChanged(102, car, position, 0);
                    }
                });
            }

        }

        return convertView;
    }
}
