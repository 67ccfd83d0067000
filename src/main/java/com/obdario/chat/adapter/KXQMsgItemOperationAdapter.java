/*
 * Renders each list-dialog entry as a row with a name and an optional icon. An explicit drawable
 * id on the entry wins. Otherwise the entry's menu id picks one of a few built-in icons, and an
 * unrecognised id hides the icon.
 */
package com.obdario.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;

import java.util.List;

public class KXQMsgItemOperationAdapter extends BaseQuickAdapter<ListDialogBinder.ListDialogBean, BaseViewHolder> {


    public KXQMsgItemOperationAdapter(int layoutResId, @Nullable List<ListDialogBinder.ListDialogBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ListDialogBinder.ListDialogBean item) {
        helper.setText(R.id.operation_tv, item.getName());
        ImageView imageView = helper.getView(R.id.operation_iv);

        // A positive resource id takes precedence over the menu id. For example, an entry with
        // resId set and menuId 3 shows its own drawable, not the top icon.
        if (item.getResId() > 0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(item.getResId());
        }else {
            // Each icon case sets VISIBLE explicitly because a recycled row may have been hidden
            // by the default branch. Menu id 1, and any other id not listed, hides the icon.
            switch (item.getMenuId()) {
                case 0:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.kxq_icon_chat_msg_delete);
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.kxq_icon_chat_msg_untop);
                    break;
                case 3:   // 置顶
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.kxq_icon_chat_msg_top);
                    break;
                case 4:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.kxq_sanchusuoyou);
                    break;
                case 5:   // 一键已读
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.kxq_clear_unread_all);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
