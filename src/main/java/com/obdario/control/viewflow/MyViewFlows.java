/*
 * Splits a list of expressions or chat-menu items into pages of pageNums items, builds one grid
 * view for each page through MyViewFlowsChild, and shows the pages in a ViewPager. Callers set the
 * type, page size, items, callback and indicator, then call refreshFlows, which rebuilds every
 * page and sets a new adapter. The page-change listener keeps the indicator's current dot in step
 * with swipes.
 */
package com.obdario.control.viewflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.misadex.VideoCallback;
import com.obdario.chat.view.viewflow.MyViewFlowsChild;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.FaceListView;
import com.obdario.control.MediaMenuListView;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one expression set or chat menu, swiped sideways: {@link #pageNums} items a page, each
 * page a {@link MyViewFlowsChild} grid, with an optional dot indicator.
 */
public class MyViewFlows extends ViewPager {

    public MyViewFlowsType viewFlowsType = MyViewFlowsType.NONE;
    public VideoCallback flowsCallback;
    public CircleFlowsIndicator flowsIndicator;
    /** Items a page. */
    public int pageNums = 1;
    /** Number of expression sets the panel holds. */
    public int count;
    public List<?> items = new ArrayList<>();
    public final List<View> pages = new ArrayList<>();

    public MyViewFlows(Context context, int count) {
        super(context);
        this.count = count;
        // Registered once here, so whichever indicator is attached later follows every swipe.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (flowsIndicator != null) {
                    flowsIndicator.onSwitched(MyViewFlows.this, position);
                }
            }
        });
    }

    public void setViewFlowsType(MyViewFlowsType type) {
        viewFlowsType = type;
    }

    public void setPageNums(int pageNums) {
        // Clamped to at least 1, because refreshFlows steps through the items by pageNums and a
        // step of 0 would never advance.
        this.pageNums = Math.max(1, pageNums);
    }

    public void setItems_Face(List<ExpressionImageInfo> faces) {
        // A null list becomes empty, so refreshFlows then builds no pages.
        items = faces == null ? new ArrayList<>() : faces;
    }

    public void setItems_ChatMenu(List<?> menuItems) {
        items = menuItems == null ? new ArrayList<>() : menuItems;
    }

    public void setFlowsIndicator(CircleFlowsIndicator indicator) {
        flowsIndicator = indicator;
        if (indicator != null) {
            // The indicator reads its page count from this pager, so it needs the link back.
            indicator.setViewFlows(this);
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    /** Builds the pages of the current items for the given set. */
    @SuppressWarnings("unchecked")
    public void refreshFlows(MyViewFlowsType type) {
        viewFlowsType = type;
        pages.clear();
        // Steps through the items in chunks of pageNums, where the last chunk may be shorter: 10
        // items at 4 a page give 0-3, 4-7 and 8-9, so three pages.
        for (int start = 0; start < items.size(); start += pageNums) {
            List<?> chunk = items.subList(start, Math.min(items.size(), start + pageNums));
            MyViewFlowsChild child = new MyViewFlowsChild(getContext());
            child.setType(type);
            // The callback is read at build time, so it has to be set before refreshFlows for the
            // pages to report clicks.
            child.setOnItemClickListener(flowsCallback);
            View page = child.getView();
            if (page instanceof FaceListView) {
                ((FaceListView) page).bindExpressions((List<ExpressionImageInfo>) chunk, type);
            } else if (page instanceof MediaMenuListView) {
                ((MediaMenuListView) page).bindItems((List) chunk);
            }
            // A child without a view adds no page, so the page count can be lower than the number
            // of chunks.
            if (page != null) {
                pages.add(page);
            }
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                // A page still held by a container is detached first, because a view can have only
                // one parent and addView would otherwise throw.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Re-links the indicator after a rebuild so its dots match the new page count and the
        // pager's current item.
        if (flowsIndicator != null) {
            flowsIndicator.setViewFlows(this);
            flowsIndicator.onSwitched(this, getCurrentItem());
        }
    }
}
