/*
 * Shows a flow-wrapped grid of profile tags that the user can select or deselect, and returns the
 * selection to the caller. The selected tag and the tag configuration arrive as intent extras.
 * Only type 0 builds the list from the ext_tags configuration. Every tag item shares the
 * activity's selectedLabels list, so a click on an item adds or removes its value there directly.
 * Labels typed on another screen come back through onActivityResult and are inserted selected near
 * the top. The back arrow, the save button and the system back key all return selectedLabels under
 * "selectItems" with result code 1000.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.AdapterSpaceBean;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.CustomUserExtConf;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.CustomUserExtConfBinder;
import com.obdario.me.model.binder.UserExtConfBinder;
import com.obdario.view.BaseActivity;
import com.misadex.AdapterSpaceBinder;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ItemBinder;
import com.misadex.ListUtil2;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The ext_tags configuration supplies the limit shown in the title, whatever group a tag came
 * from.
 */
public class LabelActivity extends BaseActivity {

    /**
     * The labels already chosen before this screen opened, or null when the extra is absent.
     */
    public BaseInfoLabelBean selectedLabel;
    public UserExtConfBean.UserExtConfData       extConfData;
    /**
     * Set only by fillLabels, so it stays null unless type is 0. addCustomLabel reads its
     * max_select_count.
     */
    public UserExtConfBean.UserExtConfData.ConfData tagConfig;
    /**
     * displayItems backs the adapter, while labelItems is the working list that is built or edited
     * first and then diffed against displayItems.
     */
    public Items              displayItems = new Items();
    public Items              labelItems   = new Items();
    public MultiTypeAdapter   adapter;
    public RecyclerView       recyclerView;
    public CommonTitleView titleView;
    /**
     * The one selection list. Each ConfItemData gets this same instance through setItemDatas, so
     * the click handler's add and remove calls change it, and it is the list sent back as
     * "selectItems".
     */
    public ArrayList<String> selectedLabels = new ArrayList<>();
    /**
     * -1 when the "type" extra is missing, and in that case nothing is filled.
     */
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        setStatusBar(ContextCompat.getColor(LabelActivity.this, R.color.common_c_f2f3f5));
        // The extras must be read before initData, because fillLabels relies on extConfData,
        // selectedLabel and type.
        readIntentExtras();

        initView();
        initData();
    }

    public final void readIntentExtras() {
        selectedLabel = (BaseInfoLabelBean) getIntent().getSerializableExtra("selectedLabel");
        extConfData = (UserExtConfBean.UserExtConfData) getIntent().getSerializableExtra("label");
        type = getIntent().getIntExtra("type", -1);
    }

    public final void initView() {
        initTitle();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FlowLayoutManager layoutManager = new FlowLayoutManager();

        //设置间隔线
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 10)));
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 10)));
        recyclerView.setLayoutManager(layoutManager);

        // 初始化适配器
        adapter = new MultiTypeAdapter(displayItems);
        // One binder is registered for each item class in the list: custom entries, the spacer row
        // and ordinary tag items.
        adapter.register(CustomUserExtConf.class,
                new CustomUserExtConfBinder());
        adapter.register(AdapterSpaceBean.class,
                new AdapterSpaceBinder());
        UserExtConfBinder itemBinder = new UserExtConfBinder();
        itemBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<UserExtConfBean.UserExtConfData.ConfData.ConfItemData>() {
            @Override
            public void OnItemClick(View v, UserExtConfBean.UserExtConfData.ConfData.ConfItemData data) {
                // The binder stores its ViewHolder as a tag on the item view, so the colours are
                // changed on that holder directly without notifying the adapter.
                UserExtConfBinder.ViewHolder holder = (UserExtConfBinder.ViewHolder) v.getTag(R.id.rel_user_ext_conf);
                if (data.getIsSelected() == 0) {
                    // getItemDatas is the shared selectedLabels, so this checks the total count
                    // across all tags. For example, with max 5 and five already chosen, a sixth
                    // click shows "标签最多选择5项" and nothing changes.
                    if (data.getItemDatas().size() >= data.getMax_select_count()) {
                        ToastUtil2.showDefault("标签最多选择" + data.getMax_select_count() + "项");
                        return;
                    }
                    data.setIsSelected(1);
                    holder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
                    holder.tv_value.setBackgroundResource(R.drawable.kxq_user_labl_select_bg);
                    data.getItemDatas().add(data.getValue());
                } else {
                    holder.tv_value.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_969ba7));
                    data.setIsSelected(0);
                    holder.tv_value.setBackgroundResource(R.drawable.kxq_user_labl_default_bg);
                    // remove(Object) takes out only the first equal string, so a duplicated value
                    // would still be counted once more.
                    data.getItemDatas().remove(data.getValue());
                }
                // The title count is refreshed after both selecting and deselecting.
                updateTitle();
            }
        });

        adapter.register(UserExtConfBean.UserExtConfData.ConfData.ConfItemData.class,
                itemBinder);
        recyclerView.setAdapter(adapter);
    }

    public final void initTitle() {
        titleView =  findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code is 1000 in all three exit paths, so the caller has to check for
                // 1000 and not RESULT_OK.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selectItems", selectedLabels);
                setResult(1000, intent);
                finish();
            }
        });
        titleView.getRel_commontitleView().setBackgroundColor(ContextCompat.getColor(this, R.color.common_c_f2f3f5));

        titleView.getTv_right().setText("保存");
        titleView.getTv_right().setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        titleView.getTv_right().setBackgroundResource(R.drawable.kxq_shape_title_right_tv_bg);
        ViewGroup.LayoutParams params = titleView.getTv_right().getLayoutParams();
        params.width = DeviceUtils2.dpToPx(this,60);
        // The button is 60dp wide and 28dp tall, and its padding is zeroed so the text stays
        // centred in that box.
        params.height = DeviceUtils2.dpToPx(this,30-2);
        titleView.getTv_right().setLayoutParams(params);
        titleView.getTv_right().setPadding(DensityUtils.dip2px(this, 0), DensityUtils.dip2px(this, 0), DensityUtils.dip2px(this, 0), DensityUtils.dip2px(this, 0));
        titleView.getTv_right().setTextColor(getResources().getColor(com.makx.liv.R.color.white));
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selectItems", selectedLabels);
                setResult(1000, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectItems", selectedLabels);
        setResult(1000, intent);
        // The result is set before super.onBackPressed so that it is already in place when the
        // activity finishes.
        super.onBackPressed();
    }

    public final void initData() {
        // Only type 0 has a list to show. For any other type the screen stays empty and tagConfig
        // stays null.
        if(type == 0){
            fillLabels(extConfData.getExt_tags());
            updateTitle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen usually returns no Intent, and that case is ignored.
        if(data == null){
            return;
        }
        switch (requestCode){
            case 0:
                // Only request 0, the tag group, refreshes the title, because the title counts
                // against the ext_tags limit.
                addCustomLabel(data, extConfData.getExt_tags());
                updateTitle();
                break;
            case 1:
                addCustomLabel(data, extConfData.getExt_sport());
                break;
            case 2:
                addCustomLabel(data, extConfData.getExt_music());
                break;
            case 3:
                addCustomLabel(data, extConfData.getExt_food());
                break;
            case 4:
                addCustomLabel(data, extConfData.getExt_movie());
                break;
            case 5:
                addCustomLabel(data, extConfData.getExt_book());
                break;
            case 6:
                addCustomLabel(data, extConfData.getExt_tour());
                break;
            default:
                break;
        }
    }

    public final void addCustomLabel(Intent data, UserExtConfBean.UserExtConfData.ConfData conf){
        // An empty or missing "customLabel" extra does nothing.
        String labelName = data.getStringExtra("customLabel");
        if (!TextUtils.isEmpty(labelName)) {
            // If an item with the same text is already listed, it is only selected and no
            // duplicate is created.
            if(selectExistingLabel(labelName)){
                return;
            }
            UserExtConfBean.UserExtConfData.ConfData.ConfItemData confItemData = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
            confItemData.setItemDatas(this.selectedLabels);
            // This uses the limit from tagConfig, so fillLabels must have run first. The new item
            // is created already selected and its count is not checked against that limit.
            confItemData.setMax_select_count(tagConfig.getMax_select_count());
            confItemData.setValue(labelName);
            confItemData.setIsSelected(1);
            // The new label goes first in the selection. Its item goes to index 1, just after the
            // spacer that fillLabels put at index 0.
            this.selectedLabels.add(0, labelName);
            labelItems.add(1,confItemData);
            // The diff is taken while displayItems still holds the old contents. displayItems is
            // then rebuilt from labelItems so that the adapter's list matches what was dispatched.
            DiffCallback.dispatchDiff(displayItems, labelItems, adapter);
            displayItems.clear();
            displayItems.addAll(labelItems);
        }
    }

    public final void fillLabels(UserExtConfBean.UserExtConfData.ConfData tagConfig) {
        this.tagConfig = tagConfig;
        // The 1dp spacer always sits at index 0. addCustomLabel depends on that when it inserts at
        // index 1.
        labelItems.add(new AdapterSpaceBean(ContextCompat.getColor(this, R.color.translucent_background), DeviceUtils2.dpToPx(this, 1)));
        if(this.tagConfig != null && this.tagConfig.getList() != null && this.tagConfig.getList().size() > 0){
            // Labels chosen earlier are listed first and already selected, in their stored order,
            // and are added to selectedLabels.
            if(selectedLabel != null && selectedLabel.getLabels() != null && selectedLabel.getLabels().size() > 0){
                for (int j = 0; j < selectedLabel.getLabels().size(); j++) {
                    String labelName = (String) selectedLabel.getLabels().get(j);
                    UserExtConfBean.UserExtConfData.ConfData.ConfItemData confItemData = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                    confItemData.setType(0);
                    confItemData.setItemDatas(this.selectedLabels);
                    confItemData.setMax_select_count(this.tagConfig.getMax_select_count());
                    confItemData.setValue(labelName);
                    confItemData.setIsSelected(1);
                    this.selectedLabels.add(labelName);
                    labelItems.add(confItemData);
                }
            }


            // Then every configured tag follows, except ones that exactly match an earlier
            // selection. Example: selected [A, C] and list [A, B, C, D] give spacer, A*, C*, B, D,
            // with selectedLabels [A, C].
            for (int i = 0; i < this.tagConfig.getList().size(); i++) {
                String labelName = this.tagConfig.getList().get(i);
                UserExtConfBean.UserExtConfData.ConfData.ConfItemData confItemData = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                confItemData.setItemDatas(this.selectedLabels);
                confItemData.setMax_select_count(this.tagConfig.getMax_select_count());
                confItemData.setValue(labelName);

                if(selectedLabel != null && selectedLabel.getLabels() != null && selectedLabel.getLabels().size() > 0){
                    boolean isCompare = false;
                    for (int j = 0; j < selectedLabel.getLabels().size(); j++) {
                        isCompare = labelName.equals(selectedLabel.getLabels().get(j));
                        if(isCompare){
                            break;
                        }
                    }
                    if (isCompare){
                        continue;
                    }
                }
                labelItems.add(confItemData);
            }
            DiffCallback.dispatchDiff(displayItems, labelItems, adapter);
            displayItems.clear();
            displayItems.addAll(labelItems);
        } else if(selectedLabel != null && selectedLabel.getLabels() != null){
            for (int j = 0; j < selectedLabel.getLabels().size(); j++) {
                this.selectedLabels.add((String) selectedLabel.getLabels().get(j));
            }
        }
    }


    // 标签已经存在时选中它并返回true
    public final boolean selectExistingLabel(String labelName) {
        // Matching is by exact string. The match is marked selected and pushed to the front of the
        // selection without any limit check, unless the name is already in the selection.
        if(ListUtil2.isNotEmpty(labelItems)){
            // labelItems may also hold the spacer bean, so the instanceof check skips non-tag
            // entries.
            for (int i = 0; i < labelItems.size(); i++) {
                Object o = labelItems.get(i);
                if (o instanceof UserExtConfBean.UserExtConfData.ConfData.ConfItemData) {
                    UserExtConfBean.UserExtConfData.ConfData.ConfItemData confItemData = (UserExtConfBean.UserExtConfData.ConfData.ConfItemData) o;
                    if (StringUtils.toSafeString(labelName).equals(confItemData.getValue())) {
                        if (!selectedLabels.contains(labelName)) {
                            selectedLabels.add(0, labelName);
                        }
                        confItemData.setIsSelected(1);
                        // A full refresh is needed here because only the item's data changed, not
                        // its position.
                        adapter.notifyDataSetChanged();
                        updateTitle();
                        ToastUtil2.showDefault("该标签已经存在");
                        return true;
                    }
                }
            }
        }
        return  false;
    }


    public final void updateTitle(){
        if(selectedLabels != null && extConfData.getExt_tags() != null){
            // The title shows the count and the limit, for example "我的标签(3/5)" for three selected
            // out of five.
            String titleTx = "我的标签("+selectedLabels.size()+"/"+ extConfData.getExt_tags().getMax_select_count()+")";
            titleView.getTv_title().setText(titleTx);
        }
    }
}
