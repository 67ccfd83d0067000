/*
 * Binds a single bottom-text row for the verification list. When bound, its text is handed to a
 * FaceGifHelper renderer, which is injected through setRenderer. The row holds only a root layout
 * and that one text view. The item is a serializable bean whose only field is that text.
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
import com.misadex.FaceGifHelper;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

import java.io.Serializable;

public class AuthenticationCenterTipsBinder extends ItemBinder<AuthenticationCenterTipsBinder.AuthenticationCenterTipsBean, AuthenticationCenterTipsBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Stays null until setRenderer is called. While it is null, binding leaves the text view
     * untouched, so a recycled row keeps its earlier text.
     */
    public FaceGifHelper renderer = null;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuthenticationCenterTipsBean item) {
        if (renderer != null) {
            // A null content string becomes empty before it reaches the renderer. Apart from the
            // text view, the content and the final true flag, every argument is passed as null.
            renderer.displayPlainFace(null, holder.bottomText, StringUtils2.nullToEmpty(item.getBottomContent()), null, null, true);
        }
    }

    @NonNull
    @Override
    public AuthenticationCenterTipsBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with the parent's layout params but is not attached, because the
        // RecyclerView attaches it.
        View root = inflater.inflate(R.layout.item_authentication_center_tips, parent, false);
        return new AuthenticationCenterTipsBinder.ViewHolder(root);
    }

    public void setRenderer(FaceGifHelper renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * A plain bean that holds one nullable string. It is Serializable so it can be passed wherever
     * Java serialization is needed.
     */
    public static class AuthenticationCenterTipsBean implements Serializable {
        public String bottomContent;

        public String getBottomContent() {
            return bottomContent;
        }

        public void setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout;
        public TextView bottomText;

        public ViewHolder(@NonNull View itemView) {
            // The ids are looked up once per holder and reused on every bind.
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            bottomText = itemView.findViewById(R.id.tv_bottom);
        }
    }

}
