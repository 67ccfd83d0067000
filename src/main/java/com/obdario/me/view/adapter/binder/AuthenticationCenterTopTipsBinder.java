/*
 * Binds a single-line tips row at the top of the verification list. onCreateViewHolder inflates
 * the row and looks up its text view once. onBindViewHolder copies the bean's tips string into it.
 * The bean is serializable and holds only that string.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;

import java.io.Serializable;

public class AuthenticationCenterTopTipsBinder extends ItemBinder<AuthenticationCenterTopTipsBinder.AuthenticationCenterTopTipsBean, AuthenticationCenterTopTipsBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuthenticationCenterTopTipsBean item) {
        // A null tips string is shown as empty text, so a recycled row never keeps the previous
        // item's tips.
        holder.tipsText.setText(StringUtils.nullToEmpty(item.getTips()));
    }

    @NonNull
    @Override
    public AuthenticationCenterTopTipsBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with the parent's layout params but is not attached, because the
        // RecyclerView attaches it.
        View root = inflater.inflate(R.layout.item_authentication_center_top_tips, parent, false);
        return new AuthenticationCenterTopTipsBinder.ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Holds one nullable string, and it is Serializable so it can be passed along with Java
     * serialization.
     */
    public static class AuthenticationCenterTopTipsBean implements Serializable {
        public String tips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public TextView tipsText;

        public ViewHolder(@NonNull View itemView) {
            // The root is looked up but given no click listener here, so taps on this row are not
            // handled by this binder.
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            tipsText = itemView.findViewById(R.id.tv_tips);
        }
    }
}
