/*
 * Renders one label section of a user profile page: a title, tags laid out in flowing rows, and a
 * fallback text when there are no tags. Each holder owns a nested RecyclerView whose
 * MultiTypeAdapter draws ClazzTagBean entries with LabelBinderNew3 over a per-holder Items list. A
 * tap on the section works only for the viewer's own profile. It either opens the label editor
 * through openLabelEditor or passes the title to the hosting UserInfoDetailActivity.
 * openLabelEditor checks the network, loads the user extension config, and then starts
 * LabelActivity for a result.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AppInfo2;
import com.misadex.AsyncTaskCallback;
import com.misadex.ItemBinder;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ImageLoaderManager;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.UserExtConfLoadTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.view.activity.LabelActivity;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * One binder serves all rows; its context field is shared and set from the most recently inflated
 * view.
 */
public class UserinfoLabelBinder3 extends ItemBinder<UserinfoLabelBinder3.UserinfoLabelBean, UserinfoLabelBinder3.ViewHolder> implements View.OnClickListener {

    public Context context;


    public UserinfoLabelBinder3() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The context is kept here for openLabelEditor's callback, which needs it to start the
        // label activity.
        View view = inflater.inflate(R.layout.item_userinfoheader_label3, parent, false);
        if (view != null)
            context = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, UserinfoLabelBean item) {
        holder.relLabel.setTag(item);
        holder.titleView.setData(StringUtils.safeText(item.getTitle()));
        holder.titleView.setShowEnter(item.isSelf());//是否展示箭头
        //控制标签最大显示行数
        holder.layoutManager.setMaxLines(item.getShowLines());

        // The maximum number of tag rows is set before filling. A non-empty tag list replaces the
        // holder's items and refreshes the nested adapter; an empty list hides the recycler and
        // shows the fallback text.
        if (ListUtils.isNotEmpty(item.getClazzTagBeans())) {
            holder.labelRecycler.setVisibility(View.VISIBLE);
            holder.getItems().clear();
            holder.getItems().addAll(item.getClazzTagBeans());
            holder.getAdapter().notifyDataSetChanged();
            holder.tagLabelText.setVisibility(View.GONE);
        } else {
            holder.labelRecycler.setVisibility(View.GONE);
            holder.tagLabelText.setVisibility(View.VISIBLE);
        }

        //控制下分割线
        holder.divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.VISIBLE);

        //每次复用恢复默认，给个初始值
        holder.titleView.getRewardLayout().setVisibility(View.GONE);

        // The reward row was reset to GONE just above because holders are recycled; it is shown
        // only when the perfect bean has a non-empty desc.
        if (item.getPerfectBean() != null && !TextUtils.isEmpty(item.getPerfectBean().getDesc())) {
            holder.titleView.getRewardLayout().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.titleView.getContext(), item.getPerfectBean().getUrl(), holder.titleView.getReward_Iv());
            holder.titleView.setRewardText(item.getPerfectBean().getDesc());
        }

        // A disabled view does not deliver clicks, so other users' label sections never reach
        // onClick.
        holder.relLabel.setEnabled(item.isSelf);
    }


    @Override
    public void onClick(View v) {
        // Needs a UserInfoDetailActivity with a non-empty user id. Only when that id belongs to
        // the current user does the tap act; "个性标签" opens the editor, and any other title goes to
        // rightBtnClick.
        if (v.getId() == R.id.rel_label && v.getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
            if (activity.userInfo == null || StringUtils.isEmpty(activity.userInfo.getUserid())) {
                return;
            }
            UserinfoLabelBean userinfoLabelBean = (UserinfoLabelBean) v.getTag();
            if (CommonUtils.isSelfUserId(activity.userInfo.getUserid())){
                if (UserinfoLabelBean.MY_LABEL.equals(userinfoLabelBean.getTitle())){
                    openLabelEditor(userinfoLabelBean.getLabels(), userinfoLabelBean.getType(), userinfoLabelBean.isSelf());
                }else {
                    activity.rightBtnClick(userinfoLabelBean.getTitle());
                }
            }
        }
    }

    /**
     * An inner class rather than a static one, so the constructor can register the enclosing
     * binder as the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout relLabel;                   //用于绑定当前数据源

        public UserinfoItemTitleView3 titleView;               //头部抬头布局

        public View divider;                                 //下层分割线


        public NestedRecyclerView labelRecycler;
        public MultiTypeAdapter adapter;
        /**
         * A flow layout places tags on as many rows as they need, up to the limit set on each
         * bind.
         */
        public FlowLayoutManager layoutManager = new FlowLayoutManager();

        public TextView tagLabelText;

        /**
         * Each holder has its own list, which the adapter is built on, so binds change the
         * adapter's data by clearing and refilling this list.
         */
        public Items items = new Items();


        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            divider = itemView.findViewById(R.id.view_divider);
            relLabel = itemView.findViewById(R.id.rel_label);
            relLabel.setOnClickListener(UserinfoLabelBinder3.this);

            labelRecycler = itemView.findViewById(R.id.nestedRecyclerView);
            // Nested scrolling is turned off so the tag list does not scroll inside the outer
            // page.
            labelRecycler.setNestedScrollingEnabled(false);
            // Tag spacing comes from 10dp and 9dp converted to pixels, one value per direction.
            labelRecycler.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 10.0f)));
            labelRecycler.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 9.0f)));

            adapter = new MultiTypeAdapter(items);
            adapter.register(ClazzTagBean.class, new LabelBinderNew3());

            labelRecycler.setLayoutManager(layoutManager);
            labelRecycler.setAdapter(adapter);

            tagLabelText = itemView.findViewById(R.id.tag_label_tv);
        }

        public Items getItems() {
            return items;
        }

        public MultiTypeAdapter getAdapter() {
            return adapter;
        }
    }

    /**
     * Row model for one label section: the tags to draw, the raw labels handed to the editor, the
     * editor type, the row limit and whether the profile is the viewer's own.
     */
    public static class UserinfoLabelBean extends UserinfoBase implements Serializable {

        public KXQUserInfoPerfectBean perfectBean;

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }

        /**
         * onClick compares the section title with MY_LABEL to choose the editor path.
         */
        public final static String BASEINFO = "基本信息";
        public final static String HOBBY = "兴趣爱好";
        public final static String MY_LABEL = "个性标签";

        public List<ClazzTagBean> clazzTagBeans = new ArrayList<>();     //标签列表


        /**
         * The default of Integer.MAX_VALUE leaves the number of tag rows effectively unbounded.
         */
        public int showLines = Integer.MAX_VALUE;                  //最大显示行数


        public List labels;
        public boolean isSelf;

        public int type;

        public List getLabels() {
            return labels;
        }

        public void setLabels(List labels) {
            this.labels = labels;
        }

        public List<ClazzTagBean> getClazzTagBeans() {
            return clazzTagBeans;
        }

        /**
         * Copies into the existing list instead of replacing it, so the argument must be non-null
         * and later changes to it do not affect the bean.
         */
        public void setClazzTagBeans(List<ClazzTagBean> list) {
            clazzTagBeans.clear();
            clazzTagBeans.addAll(list);
        }

        public int getShowLines() {
            return showLines;
        }

        public void setShowLines(int showLines) {
            this.showLines = showLines;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * With no network, a toast is shown and no task runs. Otherwise the config load decides what
     * happens.
     */
    public final void openLabelEditor(List labels, int type, boolean isSelf) {
        if (!AppInfo2.isNetworkAvailable()) {
            ToastUtil2.showCenter("网络异常，请稍后再试");
            return;
        }
        new UserExtConfLoadTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (baseBean instanceof UserExtConfBean) {
                    UserExtConfBean extConfBean = (UserExtConfBean) baseBean;

                    // A config marked not ok shows its content as a toast when the content is
                    // non-empty. An ok config opens the editor only while context is a
                    // UserInfoDetailActivity.
                    if (extConfBean.isOk()) {
                        if (context == null) {
                            return;
                        }

                        if (context instanceof UserInfoDetailActivity) {
                            BaseInfoLabelBean baseInfoLabelBean = new BaseInfoLabelBean();

                            // Null labels become an empty Items; otherwise the labels are wrapped
                            // in a new Items. The type is both an intent extra and the request
                            // code, so the result comes back to the activity under that type.
                            baseInfoLabelBean.setLabels(labels == null ? new Items() : new Items(labels));

                            baseInfoLabelBean.setType(type);

                            baseInfoLabelBean.setSelf(isSelf);

                            Intent intent = new Intent(context, LabelActivity.class);
                            intent.putExtra("label", extConfBean.getData());
                            intent.putExtra("selectedLabel", baseInfoLabelBean);
                            intent.putExtra("type", type);

                            ((UserInfoDetailActivity) context).startActivityForResult(intent, type);
                        }
                    } else if (StringUtils2.isNotEmpty(baseBean.getContent()))
                        ToastUtil2.showCenter(StringUtils2.nullToEmpty(baseBean.getContent()));
                }
            }
        }).execute();

    }
}
