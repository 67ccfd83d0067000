/*
 * Fills and sizes a panel from a face list and an indicator that it does not create. faceList and
 * indicator are public fields the caller must assign before setData, which uses both directly.
 * setData resets the face list to one flow of the requested type, shows it and sets the panel
 * height in dp, choosing the larger height when the screen height exceeds 960.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.misadex.ScreenInfo;

public class Chating_Down_View_Control extends LinearLayout {

    public Context context;

    public FaceListControl faceList = null;
    public CircleFlowsIndicator indicator = null;

    public Chating_Down_View_Control(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Chating_Down_View_Control(Context context) {
        super(context);
        this.context = context;
    }

    public FaceListControl getFaceListControl() {
        return faceList;
    }

    // 设置控件高度。参数为dp
    public void setControlHeight(int h) {

        // Every value goes through dpToPx, so callers pass positive dp only. Only LinearLayout and
        // FrameLayout parent params are handled; any other type leaves the height unchanged.
        LayoutParams lp;
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            lp = (LinearLayout.LayoutParams) getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = ScreenInfo.dpToPx(h);
            setLayoutParams(lp);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) getLayoutParams();
            lp2.width = LayoutParams.MATCH_PARENT;
            lp2.height = ScreenInfo.dpToPx(h);
            setLayoutParams(lp2);
        }
    }

    public void setData(MyViewFlowsType type) {
        switch (type) {
            case DefaultGift:
                faceList.setCount(1);
                faceList.loadFlows(MyViewFlowsType.DefaultGift, indicator);
                faceList.showDefaultFlow();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(144 + 16);
                } else {
                    setControlHeight(114 + 16);
                }
                break;
            // Default face panels get 160 + 18 = 178 dp on screens taller than 960, and 172 dp
            // otherwise.
            case DefaultFace:
            case DefaultGifFace:
                faceList.setCount(1);
                faceList.loadFlows(type, indicator);
                faceList.showDefaultFlow();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(160 + 18);
                } else {
                    setControlHeight(154 + 18);
                }
                break;


            // Menu types pass no indicator to the face list and hide the one held here.
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
                faceList.setCount(1);
                faceList.loadFlows(type, null);
                faceList.showDefaultFlow();
                indicator.setVisibility(View.GONE);
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(88 + 16 + 8);
                } else {
                    setControlHeight(88 + 16);
                }
                break;
            case ChatMenu_Full:
            case ChatMenu_CutVideoOnly:
                faceList.setCount(1);
                faceList.loadFlows(type, null);
                faceList.showDefaultFlow();
                indicator.setVisibility(View.GONE);
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(176 + 16 + 8);
                } else {
                    setControlHeight(176 + 16);
                }
                break;

            // Types without a case, including WXFace and both big-face types, change neither
            // content nor height.
            default:
                break;
        }
    }

}
