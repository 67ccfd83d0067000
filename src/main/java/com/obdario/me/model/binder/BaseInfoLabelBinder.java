/*
 * Binds one tag-category row of a profile list, where the bean's numeric type picks the category:
 * 0 is the personal tag section with a title bar and tips, and 1 to 6 each set their own icon and
 * caption through setImage. When the bean has labels, its String entries are wrapped as
 * ClazzTagBean items and shown in a nested RecyclerView with a flow layout. That list's
 * MultiTypeAdapter is backed by the holder's oldItems list. Without labels, the icon and caption
 * are shown instead. Rows owned by the current user carry their type as a tag and report clicks
 * through OnBaseInfoItemClickListener.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.view.view.BaseinfoTitleView;
import com.obdario.nearby.model.binder.userinfo.LabelBinderNew3;
import com.misadex.ItemBinder;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BaseInfoLabelBinder extends ItemBinder<BaseInfoLabelBean, BaseInfoLabelBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Set through setOnBaseInfoItemClickListener; onClick does nothing while it is null.
     */
    public OnBaseInfoItemClickListener onBaseInfoItemClickListener;
    public Context context;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoLabelBean item) {
        context = holder.itemView.getContext();
        // Hidden first and shown again only for type 0, so a holder recycled from a type 0 row
        // does not keep the title bar for another type.
        holder.baseinfoTitleView.setVisibility(View.GONE);
        switch (item.getType()){

            case 0:

                // For type 0 the tip line appears only with a non-empty tips desc and is hidden
                // otherwise.
                if (item.getLabelTips() != null && StringUtils.isNotEmpty(item.getLabelTips().getDesc())) {
                    holder.baseinfoTitleView.tvTips.setVisibility(View.VISIBLE);
                    holder.baseinfoTitleView.tvTips.setText(item.getLabelTips().getDesc());
                } else {
                    holder.baseinfoTitleView.tvTips.setVisibility(View.GONE);
                }
                holder.baseinfoTitleView.setVisibility(View.VISIBLE);
                holder.baseinfoTitleView.tvName.setText("我的标签");
                setImage(holder, R.drawable.my_edit_label_icon, "我的个性标签");
                break;
            case 1:
                setImage(holder, R.drawable.my_edit_motion_icon, "我喜欢的运动");
                break;
            case 2:
                setImage(holder, R.drawable.my_edit_music_icon, "我喜欢的音乐");
                break;
            case 3:
                setImage(holder, R.drawable.my_edit_food_icon, "我喜欢的美食");
                break;
            case 4:
                setImage(holder, R.drawable.my_edit_film_icon, "我喜欢的电影");
                break;
            case 5:
                setImage(holder, R.drawable.my_edit_book_icon, "我喜欢的书籍和动漫");
                break;
            case 6:
                setImage(holder, R.drawable.my_edit_travel_icon, "我的旅行足迹");
                break;
            default:
                break;
        }

        // A null or empty label list takes the else branch and shows the caption instead of the
        // nested list.
        if (item.getLabels() != null && item.getLabels().size() > 0){
            // Only the type 0 row hides its title description and icon when tags are present; the
            // other types keep their icon.
            if (item.getType() == 0){
                holder.baseinfoTitleView.tvDesc.setVisibility(View.GONE);
                holder.iv_label.setVisibility(View.GONE);
            }

            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.tv_label.setVisibility(View.GONE);
            // The diff is computed between the previous and the new ClazzTagBean wrappers, and the
            // adapter is notified after its backing list is replaced.
            Items previousItems = new Items();
            // The snapshot must be taken before oldItems is cleared. oldItems is the very list the
            // adapter was built on, and the diff needs both the old and the new contents.
            previousItems.addAll(holder.oldItems);
            holder.oldItems.clear();
            ArrayList<Object> mData = new ArrayList<>();
            for (int i =0;i <item.getLabels().size();i++){
                Object label = item.getLabels().get(i);
                // Only String entries become tags. For labels ["a", 5, "b"] the loop builds two
                // ClazzTagBean items, a and b, both of type ext_tag.
                if (label instanceof String){
                    ClazzTagBean clazzTagBean = new ClazzTagBean();
                    clazzTagBean.setName((String) label);
                    clazzTagBean.setType("ext_tag");
                    mData.add(clazzTagBean);
                }
            }
            // Refilling oldItems changes the adapter's data in place before the diff is
            // dispatched.
            holder.oldItems.addAll(mData);
            DiffCallback.dispatchDiff(previousItems, holder.oldItems, holder.adapter);

        }else {

            if (item.getType() == 0){
                holder.baseinfoTitleView.tvDesc.setVisibility(View.VISIBLE);
                holder.iv_label.setVisibility(View.VISIBLE);
            }
            holder.recyclerView.setVisibility(View.GONE);
            holder.tv_label.setVisibility(View.VISIBLE);
        }

        // Non-self rows get a null listener, so a holder reused from a self row stops reacting to
        // taps.
        if (item.isSelf()){
            holder.rel_baseinfo_label.setOnClickListener(this);
            // The type is boxed into an Integer tag and unboxed in onClick to tell the listener
            // which category was tapped.
            holder.rel_baseinfo_label.setTag(item.getType());
        }else {
            holder.rel_baseinfo_label.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_baseinfo_label) {
            // The tag exists only when the row was bound as self, which is also the only case
            // where this listener is attached.
            int type =  (int)v.getTag();
            if (onBaseInfoItemClickListener != null) {
                onBaseInfoItemClickListener.OnBaseInfoItemClick(type);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_label, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Items oldItems = new Items();
        public BaseinfoTitleView baseinfoTitleView;
        public RelativeLayout rel_baseinfo_label;
        public View view_click;
        public TextView tv_label;
        public ImageView iv_label;
        public ImageView iv_next;
        public NestedRecyclerView recyclerView;
        public MultiTypeAdapter adapter;
        public LabelBinderNew3 labelBinder;
        public ViewHolder(View itemView) {
            super(itemView);
            baseinfoTitleView = (BaseinfoTitleView) itemView.findViewById(R.id.baseinfoTitleView);
            rel_baseinfo_label = (RelativeLayout) itemView.findViewById(R.id.rel_baseinfo_label);
            view_click = itemView.findViewById(R.id.view_click);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            iv_label = (ImageView) itemView.findViewById(R.id.iv_label);
            iv_next = (ImageView) itemView.findViewById(R.id.iv_next);
            recyclerView = (NestedRecyclerView) itemView.findViewById(R.id.recyclerView);
            // The layout manager, the spacing decorations (10dp vertical, 9dp horizontal) and the
            // adapter are set up once per holder, because adding decorations on each bind would
            // stack them.
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance,10.0f)));
            recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance,9.0f)));
            recyclerView.setLayoutManager(flowLayoutManager);
            // The adapter wraps oldItems itself, which is why onBindViewHolder edits and diffs
            // that list instead of giving the adapter a new one.
            adapter = new MultiTypeAdapter(oldItems);
            labelBinder =new LabelBinderNew3();
            adapter.register(ClazzTagBean.class, labelBinder);
            recyclerView.setAdapter(adapter);

            AppLogs.d("BaseInfoLabelBinder--ViewHolder");
        }
    }

    /**
     * p is the drawable resource for iv_label and str_label is the caption for tv_label; both are
     * visible when the row has no labels.
     */
    private void setImage(@NonNull ViewHolder holder, int p, String str_label) {
        holder.iv_label.setImageResource(p);
        holder.tv_label.setText(str_label);

    }

    public void setOnBaseInfoItemClickListener(OnBaseInfoItemClickListener onBaseInfoItemClickListener) {
        this.onBaseInfoItemClickListener = onBaseInfoItemClickListener;
    }

    public interface OnBaseInfoItemClickListener {
        void OnBaseInfoItemClick(int type);
    }
}
