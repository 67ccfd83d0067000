/*
 * Holds one MyViewFlows pager per face or menu type as child views and shows one of them at a
 * time. setCount must run first, because it creates the flowsList and indicators containers. Until
 * then findOrCreateFlows returns null and populateFlows does nothing. populateFlows gets or
 * creates the pager through bindFlows and fills it from FaceUtil or MediaMenuFactory.
 * setViewFlowShowIndex makes the pager of one type and its indicator visible and hides the others.
 * Each pager's view id and its key in indicators is its hashCode.
 */
package com.obdario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obdario.control.viewflow.CircleFlowsIndicator;
import com.obdario.control.viewflow.MyViewFlows;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.model.net.entry.FaceUtil;
import com.misadex.ScreenInfo;
import com.misadex.VideoCallback;
import com.misadex.MediaMenuFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceListControl extends LinearLayout {

    public Context context;
    /** 表情数据list*/
    public ArrayList<MyViewFlows> flowsList = null;
    /** 表情页指示器*/
    public HashMap<Integer, CircleFlowsIndicator> indicators = null;
    /** 表情选择回调*/
    public FaceSelectListener selectListener = null;
    /** 表情页*/
    public int count;

    public interface FaceSelectListener {
        void onSelect(MyViewFlowsType type, Object item);
    }

    /** 表情OnTouch*/
    public VideoCallback flowsCallback = new VideoCallback() {

        @Override
        public void onCallback(int position, Object stateObj) {
            // Selections made before a listener is set are dropped.
            if (null == selectListener) {
                return;
            }
            // The position from the pager is mapped to a type with MyViewFlowsType.valueOfDefault,
            // and the selected item is passed on unchanged.
            selectListener.onSelect(MyViewFlowsType.valueOfDefault(position), stateObj);
        }
    };

    /**
     * 填充(包括表情图以外的平台)
     * @param flowsType
     * @param indicator
     */
    public void populateFlows(MyViewFlowsType flowsType, CircleFlowsIndicator indicator) {
        MyViewFlows flows = bindFlows(flowsType, indicator);
        if (null == flows) {
            return;
        }

        // Face types and menu types are filled from different sources with different page numbers:
        // 18 for the default faces and 8 otherwise. Types with no case keep whatever items the
        // pager already has, but refreshFlows below still runs.
        switch (flowsType) {
            case DefaultFace:
                flows.setPageNums(18);
                flows.setItems_Face(FaceUtil.toExpressionImageList(FaceUtil.getFaceMap(FaceUtil.FaceType.DefaultFace)));
                break;
            case DefaultGifFace:
                flows.setPageNums(18);
                flows.setItems_Face(FaceUtil.toExpressionImageList(FaceUtil.getFaceMap(FaceUtil.FaceType.DefaultGifFace)));
                break;
            case BigFace1:
                flows.setPageNums(8);
                flows.setItems_Face(FaceUtil.toExpressionImageList(FaceUtil.getFaceMap(FaceUtil.FaceType.BigFace_1)));
                break;
            case BigFace2:
                flows.setPageNums(8);
                flows.setItems_Face(FaceUtil.toExpressionImageList(FaceUtil.getFaceMap(FaceUtil.FaceType.BigFace_2)));
                break;
            case ChatMenu_Full://文字聊天菜单
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                flows.setPageNums(8);
                flows.setItems_ChatMenu(MediaMenuFactory.toList(MediaMenuFactory.getMenuItems(flowsType)));
                break;
            default:break;
        }
        //更改表情页
        flows.refreshFlows(flowsType);
    }


    /**
     * 查询或创建不同的表情类型的ViewFlows
     * @param flowsType 表情类型
     * @return
     */
    public final MyViewFlows findOrCreateFlows(MyViewFlowsType flowsType) {
        // Reuses a pager of the same type only if a child with its id is still attached, and
        // returns it without adding it again. A pager that is in the list but detached is added
        // back. A type that has no pager yet gets a new one, registered in flowsList, and is then
        // added.
        MyViewFlows flows = null;
        if (null != flowsList) {
            for(int i = 0; i < flowsList.size(); ++i) {
                if (flowsList.get(i).viewFlowsType.equals(flowsType)) {
                    flows = flowsList.get(i);
                    if (null != findViewById(flows.hashCode())) {
                        return flows;
                    } else {
                        break;
                    }
                }
            }
            if (null == flows) {
                flows = new MyViewFlows(context , this.count);
                // The id is set from hashCode so that findViewById can later check whether this
                // pager is still a child.
                flows.setId(flows.hashCode());
                flows.flowsCallback= flowsCallback;
                flows.setViewFlowsType(flowsType);
                flowsList.add(flows);
            }
            addView(flows, ScreenInfo.MATCH_PARENT_PARAMS);
        }
        return flows;
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public FaceListControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public FaceListControl(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * 控件申请与绑定
     * @param flowsType 表情类型
     * @param indicator 滚动游标indicator
     * @return
     */
    public MyViewFlows bindFlows(MyViewFlowsType flowsType, CircleFlowsIndicator indicator) {
        MyViewFlows flows = findOrCreateFlows(flowsType);
        if (null == flows) {
            return flows;
        } else if (null != indicators && null != indicator) {
            indicators.put(flows.hashCode(), indicator);
            flows.setFlowsIndicator(indicator);
        }
        return flows;
    }

    public void showFirstFlows() {
        // Shows the first pager created since the last setCount, which is the one built by the
        // most recent populateFlows.
        if (null != flowsList && flowsList.size() > 0) {
            setViewFlowShowIndex(flowsList.get(0).viewFlowsType);
        }
    }

    /**
     * 设置表情页
     * @param count
     */
    public void setCount(int count) {
        // Resets all state for a new panel: the indicator map is emptied, a new pager list is
        // created and every child view is removed. After this call, every pager is built again.
        this.count = count;
        // 重置indicator容器
        if (null != indicators) {
            indicators.clear();
        } else {
            indicators = new HashMap<Integer, CircleFlowsIndicator>(count);
        }
        // 重置flows容器
        if (null != flowsList) {
            flowsList.clear();
            flowsList = null;
        }
        flowsList = new ArrayList<MyViewFlows>(count);
        // 重置布局
        removeAllViews();
    }

    /**
     * 当前表情show
     * @param flowsType 表情类型
     */
    public void setViewFlowShowIndex(MyViewFlowsType flowsType){
        if(flowsList!=null){
            // Matches pagers by type, so every pager of that type is shown along with its
            // indicator, and every other pager and its indicator are set to GONE.
            for (int i = 0; i < flowsList.size(); i++) {
                if(flowsList.get(i).viewFlowsType.equals(flowsType)){
                    flowsList.get(i).setVisibility(VISIBLE);
                    if (null != indicators && indicators.size() > 0) {
                        if (indicators.containsKey(flowsList.get(i).hashCode())) {
                            indicators.get(flowsList.get(i).hashCode()).setVisibility(VISIBLE);
                        }
                    }
                }else{
                    flowsList.get(i).setVisibility(GONE);
                    if (null != indicators && indicators.size() > 0) {
                        if (indicators.containsKey(flowsList.get(i).hashCode())) {
                            indicators.get(flowsList.get(i).hashCode()).setVisibility(GONE);
                        }
                    }
                }
            }
        }
        invalidate();
    }
}
