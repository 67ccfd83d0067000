package com.obdario.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.listener.AudienceListener;
import com.obdario.R;
import com.obdario.control.tools.AppLogs;

/**
 * @describe  : 观众列表
 */
public class AudienceAdapter extends BaseAdapter {

    public Context context;

    public AudienceListener listener;

    public void setListener(AudienceListener listener) {
        this.listener = listener;
    }

    public AudienceAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Always reports 1000 rows, whatever data exists, so the list can scroll through 1000
        // positions.
        return 1000;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AppLogs.log("======position====" + position);
        AudienceViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.fragment_live_userlist,null);
        }
        if (listener != null) {
            // Event 101 goes to the listener with the row that is returned, so it binds what is
            // shown. The position is boxed as an Integer.
            listener.onEvent(101, view, Integer.valueOf(position), 0);
        }
        holder = new AudienceViewHolder();
        return view;
    }

    public class AudienceViewHolder {
        public TextView textView;
        public ImageView imageView;
    }


}
