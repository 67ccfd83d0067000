/*
 * Lets the user pick hobby labels in six categories and returns the picks to the caller. It reads
 * earlier selections (JSON), the label config and a type from the intent. Each category with
 * config entries becomes a header bean followed by one row bean of label items. All items in a
 * category share one ArrayList with their header; tapping an item adds or removes its value there,
 * enforces the per-category maximum and refreshes the header count. finish() serializes the
 * headers, and so those shared lists, back to the caller with result code 1000.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.HobbyLabelBinder;
import com.obdario.me.model.binder.LabelTitleBinder;
import com.obdario.me.model.binder.UserExtConfBinder;
import com.obdario.view.BaseActivity;
import com.misadex.ErrorToast;
import com.misadex.GsonParser;
import com.misadex.ItemBinder;
import com.misadex.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/*
* 兴趣爱好 详情标签
*
* */
public class HobbyLabelActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public CommonTitleView titleView;
    /**
     * Raw mixed list backing the adapter: a LabelTitleBean header, then a HobbyLabelBean row, for
     * each non-empty category.
     */
    public List labelItems = new ArrayList();
    /**
     * Header beans only. Each header's itemDatas is the live selection list of its category, so
     * serializing these in finish captures the current choices.
     */
    public List<LabelTitleBinder.LabelTitleBean> titleBeans = new ArrayList<>();
    public UserExtConfBean.UserExtConfData extConfData;
    public List<BaseInfoLabelBean> selectedLabels;
    public int labelType;//1 运动，2 音乐，3 美食。4 电影，5 书籍，6 旅游


    @Override
    public void finish() {
        // Every exit (back key, title arrow, any other finish call) passes through here, so the
        // caller always gets the current selections as JSON under result code 1000.
        Intent intent = new Intent();
        intent.putExtra("KEY_SELECTEDLABELS", new GsonParser().toJson(titleBeans));
        setResult(1000,intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.makx.liv.R.layout.activity_hobby_label);
        // Extras must be read first: initData needs extConfData and labelType, and it also needs
        // the adapter that initView creates.
        readIntentExtras();
        initView();
        initData();
    }

    public final void readIntentExtras() {
        //上个界面已选中的标签
        String labelStr = (String) getIntent().getSerializableExtra("KEY_SELECTEDLABELS");
        if (!StringUtils.isEmpty(labelStr)) {
            // Stays null when no labels were passed in, and findLabelByType then finds nothing.
            selectedLabels = (List) new GsonParser().fromJsonType(labelStr, new TypeToken<List<BaseInfoLabelBean>>() {
            }.getType());
        }
        // May be null if the extra is missing; initData dereferences it for types 1–6.
        extConfData = (UserExtConfBean.UserExtConfData) getIntent().getSerializableExtra("label");
        labelType = getIntent().getIntExtra("type", -1);
    }

    public final void initData() {
        // Any type from 1 to 6 builds all six sections, always in order 1..6. Any other value,
        // including the default -1, leaves the list empty.
        switch (labelType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                addLabelSection(1, extConfData.getExt_sport());
                addLabelSection(2, extConfData.getExt_music());
                addLabelSection(3, extConfData.getExt_food());
                addLabelSection(4, extConfData.getExt_movie());
                addLabelSection(5, extConfData.getExt_book());
                addLabelSection(6, extConfData.getExt_tour());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("兴趣爱好");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public final void initView() {
        initTitle();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(labelItems);
        LabelTitleBinder labelTitleBinder = new LabelTitleBinder();
        adapter.register(LabelTitleBinder.LabelTitleBean.class, labelTitleBinder);
        ItemBinder labelBinder = new HobbyLabelBinder();
        labelBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<UserExtConfBean.UserExtConfData.ConfData.ConfItemData>() {
            @Override
            public void OnItemClick(View v, UserExtConfBean.UserExtConfData.ConfData.ConfItemData o) {
                if (null == o) {
                    return;
                }
                // The holder stored in the view's tag lets the tapped chip be recoloured in place
                // without rebinding the row.
                UserExtConfBinder.ViewHolder viewHolder = (UserExtConfBinder.ViewHolder) v.getTag(R.id.rel_user_ext_conf);
                // getItemDatas is the category's shared selection list. With a maximum of 3 and 3
                // already chosen, tapping a fourth label shows the toast and changes nothing.
                if (o.getIsSelected() == 0) {
                    if (o.getItemDatas().size() >= o.getMax_select_count()) {// 选择标签超过限制个数
                        ErrorToast.show("每个分类最多选择" + o.getMax_select_count() + "项");
                        return;
                    }
                    o.setIsSelected(1);
                    // Defaults apply to any type outside 1–6; each known type gets its own text
                    // colour and background pair.
                    int textColor = R.color.common_c_bd9335;
                    int backgrount = R.drawable.shape_label_bg_f8f0ca;
                    switch (o.getType()) {
                        case 1:
                            textColor = R.color.common_c_7baa8f;
                            backgrount = R.drawable.shape_label_bg_d9f3db;
                            break;
                        case 2:
                            textColor = R.color.common_c_80a1de;
                            backgrount = R.drawable.shape_label_bg_e0f1ff;
                            break;
                        case 3:
                            textColor = R.color.common_c_eb8e8e;
                            backgrount = R.drawable.shape_label_bg_fde7ec;
                            break;
                        case 4:
                            textColor = R.color.common_c_9074cc;
                            backgrount = R.drawable.shape_label_bg_ded6ff;
                            break;
                        case 5:
                            textColor = R.color.common_c_e6954f;
                            backgrount = R.drawable.shape_label_bg_ffefdb;
                            break;
                        case 6:
                            textColor = R.color.common_c_43b0d3;
                            backgrount = R.drawable.shape_label_bg_d9f3f7;
                            break;
                    }
                    viewHolder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(textColor));
                    viewHolder.tv_value.setBackgroundResource(backgrount);
                    // Adding or removing here changes the header's list too, because they are the
                    // same object; remove drops the first equal string.
                    o.getItemDatas().add(o.getValue());
                } else {
                    viewHolder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_7e7d80));
                    o.setIsSelected(0);
                    viewHolder.tv_value.setBackgroundResource(R.drawable.shape_label_bg_f7f5fa);
                    o.getItemDatas().remove(o.getValue());
                }
                // Routed through the static helper to updateLabelCount, which refreshes the
                // header's count.
                notifyItemSelected(HobbyLabelActivity.this, o);
            }
        });
        adapter.register(HobbyLabelBinder.HobbyLabelBean.class, labelBinder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the first earlier selection whose type matches, or null if there is none or no
     * labels were passed in.
     */
    public final BaseInfoLabelBean findLabelByType(int type) {
        if (null == selectedLabels) {
            return null;
        }
        for (int i = 0; i < selectedLabels.size(); i++) {
            BaseInfoLabelBean infoLabelBean = selectedLabels.get(i);
            if (type == infoLabelBean.getType()) {
                return infoLabelBean;
            }
        }
        return null;
    }

    /**
     * Skips the category entirely, header included, when data is null or its list is empty. labels
     * is the single list shared by the header and every item built below.
     */
    public final void addLabelSection(int type, UserExtConfBean.UserExtConfData.ConfData data) {
        ArrayList<String> labels = new ArrayList<>();
        if (null != data && null != data.getList() && data.getList().size() > 0) {
            BaseInfoLabelBean infoLabelBean = findLabelByType(type);
            // A header is added for every section; with no earlier selections its count starts
            // at 0.
            {
                int earlierCount = (null != infoLabelBean && null != infoLabelBean.getLabels()) ? infoLabelBean.getLabels().size() : 0;
                LabelTitleBinder.LabelTitleBean labelTitleBean = new LabelTitleBinder.LabelTitleBean(type, earlierCount, data.getMax_select_count());
                labelTitleBean.setItemDatas(labels);
                labelItems.add(labelTitleBean);
                titleBeans.add(labelTitleBean);
            }
            // Earlier selections come first and are pre-selected, including values absent from the
            // config. For config [A,B,C] and earlier [B,X], the items are B, X (selected), A, C,
            // and labels is [B,X].
            HobbyLabelBinder.HobbyLabelBean labelBean = new HobbyLabelBinder.HobbyLabelBean(new ArrayList<>());
            if (null != infoLabelBean && null != infoLabelBean.getLabels() && infoLabelBean.getLabels().size() > 0) {
                for (int i = 0; i < infoLabelBean.getLabels().size(); i++) {
                    String s = (String) infoLabelBean.getLabels().get(i);
                    UserExtConfBean.UserExtConfData.ConfData.ConfItemData itemData = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                    itemData.setType(type);
                    itemData.setItemDatas(labels);
                    itemData.setMax_select_count(data.getMax_select_count());
                    itemData.setValue(s);
                    itemData.setIsSelected(1);
                    labels.add(s);
                    labelBean.getDatas().add(itemData);
                }
            }
            // Config entries already added as earlier selections are skipped, so no value appears
            // twice.
            for (int i = 0; i < data.getList().size(); i++) {
                String s = data.getList().get(i);
                UserExtConfBean.UserExtConfData.ConfData.ConfItemData itemData = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                itemData.setType(type);
                itemData.setItemDatas(labels);
                itemData.setMax_select_count(data.getMax_select_count());
                itemData.setValue(s);
                boolean isSelect = false;
                if (null != infoLabelBean && null != infoLabelBean.getLabels() && infoLabelBean.getLabels().size() > 0) {
                    for (int j = 0; j < infoLabelBean.getLabels().size(); j++) {
                        // isSelect is overwritten on each pass but the loop breaks on a match, so
                        // it ends true only when some earlier label equals s.
                        isSelect = s.equals(infoLabelBean.getLabels().get(j));
                        if (isSelect) {
                            break;
                        }
                    }
                }
                if (isSelect) {
                    continue;
                }
                labelBean.getDatas().add(itemData);
            }
            labelItems.add(labelBean);
        }
    }

    /**
     * 选择标签
     *
     * @param o
     */
    public static void notifyItemSelected(HobbyLabelActivity activity, UserExtConfBean.UserExtConfData.ConfData.ConfItemData o) {
        activity.updateLabelCount(o);
    }

    /**
     * 更新标签个数
     *
     * @param value
     */
    public final void updateLabelCount(UserExtConfBean.UserExtConfData.ConfData.ConfItemData value) {
        // Without a selection list there is no count to show, so the header is left alone.
        if (null == value.getItemDatas()) {
            return;
        }
        // Finds the first header of the item's type; count gets the maximum and size gets the
        // current number selected, so 2 chosen of 3 gives size 2 and count 3.
        for (int i = 0; i < labelItems.size(); i++) {
            Object bean = labelItems.get(i);
            if (bean instanceof LabelTitleBinder.LabelTitleBean) {
                LabelTitleBinder.LabelTitleBean titleBean = (LabelTitleBinder.LabelTitleBean) bean;
                if (value.getType() == titleBean.getType()) {
                    titleBean.setCount(value.getMax_select_count());
                    titleBean.setSize(value.getItemDatas().size());
                    // The true payload asks for a partial rebind of that header position only.
                    adapter.notifyItemChanged(i, true);
                    break;
                }
            }
        }
    }
}
