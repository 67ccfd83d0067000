/*
 * Adapter that shows a list of LiveCar entries as rows, reusing rows through a tag-stored holder.
 * Each row shows the car picture, name, expiry text and expired state, and greys the picture once
 * the car has expired. In editable mode a row with a real car shows a remove button, which reports
 * to CheckListener. A row without a real car instead shows a prompt whose text depends on the
 * hosting CarBarnActivity's own car list. All rows read the same editable flag, fixed at
 * construction.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.entity.LiveCar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CarListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Built once in the constructor and shared by every ImageLoader call in getView.
     */
    public DisplayImageOptions displayOptions = null;
    public ArrayList<LiveCar> cars = new ArrayList<>();
    public CheckListener listener;
    /**
     * 是否处于编辑状态
     */
    public boolean editable = false;

    /**
     * Grayscale filter, set on pictures of expired cars and cleared for every other row.
     */
    public ColorMatrixColorFilter grayFilter = null;

    public CarListAdapter(Context context,
                          ArrayList<LiveCar> cars,
                          boolean type,
                          CheckListener listener) {

        this.context = context;
        this.cars = cars;
        this.listener = listener;
        // The boolean type argument is what decides edit mode for all rows.
        this.editable = type;

        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 drops all colour, so the filter renders the picture in shades of grey.
        colorMatrix.setSaturation(0);
        this.grayFilter = new ColorMatrixColorFilter(
                colorMatrix);

        this.displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public LiveCar getItem(int position) {
        return cars.get(position);
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id stays tied to a position even if the list content
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CarViewHolder holder = null;
        // A null convertView means a new row: inflate it, look up its views once and store the
        // holder as the view's tag. A recycled row reads its holder back from that tag.
        if (convertView == null) {
            holder = new CarViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_showlist, null);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.layout_top_car);
            holder.carName = (TextView) convertView.findViewById(R.id.tv_top_car_name);
            holder.renewBtn = (TextView) convertView.findViewById(R.id.tv_top_renew);
            holder.removeBtn = (TextView) convertView.findViewById(R.id.tv_top_remove);
            holder.carPic = (ImageView) convertView.findViewById(R.id.img_car_pic);
            holder.expireIcon = (ImageView) convertView.findViewById(R.id.img_car_expire);
            holder.showingIcon = (ImageView) convertView.findViewById(R.id.img_car_showing);
            holder.noCarText = (TextView) convertView.findViewById(R.id.tv_no_car);
            holder.downTime = (TextView) convertView.findViewById(R.id.tv_down_car_time);
            convertView.setTag(holder);
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }

        // A null car skips all binding, so a recycled row keeps whatever the previous car left in
        // it.
        final LiveCar car = getItem(position);
        if (car != null) {
            if (StringUtils.isNotEmpty(car
                    .getPic())) {
                holder.carPic.setVisibility(View.VISIBLE);
                AppLogs.e("jdoe", "当前开着的座驾图片地址:" + car.getPic());
                ImageLoader.getInstance().displayImage(car.getPic(), holder.carPic, displayOptions);
            } else {
                AppLogs.e("jdoe", "当前开着的座驾图片为空");
                holder.carPic.setVisibility(View.GONE);
                // Clearing the image ensures a recycled row does not keep showing the previous
                // car's picture while hidden.
                holder.carPic.setImageResource(0);
            }

            // Only a non-empty id other than "0" counts as a real car. Anything else turns the row
            // into the no-car prompt.
            if (StringUtils.isNotEmpty(car
                    .getId()) && !"0".equals(car.getId())) {
                holder.noCarText.setVisibility(View.GONE);
                holder.showingIcon.setVisibility(View.VISIBLE);
                // 显示删除,隐藏续费
                if (editable) {
                    holder.renewBtn.setVisibility(View.GONE);
                    holder.removeBtn.setVisibility(View.VISIBLE);
                    holder.removeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal is reported only for a car with a non-empty end time other
                            // than "0", meaning one not marked expired. It reaches the listener as
                            // code 103 with the car and its position.
                            if (StringUtils.isNotEmpty(car.getEndtime())) {
                                if (!"0".equals(car.getEndtime())) {
                                    listener.onItemChanged(103, car, position, 0);
                                }
                            }
                        }
                    });

                    // The renew button reports code 100 with the car and position, but only while
                    // a listener is present.
                    holder.renewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemChanged(100, car, position, 0);
                            }
                        }
                    });
                } else {
                    holder.removeBtn.setVisibility(View.GONE);
                    holder.renewBtn.setVisibility(View.GONE);
                }
            } else {
                holder.noCarText.setVisibility(View.VISIBLE);
                holder.showingIcon.setVisibility(View.GONE);
                holder.renewBtn.setVisibility(View.GONE);
                holder.removeBtn.setVisibility(View.GONE);
                // This cast requires the adapter's context to be a CarBarnActivity. A non-empty
                // myCarList switches the prompt from "buy your first car" to "buy another one".
                if (((CarBarnActivity) context).myCarList != null
                        && ((CarBarnActivity) context).myCarList.size() > 0) {
                    holder.noCarText.setText("如果没有中意的座驾，可以去买辆新的");
                } else {
                    holder.noCarText.setText("您还没有座驾,快去购买一辆吧");
                }
            }

            //显示到期时间
            if (StringUtils.isNotEmpty(car.getEndtime())) {
                //编辑状态下显示到期时间
                if (editable) {
                    holder.downTime.setVisibility(View.VISIBLE);
                } else {
                    holder.downTime.setVisibility(View.GONE);
                }

                //已过期
                if ("0".equals(car.getEndtime())) {
                    holder.expireIcon.setVisibility(View.VISIBLE);
                    holder.downTime.setText("(到期时间: 已过期 )");
                    holder.carPic.setColorFilter(grayFilter);
                } else {
                    holder.expireIcon.setVisibility(View.GONE);
                    holder.downTime.setText("(到期时间: " + car.getEndtime() + " )");
                    holder.carPic.setColorFilter(null);
                }
            } else {
                // Without an end time, the expiry text and icon are hidden and the grey filter
                // cleared. This keeps a recycled expired row from leaking its state.
                holder.downTime.setVisibility(View.GONE);
                holder.expireIcon.setVisibility(View.GONE);
                holder.carPic.setColorFilter(null);
            }

            if (StringUtils
                    .isNotEmpty(car.getCarname())) {
                holder.carName.setVisibility(View.VISIBLE);
                holder.carName.setText(car.getCarname());
            } else {
                holder.carName.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * References looked up once per inflated row and kept in the row's tag, so getView avoids
     * repeated findViewById calls.
     */
    public class CarViewHolder {
        public LinearLayout topLayout;
        public TextView carName;
        public TextView renewBtn;
        public TextView removeBtn;
        public ImageView carPic;
        public ImageView expireIcon;
        public ImageView showingIcon;
        public TextView noCarText;
        public TextView downTime;
    }
}
