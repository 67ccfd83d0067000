/*
 * Shows each card string in a row. The text before the first hyphen becomes one or two card names
 * joined by 或, and the text after it fills the data field.
 */
package com.obdario.chat.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;

import java.util.List;

public class ChatBoxCardListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChatBoxCardListAdapter(@Nullable List<String> data) {
        super(R.layout.item_chat_box_card_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        TextView startTv = helper.getView(R.id.tv_start);
        TextView midTv = helper.getView(R.id.tv_mid);
        TextView endTv = helper.getView(R.id.tv_end);
        TextView dataTv = helper.getView(R.id.tv_data);

        if (StringUtils2.isNotEmpty(item)) {
            // The limit of 2 keeps later hyphens in the data part. For example, "A或B-3" gives
            // start A, middle 或, end B and data 3, while "A-3-4" gives start A, empty middle and
            // end, and data 3-4.
            String[] strs = item.split("-", 2);
            if (strs.length >= 1) {
                String[] cardList = strs[0].split("或");
                if(cardList.length == 2){
                    startTv.setText(cardList[0]);
                    midTv.setText("或");
                    endTv.setText(cardList[1]);
                }else if(cardList.length == 1){
                    startTv.setText(cardList[0]);
                    midTv.setText("");
                    endTv.setText("");
                }
            }
            // The data field is set only when a hyphen was present.
            if (strs.length == 2) {
                dataTv.setText(StringUtils2.nullToEmpty(strs[1]));
            }
        }
    }
}
