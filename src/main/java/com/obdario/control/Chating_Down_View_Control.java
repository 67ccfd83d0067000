/*
 * A bottom panel under the chat input that hosts a FaceListControl and a page indicator. setData
 * configures it for one kind of panel and sets its height in dp. The two fields are null after
 * construction and must be assigned before setData runs. setData resets the face control to one
 * page group, fills it for the chosen type and shows it. It then picks a height from the panel
 * type and whether the screen is taller than 960 px.
 */
package com.obdario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdario.control.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.misadex.ScreenInfo;

public class Chating_Down_View_Control extends LinearLayout {

    public Context context;

    /** 表情控制器*/
    public FaceListControl faceListControl;

    public CircleFlowsIndicator indicator;

    public FaceListControl getFaceListControl() {
        return faceListControl;
    }


    public Chating_Down_View_Control(Context context, AttributeSet attrs) {
        super(context, attrs);

        faceListControl    = null;
        indicator      = null;

        this.context = context;
    }

    public Chating_Down_View_Control(Context context) {
        super(context);

        faceListControl    = null;
        indicator      = null;

        this.context = context;
    }

    /**
     * Converts the height from dp to pixels and always makes the panel match the parent's width.
     * Only LinearLayout and FrameLayout params are changed; with any other parent, or with no
     * params yet, nothing happens.
     */
    public void setControlHeight(int height) {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenInfo.dpToPx(height);
            setLayoutParams(layoutParams);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenInfo.dpToPx(height);
            setLayoutParams(layoutParams);

        }
    }

    /**
     * 设置游标布局的宽度,高度
     * @param flowsType
     */
    public void setData(MyViewFlowsType flowsType) {

        // Each case uses the same order: setCount clears earlier pages and views, populateFlows
        // builds the pages and showFirstFlows makes them visible. The height is set last.
        switch (flowsType) {
            case DefaultFace:
                faceListControl.setCount(1);
                faceListControl.populateFlows(flowsType, indicator);
                faceListControl.showFirstFlows();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(178);
                } else {
                    setControlHeight(172);
                }
                break;
            case DefaultGifFace:
                faceListControl.setCount(1);
                faceListControl.populateFlows(flowsType, indicator);
                faceListControl.showFirstFlows();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(178);
                } else {
                    setControlHeight(172);
                }
                break;
            case ChatMenu_Full:
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                faceListControl.setCount(1);
                // Menu panels are passed no indicator and the shared indicator is hidden. Example:
                // ChatMenu_Base on a screen 1280 px tall gets 112 dp, and ChatMenu_Full on an 800
                // px screen gets 192 dp.
                faceListControl.populateFlows(flowsType,null);
                faceListControl.showFirstFlows();
                indicator.setVisibility(View.GONE);
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    if (flowsType == MyViewFlowsType.ChatMenu_CutVideoOnly || flowsType == MyViewFlowsType.ChatMenu_Full) {
                        setControlHeight(200);
                    } else {
                        setControlHeight(112);
                    }
                } else {
                    if (flowsType == MyViewFlowsType.ChatMenu_CutVideoOnly || flowsType == MyViewFlowsType.ChatMenu_Full) {
                        setControlHeight(192);
                    } else {
                        setControlHeight(104);
                    }
                }
                break;
            case DefaultGift:
                faceListControl.setCount(1);
                // Always passes DefaultGift, which equals flowsType in this case.
                faceListControl.populateFlows(MyViewFlowsType.DefaultGift, indicator);
                faceListControl.showFirstFlows();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(160);
                } else {
                    setControlHeight(130);
                }
                break;

            default:break;
        }
    }
}
