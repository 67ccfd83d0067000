/*
 * Holds one MyViewFlows pager per content type and shows one of them at a time. setCount clears
 * every flow, indicator and child view, and it must run before loadFlows, which returns early
 * while flowViews is null. loadFlows finds or creates the flow for a type and registers its
 * indicator under the flow's hashCode, which is also its view id. It then fills the flow's items
 * and refreshes it. setViewFlowShowIndex shows the chosen flow and its indicator and hides the
 * rest, while item taps from every flow reach flowListener through itemCallback.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlows;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.misadex.ChatMenuUtil;
import com.misadex.ScreenInfo;
import com.misadex.VideoCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceListControl extends LinearLayout {

    public Context context;

    public ArrayList<MyViewFlows> flowViews = null;
    /**
     * Keyed by each flow's hashCode, so setViewFlowShowIndex can toggle an indicator together with
     * its flow.
     */
    public HashMap<Integer, CircleFlowsIndicator> indicatorMap = null;

    public interface FlowItemListener {
        public void onItemSelected(MyViewFlowsType type, Object obj);
    }

    public FlowItemListener flowListener = null;

    /**
     * Sizes the collections in setCount and is passed to each MyViewFlows created afterwards.
     */
    public int count;

    public FaceListControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FaceListControl(Context context) {
        super(context);
        this.context = context;
    }

    public VideoCallback itemCallback = new VideoCallback() {
        @Override
        public void onCallback(int typeValue, Object data) {
            // Taps are dropped while no listener is set. The int from the flow is mapped back to a
            // type with valueOfDefault.
            if (flowListener == null) {
                return;
            }
            flowListener.onItemSelected(MyViewFlowsType.valueOfDefault(typeValue), data);
        }
    };


    public void loadFlows(MyViewFlowsType type, CircleFlowsIndicator ci) {
        MyViewFlows flows = getFlowsWithIndicator(type, ci);
        if (flows == null) {
            return;
        }
        // Page size depends on the type: 18 for the default faces, 21 for WXFace, and 8 for menus
        // and big faces. Other types get no items but are still refreshed.
        switch (type) {
            case DefaultFace:
                flows.setPageNums(18);
                flows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.getFaceList(FaceUtil.FaceType.DefaultFace)));
                break;
            case WXFace:
                flows.setPageNums(21);
                flows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.getFaceList(FaceUtil.FaceType.WXFace)));
                break;

            case DefaultFace2:
                flows.setPageNums(18);
                flows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.getFaceList(FaceUtil.FaceType.DefaultFace2)));
                break;
            case DefaultGifFace:
                flows.setPageNums(18);
                flows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.getFaceList(FaceUtil.FaceType.DefaultGifFace)));
                break;
            case DefaultGifFace2:
                flows.setPageNums(18);
                flows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.getFaceList(FaceUtil.FaceType.DefaultGifFace2)));
                break;


            case ChatMenu_Base:
            case ChatMenu_Full:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                flows.setPageNums(8);
                flows.setItems_ChatMenu(ChatMenuUtil.toMenuItems(ChatMenuUtil.getMenuList(type)));
                break;


            case BigFace1:
                flows.setPageNums(8);
                flows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.getFaceList(FaceUtil.FaceType.BigFace_1)));
                break;

            case BigFace2:
                flows.setPageNums(8);
                // BigFace2 gets its list from a dedicated getter rather than from a FaceType.
                flows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.getBigFace2List()));
                break;

            default:
                break;
        }
        flows.refreshFlows(type);
    }


    // Returns the flow for the type; a new one is created when none exists, and it is attached unless already shown
    public final MyViewFlows getOrCreateFlows(MyViewFlowsType type) {
        MyViewFlows flows = null;
        // flowViews stays null until setCount runs; in that case nothing is added and null is
        // returned.
        if (flowViews != null) {
            for (int i = 0; i < this.flowViews.size(); i++) {
                if (this.flowViews.get(i).viewFlowsType.equals(type)) {
                    flows = this.flowViews.get(i);
                    // The id set at creation is the flow's hashCode, so finding it means the flow
                    // is still attached and need not be added again.
                    if (findViewById(flows.hashCode()) != null) {
                        return flows;
                    }
                    break;
                }
            }
            // A flow that is found but detached skips creation and is re-added below. A missing
            // flow is created with the shared item callback.
            if (flows == null) {
                flows = new MyViewFlows(context, count);
                flows.setId(flows.hashCode());
                flows.videoCallback = itemCallback;
                flows.setViewFlowsType(type);
                flowViews.add(flows);
            }
            addView(flows, ScreenInfo.MATCH_PARENT_PARAMS);
        }
        return flows;
    }


    public MyViewFlows getFlowsWithIndicator(MyViewFlowsType type, CircleFlowsIndicator ci) {
        MyViewFlows flows = getOrCreateFlows(type);
        if (flows == null) {
            return flows;
        }
        // Menu types pass null, so no indicator is registered and setViewFlowShowIndex leaves
        // indicators alone for that flow.
        if (indicatorMap != null && ci != null) {
            indicatorMap.put(flows.hashCode(), ci);
            flows.setFlowsIndicator(ci);
        }
        return flows;
    }


    public void showDefaultFlow() {
        if (flowViews != null && flowViews.size() > 0) {
            setViewFlowShowIndex(flowViews.get(0).viewFlowsType);
        }
    }

    /**
     * After this call no flow is registered or attached, so callers reload content with loadFlows.
     */
    public void setCount(int count) {
        this.count = count;
        if (indicatorMap != null) {
            indicatorMap.clear();
        } else {
            indicatorMap = new HashMap<>(count);
        }
        if (flowViews != null) {
            flowViews.clear();
            flowViews = null;
        }
        flowViews = new ArrayList<>(count);
        this.removeAllViews();
    }

    public void setViewFlowShowIndex(MyViewFlowsType type) {
        if (flowViews != null ) { //控制指示器显示，不直接通过MyViewFlows
            for (int i = 0; i < flowViews.size(); i++) {
                if (flowViews.get(i).viewFlowsType.equals(type)) {
                    flowViews.get(i).setVisibility(View.VISIBLE);
                    // Indicators are looked up by the flow's hashCode; a flow without a registered
                    // indicator changes only its own visibility.
                    if (indicatorMap != null && indicatorMap.size() > 0 && indicatorMap.containsKey(flowViews.get(i).hashCode())) {
                        indicatorMap.get(flowViews.get(i).hashCode()).setVisibility(View.VISIBLE);
                    }
                } else {
                    flowViews.get(i).setVisibility(View.GONE);
                    if (indicatorMap != null && indicatorMap.size() > 0 && indicatorMap.containsKey(flowViews.get(i).hashCode())) {
                        indicatorMap.get(flowViews.get(i).hashCode()).setVisibility(View.GONE);
                    }
                }
            }
        }
        this.invalidate();
    }

}
