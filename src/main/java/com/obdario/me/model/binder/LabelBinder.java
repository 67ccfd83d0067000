/*
 * Draws String labels as coloured chips, picking one of eight pairs of background and text colour
 * from a style index. The index comes from the shared type field. It is set directly by setType
 * or, per label, from a name-to-index map filled by setClazzTag. A map hit writes into type, so
 * the style chosen for one label carries over to later labels that the map does not contain.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.ClazzTagBean;
import com.misadex.ItemBinder;

import java.util.HashMap;

public class LabelBinder extends ItemBinder<String, LabelBinder.ViewHolder> {

    /**
     * Shared by every label this binder draws; the styles handled in onBindViewHolder are 0 to 7.
     */
    public int type;

    public HashMap<String,Integer> map = new HashMap<>();

    public int getType() {
        return type;
    }

    /**
     * Maps a tag's name to a style by its category, from ext_tags as 0 through ext_tour as 6;
     * index 7 can only be set through setType. A null bean, an empty name or type, or an unknown
     * category adds nothing. A name seen again takes the newer category.
     */
    public void setClazzTag(ClazzTagBean clazzTagBean){
        if (clazzTagBean != null && !TextUtils.isEmpty(clazzTagBean.getName()) && !TextUtils.isEmpty(clazzTagBean.getType())){
            switch (clazzTagBean.getType()){
                case "ext_tags":
                    map.put(clazzTagBean.getName(),0);
                    break;
                case "ext_sport":
                    map.put(clazzTagBean.getName(),1);
                    break;
                case "ext_music":
                    map.put(clazzTagBean.getName(),2);
                    break;
                case "ext_food":
                    map.put(clazzTagBean.getName(),3);
                    break;
                case "ext_movie":
                    map.put(clazzTagBean.getName(),4);
                    break;
                case "ext_book":
                    map.put(clazzTagBean.getName(),5);
                    break;
                case "ext_tour":
                    map.put(clazzTagBean.getName(),6);
                    break;
            }
        }
    }
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        Context context = holder.itemView.getContext();
        // Once the map has any entry, a label missing from it keeps the current type.
        if (map.size()>0){
            // For example, with map {"Running"=1} and type 0, binding "Running" sets type to 1,
            // and a following "Jazz" is then drawn with style 1 too.
            Integer mapped = map.get(item);
            if (mapped != null){
                type = mapped;
            }
        }

        // An index outside 0 to 7 changes nothing, so the chip keeps the style from its previous
        // bind.
        switch (type){
            case 0:
                setLabel(holder, context, R.drawable.shape_label_bg1,R.color.label_text_1);
                break;
            case 1:
                setLabel(holder, context, R.drawable.shape_label_bg2,R.color.label_text_2);
                break;
            case 2:
                setLabel(holder, context, R.drawable.shape_label_bg3,R.color.label_text_3);
                break;
            case 3:
                setLabel(holder, context, R.drawable.shape_label_bg4,R.color.label_text_4);
                break;
            case 4:
                setLabel(holder, context, R.drawable.shape_label_bg5,R.color.label_text_5);
                break;
            case 5:
                setLabel(holder, context, R.drawable.shape_label_bg6,R.color.label_text_6);
                break;
            case 6:
                setLabel(holder, context, R.drawable.shape_label_bg7,R.color.label_text_7);
                break;
            case 7:
                setLabel(holder, context, R.drawable.shape_label_bg8,R.color.label_text_8);
                break;
        }

        holder.tv_label.setText(item);
    }

    private void setLabel(@NonNull ViewHolder holder, Context context, int p, int p2) {
        holder.tv_label.setBackgroundResource(p);
        // Takes a drawable resource id and a colour resource id; the colour is resolved through
        // the context's resources.
        holder.tv_label.setTextColor(context.getResources().getColor(p2));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_label, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_label;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
