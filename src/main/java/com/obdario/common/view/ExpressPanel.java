/*
 * Shows a paged emoji panel. The constructor picks one face set by a styled type index and splits
 * it into fixed-size pages, and a ViewPager shows those pages while a circle indicator tracks the
 * current one. Each page is a three-row GridView fed by ExpressGridAdapter over a sublist of the
 * faces. Taps are forwarded, together with the type index, to the OnExpressItemClickListener set
 * on the panel. Item spacing is measured once, on the first page drawn at a usable height, and is
 * stored in the pager adapter and reused for every page inflated afterwards. The panel's own left
 * and right padding is moved onto each grid.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.viewpagerindicator.CirclePageIndicator;
import com.obdario.control.tools.AppLogs;
import com.misadex.KeyboardHeightStore;

import java.util.List;

/**
 * Description:表情面板
 */

@Deprecated
public class ExpressPanel extends RelativeLayout {
    /**
     * Keyed by type index. The sizes 18, 21 and 18 are all multiples of three, so each page fills
     * exactly three rows when instantiateItem derives the column count from them.
     */
    public final SparseIntArray pageSizes = new SparseIntArray(); //每页表情数
    /**
     * Maps the same type indexes to the face set the pager adapter loads. Only keys 0, 1 and 2 are
     * filled, so expressType has to be one of them.
     */
    public final SparseArray<FaceUtil.FaceType> faceTypes = new SparseArray<>();
    public int expressType; //表情类型

    public OnExpressItemClickListener listener;

    public ExpressPanel(Context context) {
        this(context, null);
    }

    public ExpressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        pageSizes.put(0, 18);
        pageSizes.put(1, 21);
        pageSizes.put(2, 18);

        faceTypes.put(0, FaceUtil.FaceType.DefaultFace);
        faceTypes.put(1, FaceUtil.FaceType.WXFace);
        faceTypes.put(2, FaceUtil.FaceType.DefaultGifFace);

        // Attributes are read by their position in the ExpressPanel styleable: index 0 is the
        // type, 1 the item height and 2 the item width. Both sizes fall back to WRAP_CONTENT,
        // which the spacing code treats as "use the measured item size".
        TypedArray a = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.ExpressPanel);
        expressType = a.getInt(0, 0);
        int expressItemWidth = a.getDimensionPixelSize(2, LayoutParams.WRAP_CONTENT);
        int expressItemHeight = a.getDimensionPixelSize(1, LayoutParams.WRAP_CONTENT);
        a.recycle();

        // Horizontal padding is captured before it is cleared below, so it can be reapplied inside
        // each grid instead of around the pager and indicator; the bottom padding is dropped
        // entirely.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        setPadding(0, getPaddingTop(), 0, 0);
        LayoutInflater.from(context).inflate(R.layout.common_express_view, this, true);
        ViewPager mExpressPager = (ViewPager) findViewById(R.id.pager);
        // The adapter has to be built after pageSizes and faceTypes are filled, because its
        // constructor reads both.
        ExpressPagerAdapter mExpressPagerAdapter = new ExpressPagerAdapter(context, expressType, expressItemWidth, expressItemHeight, paddingLeft, paddingRight);
        mExpressPager.setAdapter(mExpressPagerAdapter);

        CirclePageIndicator mExpressIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mExpressIndicator.setViewPager(mExpressPager);
    }

    /**
     * 获取表情类型
     */
    public int getExpressType() {
        return expressType;
    }

    /**
     * 设置表情项点击监听器
     */
    public void setOnExpressItemClickListener(OnExpressItemClickListener listener) {
        // Stored in a field that the grid click handlers read at tap time, so a listener set after
        // construction still receives clicks from pages already created.
        this.listener = listener;
    }

    /**
     * Description: 表情分页适配器，使用GridView实现
     */
    public class ExpressPagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;
        public List<ExpressionImageInfo> faces;

        public int pageCount; //页数
        public int columnsPerPage; //每页表情数
        public int itemWidth; //项宽度
        public int itemHeight; //项高度
        public int expressTypeIndex; //表情类型指数

        /**
         * These stay 0 until the first successful pre-draw measurement. A nonzero
         * horizontalSpacing tells instantiateItem to apply the cached values instead of measuring
         * again.
         */
        public int horizontalSpacing; //表情项间水平间距
        public int verticalSpacing; //表情项间垂直间距
        public int paddingLeft; //表情项网格左内边距
        public int paddingRight; //表情项网格右内边距

        /**
         * 初始化分页表情面板中每页的表情视图
         *
         * @param context
         */
        public ExpressPagerAdapter(Context context, int expressTypeIndex, int expressItemWidth, int expressItemHeight, int paddingLeft, int paddingRight) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            this.expressTypeIndex = expressTypeIndex;

            // The whole face list for the chosen type is loaded once, and each page later takes a
            // sublist of it.
            this.faces = FaceUtil.toExpressionList(FaceUtil.getMap(faceTypes.get(this.expressTypeIndex)));

            this.columnsPerPage = pageSizes.get(this.expressTypeIndex);
            // Ceiling division. For example, 95 faces at 18 per page give 5 full pages plus 1 for
            // the remaining 5, so 6 pages; an empty list gives 0 pages.
            this.pageCount = (faces.size() % columnsPerPage == 0) ? faces.size() / columnsPerPage : (faces.size() / columnsPerPage) + 1;

            this.itemHeight = expressItemHeight;
            this.itemWidth = expressItemWidth;

            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
        }


        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.common_gridview, container, false);
            final GridView grid = (GridView) view.findViewById(R.id.grid);

            grid.setSelector(R.drawable.view_face_bg); //表情项选择器
            // Each page is laid out in three rows, so a page size of 21 gives 7 columns and 18
            // gives 6. A size not divisible by three rounds the column count up.
            int limit = columnsPerPage;
            int row = limit % 3;
            int column = row == 0 ? limit / 3 : (limit / 3) + 1;
            grid.setNumColumns(column);

            // On the last page the end index is capped at faces.size(), so that page may hold
            // fewer faces when the face count is not a multiple of the page size.
            final ExpressGridAdapter gridAdapter = new ExpressGridAdapter(container.getContext(), faces.subList(columnsPerPage * position, Math.min(columnsPerPage * (position + 1), faces.size())), itemWidth, itemHeight);
            grid.setAdapter(gridAdapter);

            //表情网格项点击事件
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position counts within this page's sublist, so the item is taken from
                    // the grid's own adapter rather than from faces.
                    Object obj = parent.getAdapter().getItem(position);
                    if (obj != null && obj instanceof ExpressionImageInfo && listener != null) {
                        listener.onExpressItemClick(expressTypeIndex, (ExpressionImageInfo) obj);
                    }
                }
            });

            // Spacing is measured only while the cached value is 0, so normally only the first
            // page instantiated does it; later pages take the else branch. A spacing that rounds
            // to 0 makes every page measure again.
            if (horizontalSpacing == 0) {
                grid.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Returning false cancels this frame's draw. The grid is therefore not
                        // shown until its height is positive and fits within the stored keyboard
                        // height minus the indicator's bottom padding and diameter; until then the
                        // listener stays attached and retries on the next pass.
                        int expressGridViewHeight = grid.getHeight();
                        if (
                                (expressGridViewHeight > 0)
                                        && (expressGridViewHeight <= (KeyboardHeightStore.getKeyboardHeight(context)
                                        - (context.getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_bottom_padding)
                                        + context.getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_radius) * 2)))
                        ) {
                            // A throwaway item view is measured unconstrained to learn the natural
                            // face size. That size is used only where the styled width or height
                            // is WRAP_CONTENT.
                            View expressItemView = gridAdapter.getView(0, null, grid);
                            expressItemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                            int expressItemViewWidth = (itemWidth == LayoutParams.WRAP_CONTENT) ? expressItemView.getMeasuredWidth() : itemWidth;
                            int expressItemViewHeight = (itemHeight == LayoutParams.WRAP_CONTENT) ? expressItemView.getMeasuredHeight() : itemHeight;
                            AppLogs.e("ExpressPanel", "ExpressItemViewWidth:" + expressItemViewWidth + "---ExpressItemViewHeight:" + expressItemViewHeight);
                            // Shares the width left after padding and all item widths among the
                            // gaps between columns, rounded to the nearest pixel. For example, a
                            // 1080-pixel grid with 30-pixel paddings and 7 items of 120 leaves
                            // 180, which gives 30 per gap.
                            float availWidth = (float) (grid.getWidth() - paddingLeft - paddingRight - grid.getNumColumns() * expressItemViewWidth)
                                    / (float) (grid.getNumColumns() - 1);
                            horizontalSpacing = (int) (availWidth + 0.5);
                            // Three rows leave four vertical gaps, and the top one is applied as
                            // top padding below. For example, a 500-pixel grid with 110-pixel
                            // items gives (500 - 330) / 4 = 42.5, rounded to 43.
                            verticalSpacing = (int) ((expressGridViewHeight - 3 * expressItemViewHeight) / 4.0f + 0.5);
                            AppLogs.e("ExpressPanel", "ExpressGirdHorizontalSpacing:" + horizontalSpacing + "---ExpressGirdVerticalSpacing:" + verticalSpacing);
                            grid.setHorizontalSpacing(horizontalSpacing);
                            grid.setVerticalSpacing(verticalSpacing);
                            grid.setPadding(paddingLeft, verticalSpacing, paddingRight, 0);

                            // The listener is removed after one success so later passes keep the
                            // stored spacing, and returning true lets this frame draw with it.
                            grid.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            } else {
                grid.setHorizontalSpacing(horizontalSpacing);
                grid.setVerticalSpacing(verticalSpacing);
                grid.setPadding(paddingLeft, verticalSpacing, paddingRight, 0);
            }
            // The page is added to the container here, as PagerAdapter expects. The same view is
            // returned as the key, which isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so removing it undoes the
            // addView done there.
            container.removeView((View) object);
        }
    }

    /**
     * Description:表情网格适配器，使用GridView实现
     */
    public class ExpressGridAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;
        public List<ExpressionImageInfo> items;
        public int itemWidth;
        public int itemHeight;

        public ExpressGridAdapter(Context context, List<ExpressionImageInfo> items, int itemWidth, int itemHeight) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled item view when the grid offers one. The styled size is reapplied
            // every time, so WRAP_CONTENT leaves the item at its natural size.
            convertView = convertView != null ? convertView : inflater.inflate(R.layout.common_express_item, parent, false);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            convertView.setLayoutParams(layoutParams);

            ImageView itemImageView = (ImageView) convertView.findViewById(R.id.expressImageView);
            // The resource comes from the face at this position in the page's sublist.
            itemImageView.setImageResource(items.get(position).faceResId);

            return convertView;
        }

    }

    /**
     * Description:表情项点击监听接口
     */
    public interface OnExpressItemClickListener {
        /**
         * Receives the panel's type index along with the tapped face.
         */
        void onExpressItemClick(int expressType, ExpressionImageInfo item); //表情项点击
    }
}
