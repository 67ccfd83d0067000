/*
 * Builds a settings screen in which each adapter item is a group of menu entries, and convert
 * fills that item's LinearLayout with one child view per non-null entry. Logout entries become a
 * centred red text row inside a RelativeLayout. All other entries become a KXQMoreSettingItemView
 * whose right text, checkbox and new-dot depend on the entry type, read from preferences, session
 * data, network state and dotStatus. Every child carries its entry as its tag and shares
 * itemClickListener, which passes that tag to clickCallback, so setClickCallback must be called
 * for taps to reach any caller.
 */
package com.obdario.more.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.table.entity.CommonMenuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.FontScaleManager;
import com.misadex.MessageTypeConstants;
import com.misadex.NetworkUtils;
import com.misadex.ObjectCallback;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.RedDotPreferences;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.UserProfileManager;
import com.misadex.UserSession;
import com.makx.liv.R;
import com.obdario.more.view.kt.KXQMoreSettingItemView;

import java.util.List;

public class SettingMineAdapter extends BaseQuickAdapter<List<CommonMenuBean>, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Read only when binding the about entry, to decide whether its new-dot shows; it is public,
     * so callers can replace it before a rebind.
     */
    public RedDotPreferences dotStatus = new RedDotPreferences();
    public ObjectCallback clickCallback;

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<CommonMenuBean> list) {
        // Item views are recycled, so the previous group's rows are removed first; without this,
        // rows from earlier binds would pile up under the new ones.
        if (helper.itemView instanceof LinearLayout) {
            ((LinearLayout) helper.itemView).removeAllViews();
        }
        // A null or empty group leaves the item with no rows, since clearing has already happened.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Only the group at adapter position 0 gets the TYPE_10 top padding; other positions are
        // not touched here.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setPadding(0, MessageTypeConstants.TYPE_10, 0, 0);
        }
        for (int i = 0; i < list.size(); i++) {
            CommonMenuBean commonMenuBean = list.get(i);
            // Null entries fall through both branches and add no row.
            if (commonMenuBean != null && CommonMenuBean.KEY_LOGOUT.equals(commonMenuBean.getType())) {
                // 退出登录按钮
                RelativeLayout settingOutView = new RelativeLayout(mContext);
                TextView logoutBtn = new TextView(mContext);
                String title = commonMenuBean.getTitle();
                // An empty or null title falls back to a string resource, so the row is never
                // blank.
                logoutBtn.setText(TextUtils.isEmpty(title) ? mContext.getResources().getString(R.string.NU2rI30EV) : title );
                logoutBtn.setTextColor(mContext.getResources().getColor(R.color.common_c_ff1556));
                logoutBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                settingOutView.addView(logoutBtn, layoutParams);
                settingOutView.setBackgroundResource(R.drawable.more_item_selector);
                // The logout row has a fixed TYPE_50 height and a TYPE_10 bottom margin, unlike
                // menu rows, which wrap their content.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MessageTypeConstants.TYPE_50);
                layoutParams1.setMargins(0, 0, 0, MessageTypeConstants.TYPE_10);
                ((LinearLayout) helper.itemView).addView(settingOutView, layoutParams1);
                // The tag is exactly what itemClickListener forwards to clickCallback.
                settingOutView.setTag(commonMenuBean);
                settingOutView.setOnClickListener(itemClickListener);
            } else if (commonMenuBean != null ) {
                // 菜单列表
                KXQMoreSettingItemView settingView = new KXQMoreSettingItemView(mContext);
                settingView.setTexts(commonMenuBean.getTitle(), commonMenuBean.getDesc());
                // A custom description colour is applied only when the string is non-blank and
                // parses to a non-zero value; a result of 0 keeps the view's default colour.
                if (!StringUtils2.isNullOrBlank(commonMenuBean.getDesc_color())) {
                    int descColor = StringUtils.parseColor(commonMenuBean.getDesc_color());
                    if (descColor != 0) {
                        settingView.getTv_setting_right().setTextColor(descColor);
                    }
                }

                if (CommonMenuBean.KEY_BLIND_DATE.equals(commonMenuBean.getType())) {
                    settingView.getCheckBox().setVisibility(View.VISIBLE);
                    // The box is checked only when the value is exactly "1"; any other value,
                    // including null, shows it unchecked.
                    settingView.getCheckBox().setChecked("1".equals(commonMenuBean.getValue()));
                } else if (CommonMenuBean.KEY_VOIP.equals(commonMenuBean.getType())) {
                    // The voip dot follows the voip_clicked preference, which counts as false when
                    // absent.
                    settingView.getIv_setting_new_dot().setVisibility(PrefsUtils.getBoolean("voip_clicked", false) ? View.VISIBLE : View.GONE);
                } else if (CommonMenuBean.KEY_ABOUT.equals(commonMenuBean.getType())) {
                    settingView.getIv_setting_new_dot().setVisibility(dotStatus.isAboutNew() ? View.VISIBLE : View.GONE);
                } else if (CommonMenuBean.KEY_SAFE.equals(commonMenuBean.getType())) {
                    boolean alreadySetPwd = UserProfileManager.getInstance().isPwdSet();
                    // The key ends with the login user id, so the shown-once flag is kept
                    // separately per user.
                    String key = "common_key_set_pwd_show_red_point_" + UserSession.getInstance().getLoginUserId();
                    int hasShownRedPint = PreferenceHelper2.getInstance().getInt2(key);

                    // The dot needs all three conditions: a password already set, the profile
                    // still flagging setup as needed, and a stored value of 0 for this user. While
                    // it shows, a non-empty description gets TYPE_10 of right padding.
                    if (alreadySetPwd && UserProfileManager.getInstance().isPwdSetNeeded() && hasShownRedPint == 0) {
                        settingView.getIv_setting_new_dot().setVisibility(View.VISIBLE);
                        if(StringUtils2.isNotEmpty(commonMenuBean.getDesc())) {
                            settingView.getTv_setting_right().setPadding(0, 0, MessageTypeConstants.TYPE_10, 0);
                        }
                    } else {
                        settingView.getIv_setting_new_dot().setVisibility(View.GONE);
                    }
                } else if (CommonMenuBean.KEY_FONT_SIZE.equals(commonMenuBean.getType())) {
                    String rightTxt = commonMenuBean.getDesc();
                    boolean showFontRedDot = FontScaleManager.showFontRedDot();
                    // The grey right text shows only when the description is non-empty and the
                    // font red-dot flag is on; otherwise the tips text and the right text are both
                    // hidden. The dot below follows the flag alone.
                    if (StringUtils2.isNotEmpty(rightTxt) && showFontRedDot) {
                        settingView.getTv_setting_right().setVisibility(View.VISIBLE);
                        settingView.getTv_setting_right().setTextColor(StringUtils.parseColor("#969BA7"));
                        settingView.getTv_setting_right().setPadding(0, 0, MessageTypeConstants.TYPE_10, 0);
                    } else {
                        settingView.getTv_tips_info().setVisibility(View.GONE);
                        settingView.getTv_setting_right().setVisibility(View.GONE);
                    }
                    settingView.getIv_setting_new_dot().setVisibility(showFontRedDot ? View.VISIBLE : View.GONE);
                } else if (CommonMenuBean.KEY_CALL.equals(commonMenuBean.getType())) {
                    // The description appears in red only while the network is unavailable; when
                    // online, the right text is hidden.
                    if (NetworkUtils.isNetworkAvailable()) {
                        settingView.getTv_setting_right().setVisibility(View.GONE);
                    } else {
                        settingView.getTv_setting_right().setVisibility(View.VISIBLE);
                        settingView.getTv_setting_right().setText(commonMenuBean.getDesc());
                        settingView.getTv_setting_right().setTextColor(Color.RED);
                    }
                } else if (CommonMenuBean.KEY_ACCOST.equals(commonMenuBean.getType())) {
                    // The greetings dot defaults to visible when the preference has never been
                    // written.
                    if (PreferenceHelper2.getInstance().getBoolean3("chat_KEY_GREETINGS_SETTING", true)) {
                        settingView.getIv_setting_new_dot().setVisibility(View.VISIBLE);
                    } else {
                        settingView.getIv_setting_new_dot().setVisibility(View.GONE);
                    }
                }

                // Only the last entry in a group shows the spacer view, which separates it from
                // the next group.
                if (i == list.size() - 1) {
                    settingView.getView_setting_space().setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout) helper.itemView).addView(settingView, layoutParams);
                settingView.setTag(commonMenuBean);
                settingView.setOnClickListener(itemClickListener);
            }

        }
    }

    public SettingMineAdapter(@Nullable List<List<CommonMenuBean>> data) {
        super(R.layout.item_setting_mine, data);
    }

    /**
     * One listener is shared by all rows; a click with no callback set, or with a null view, is
     * ignored.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (clickCallback != null && view != null) {
                clickCallback.accept(view.getTag());
            }
        }
    };

    public void setClickCallback(ObjectCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
