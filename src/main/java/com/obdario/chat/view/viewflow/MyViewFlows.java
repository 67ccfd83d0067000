/*
 * A ViewPager that splits one of two item lists into pages of pageNums items each. Callers set the
 * type, page size, items, callback and indicator, then call refreshFlows. That installs a new
 * adapter, so the pages are rebuilt from the current lists; the setters alone change nothing on
 * screen. Each page is a MyViewFlowsChild of the current type whose view gets that page's slice.
 * Page changes go to the indicator, which reads the page count back from this pager.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.FaceListView;
import com.obdario.chat.view.MediaMenuListView;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.misadex.VideoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of faces or chat-menu items, pageNums items a page, swiped sideways; each page is one
 * MyViewFlowsChild grid of its type. The indicator hears which page shows.
 */
public class MyViewFlows extends ViewPager {

    /** Hears the page that comes into view. */
    public interface FlowListener {
        void onSwitched(View view, int position);
    }

    public Context context;
    public MyViewFlowsType viewFlowsType = MyViewFlowsType.NONE;
    public VideoCallback videoCallback;
    public int pageNums = 1;
    public List<ExpressionImageInfo> faceItems = new ArrayList<>();
    public List<MediaMenuInfo> menuItems = new ArrayList<>();
    public CircleFlowsIndicator flowsIndicator;

    public MyViewFlows(Context context, int count) {
        super(context);
        this.context = context;
        // count sets how many pages on each side stay built; it is never below 1.
        setOffscreenPageLimit(Math.max(1, count));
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
        // The floor of 1 keeps getPageCount from dividing by zero.
        this.pageNums = Math.max(1, pageNums);
    }

    public void setItems_Face(List<ExpressionImageInfo> items) {
        // null becomes an empty list so that size and subList work. A non-null list is kept as
        // given, so later changes by the caller show up on the next rebuild.
        faceItems = items == null ? new ArrayList<ExpressionImageInfo>() : items;
    }

    public void setItems_ChatMenu(List<MediaMenuInfo> items) {
        menuItems = items == null ? new ArrayList<MediaMenuInfo>() : items;
    }

    public void setFlowsIndicator(CircleFlowsIndicator indicator) {
        flowsIndicator = indicator;
        if (indicator != null) {
            indicator.setViewFlows(this);
        }
    }

    public boolean isMenu() {
        // The list used depends on whether the enum constant's name starts with "ChatMenu"; every
        // other type reads the face items. Renaming a constant changes which list its pages use.
        return viewFlowsType.name().startsWith("ChatMenu");
    }

    public int getPageCount() {
        int size = isMenu() ? menuItems.size() : faceItems.size();
        // Rounds up: 23 items at 8 a page gives (23 + 7) / 8 = 3 pages, the last holding 7. No
        // items gives 0 pages.
        return (size + pageNums - 1) / pageNums;
    }

    /** Rebuilds the pages from the items set for the type. */
    public void refreshFlows(MyViewFlowsType type) {
        viewFlowsType = type;
        // A fresh adapter makes every page be built again from the current type and lists.
        setAdapter(new FlowsAdapter());
        if (flowsIndicator != null) {
            // Moves the dot back to the first page, where the new adapter starts.
            flowsIndicator.onSwitched(this, 0);
        }
    }

    public class FlowsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is its own key, since instantiateItem returns the view it added.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MyViewFlowsChild child = new MyViewFlowsChild(context);
            // videoCallback is read when a page is built, so it has to be set before refreshFlows.
            child.itemClickListener = videoCallback;
            child.setType(viewFlowsType);
            View page = child.getView();
            // from is the page's first item: page 2 at 8 a page starts at 16. The end is capped at
            // the list size, and the slice is copied into a new list.
            int from = position * pageNums;
            if (page instanceof FaceListView) {
                ((FaceListView) page).setData(new ArrayList<>(faceItems.subList(from, Math.min(from + pageNums, faceItems.size()))), viewFlowsType);
            } else if (page instanceof MediaMenuListView) {
                ((MediaMenuListView) page).setMediaItems(new ArrayList<>(menuItems.subList(from, Math.min(from + pageNums, menuItems.size()))));
            }
            // A type that yields no view still gets a blank page, so the container has something
            // to add and later remove.
            if (page == null) {
                page = new View(context);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
