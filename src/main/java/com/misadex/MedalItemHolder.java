/*
 * Shows up to four medal images in one list row and opens the medal list screen when one of them
 * is tapped. getView inflates the row once and caches the four ImageViews. showMedals needs those
 * views; it fills them from a list and keeps that list's reference for the click handler. name,
 * index and familyId are set from outside and are only read when a click happens.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.MedalList;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * @note 勋章
 */
public class MedalItemHolder extends BaseItemHolder {
    public ImageView medalImageOne, medalImageTwo, medalImageThree, medalImageFour;
    public List<MedalEntity> medals;
    /**
     * Images use RGB_565, show the default header drawable while loading and on failure, are
     * cached in memory and on disc, and are scaled EXACTLY.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header).showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
    public String name = "";
    /**
     * Stays 0 until setIndexAndFamilyId is called; a click only opens a screen when it is 1.
     */
    public int index = 0;
    public String familyId = "";

    public MedalItemHolder(Context context) {
        super(context);
        this.context = context;
    }

    public View getView() {
        // Inflation and the view lookups run on the first call only; later calls reuse the cached
        // view and image fields.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.layout_medal_list, null);
            medalImageOne = (ImageView)view.findViewById(com.makx.liv.R.id.img_medal_one);
            medalImageTwo = (ImageView)view.findViewById(com.makx.liv.R.id.img_medal_two);
            medalImageThree = (ImageView)view.findViewById(com.makx.liv.R.id.img_medal_three);
            medalImageFour = (ImageView)view.findViewById(com.makx.liv.R.id.img_medal_four);
        }

        // The listeners and touch requests are set again on every call, including when the view is
        // reused.
        medalImageOne.setOnClickListener(clickListener);
        medalImageTwo.setOnClickListener(clickListener);
        medalImageThree.setOnClickListener(clickListener);
        medalImageFour.setOnClickListener(clickListener);

        // Asks each image's parent and its ancestors not to intercept touch events, so taps reach
        // the images.
        medalImageOne.getParent().requestDisallowInterceptTouchEvent(true);
        medalImageTwo.getParent().requestDisallowInterceptTouchEvent(true);
        medalImageThree.getParent().requestDisallowInterceptTouchEvent(true);
        medalImageFour.getParent().requestDisallowInterceptTouchEvent(true);
        return view;
    }

    public void showMedals(List<MedalEntity> medals) {
        // A null or empty list returns here and leaves the images and the stored medals unchanged.
        // The image fields must already exist, so getView has to run first.
        if (medals == null || medals.size() <= 0) {
            return;
        }
        this.medals = medals;
        // Each block handles one index. With three medals, the first three images become visible
        // and the fourth keeps whatever visibility it had; medals after the fourth are ignored.
        if (medals.size() >= 1) {
            medalImageOne.setVisibility(View.VISIBLE);
            // Only image_lighten is checked for being empty. If it has text, an is_own of "1"
            // picks image_lighten and any other value picks image.
            if (StringUtils.isEmpty(medals.get(0).getImage_lighten())) {
                medalImageOne.setBackgroundResource(com.makx.liv.R.drawable.ms_common_def_header); 
            } else {
                ImageLoader.getInstance().displayImage("1".equals(medals.get(0).getIs_own()) ? medals.get(0).getImage_lighten() : medals.get(0).getImage(), medalImageOne, imageOptions);
            }
        }
        if (medals.size() >= 2) {
            medalImageTwo.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(medals.get(1).getImage_lighten())) {
                medalImageTwo.setBackgroundResource(com.makx.liv.R.drawable.ms_common_def_header); 
            } else {
                ImageLoader.getInstance().displayImage("1".equals(medals.get(1).getIs_own()) ? medals.get(1).getImage_lighten() : medals.get(1).getImage(), medalImageTwo, imageOptions);
            }
        }
        if (medals.size() >= 3) {
            medalImageThree.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(medals.get(2).getImage_lighten())) {
                medalImageThree.setBackgroundResource(com.makx.liv.R.drawable.ms_common_def_header); 
            } else {
                ImageLoader.getInstance().displayImage("1".equals(medals.get(2).getIs_own()) ? medals.get(2).getImage_lighten() : medals.get(2).getImage(), medalImageThree, imageOptions);
            }
        }
        if (medals.size() >= 4) {
            medalImageFour.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(medals.get(3).getImage_lighten())) {
                medalImageFour.setBackgroundResource(com.makx.liv.R.drawable.ms_common_def_header);
            } else {
                ImageLoader.getInstance().displayImage("1".equals(medals.get(3).getIs_own()) ? medals.get(3).getImage_lighten() : medals.get(3).getImage(), medalImageFour, imageOptions);
            }
        }

    }

    public void setIndexAndFamilyId(int index, String familyId) {
        this.index = index;
        this.familyId = familyId;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * @Note 查看所有勋章
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MedalList item = new MedalList();
            item.setName(name);
            item.setMedalList(medals);
            Intent intent = new Intent(context, GetMedalListActivity.class);
            // The activity is started from the application instance rather than from an activity,
            // which needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With any other index the click has no effect. The intent carries familyId, the name
            // as familyName, and the index.
            if (index == 1) {
                intent.putExtra("familyId", familyId);
                intent.putExtra("familyName", name);
                intent.putExtra("index", index);
                ApplicationBase.instance.startActivity(intent);
            }
        }
    };
}
