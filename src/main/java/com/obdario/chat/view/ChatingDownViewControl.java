/*
 * Hosts a panel showing one face, gift or chat-menu grid. initFlows inflates the grid layout once,
 * binds the FaceListControl and its page indicator, and loads the first type. setData rebuilds the
 * face list for a type and sizes the panel in dp. The item listener can be set before or after
 * inflation: setFlowListener forwards it to an existing face list, and initFlows copies the stored
 * one. setData dereferences faceList and indicator, so initFlows must run first.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.misadex.ScreenInfo;

public class ChatingDownViewControl extends LinearLayout {

    public Context context;
    public View contentView = null;

    public FaceListControl faceList = null;
    public CircleFlowsIndicator indicator = null;

    public FaceListControl.FlowItemListener flowListener = null;

    public ChatingDownViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The listener is forwarded immediately when the face list already exists; otherwise initFlows
     * picks it up during inflation.
     */
    public void setFlowListener(FaceListControl.FlowItemListener listener) {
        this.flowListener = listener;
        if (faceList != null) {
            faceList.flowListener = listener;
        }
    }

    public ChatingDownViewControl(Context context) {
        super(context);
        this.context = context;
    }

    public int initFlows(MyViewFlowsType type) {

        // When already inflated, this returns 1 without loading anything, so changing the type
        // later needs setData directly. It returns 0 after the first inflation and load.
        if (contentView != null) {
            return 1;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout is added to this view and this view is returned, so
        // the lookups below search the inflated children.
        contentView = inflater.inflate(R.layout.chat_gridview_control, this, true);
        faceList = contentView.findViewById(R.id.layout_list);
        faceList.flowListener = flowListener;
        indicator = contentView.findViewById(R.id.layout_indicator);
        setData(type);
        return 0;
    }

    public FaceListControl getFaceListControl() {
        return faceList;
    }


    // 设置控件高度。参数为dp
    public void setControlHeight(int h) {

        // Negative values such as WRAP_CONTENT pass through unscaled, and positive values are
        // converted from dp to pixels. Width is always forced to MATCH_PARENT. Parent params of
        // any other type leave the height unchanged.
        LayoutParams lp;
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            lp = (LayoutParams) getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = h < 0 ? h : ScreenInfo.dpToPx(h);
            setLayoutParams(lp);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) getLayoutParams();
            lp2.width = LayoutParams.MATCH_PARENT;
            lp2.height = h < 0 ? h : ScreenInfo.dpToPx(h);
            setLayoutParams(lp2);

        } else if (getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) getLayoutParams();
            lp3.width = LayoutParams.MATCH_PARENT;
            lp3.height = h < 0 ? h : ScreenInfo.dpToPx(h);
            setLayoutParams(lp3);
        }
    }

    public void setData(MyViewFlowsType type) {
        // Each case resets the face list to one flow, loads it for the type and shows it. It then
        // picks the larger height when ScreenInfo reports a screen height above 960. Example:
        // DefaultGift gives 144 + 16 = 160 dp on such a screen and 130 dp otherwise.
        switch (type) {
            case DefaultFace:
            case DefaultFace2:
            case DefaultGifFace:
            case DefaultGifFace2:
                faceList.setCount(1);
                faceList.loadFlows(type, indicator);
                faceList.showDefaultFlow();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(120 + 16);
                } else {
                    setControlHeight(104 + 16);
                }
                break;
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
            case BigFace1:
                faceList.setCount(1);
                faceList.loadFlows(MyViewFlowsType.BigFace1, indicator);
                faceList.showDefaultFlow();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    setControlHeight(144 + 16);
                } else {
                    setControlHeight(114 + 16);
                }
                break;
            case BigFace2:
                faceList.setCount(1);
                faceList.loadFlows(MyViewFlowsType.BigFace2, indicator);
                faceList.showDefaultFlow();
                if (ScreenInfo.getInstance().screenHeight > 960) {
                    // BigFace2 adds 10 dp over the other big panels, but only on taller screens.
                    setControlHeight(144 + 16 + 10);
                } else {
                    setControlHeight(114 + 16);
                }
                break;
            case WXFace:
                faceList.setCount(1);
                faceList.loadFlows(type, indicator);
                faceList.showDefaultFlow();
                // WRAP_CONTENT is a negative constant, so setControlHeight applies it unscaled.
                setControlHeight(LayoutParams.WRAP_CONTENT);
                break;
            // Menu types register no indicator with the face list, so the indicator is hidden here
            // instead.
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

            // Types without a case leave the current content and height as they were.
            default:
                break;
        }
    }

}
