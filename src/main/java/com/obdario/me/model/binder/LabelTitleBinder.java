/*
 * Renders a header row for one interest-label category: a category icon plus a title made of a
 * name and a "(size/count)" fraction. onCreateViewHolder inflates the row and caches its two views
 * in ViewHolder. Each full bind passes the LabelTitleBean to refreshData, which picks both the
 * drawable and the title from the bean's numeric type. LabelTitleBean is a serializable holder for
 * type, size, count and an optional list of strings.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.AppLog;
import com.misadex.StringUtils;
import com.misadex.ItemBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面标签分类标题
 */
public class LabelTitleBinder extends ItemBinder<LabelTitleBinder.LabelTitleBean, LabelTitleBinder.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "LabelTitleBinder";

    /**
     * Inflates with attachToRoot false, so the RecyclerView, not the inflater, adds the row to its
     * parent.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_label_title, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Payload-aware bind: defers to the base class, then only logs how many payloads arrived; it
     * does no partial refresh of its own.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelTitleBean item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);

        AppLog.debugTag(TAG, "payloads==" + payloads.size());
    }

    /**
     * Full bind path; refreshData rewrites both the icon and the title, so a recycled holder never
     * keeps the previous category.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelTitleBean item) {

        refreshData(holder, item);
    }

    /**
     * Starts from the sports icon and title, then overwrites both from the bean's type: 1 sports,
     * 2 music, 3 food, 4 film, 5 books and anime, 6 travel. Any other value, such as 0, falls to
     * default and shows sports. For example, type 2 with size 3 and count 10 gives the music
     * drawable and the title 音乐(3/10).
     */
    private void refreshData(@NonNull ViewHolder holder, @NonNull LabelTitleBean item) {
        int resId = R.drawable.label_interest_motion;
        String title = getTitle("运动", item.getSize(), item.getCount());
        switch (item.getType()) {
            // 运动
            case 1:
                resId = R.drawable.label_interest_motion;
                title = getTitle("运动", item.getSize(), item.getCount());
                break;
            // 音乐
            case 2:
                resId = R.drawable.label_interest_music;
                title = getTitle("音乐", item.getSize(), item.getCount());
                break;
            // 美食
            case 3:
                resId = R.drawable.label_interest_food;
                title = getTitle("美食", item.getSize(), item.getCount());
                break;
            // 电影
            case 4:
                resId = R.drawable.label_interest_film;
                title = getTitle("电影", item.getSize(), item.getCount());
                break;
            // 书籍和动漫
            case 5:
                resId = R.drawable.label_interest_book;
                title = getTitle("书籍和动漫", item.getSize(), item.getCount());
                break;
            // 旅行足迹
            case 6:
                resId = R.drawable.label_interest_travel;
                title = getTitle("旅行足迹", item.getSize(), item.getCount());
                break;
            // 运动
            default:
                resId = R.drawable.label_interest_motion;
                title = getTitle("运动", item.getSize(), item.getCount());
                break;
        }

        AppLog.debugTag(TAG, "resid==" + resId + " title==" + title);

        holder.iv_label_title.setImageResource(resId);
        holder.tv_label_title.setText(StringUtils.formatText(title));

    }

    /**
     * Joins head, size and count as head(size/count), for example 美食(0/5). Both numbers are
     * printed as given, with no range check, so size may exceed count.
     */
    private String getTitle(String head, int size, int count) {
        return head + "(" + size + "/" + count + ")";
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_label_title;
        public ImageView iv_label_title;

        public ViewHolder(View view) {
            super(view);
            tv_label_title = view.findViewById(R.id.tv_label_title);
            iv_label_title = view.findViewById(R.id.iv_label_title);
        }
    }


    /**
     * Serializable bean for one category. type selects the icon and label in refreshData, and size
     * and count fill the fraction in the title.
     */
    public static class LabelTitleBean implements Serializable {
        public int type;
        public int size;
        public int count;
        /**
         * The constructor does not set this list, so it stays null until setItemDatas is called.
         */
        public ArrayList<String> itemDatas;

        public static final String SPORTS = "运动";
        public static final String MUSIC = "音乐";
        public static final String FOOD = "美食";
        public static final String MOVIE = "电影";
        public static final String BOOK = "书籍和动漫";
        public static final String TOUR = "旅行足迹";


        public LabelTitleBean(int type, int size, int count) {
            this.type = type;
            this.size = size;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public ArrayList<String> getItemDatas() {
            return itemDatas;
        }

        public int getSize() {
            return size;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItemDatas(ArrayList<String> itemDatas) {
            this.itemDatas = itemDatas;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
