/*
 * Builds an image wall for a post from a list of BlogImageEntity items. The wall is a single
 * image, or a grid of rows whose column count depends on the display type and the image count.
 * onMeasure records the available width once. setList then works out the cell sizes,
 * buildLayoutParams creates the shared LayoutParams, and populateViews rebuilds every child view
 * from those. Each image picks a local file or a remote thumbnail as its path. Clicks report a
 * position through OnItemClickListener, and an optional delete icon reports through
 * OnViewClickListener. The setters for type, size, time and delete mode only store values, so they
 * must run before setList for the next build to use them.
 */
package com.obdario.dynamic.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.misadex.AppLog;
import com.misadex.TextUtil2;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.PicSizeUtils;
import com.misadex.MessageTypeConstants;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;

import java.util.List;

/**
 * 动态图片墙控件
 */
public class MultiImageView extends LinearLayout {

    public static final int DEFAULT_LOAD_MODE = MessageTypeConstants.TYPE_4;
    /**
     * Called when the delete icon on a grid cell is tapped, with the position of that image in
     * imageList.
     */
    public static interface OnViewClickListener {
        void onViewClick(View view, int index);
    }

    /**
     * 图片点击监听
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * 删除按钮点击监听
     */
    public OnViewClickListener viewClickListener;
    public OnItemClickListener itemClickListener;

    /**
     * MAX_WIDTH stays 0 until onMeasure receives an EXACTLY width greater than 0. After that it is
     * never recomputed.
     */
    public int MAX_WIDTH = 0;

    public int itemWidth = 0; // 默认单个图片宽度
    public int itemHeight = 0; // 默认单个图片高度
    public int spacing = 0; // 图片间的间距
    /**
     * cellSize is the side of the square image inside a cell. cellWidth is the full cell width,
     * including its share of spacing, and is used for the delete-icon wrapper.
     */
    public int cellSize = 0; // 单个的宽度,按公式计算
    public int cellWidth = 0; // 相册单个的宽度
    /**
     * Overwritten by populateViews on every multi-image build, so the starting value of 3 only
     * matters before the first build.
     */
    public int columnCount = 3; // 每行列数
    public List<BlogImageEntity> imageList = null;

    /**
     * A time in milliseconds. populateViews compares it with the current time to decide whether to
     * show the local file.
     */
    public long publishTime = 0;
    public boolean showDelete;

    public Context context;
    /**
     * When displayType is 1, the grid uses 4 columns, the spacing is larger, and entries without a
     * local path are drawn as a placeholder tagged 100.
     */
    public int displayType = 0;  //显示类型，1时每行4列

    public Pic_Size picSize;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MultiImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public final void init() {
    }

    public LinearLayout.LayoutParams imageParams;//多张图中单个图片的参数
    public LinearLayout.LayoutParams singleImageParams;//单张图的参数
    public LinearLayout.LayoutParams firstRowParams;//第一行的参数
    public LinearLayout.LayoutParams otherRowParams;//其余行的参数

    /**
     * Must run after setList has set cellSize, spacing, itemWidth and itemHeight. populateViews
     * uses all four params objects, and setList only calls this when MAX_WIDTH is greater than 0.
     */
    public final void buildLayoutParams() {
        boolean pic_preset = false;

        // The preset size is used only when there is exactly one image and both stored dimensions
        // convert to positive ints. In every other case the single-image size falls back to
        // itemWidth by itemHeight.
        if (picSize != null) {
            if (imageList != null && imageList.size() == 1) {
                int width = TextUtil2.toInt(picSize.getWidth());
                int height = TextUtil2.toInt(picSize.getHeight());

                if (width > 0 && height > 0) {
                    pic_preset = true;
                } else {
                    pic_preset = false;
                }
            }
        }

        if (pic_preset) {
            // The stored size is passed through fitPicSize, and its width and height strings are
            // then parsed as ints for the layout size.
            Pic_Size ps = PicSizeUtils.fitPicSize(picSize);
            singleImageParams = new LinearLayout.LayoutParams(Integer.parseInt(ps.getWidth()), Integer.parseInt(ps.getHeight()));
        } else {
            singleImageParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        }


        // One params object is shared by every grid cell. Its right margin of spacing separates
        // the columns.
        imageParams = new LinearLayout.LayoutParams(cellSize, cellSize);
        imageParams.setMargins(0, 0, spacing, 0);
        //行
        firstRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        otherRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        firstRowParams.setMargins(0, 0, 0, 0);
        // Only rows after the first get a top margin of spacing, so the gap appears between rows
        // and not above the grid.
        otherRowParams.setMargins(0, spacing, 0, 0);
    }


    /**
     * 创造子view,图片View或LinearLayout
     */
    @SuppressLint("NewApi")
    public final void populateViews() {
        ImageView iv = null;
        this.setOrientation(LinearLayout.VERTICAL);
        this.removeAllViews();
        // Before any width is known, a single empty View is added so the layout still gets
        // measured. onMeasure then captures MAX_WIDTH and calls setList again.
        if (MAX_WIDTH == 0) { //未计算出最大宽度要进行必要的测量。
            addView(new View(getContext()));
            return;
        }
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        if (imageList.size() == 1) {//单张
            final BlogImageEntity data = imageList.get(0);
            iv = new ImageView(getContext());
            iv.setId(data.hashCode());
            iv.setImageResource(R.color.default_gray);
            if (singleImageParams != null) {
                iv.setLayoutParams(singleImageParams);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loading is skipped only for display type 1 when the image has no local path. That
            // case is handled as a placeholder below.
            if (!(displayType == 1 && TextUtil2.isEmpty(data.getLocal()))) {
                long currentTimeMillis = System.currentTimeMillis();
                String path = "";
                // A large path that does not start with "http" is treated as a local file path.
                // Otherwise the remote thumb is used. If publishTime is less than 60000 ms (one
                // minute) before now, the local path replaces either choice, so a post that was
                // just published shows its local copy.
                if (!data.getLarge().startsWith("http")){
                    path = "file:///" + data.getLarge();
                }else {
                    path = data.getThumb();
                }
                if ((currentTimeMillis - publishTime) < 60000) {
                    path = "file:///" + data.getLocal();
                }
                AppLog.logDetail("MultiImageView", "图片加载", "单张:" + path);
                ImageLoaderManager.getInstance().displayRoundedWithRadius(iv.getContext(), StringUtils2.nullToEmpty(path), iv, DEFAULT_LOAD_MODE, R.drawable.common_def_image_default_blog);
            }
            // A single image always reports position 0 to the item listener, unless the
            // placeholder below changes its tag to 100.
            iv.setTag(Integer.valueOf(0));
            if (displayType == 1 && TextUtil2.isEmpty(data.getLocal())) {
                iv.setImageResource(0);
                iv.setBackground(ResourceUtils.getDrawable(R.drawable.select_report_photos));
                iv.setTag(Integer.valueOf(100));
            }
            iv.setOnClickListener(clickListener);
            addView(iv);
        } else {
            // Display type 1 always uses 4 columns. Otherwise exactly four images form a 2 by 2
            // grid, and any other count uses 3 columns.
            if (displayType == 1) {
                this.columnCount = 4;
            } else if (imageList.size() == 4) {
                this.columnCount = 2;
            } else {
                this.columnCount = 3;
            }
            //多张图片
            int totalSize = imageList.size();
            // The row count is the ceiling of size divided by columns. For 7 images in 3 columns,
            // 7/3 = 2 plus 1 for the remainder, giving 3 rows.
            int lineNums = totalSize / columnCount + (totalSize % columnCount > 0 ? 1 : 0);
            for (int i = 0; i < lineNums; i++) {
                LinearLayout lineLayout = new LinearLayout(getContext());
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                // 每行
                if (i == 0) {
                    lineLayout.setLayoutParams(firstRowParams);
                } else {
                    lineLayout.setLayoutParams(otherRowParams);
                }
                // 每列
                int lines = columnCount;
                // Only the last row may be short. With 7 images in 3 columns, rows 0 and 1 hold 3
                // images and row 2 holds 7 % 3 = 1. With 6 images the remainder is 0, so every row
                // holds 3.
                if (totalSize % columnCount != 0) {
                    lines = totalSize % columnCount;
                }
                if (i != lineNums - 1)
                    lines = columnCount;
                addView(lineLayout);
                int start = i * columnCount; //每行开始的子项
                long currentTimeMillis = System.currentTimeMillis();
                for (int k = 0; k < lines; k++) {
                    final int position = k + start;//图片位置
                    final BlogImageEntity data = imageList.get(position);//得到对应图片列表中的对应位置的数据
                    // A null entry leaves its cell empty, and the rest of that row shifts left.
                    if (data == null) {
                        continue;
                    }
                    iv = new ImageView(getContext());
                    // This sets topMargin on the one shared imageParams, so the 3 dp top offset
                    // applies to every cell built afterwards.
                    if (showDelete) {
                        imageParams.topMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 3.0f);
                    }
                    iv.setLayoutParams(imageParams);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A placeholder gets tag 100 instead of its position, so a tap on it reports
                    // 100 to the item listener.
                    if (displayType == 1 && TextUtil2.isEmpty(data.getLocal())) {
                        iv.setBackground(ResourceUtils.getDrawable(R.drawable.select_report_photos));
                        iv.setTag(Integer.valueOf(100));
                    } else {
                        String path = "";
                        if (!data.getLarge().startsWith("http")){
                            path = "file:///" + data.getLarge();
                        }else {
                            path = data.getThumb();
                        }
                        if ((currentTimeMillis - publishTime) < 60000) {
                            path = "file:///" + data.getLocal();
                        }
                        // The view id is the hash code of the chosen path.
                        iv.setId(path.hashCode());
                        AppLog.logDetail("MultiImageView", "图片加载", "多张:" + path);
                        ImageLoaderManager.getInstance().displayRoundedWithRadius(iv.getContext(), StringUtils2.nullToEmpty(path), iv, DEFAULT_LOAD_MODE, R.drawable.common_def_image_default_blog);
                        iv.setTag(position);
                    }
                    iv.setOnClickListener(clickListener);

                    // A delete icon is added only when showDelete is on and the image has a local
                    // path. The image is then wrapped in a RelativeLayout that is cellWidth wide,
                    // with the icon pinned to its right edge. Every other cell adds the bare
                    // ImageView to the row.
                    if (showDelete && imageList != null) {
                        if (position < imageList.size()) {
                            if (!TextUtils.isEmpty(imageList.get(position).getLocal())) {
                                RelativeLayout MyRelativeLayout = new RelativeLayout(getContext());
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                MyRelativeLayout.setLayoutParams(params);
                                MyRelativeLayout.addView(iv);
                                ImageView imageView = new ImageView(getContext());
                                MyRelativeLayout.addView(imageView);
                                // After addView, the RelativeLayout has given the icon its own
                                // default LayoutParams, so the cast holds and the alignment rule
                                // can be added to them.
                                RelativeLayout.LayoutParams iPara = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                iPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                iPara.rightMargin = DeviceUtils2.dpToPx(getContext(), 3.0f);
                                imageView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (viewClickListener != null) {
                                            viewClickListener.onViewClick(view, position);
                                        }
                                    }
                                });
                                imageView.setImageResource(R.drawable.delete_pictures_icon);
                                lineLayout.addView(MyRelativeLayout);
                            } else {
                                lineLayout.addView(iv);
                            }
                        } else {
                            lineLayout.addView(iv);
                        }
                    } else {
                        lineLayout.addView(iv);
                    }
                }
            }
        }
    }

    /**
     * One listener serves every image. It reads the Integer tag set during populateViews, which is
     * the position, 0 for a single image, or 100 for a placeholder.
     */
    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }
    };

    /**
     * 测量View的宽度
     */
    public final int resolveMeasuredSize(int measureSpec) {
        // Only an EXACTLY spec returns its size. AT_MOST gives min(0, size), which is 0 for any
        // non-negative size, and UNSPECIFIED gives 0. For example, EXACTLY 1080 returns 1080, and
        // AT_MOST 1080 returns 0.
        int mode = MeasureSpec.getMode(measureSpec);
        int measuredSize = MeasureSpec.getSize(measureSpec);
        // 只有EXACTLY时使用父控件给的宽度，AT_MOST和UNSPECIFIED时结果为0
        switch (mode) {
            case MeasureSpec.AT_MOST:
                measuredSize = Math.min(0, measuredSize);
                break;
            case MeasureSpec.EXACTLY:

                break;
            default:
                measuredSize = 0;
                break;
        }
        return measuredSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is captured only on the first measure pass that yields a positive EXACTLY
        // width. A list stored earlier is then rebuilt with real cell sizes before the normal
        // measuring continues.
        if (MAX_WIDTH == 0) {
            int width = resolveMeasuredSize(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                if (this.imageList != null && this.imageList.size() > 0) {
                    setList(this.imageList);
                }
            }
        }

        AppLog.debugTag("MultiImageView", "MAX_WIDTH:" + MAX_WIDTH);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A null list leaves the current imageList in place but still rebuilds the views from it. When
     * no width is known yet, the list is only stored, and populateViews adds the empty measuring
     * View.
     */
    public void setList(List<BlogImageEntity> list) throws IllegalArgumentException {
        if (list != null) {
            this.imageList = list;
            if (MAX_WIDTH > 0) {
                if (displayType == 1) {
                    int vg = DeviceUtils2.dpToPx(getContext(), 7.0f);
                    // For example, with MAX_WIDTH 1080 and spacing 30, type 1 gives cellSize (1080
                    // - 120) / 4 = 240 and cellWidth 270. The other types with spacing 15 give
                    // cellSize 360 - 15 = 345 and cellWidth 360.
                    cellSize = (MAX_WIDTH - (spacing * (4))) / 4;
                    this.cellWidth = MAX_WIDTH / 4;
                } else {
                    cellSize = MAX_WIDTH / 3 - spacing;
                    this.cellWidth = MAX_WIDTH / 3;
                }
                // These are the fallback size of a single image when no valid picSize is set.
                this.itemWidth = MessageTypeConstants.TYPE_200;
                this.itemHeight = MessageTypeConstants.TYPE_200;
                buildLayoutParams();
            }
        }
        populateViews();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets spacing to 10 dp for type 1 and 5 dp otherwise. setList reads spacing when it computes
     * cellSize, so this must be called before setList.
     */
    public void setType(int type) {
        this.displayType = type;
        if (type == 1) {
            this.spacing = DeviceUtils2.dpToPx(getContext(), 10.0f);
        } else {
            this.spacing = DeviceUtils2.dpToPx(getContext(), 5.0f);
        }
    }

    public void setPicSize(Pic_Size pic_size) {
        picSize = pic_size;
    }

    /**
     * Stores the time that populateViews compares against the current time when it chooses an
     * image path.
     */
    public void setPublicTime(long publicTime) {
        this.publishTime = publicTime;
    }

    public void setShowDelete(boolean b) {
        showDelete = b;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }
}
