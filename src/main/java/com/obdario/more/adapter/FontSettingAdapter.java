/*
 * A multi-type quick adapter that previews chat messages at a chosen font size. Type 0 rows use
 * the left-message layout and type 1 rows use the right one. convert loads the avatar and sets the
 * message text at textSize dp. After setTextSize, rows change only once they are bound again.
 */
package com.obdario.more.adapter;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.FontSettingBean;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;

import java.util.List;

public class FontSettingAdapter extends BaseMultiItemQuickAdapter<FontSettingBean, BaseViewHolder> {

    /**
     * The size in dp that convert applies to message text; it starts at 17.
     */
    public int textSize = 17;

    public FontSettingAdapter(List<FontSettingBean> data) {
        super(data);
        addItemType(0, R.layout.font_left_msg);
        addItemType(1, R.layout.font_right_msg);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FontSettingBean item) {
        ImageView header = helper.getView(R.id.iv_header);
        // When the avatar is blank, type 0 falls back to the bundled logo. Other types fall back
        // to the current user's avatar, which requires ApplicationBase.getUserInfo() to be
        // non-null.
        if (item.getItemType() == 0) {
            if (StringUtils2.isBlank(item.getAvatar())) {
                ImageLoaderManager.getInstance().displayResource(header.getContext(), R.drawable.logo_setabout, header);
            } else {
                ImageLoaderManager.getInstance().display(header.getContext(), item.getAvatar(), header);
            }
        } else {
            if (StringUtils2.isBlank(item.getAvatar())) {
                ImageLoaderManager.getInstance().display(header.getContext(), ApplicationBase.getUserInfo().getAvatar(), header);
            } else {
                ImageLoaderManager.getInstance().display(header.getContext(), item.getAvatar(), header);
            }
        }
        TextView content = helper.getView(R.id.tv_msg_text);
        content.setText(item.getContentX());
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }


}
