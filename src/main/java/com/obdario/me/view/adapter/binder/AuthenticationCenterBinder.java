/*
 * Binds verification entries into list rows, and the layout of each row depends on the item's
 * status code. onCreateViewHolder inflates the row and connects the root's clicks to this binder.
 * onBindViewHolder first resets every optional view and the button size, then shows whatever the
 * item provides. The item is stored as the root view's tag, and onClick reads it back and hands it
 * to the shared item click listener.
 */
package com.obdario.me.view.adapter.binder;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

public class AuthenticationCenterBinder extends ItemBinder<GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean, AuthenticationCenterBinder.ViewHolder> implements View.OnClickListener {

    /**
     * These pixel sizes are computed once, when the class loads, from ApplicationBase.instance, so
     * that instance must already exist by then. Because they are converted from sp, they follow
     * the font scale in effect at that moment.
     */
    public static final int defaultButtonWidth = DeviceUtils2.spToPx(ApplicationBase.instance, 71);
    public static final int defaultButtonHeight = DeviceUtils2.spToPx(ApplicationBase.instance, 27);

    /**
     * Only the status "3" button uses this wider size. Its height is the same as the default
     * height.
     */
    public static final int wideButtonWidth = DeviceUtils2.spToPx(ApplicationBase.instance, 84);
    public static final int wideButtonHeight = DeviceUtils2.spToPx(ApplicationBase.instance, 27);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean item) {
        // Each bind starts from a reset state: hidden button at the default size, and hidden badge
        // and description parts. Without the reset, a holder that last showed a status "3" row
        // would keep the wide button.
        holder.verifyStateText.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = holder.verifyStateText.getLayoutParams();
        layoutParams.width = defaultButtonWidth;
        layoutParams.height = defaultButtonHeight;
        holder.verifyStateText.setLayoutParams(layoutParams);

        holder.authIcon.setVisibility(View.GONE);
        holder.descText.setVisibility(View.GONE);
        holder.descIcon.setVisibility(View.GONE);
        holder.descSuffixText.setVisibility(View.GONE);
        // The item is stored on the clickable root so onClick can find the model without a
        // position lookup.
        holder.rootLayout.setTag(item);
        holder.titleText.setText(StringUtils.nullToEmpty(item.getTitle()));

        GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean.DescBean desc = item.getDesc();
        // When desc is null, all three description views stay hidden. Otherwise each part (prefix
        // text, image, suffix text) is shown only if its own string is non-empty. The two text
        // parts are parsed as HTML.
        if (desc != null) {
            if (StringUtils2.isNotEmpty(desc.getPrefix())) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(Html.fromHtml(StringUtils.nullToEmpty(desc.getPrefix())));
            }

            if (StringUtils2.isNotEmpty(desc.getImg())) {
                holder.descIcon.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), desc.getImg(), holder.descIcon, 0);
            }

            if (StringUtils2.isNotEmpty(desc.getSuffix())) {
                holder.descSuffixText.setVisibility(View.VISIBLE);
                holder.descSuffixText.setText(Html.fromHtml(StringUtils.nullToEmpty(desc.getSuffix())));
            }

        }

        ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils.nullToEmpty(item.getIcon()), holder.icon);
        // Status "1" shows an orange button with button_after, and "2" shows the checked icon with
        // no button. Status "3" shows a wider red button with button_after. Any other status shows
        // a red button with button_desc if that text is non-empty, and nothing otherwise.
        if ("1".equals(item.getStatus())) {
            holder.verifyStateText.setBackgroundResource(R.drawable.kxq_shape_radius_ff8b20_bg);
            holder.verifyStateText.setVisibility(View.VISIBLE);
            holder.verifyStateText.setText(StringUtils.nullToEmpty(item.getButton_after()));
        } else if ("2".equals(item.getStatus())) {
            holder.authIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils.nullToEmpty(item.getIcon_checked()), holder.authIcon);
        } else if ("3".equals(item.getStatus())) {
            // layoutParams is the same object changed in the reset step, so it is overwritten with
            // the wide size and set again so the view lays itself out anew.
            layoutParams.width = wideButtonWidth;
            layoutParams.height = wideButtonHeight;
            holder.verifyStateText.setLayoutParams(layoutParams);

            holder.verifyStateText.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
            holder.verifyStateText.setVisibility(View.VISIBLE);
            holder.verifyStateText.setText(StringUtils.nullToEmpty(item.getButton_after()));
        } else if (!TextUtils.isEmpty(StringUtils.nullToEmpty(item.getButton_desc()))) {
            holder.verifyStateText.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
            holder.verifyStateText.setVisibility(View.VISIBLE);
            holder.verifyStateText.setText(StringUtils.nullToEmpty(item.getButton_desc()));
        }

        // Without an attached adapter the divider keeps its previous visibility. Otherwise every
        // row except the last shows the divider: with 4 items, position 3 hides it.
        if (getAdapter() != null) {
            if (getPosition(holder) != getAdapter().getItemCount() - 1) {
                holder.lineView.setVisibility(View.VISIBLE);
            } else {
                holder.lineView.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public AuthenticationCenterBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated against the parent for its layout params but not attached, because
        // the RecyclerView adds it itself.
        View root = inflater.inflate(R.layout.item_authentication_center, parent, false);
        return new AuthenticationCenterBinder.ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.cl_root) {
            if (onItemClickListener != null) {
                // The tag set during bind is the item last bound to this row, so the listener gets
                // the current model.
                GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean model = (GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean) v.getTag();
                onItemClickListener.OnItemClick(v, model);
            }
        }
    }

    /**
     * An inner class so the constructor can register the enclosing binder as the click listener
     * for every row it creates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView icon;
        public TextView titleText;
        public TextView verifyStateText;
        public TextView descText;
        public ImageView descIcon;
        public TextView descSuffixText;
        public View lineView;
        public ImageView authIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            authIcon = itemView.findViewById(R.id.iv_auth);
            icon = itemView.findViewById(R.id.iv_icon);
            verifyStateText = itemView.findViewById(R.id.tv_verify_state);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            descSuffixText = itemView.findViewById(R.id.tv_desc2);
            descIcon = itemView.findViewById(R.id.iv_desc_icon);
            // All rows share this single binder as their click listener, and onClick tells rows
            // apart by the tag, not by the listener.
            rootLayout.setOnClickListener(AuthenticationCenterBinder.this);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }
}
