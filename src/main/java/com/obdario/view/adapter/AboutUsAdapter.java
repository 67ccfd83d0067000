/*
 * Fills each About Us row with its item's title in a KXQMoreSettingItemView and sets the state of
 * the iv_upgrade_new badge for each row, reading the item key, the static Upgrade.update and the
 * showUpgrade field at bind time.
 */
package com.obdario.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.view.kt.KXQMoreSettingItemView;

import java.util.List;

public class AboutUsAdapter extends BaseQuickAdapter<AfterBean.AboutItem, BaseViewHolder> {
    public boolean showUpgrade = false;


    public AboutUsAdapter(@Nullable List<AfterBean.AboutItem> data) {
        super(R.layout.item_about_us, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AfterBean.AboutItem item) {

        KXQMoreSettingItemView itemView = helper.getView(R.id.item_view);
        itemView.setTexts(item.getTitle(), "");
        if (itemView.getTv_setting_name() != null) {
            itemView.getTv_setting_name().setTextColor(Color.BLACK);
        }
        // Only the "upgrade" row can get true. For example, key "upgrade" with update 0 and
        // showUpgrade on takes the else branch, while update 0 with showUpgrade off passes false.
        if (Upgrade.update!=1&&!showUpgrade || !TextUtils.equals("upgrade", item.getKey())) {
            helper.setGone(R.id.iv_upgrade_new, false);
        }else {
            helper.setGone(R.id.iv_upgrade_new, true);
        }
    }

    /**
     * Rows that are already bound keep their badge state until they are bound again.
     */
    public void setShowUpgrade(boolean showUpgrade) {
        this.showUpgrade = showUpgrade;
    }


}
