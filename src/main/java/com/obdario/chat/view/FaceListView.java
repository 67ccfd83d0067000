/*
 * Shows expression images in a grid. Its inner adapter binds each cell to either an animated GIF
 * view or a static image view. A constructor stores the context through initView. setData then
 * builds the adapter once from that context, the given list and the flow type. The item layout id
 * starts unset and is set to a default layout on the first cell bind.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.obdario.chat.view.gif.GifView;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.misadex.GifFaceConfig;

import java.util.List;

public class FaceListView extends GridView
{
    public FaceListAdapter  adapter          = null;

    public List<ExpressionImageInfo>                expressions      = null;

    public Context          context          = null;
    
    /**
     * -1 means unset; any value of 0 or less is replaced by the default item layout on the first
     * getView.
     */
    public int              layoutResId      = -1; 
    
    public int              clickPosition    = -1;
    
    public MyViewFlowsType viewFlowsType;

    /**
     * Calls initView so the context field is set before setData builds the adapter from it.
     */
    public FaceListView(Context context)
    {
        super(context);
        initView(context);
    }
    
    private  int getLayoutResId() {
        return layoutResId;
    }
    
    /**
     * @方法说明：设置布局控件
     */
    private  int setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
        return layoutResId;
    }
    
    /**
     * Only the first call keeps the list and the flow type. After that both arguments are ignored
     * and the adapter just redraws, so new items must go into the list first passed in. The flow
     * type is read on every bind to choose the GIF or static path.
     */
    public void setData(List<ExpressionImageInfo> expressions , MyViewFlowsType type)
    {
        if (adapter == null)
        {
            this.expressions = expressions;
            adapter = new FaceListAdapter(context);
            adapter.setExpressions(this.expressions);
            this.viewFlowsType = type;
            setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only for a non-null list and 0 ≤ position < size; with three items, position 3 is
     * invalid and getExpression returns null.
     */
    public boolean isValidPosition(int position)
    {
        return ((expressions != null) && (position >= 0) && (position < expressions
                .size()));
    }

    public ExpressionImageInfo getExpression(int position)
    {
        return isValidPosition(position) ? expressions.get(position) : null;
    }

    public void initView(Context context)
    {
        this.context = context;

        // Disable the cache color hint.
        setCacheColorHint(0);
    }

    /**
     * Reports the size of the grid's own list, which is the same reference the adapter holds, and
     * 0 when it is null or empty.
     */
    @Override
    public int getCount()
    {
        return ((expressions != null) && (expressions.size() > 0)) ? expressions.size() : 0;
    }

    public class FaceListAdapter extends BaseAdapter
    {
        public LayoutInflater         inflater     = null;

        public List<ExpressionImageInfo> expressions = null;

        public FaceListAdapter(Context context)
        {
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setExpressions(List<ExpressionImageInfo> expressions)
        {
            this.expressions = expressions;
        }

        @Override
        public int getCount()
        {
            return (expressions != null) ? expressions.size() : 0;
        }

        @Override
        public ExpressionImageInfo getItem(int position)
        {
            if (expressions == null)
            {
                return null;
            }
            ExpressionImageInfo expression = expressions.get(position);

            return (expression != null) ? expression : null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent)
        {
            ExpressionImageInfo expression = getItem(position);

            if (expression == null)
            {
                // With no item to bind, the recycled view is handed back unchanged.
                return convertView;
            }
            // Sets the layout id once; later cells reuse it through the outer view's private
            // accessors.
            if(FaceListView.this.getLayoutResId() <= 0) {
                FaceListView.this.setLayoutResId(R.layout.control_facelist_gridview_item);
            }
            if (convertView == null)
            {
                // Inflates against the parent for its layout params but does not attach, because
                // the grid adds the returned view itself. Recycled views skip this and keep the
                // layout they were built with.
                convertView = inflater.inflate(FaceListView.this.getLayoutResId(), parent, false);
            }
            // Each cell carries its position as an Integer tag, rewritten on every bind since
            // recycled views move between positions.
            convertView.setTag(Integer.valueOf(position));
            // The GIF path needs both a positive global GIF mode and one of the two default GIF
            // flow types; any other case shows the static image.
            if (GifFaceConfig.getMode() > 0 && (viewFlowsType == MyViewFlowsType.DefaultGifFace || viewFlowsType == MyViewFlowsType.DefaultGifFace2)) {
                GifView view = convertView
                        .findViewById(R.id.control_GridView_ItemImage_gif);
                view.setGifImageType(GifView.GifImageType.COVER_STOP_DECODER);
                view.setGifImage(expression.faceResId);
                view.setVisibility(View.VISIBLE);
            } else {
                ImageView iv = convertView
                        .findViewById(R.id.control_GridView_ItemImage);
                iv.setImageResource(expression.faceResId);
                iv.setVisibility(VISIBLE);
            }

            return convertView;
        }
    }
    
    public int getItemClickPosition(){
        return clickPosition;
    }
    
    public FaceListView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }
}
