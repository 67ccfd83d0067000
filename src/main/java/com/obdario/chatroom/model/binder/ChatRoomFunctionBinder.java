/*
 * Binds room function entries for a multitype RecyclerView list: each FunctionItem supplies an
 * icon and title resource, which the binder puts on an inflated row. The binder itself handles
 * clicks on each row. It stores the item in the row's tag, reads it back when the row is tapped,
 * and passes it to an optional OnFunctionClickListener.
 */
package com.obdario.chatroom.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 房间功能item {@link FunctionItem} 的Binder
 *
 */

public class ChatRoomFunctionBinder extends ItemViewBinder<ChatRoomFunctionBinder.FunctionItem, ChatRoomFunctionBinder.ViewHolder> implements View.OnClickListener {

    private OnFunctionClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chatroom_function, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FunctionItem item) {
        // The item is stored as the tag on each bind because holders are reused. onClick relies on
        // this tag to know which item was tapped.
        holder.rootLayout.setOnClickListener(this);
        holder.rootLayout.setTag(item);
        holder.logoView.setImageResource(item.getIconRes());
        holder.titleView.setText(item.getTitleRes());

    }

    @Override
    public void onClick(View v) {
        // Only clicks on the row root are handled; it is the only view this binder registers.
        if (v.getId() == R.id.rel_function) {
            FunctionItem item = (FunctionItem) v.getTag();
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onChatRoomFunctionClick(item);
            }
        }
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView logoView;
        private TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_function);
            logoView = itemView.findViewById(R.id.iv_logo);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        this.listener = listener;
    }

    public interface OnFunctionClickListener {

        void onChatRoomFunctionClick(FunctionItem item);
    }

    /**
     * 房间功能item
     *
     */
    public static class FunctionItem {

        /**
         * Android resource ids, passed straight to setImageResource and setText.
         */
        private int iconRes;
        private int titleRes;

        public FunctionItem(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }
    }
}
