/*
 * Binds a MeMenuBean's sign-in info to a row with a title, a subtitle, a sign button and a
 * horizontal strip of day items. The strip is a nested RecyclerView whose MultiTypeAdapter is
 * built once per holder over that holder's own items list. Each bind clears the list, refills it
 * from sign_list and notifies the adapter. Clicks on the row, the button or any day item all end
 * in this binder's onItemClickListener, carrying either the row bean or the day's
 * SignItemInfoBean.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.me.model.bean.MeMenuBean;
import com.misadex.ImageLoader2;
import com.misadex.Base64Utils;
import com.misadex.ItemBinder;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import com.misadex.ImageLoaderManager;

public class MeSignBinder extends ItemBinder<MeMenuBean, MeSignBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        // Both clickable views carry the bean so onClick can forward it whichever one was tapped;
        // the listener can tell them apart by the view passed along.
        holder.cl_root.setTag(item);
        holder.tv_sign.setTag(item);

        // Cleared on every bind so a recycled holder never shows a previous row's days; the else
        // branch relies on this when it notifies an empty list.
        holder.items.clear();
        // The row is filled only when the bean carries sign-in info with a non-empty sign_list;
        // otherwise it is blanked.
        if(item != null && item.getSigninInfoBean() != null && ObjectUtils.isNotEmpty(item.getSigninInfoBean().getSign_list())){
            // The icon URL, title and subtitle are stored encoded and are run through
            // Base64Utils.decode before use.
            ImageLoaderManager.getInstance().display(holder.itemView.getContext(), Base64Utils.decode(item.getIcon()), holder.iv_icon);
            holder.items.addAll(item.getSigninInfoBean().getSign_list());
            holder.multiTypeAdapter.notifyDataSetChanged();

            holder.tv_text.setText(Base64Utils.decode(item.getSigninInfoBean().getTitle()));
            holder.tv_text_sub.setText(Base64Utils.decode(item.getSigninInfoBean().getTitle_sub()));

            // An is_sign of "1" shows the "签到" label with the active background; any other value,
            // null included, shows the "已签到" state.
            if("1".equals(item.getSigninInfoBean().getIs_sign())){
                holder.tv_sign.setText("签到");
                holder.tv_sign.setBackgroundResource(R.drawable.shape_daily_sign_btn_bg);
            }else{
                holder.tv_sign.setText("已签到");
                holder.tv_sign.setBackgroundResource(R.drawable.shape_daily_sign_signed_btn_bg);
            }

            // Only the bean flagged as last shows the divider; visibility is set in both branches
            // because the view is reused.
            if(item.isLastItem()){
                holder.view_divider.setVisibility(View.VISIBLE);
            }else{
                holder.view_divider.setVisibility(View.GONE);
            }
        }else{
            // Without sign_list data, the nested strip is refreshed to empty and every text, image
            // and background is cleared, so a reused holder shows a blank row.
            holder.multiTypeAdapter.notifyDataSetChanged();
            holder.iv_icon.setImageDrawable(null);
            holder.tv_text.setText(null);
            holder.tv_text_sub.setText(null);
            holder.tv_sign.setText(null);
            holder.tv_sign.setBackgroundResource(0);
            holder.view_divider.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MeSignBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_sign, parent, false);
        return new MeSignBinder.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view_divider;
        public ConstraintLayout cl_root;
        public RecyclerView recyclerView;
        public ImageView iv_icon;
        public TextView tv_text;
        public TextView tv_text_sub;
        public TextView tv_sign;

        /**
         * Owned by this holder and shared with multiTypeAdapter by reference: change the list,
         * then notify the adapter.
         */
        public List<SignItemInfoBean> items = new ArrayList<>();
        public MultiTypeAdapter multiTypeAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view_divider = itemView.findViewById(R.id.view_divider);
            cl_root = itemView.findViewById(R.id.cl_root);
            cl_root.setOnClickListener(MeSignBinder.this);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            multiTypeAdapter = new MultiTypeAdapter(items);
            // Day clicks are relayed to the outer binder's onItemClickListener, which is read at
            // click time, so a listener set after holders exist still receives them.
            ItemBinder signItemBinder = new MeSignItemBinder();
            signItemBinder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(View view, Object object) {
                    if(onItemClickListener != null){
                        onItemClickListener.OnItemClick(view, object);
                    }
                }
            });
            multiTypeAdapter.register(SignItemInfoBean.class, signItemBinder);
            recyclerView.setAdapter(multiTypeAdapter);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_text_sub = itemView.findViewById(R.id.tv_text_sub);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_sign.setOnClickListener(MeSignBinder.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Row and button clicks share one path and forward the tag, which is null if the view was
        // never bound.
        switch (v.getId()) {
            case R.id.cl_root:
            case R.id.tv_sign:{
                MeMenuBean item = (MeMenuBean)v.getTag();
                if(onItemClickListener != null){
                    onItemClickListener.OnItemClick(v, item);
                }

            }
            break;
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        try {
            int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
            int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

            if (position < firstItem) {//第一种可能:跳转位置在第一个可见位置之前,使用smoothScrollToPosition
                mRecyclerView.smoothScrollToPosition(position);
            } else if (position <= lastItem) { // 在屏幕中
                int movePosition = position - firstItem;
                if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(movePosition).getLeft();
                    mRecyclerView.smoothScrollBy(top, 0, null, 0);
                }
            }
        } catch (Exception e) {
        }
    }
}
