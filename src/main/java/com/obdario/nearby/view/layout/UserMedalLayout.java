/*
 * Shows up to four medal images in a row, and turns a tap on any of them into opening the medal
 * list screen for a family. setFamilyInfo and setFamilyName supply the data the tap handler sends,
 * createView inflates the row and wires taps, and setMedalList fills the image slots in list
 * order. createView has to run before setMedalList, which writes into the image views createView
 * looks up.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.misadex.StringUtils;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.MedalList;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class UserMedalLayout extends BaseLayout {

    public ImageView medalImageOne, medalImageTwo, medalImageThree, medalImageFour;
    public List<MedalEntity> medalList;
    /**
     * RGB_565 decoding uses less memory per pixel than the default config and has no alpha
     * channel.
     */
    public DisplayImageOptions medalImageOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)  //图片加载失败
            .cacheInMemory(true)    //内存
            .cacheOnDisc(true)  //sd卡
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public String familyName = "";
    /**
     * Only the value 1 makes a tap navigate; the default 0 leaves taps with no effect.
     */
    public int index = 0;
    public String familyId = "";

    /**
     * Navigates only when index is 1, sending familyId, familyName and index. The activity is
     * started from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MedalList model = new MedalList();
            model.setName(familyName);
            model.setMedalList(medalList);

            Intent it = new Intent(context, GetMedalListActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (index == 1) {
                it.putExtra("familyId", familyId);
                it.putExtra("familyName", familyName);
                it.putExtra("index", index);
                ApplicationBase.appContext.startActivity(it);
            }
        }
    };

    public UserMedalLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Passing index 1 turns on tap navigation; familyId is sent only in that case.
     */
    public void setFamilyInfo(int index, String familyId) {
        this.index = index;
        this.familyId = familyId;
    }

    @Override
    public View createView() {
        // Inflation and view lookups happen once, but the listeners and touch settings below are
        // applied again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_medal_list, null);
            medalImageOne = (ImageView) rootView.findViewById(R.id.img_medal_one);
            medalImageTwo = (ImageView) rootView.findViewById(R.id.img_medal_two);
            medalImageThree = (ImageView) rootView.findViewById(R.id.img_medal_three);
            medalImageFour = (ImageView) rootView.findViewById(R.id.img_medal_four);
        }
        medalImageOne.setOnClickListener(clickListener);
        medalImageTwo.setOnClickListener(clickListener);
        medalImageThree.setOnClickListener(clickListener);
        medalImageFour.setOnClickListener(clickListener);

        // Asks each image's chain of parents not to intercept touch events, leaving them to the
        // images' own click handling.
        medalImageOne.getParent().requestDisallowInterceptTouchEvent(true);
        medalImageTwo.getParent().requestDisallowInterceptTouchEvent(true);
        medalImageThree.getParent().requestDisallowInterceptTouchEvent(true);
        medalImageFour.getParent().requestDisallowInterceptTouchEvent(true);
        return rootView;
    }

    /**
     * 填充数据
     * 设置图片
     */
    public void setMedalList(List<MedalEntity> medalList) {
        // A null or empty list is ignored, keeping the previous medalList and images. Only the
        // first four entries are shown, and slots beyond the list size keep their earlier
        // visibility.
        if (medalList != null && medalList.size() > 0) {
            this.medalList = medalList;
            if (medalList.size() >= 1) {
                medalImageOne.setVisibility(View.VISIBLE);

                // Shows the lit image when is_own is "1" and the plain image otherwise. An empty
                // image_lighten skips loading and sets the default header as background, even if
                // image is present. For example, with two entries that both have image_lighten and
                // only the first owned, slot one shows its lit image, slot two its plain image,
                // and slots three and four are untouched.
                if (!StringUtils.isEmpty(medalList.get(0).getImage_lighten())) {
                    ImageLoader.getInstance().displayImage("1".equals(medalList.get(0).getIs_own()) ?
                                    medalList.get(0).getImage_lighten() : medalList.get(0).getImage(),
                            medalImageOne, medalImageOptions);
                } else {
                    medalImageOne.setBackgroundResource(R.drawable.ms_common_def_header);
                }
            }

            if (medalList.size() >= 2) {
                medalImageTwo.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(medalList.get(1).getImage_lighten())) {
                    ImageLoader.getInstance().displayImage("1".equals(medalList.get(1).getIs_own()) ?
                                    medalList.get(1).getImage_lighten() : medalList.get(1).getImage(),
                            medalImageTwo, medalImageOptions);
                } else {
                    medalImageTwo.setBackgroundResource(R.drawable.ms_common_def_header);
                }
            }

            if (medalList.size() >= 3) {
                medalImageThree.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(medalList.get(2).getImage_lighten())) {
                    ImageLoader.getInstance().displayImage("1".equals(medalList.get(2).getIs_own()) ?
                                    medalList.get(2).getImage_lighten() : medalList.get(2).getImage(),
                            medalImageThree, medalImageOptions);
                } else {
                    medalImageThree.setBackgroundResource(R.drawable.ms_common_def_header);
                }
            }

            if (medalList.size() >= 4) {
                medalImageFour.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(medalList.get(3).getImage_lighten())) {
                    ImageLoader.getInstance().displayImage("1".equals(medalList.get(3).getIs_own()) ?
                                    medalList.get(3).getImage_lighten() : medalList.get(3).getImage(),
                            medalImageFour, medalImageOptions);
                } else {
                    medalImageFour.setBackgroundResource(R.drawable.ms_common_def_header);
                }
            }
        }
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

}
