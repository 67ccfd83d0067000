/*
 * Binds a list of tip strings to rows of a RecyclerView, inflating one layout per row and choosing
 * by position which text view shows the tip. The first entry is shown as a large heading with no
 * dot, and every later entry is shown as a dotted bullet line.
 */
package com.rensavio.obdario.history.ui.adapter;

import com.rensavio.obdario.history.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.StringUtils2;

import java.util.List;

public class LoveShareBottomTipAdapter extends RecyclerView.Adapter<LoveShareBottomTipAdapter.ViewHolder>
{

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public List<String> tips;
    public Context context;

    public LoveShareBottomTipAdapter(Context context, List<String> tips)
    {
        this.context = context;
        this.tips = tips;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        public View dotView;
        public TextView tipText;
        public TextView bigTipText;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            dotView = itemView.findViewById(R.id.view_dot);
            tipText = itemView.findViewById(R.id.tv_text);
            bigTipText = itemView.findViewById(R.id.tv_text_big);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Inflates without attaching to the parent so the RecyclerView can add the row itself,
        // using the context passed to the constructor.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.love_item_bottom_tip, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
    {

        // Both branches set the visibility of all three views because a holder bound to row 0 may
        // later be rebound to a bullet row, and the other way round.
        String tipStr = tips.get(i);
        if (i == 0)
        {
            viewHolder.dotView.setVisibility(View.GONE);
            viewHolder.tipText.setVisibility(View.GONE);

            viewHolder.bigTipText.setVisibility(View.VISIBLE);
            // An empty or null tip skips setText, so the view keeps whatever text it already
            // holds.
            if (StringUtils2.isNotEmpty(tipStr))
            {
                viewHolder.bigTipText.setText(tipStr);
            }
        } else
        {
            viewHolder.dotView.setVisibility(View.VISIBLE);
            viewHolder.tipText.setVisibility(View.VISIBLE);

            viewHolder.bigTipText.setVisibility(View.GONE);
            if (StringUtils2.isNotEmpty(tipStr))
            {
                viewHolder.tipText.setText(tipStr);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return tips == null ? 0 : tips.size();
    }
}
