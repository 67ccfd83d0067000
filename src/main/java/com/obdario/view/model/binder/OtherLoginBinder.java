/*
 * Shows each OtherLoginBean in a row of item_other_login. The icon's image and tag are set from
 * the bean, and the name is hidden when quickLayout is set. A tap on the icon hands the icon view
 * itself to the OtherLoginListener, which can read the entry back from the view's tag. quickLayout
 * is read only while binding, so it must be set before rows are bound to take effect on them.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;
import com.obdario.view.custom.OtherLoginView;

/**
 * One third-party login entry (WeChat, QQ ...) of {@link OtherLoginView}: its icon, with the name
 * below it unless the compact row of the quick login page is shown.
 */
public class OtherLoginBinder extends ItemBinder<OtherLoginBinder.OtherLoginBean, OtherLoginBinder.ViewHolder> {

    /** A login entry: type 1 QQ, 2 WeChat, 3 Weibo, 4 phone. */
    public static class OtherLoginBean {
        public final int type;
        public final int icon;
        public final String name;

        public OtherLoginBean(int type, int icon, String name) {
            this.type = type;
            this.icon = icon;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Receives the tapped icon; getTag() on it returns the OtherLoginBean bound to that row.
     */
    public interface OtherLoginListener {
        void OnOtherClick(View v);
    }

    public OtherLoginListener listener;
    public boolean quickLayout;
    public OtherLoginView loginView;

    public void setOnOtherClickListener(OtherLoginListener listener) {
        this.listener = listener;
    }

    public void setQuickLayout(boolean quickLayout) {
        this.quickLayout = quickLayout;
    }

    public void setLoginView(OtherLoginView loginView) {
        this.loginView = loginView;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_other_login, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OtherLoginBean item) {
        holder.icon.setImageResource(item.getIcon());
        // The tag goes on the icon, not the row, because the icon is the view the click listener
        // receives.
        holder.icon.setTag(item);
        holder.name.setText(item.getName());
        // Set both ways on each bind, so a recycled row never keeps a visibility from an earlier
        // setting.
        holder.name.setVisibility(quickLayout ? View.GONE : View.VISIBLE);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnOtherClick(v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
