/*
 * Keeps shared live-room state in one lazily created instance and provides static helpers that lay
 * out grid slots in a ConstraintLayout. The state covers the current room, live and page ids, a
 * filtered room list, per-user auto-play flags and the tip of a closed room. Screens write this
 * state through the setters and read it back later, and reset() clears only the three id fields.
 * The layout helpers turn a count into a RatioConfig. They then size each slot by dimension ratio,
 * set a guideline percent and show or hide slots, so each apply call fully rewrites the visibility
 * of the views it is given.
 */
package com.misadex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.obdario.common.entity.ReportBean;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.find.entity.LiveIdolRoomBean;
import com.obdario.find.entity.LiveRoomListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveRoomHelper {

    /**
     * Keyed by the login user id; each value is a flag string that isAutoPlayEnabled reads as "1"
     * meaning on.
     */
    public HashMap<String, String> autoPlayFlags = new HashMap();
    public String roomId = "";

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the
     * volatile field makes the constructed object visible to other threads before they skip the
     * lock.
     */
    public static LiveRoomHelper getInstance() {
        if (null == instance) {
            synchronized (LiveRoomHelper.class) {
                if (null == instance) {
                    instance = new LiveRoomHelper();
                }
            }
        }
        return instance;
    }

    public static volatile LiveRoomHelper instance = null;

    /**
     * Returns without showing anything when the activity is already destroyed or no report
     * parameters are given; otherwise shows a single-column picker of report reasons.
     */
    public void showReportDialog(final Activity activity, final ReportParamsBean reportParams) {
        if (AppUtils.isContextDestroyed(activity)) {
            return;
        }
        if (reportParams == null) {
            return;
        }
        List<ReportBean> options1Items = new ArrayList<>();

        ReportBean reportBean1 = new ReportBean(1, "恶意骚扰");
        ReportBean reportBean2 = new ReportBean(2, "色情信息");
        ReportBean reportBean3 = new ReportBean(3, "性别不符");
        ReportBean reportBean4 = new ReportBean(4, "垃圾广告");
        ReportBean reportBean5 = new ReportBean(5, "诈骗欺诈");
        ReportBean reportBean6 = new ReportBean(7, "政治敏感");
        ReportBean reportBean7 = new ReportBean(0, "其他");

        // Display order differs from menu ids: picker index 0 is menuId 5, index 5 is menuId 7 and
        // index 6 is menuId 0, so selection must be looked up through this list, never by id.
        options1Items.add(reportBean5);
        options1Items.add(reportBean1);
        options1Items.add(reportBean2);
        options1Items.add(reportBean3);
        options1Items.add(reportBean4);
        options1Items.add(reportBean6);
        options1Items.add(reportBean7);

        //条件选择器
        OptionPicker.OptionPickerBuilder builder = OptionPicker.OptionPickerBuilder.create(activity, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (reportParams == null) {
                    return;
                }
                // The picked index maps into options1Items; for example option1 = 0 sets menuId 5
                // with its name on reportParams, which is then submitted, so the caller's bean is
                // changed in place.
                if (options1Items.size() > option1) {
                    ReportBean reportBean = options1Items.get(option1);
                    reportParams.setName(reportBean.getName());
                    reportParams.setMenuId(reportBean.getMenuId());
                    CommonUtils.submitReport(reportParams);
                }
            }
        }, activity.getWindow());
        builder.setTitleText("举报原因");
        // Preselects index 0, which is the first item in options1Items, not menuId 0.
        builder.setSelectOptions(0, 0, 0);
        OptionPicker optionPicker = builder.build();
        optionPicker.setPicker(options1Items, null, null);
        optionPicker.show();
    }

    /**
     * Works on the filtered list from setRoomList, so clickPosition must be an index into that
     * list, not the caller's original one.
     */
    public String updateRoomAt(int clickPosition, String newRoomId) {
        if (roomList != null && clickPosition != -1 && clickPosition < roomList.size()) {
            LiveRoomListBean tmpBean = roomList.get(clickPosition);
            tmpBean.setRoomid(newRoomId);
            // Clears the play address along with the new room id, so the entry holds no address
            // from its former room.
            tmpBean.setPlayaddr("");
            return tmpBean.getUserid();
        }
        // An empty string is returned when the list is null, the position is -1 or the position is
        // at or past the end.
        return "";
    }

    /**
     * 直播间内容重置
     */
    public void reset() {
        liveId = "";
        roomId = "";
        pageTag = "";
    }

    public List<LiveRoomListBean> roomList;
    public String liveId = "";
    public String pageTag = "";

    public String getRoomId() {
        return roomId;
    }

    public String getPageTag() {
        return pageTag;
    }

    /**
     * Without a flag, or with a blank one, for the current login user, auto-play counts as
     * enabled; any other value is enabled only when it equals "1".
     */
    public boolean isAutoPlayEnabled() {
        String loginUserId = AppConfig.getInstance().getLoginUserId(); //用户ID
        String userFlag = autoPlayFlags.get(loginUserId); //有无标记
        if (StringUtil.isBlank(userFlag)) { //无标记
            return true;
        }
        return TextUtils.equals(userFlag, "1");
    }

    public List<LiveRoomListBean> getRoomList() {
        return roomList;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /** 保存标记 */
    public void saveUserFlag(String userFlag, boolean forceSave) {
        // The login id is read again for each put; the same id is expected on each read.
        String oldKey = AppConfig.getInstance().getLoginUserId();
        if (forceSave) { //强制保存覆盖
            autoPlayFlags.put(AppConfig.getInstance().getLoginUserId(), userFlag);
        } else { //不覆盖原值
            // Without force, any existing key blocks the write, even one holding a blank value
            // that isAutoPlayEnabled treats as enabled.
            if (!autoPlayFlags.containsKey(oldKey)) {
                autoPlayFlags.put(AppConfig.getInstance().getLoginUserId(), userFlag);
            }
        }
    }

    public void saveUserFlagOverwrite(String flag) {
        saveUserFlag(flag, true);
    }

    /**
     * Builds a new list instead of keeping the caller's, dropping every LiveIdolRoomBean; for
     * example [A, idol, B] is stored as [A, B], so position 1 then refers to B.
     */
    public void setRoomList(List<LiveRoomListBean> roomList) {
        if (roomList == null) {
            this.roomList = null;
        } else {
            ArrayList<LiveRoomListBean> listTmp = new ArrayList<>();
            for (LiveRoomListBean tmpBean : roomList) {
                if (tmpBean instanceof LiveIdolRoomBean) {
                    continue;
                }
                listTmp.add(tmpBean);
            }
            this.roomList = listTmp;
        }
    }

    /**
     * The tip of a room closed by the server (its room id, text and the time it shows, in
     * seconds as a string): stored when the close arrives, read once by LiveRoomClosedActivity
     * for the same room, then cleared.
     */
    public String closedRoomId = "";
    public String closeTips = "";
    public String closeTime = "";

    /**
     * Null arguments are stored as empty strings, so the getters never return null after this
     * call.
     */
    public void setCloseInfo(String roomId, String tips, String time) {
        closedRoomId = roomId == null ? "" : roomId;
        closeTips = tips == null ? "" : tips;
        closeTime = time == null ? "" : time;
    }

    public String getClosedRoomId() {
        return closedRoomId;
    }

    public String getCloseTips() {
        return closeTips;
    }

    public String getCloseTime() {
        return closeTime;
    }

    /**
     * Clearing goes through setCloseInfo so all three fields become empty together.
     */
    public void clearCloseInfo() {
        setCloseInfo("", "", "");
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * One layout choice: ratio is the ConstraintLayout dimension ratio for the main slot,
     * guidePercent the guideline position, and highlighted whether the badge view is shown.
     */
    public static class RatioConfig {
        public String ratio;
        public float guidePercent;
        public boolean highlighted;

        public RatioConfig(String ratio, float guidePercent, boolean highlighted) {
            this.ratio = ratio;
            this.guidePercent = guidePercent;
            this.highlighted = highlighted;
        }
    }

    public static class LayoutSlots6 {
        public View mainView, slotOne, slotTwo, slotThree, slotFour, guide;

        public LayoutSlots6(View mainView, View slotOne, View slotTwo, View slotThree, View slotFour, View guide) {
            this.mainView = mainView;
            this.slotOne = slotOne;
            this.slotTwo = slotTwo;
            this.slotThree = slotThree;
            this.slotFour = slotFour;
            this.guide = guide;
        }
    }

    public static class LayoutSlots7 {
        public View mainView, slotOne, slotTwo, slotThree, leftColumn, guide, badge;

        public LayoutSlots7(View mainView, View slotOne, View slotTwo, View slotThree,
                     View leftColumn, View guide, View badge) {
            this.mainView = mainView;
            this.slotOne = slotOne;
            this.slotTwo = slotTwo;
            this.slotThree = slotThree;
            this.leftColumn = leftColumn;
            this.guide = guide;
            this.badge = badge;
        }
    }

    // Arranges the slots by count; only runs when multiMode is set
    public static void applyVideoSlotLayout(int count, boolean multiMode, LayoutSlots7 slots) {
        if (!multiMode) {
            return;
        }
        show(slots.mainView, slots.guide);
        hide(slots.leftColumn, slots.badge);
        RatioConfig config = getLayoutConfig(count);
        if (count == 0) {
            View mainView = slots.mainView;
            if (mainView != null) {
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mainView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                slots.mainView.setLayoutParams(params);
            }
            hide(slots.slotOne, slots.slotTwo, slots.slotThree);
        } else {
            setRatioSize(slots.mainView, config.ratio);
            String threeRatio = "53:60";
            if (count >= 2) {
                // slotOne follows the count: 240:427 for 2, 53:60 for 3 and 1:1 for 4 or more.
                setRatioSize(slots.slotOne, count == 2 ? "240:427" : count == 3 ? "53:60" : "1:1");
                show(slots.slotOne);
            } else {
                hide(slots.slotOne, slots.slotTwo, slots.slotThree);
            }
            if (count >= 3) {
                setRatioSize(slots.slotTwo, count != 3 ? "1:1" : threeRatio);
                show(slots.slotTwo);
            } else {
                hide(slots.slotTwo, slots.slotThree);
            }
            if (count >= 4) {
                setRatioSize(slots.slotThree, "1:1");
                show(slots.slotThree);
            } else {
                hide(slots.slotThree);
            }
            // Only count 1 returns highlighted from getLayoutConfig, so the badge is shown only
            // for a single main slot.
            if (config.highlighted) {
                setRatioSize(slots.badge, "212:427");
                show(slots.badge);
            }
        }
        setGuidePercent(slots.guide, config.guidePercent);
    }

    /**
     * Count 0 hides only mainView and returns before the guideline is touched. Otherwise slotOne
     * always shows, and each count decides which of slotTwo to slotFour appear, with 4 or more
     * showing all three at 1:1.
     */
    public static void applyPersonSlotLayout(int count, LayoutSlots6 slots, boolean flag) {
        if (count == 0) {
            hide(slots.mainView);
            return;
        }
        show(slots.mainView, slots.slotOne);
        RatioConfig config = getLayoutConfig(count);
        setRatioSize(slots.slotOne, count == 1 ? "268:427" : config.ratio);
        if (count == 1) {
            setRatioSize(slots.slotTwo, "212:427");
            // INVISIBLE rather than GONE keeps slotTwo's 212:427 space in the layout while hiding
            // it, so slotOne keeps its position beside it.
            makeInvisible(slots.slotTwo);
            hide(slots.slotThree, slots.slotFour);
        } else if (count == 2) {
            setRatioSize(slots.slotTwo, "240:427");
            show(slots.slotTwo);
            hide(slots.slotThree, slots.slotFour);
        } else if (count == 3) {
            setRatioSize(slots.slotTwo, "53:60");
            setRatioSize(slots.slotThree, "53:60");
            show(slots.slotTwo, slots.slotThree);
            hide(slots.slotFour);
        } else if (count >= 4) {
            setRatioSize(slots.slotTwo, "1:1");
            setRatioSize(slots.slotThree, "1:1");
            setRatioSize(slots.slotFour, "1:1");
            show(slots.slotTwo, slots.slotThree, slots.slotFour);
        }
        setGuidePercent(slots.guide, config.guidePercent);
    }

    // Single-column layout; only runs when multiMode is not set
    public static void applyLiveSlotLayout(int count, boolean multiMode, LayoutSlots7 slots) {
        if (multiMode) {
            return;
        }
        hide(slots.mainView, slots.slotOne, slots.slotTwo, slots.slotThree, slots.badge);
        show(slots.leftColumn, slots.guide);
        RatioConfig config = getLiveLayoutConfig(count);
        if (count == 1) {
            setRatioSize(slots.leftColumn, config.ratio);
            setRatioSize(slots.badge, "212:427");
            show(slots.badge);
            setGuidePercent(slots.guide, config.guidePercent);
        } else {
            // Count 2 gives 480:427 and all other counts 1:1; for example a 480 px wide parent
            // gives a 427 px tall column for count 2.
            setWidthMatchParentRatio(slots.leftColumn, config.ratio);
            hide(slots.guide);
        }
    }

    /**
     * Count 0 and negative counts fall to default; count 0 gets a null ratio, which setRatioSize
     * treats as keep the current dimension ratio, and negatives get 1:1.
     */
    public static RatioConfig getLayoutConfig(int count) {
        switch (count) {
            case 1:
                return new RatioConfig("268:427", 0.5583f, true);
            case 2:
                return new RatioConfig("240:427", 0.5f, false);
            case 3:
                return new RatioConfig("67:120", 0.5583f, false);
            default:
                String defaultRatio = count == 0 ? null : "1:1";
                return new RatioConfig(defaultRatio, 0.5f, false);
        }
    }

    public static RatioConfig getLiveLayoutConfig(int count) {
        switch (count) {
            case 1:
                return new RatioConfig("268:427", 0.5583f, true);
            case 2:
                return new RatioConfig("480:427", 0.5583f, false);
            default:
                return new RatioConfig("1:1", 0.5f, false);
        }
    }

    /**
     * Only counts of 3 or more change constraints. Count 3 puts the view between the middle and
     * right guidelines below the second camera preview. Larger counts put it between the left and
     * middle guidelines below the first preview. Setting the other end field to -1 clears it, so
     * only one end constraint applies.
     */
    public static void constrainVideoSlot(int count, View view) {
        if (count >= 3 && view != null && view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (count == 3) {
                params.endToStart = -1;
                params.endToEnd = R.id.guideline_v_right;
                params.startToStart = R.id.guideline_v_mid;
                params.topToBottom = R.id.yx_camerapreview_two;
            } else {
                params.endToEnd = -1;
                params.endToStart = R.id.guideline_v_mid;
                params.startToStart = R.id.guideline_v_left;
                params.topToBottom = R.id.yx_camerapreview_one;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Same placement rules as constrainVideoSlot, anchored below the person views instead of the
     * camera previews.
     */
    public static void constrainPersonSlot(int count, View view) {
        if (count >= 3 && view != null && view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (count == 3) {
                params.endToStart = -1;
                params.endToEnd = R.id.guideline_v_right;
                params.startToStart = R.id.guideline_v_mid;
                params.topToBottom = R.id.person_two;
            } else {
                params.endToEnd = -1;
                params.endToStart = R.id.guideline_v_mid;
                params.startToStart = R.id.guideline_v_left;
                params.topToBottom = R.id.person_one;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Skips views that are null or not inside a ConstraintLayout. Width and height 0 mean
     * match-constraint, so the size comes from the constraints and the ratio; a null ratio keeps
     * the previous dimensionRatio.
     */
    public static void setRatioSize(View view, String ratio) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.width = 0;
        params.height = 0;
        if (ratio != null) params.dimensionRatio = ratio;
        view.setLayoutParams(params);
    }

    /**
     * The width is the full parent and the height is match-constraint, so ConstraintLayout derives
     * the height from the width through the ratio.
     */
    public static void setWidthMatchParentRatio(View view, String ratio) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        if (ratio != null) params.dimensionRatio = ratio;
        view.setLayoutParams(params);
    }

    /**
     * guidePercent takes effect on a Guideline view, placing it at that fraction of the parent,
     * for example 0.5 in the middle.
     */
    public static void setGuidePercent(View view, float percent) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.guidePercent = percent;
        view.setLayoutParams(params);
    }

    /**
     * Null entries are skipped so callers can pass optional views; the same holds for hide and
     * makeInvisible.
     */
    public static void show(View... views) {
        for (View v : views) if (v != null) v.setVisibility(View.VISIBLE);
    }

    public static void hide(View... views) {
        // GONE removes the view from layout, so constraints attached to it collapse, unlike
        // INVISIBLE.
        for (View v : views) if (v != null) v.setVisibility(View.GONE);
    }

    public static void makeInvisible(View... views) {
        for (View v : views) if (v != null) v.setVisibility(View.INVISIBLE);
    }
}
