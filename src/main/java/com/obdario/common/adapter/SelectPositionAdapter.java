/*
 * Lists candidate places by name and address, lets the user pick one, and can mark the picked row
 * with an icon. Each row's tag is its position. onClick stores that as selectedIndex, rebinds
 * every row so only that row shows the icon, and then passes the index to the listener. When a
 * current location has been set with both coordinates above zero, every address gets a fixed
 * "100m内" distance prefix.
 */
package com.obdario.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.makx.liv.R;
import com.obdario.common.entity.PositionEntity;
import com.misadex.StringUtils2;

import java.util.List;

public class SelectPositionAdapter extends RecyclerView.Adapter<SelectPositionAdapter.ViewHolder> implements View.OnClickListener {

    public Context context;

    public List<PositionEntity> positions;

    /**
     * Both start at 0, which the bind step treats as no location known.
     */
    public double currentLatitude, currentLongitude;//当前位置的经纬度

    /**
     * When false, the select icon is GONE on every row; when true, rows other than the selection
     * keep the icon's space as INVISIBLE.
     */
    public boolean showSelection;

    public OnItemSelectedListener listener;

    /**
     * -1 means no row is chosen, so no row shows the icon until the first click.
     */
    public int selectedIndex = -1;

    public SelectPositionAdapter(Context context, List<PositionEntity> positions) {
        this.context = context;
        this.positions = positions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_position, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PositionEntity data = positions.get(position);
        // The tag is the position at bind time, and onClick reads it back as an Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        ViewHolder.getName(holder).setText(StringUtils2.nullToEmpty(data.getName()));
        String address = StringUtils2.nullToEmpty(data.getAddress());
        // Both coordinates must be strictly positive; a zero or negative value in either one
        // leaves the address without the prefix.
        if(currentLatitude > 0 && currentLongitude > 0){
            new LatLng(currentLatitude, currentLongitude);
            new LatLng(data.getLatitude(), data.getLongitude());
            if(StringUtils2.isNotEmpty(address)){
                address = "100m内 | " + address;//距离固定显示为100m内
            } else {
                // An empty address still gets the distance text, shown alone without the
                // separator.
                address = "100m内";
            }
        }
        ViewHolder.getAddress(holder).setText(address);
        if(showSelection){
            if(selectedIndex == position){
                ViewHolder.getSelectIcon(holder).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getSelectIcon(holder).setVisibility(View.INVISIBLE);
            }
        } else {
            ViewHolder.getSelectIcon(holder).setVisibility(View.GONE);
        }
    }

    public void setCurrentLocation(double latitude, double longitude){
        // Only stores the values; rows already on screen keep their old address text until they
        // are bound again.
        currentLatitude = latitude;
        currentLongitude = longitude;
    }

    @Override
    public int getItemCount() {
        return positions == null ? 0 : positions.size();
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() instanceof Integer){
            selectedIndex = (Integer)v.getTag();
            // A full rebind is needed so the previously selected row hides its icon, not just so
            // the new row shows it.
            notifyDataSetChanged();
            if(listener != null){
                listener.onItemSelected(selectedIndex);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView name;
        public TextView address;
        public ImageView selectIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_view);
            address = itemView.findViewById(R.id.address_view);
            selectIcon = itemView.findViewById(R.id.select_icon);
        }

        public static TextView getName(ViewHolder holder) {
            return holder.name;
        }

        public static TextView getAddress(ViewHolder holder) {
            return holder.address;
        }

        public static ImageView getSelectIcon(ViewHolder holder) {
            return holder.selectIcon;
        }
    }
}
