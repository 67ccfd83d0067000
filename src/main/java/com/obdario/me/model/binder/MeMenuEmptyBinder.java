/*
 * Supplies a placeholder row for menu items: it inflates item_me_menu_empty and binds nothing, so
 * none of the bean's contents reach the view.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.MeMenuBean;
import com.misadex.ItemBinder;

public class MeMenuEmptyBinder extends ItemBinder<MeMenuBean, MeMenuEmptyBinder.ViewHolder> {

    public static final String TAG = "MeMenuEmptyBinder";
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_menu_empty, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No field of the bean is read, so the row looks the same for every item.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
