/*
 * Two-column picker: the left list shows ten fixed categories with icons, the right list shows the
 * sub-entries of the chosen category. initView builds the category tables, both adapters and the
 * initial selection of the first category and its first entry. Tapping a left item reloads the
 * right list in place; tapping a right item builds showText and reports it through
 * onSelectListener. selectByName restores a selection from names, and both lists swallow drag
 * movement.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.makx.liv.R;
import com.misadex.ItemListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 描述：职位分类自定义view
 */
public class ViewMiddle extends LinearLayout {

    /**
     * regionNames and regionIcons are parallel lists: index i in each, and key i in plateMap,
     * describe the same category.
     */
    public ArrayList<String> regionNames = new ArrayList<String>();
    public ArrayList<Integer> regionIcons = new ArrayList<Integer>();
    /**
     * Data of plateAdapter; it is cleared and refilled in place, never reassigned, so the adapter
     * keeps seeing the current entries.
     */
    public LinkedList<String> plateNames = new LinkedList<String>();
    /**
     * Maps a category index, 0 through 9, to its list of sub-entries.
     */
    public SparseArray<LinkedList<String>> plateMap = new SparseArray<LinkedList<String>>();

    public ListView regionList;
    public ListView plateList;

    public ItemListAdapter regionAdapter;
    public ItemListAdapter plateAdapter;

    /**
     * Current selection positions in the left and right lists; both start at the first item.
     */
    public int regionIndex = 0;
    public int plateIndex = 0;

    public OnSelectListener onSelectListener;

    /**
     * Text reported to the listener and returned by getShowText; initView replaces this default
     * before the view is used.
     */
    public String showText = "不限";
    /**
     * Name of the category whose entries are in plateNames.
     */
    public String selectedRegion = "";


    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public ViewMiddle(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        regionList = (ListView) findViewById(R.id.listView);
        plateList = (ListView) findViewById(R.id.listView2);

        // Returning true for ACTION_MOVE keeps move events from reaching the list, so it cannot be
        // scrolled by dragging; taps and other actions pass through.
        regionList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumedEvent = false;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    consumedEvent = true;
                }
                return consumedEvent;
            }
        });
        plateList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumedEvent = false;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    consumedEvent = true;
                }
                return consumedEvent;
            }
        });


        // Each pass adds one category name, its icon and its sub-entries, in the same order, so
        // the three collections stay aligned by index.
        for (int i = 0; i <= 9; i++) {
            LinkedList<String> linkedList = new LinkedList<String>();
            String[] subNames;
            if (i == 0) {
                regionNames.add("信息技术");
                regionIcons.add(R.drawable.ms_zhiye_it);

                subNames = "互联网,IT,通讯,电信运营,网络游戏".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 1) {
                regionNames.add("金融保险");
                regionIcons.add(R.drawable.ms_zhiye_jin);

                subNames = "投资,股票/基金,保险,银行,信托/担保".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 2) {
                regionNames.add("商业服务");
                regionIcons.add(R.drawable.ms_zhiye_shang);

                subNames = "咨询,个体经营,美容美发,旅游,酒店餐饮,休闲娱乐,贸易,汽车,房地产,物业管理,装修/装潢".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 3) {
                regionNames.add("工程制造");
                regionIcons.add(R.drawable.ms_zhiye_gong);

                subNames = "建筑,土木工程,机械制造,电子,生物医药,食品,服装,能源".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 4) {
                regionNames.add("交通运输");
                regionIcons.add(R.drawable.ms_zhiye_jiao);

                subNames = "航空,铁路,航运/船舶,公共交通,物流运输".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 5) {
                regionNames.add("文化传媒");
                regionIcons.add(R.drawable.ms_zhiye_wen);

                subNames = "媒体出版,设计,文化传播,广告创意,动漫,公关/会展,摄影".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 6) {
                regionNames.add("娱乐体育");
                regionIcons.add(R.drawable.ms_zhiye_yi);

                subNames = "影视,运动体育,音乐,模特".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 7) {
                regionNames.add("公共事业");
                regionIcons.add(R.drawable.ms_zhiye_zheng);

                subNames = "医疗,法律,教育,政府机关,科研,公益".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 8) {
                regionNames.add("学生");
                regionIcons.add(R.drawable.ms_zhiye_xue);

                // Single-entry category; its plate tap reports the category name alone.
                subNames = "学生".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            } else if (i == 9) {
                regionNames.add("无");
                regionIcons.add(R.drawable.ms_zhiye_wu);

                subNames = "无".split(",");
                for (String string : subNames) {
                    linkedList.add(string);
                }
            }

            plateMap.put(i, linkedList);
        }

        regionAdapter = new ItemListAdapter(context, regionNames, R.drawable.choose_item_bg,
                R.drawable.choose_eara_item_selector, regionIcons, "#000000", 24);
        regionAdapter.setTextSize(15.0F);
        regionAdapter.setTextColor("#888888");
        // 设置初始选中项.
        regionAdapter.updateSelectedItem(regionIndex);
        regionList.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener(new ItemListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // plateMap holds ten entries, so positions past it are ignored. plateAdapter is
                // assigned further down in initView, and this listener only runs on a later tap.
                if (position < plateMap.size()) {
                    plateNames.clear();
                    LinkedList<String> linkedList = plateMap.get(position);
                    plateNames.addAll(linkedList);
                    plateAdapter.notifyDataSetChanged();
                    selectedRegion = regionNames.get(position);
                }
            }
        });
        // Loads the default category's entries and name before plateAdapter is built on
        // plateNames.
        if (regionIndex < plateMap.size()) {
            plateNames.addAll(plateMap.get(regionIndex));
            selectedRegion = regionNames.get(regionIndex);
        }

        plateAdapter = new ItemListAdapter(context, plateNames, R.drawable.choose_plate_item_selector,
                R.drawable.choose_plate_item_selector, null, "#000000", 32);
        plateAdapter.setTextSize(15.0F);
        plateAdapter.setTextColor("#000000");
        // 设置初始选中项.
        plateAdapter.updateSelectedItem(plateIndex);
        plateList.setAdapter(plateAdapter);
        plateAdapter.setOnItemClickListener(new ItemListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // These two categories report just their name; others join category and entry, for
                // example category "信息技术" with entry index 1 gives "信息技术-IT".
                if ("学生".equals(selectedRegion) || "无".equals(selectedRegion)) {
                    showText = selectedRegion;
                } else {
                    // Before any region tap selectedRegion is the default region's name.
                    showText = selectedRegion + "-" + plateNames.get(position);
                }
                if (onSelectListener != null)
                    onSelectListener.onSelect(showText);
            }
        });
        // The initial text is the bare first entry, for example "互联网", with no category prefix.
        if (plateIndex < plateNames.size()) {
            showText = plateNames.get(plateIndex);
        }
        // Only reached with the default when plateIndex is past the list; "不限" then becomes an
        // empty string.
        if (showText.contains("不限")) {
            showText = showText.replace("不限", "");
        }
        refreshSelection();
    }

    /**
     * Scrolls each list to its stored index; highlighting is done by the adapters.
     */
    public void refreshSelection() {
        regionList.setSelection(regionIndex);
        plateList.setSelection(plateIndex);
    }

    public String getShowText() {
        return showText;
    }

    /**
     * Null names leave the selection unchanged. "0" resets to the first category and its first
     * entry without calling selectItem on either adapter. Otherwise the category is matched by
     * exact name and the entry by its trimmed name.
     */
    public void selectByName(String regionName, String plateName) {
        if (regionName == null || plateName == null)
            return;
        if ("0".equals(regionName)) {
            regionIndex = 0;
            selectedRegion = regionNames.get(0);
            plateNames.clear();
            plateNames.addAll(plateMap.get(0));
            plateAdapter.notifyDataSetChanged();
            plateIndex = 0;
        } else {
            for (int k = 0; k < regionNames.size(); ++k) {
                if (regionNames.get(k).equals(regionName)) {
                    regionAdapter.selectItem(k);
                    plateNames.clear();
                    if (k < plateMap.size()) {
                        plateNames.addAll(plateMap.get(k));
                    }
                    regionIndex = k;
                    selectedRegion = regionNames.get(k);
                    break;
                }
            }

            // If no category name matched, this searches the entries that were already shown, so a
            // plate can still be selected under the old category.
            for (int k = 0; k < plateNames.size(); ++k) {
                if (plateNames.get(k).equals(plateName.trim())) {
                    plateAdapter.selectItem(k);
                    plateIndex = k;
                    break;
                }
            }
        }
        refreshSelection();
    }

    /**
     * Receives showText each time an entry in the right list is tapped.
     */
    public interface OnSelectListener {
        public void onSelect(String area);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
