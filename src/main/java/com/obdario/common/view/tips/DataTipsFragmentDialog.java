package com.obdario.common.view.tips;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.misadex.CallDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices shown over the screen (a profile's call or chat choices): each row is a
 * CallDialog's title, with its icon (the drawable in count, none when 0) before it. A tap goes to
 * the host's item click listener, the row's item being the CallDialog.
 */
public class DataTipsFragmentDialog extends DialogFragment {
    public static final String TAG = "DataTipsFragmentDialog";

    /**
     * The adapter wraps this list itself. Later changes show only after the adapter is notified.
     */
    public final List<CallDialog> items = new ArrayList<>();
    public AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Copies into this dialog's own list; null leaves it empty.
     */
    public void setItems(List<CallDialog> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<CallDialog>(inflater.getContext(), android.R.layout.simple_list_item_1, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                CallDialog item = getItem(position);
                textView.setGravity(Gravity.CENTER);
                // Shows the title rather than the item's toString.
                textView.setText(item == null ? "" : item.getTitle());
                // getCount is used as a drawable resource id on the left side; 0 draws no icon.
                textView.setCompoundDrawablesWithIntrinsicBounds(item == null ? 0 : item.getCount(), 0, 0, 0);
                return textView;
            }
        });
        // Read when the view is created, so set the listener before the dialog is shown.
        listView.setOnItemClickListener(onItemClickListener);
        return listView;
    }
}
