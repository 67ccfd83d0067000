/*
 * Lets the user pick a country from a list built from the counry_list string array and returns the
 * choice to the calling screen. loadCountries splits each entry into a code and a name, gives it a
 * pinyin-initial sort key and sorts by that key. CountryAdapter then feeds both the ListView,
 * which has a search header row above it, and the search box. Typing filters the adapter by name
 * or code, the side letter index jumps to the first entry of a letter, and tapping a row sends
 * name and num back with result code 10.
 */
package com.obdario.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.ScollLetterNumberView;
import com.misadex.VideoCallback;
import com.misadex.ResUtil;
import com.misadex.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择国家
 */
public class CounryPositionActivity extends BaseActivity{

    private ListView listView;
    private ScollLetterNumberView letterIndex = null;
    private CountryAdapter adapter;
    private View headerView;
    private AutoCompleteTextView searchInput;
    private ImageView clearButton;
    /** 数据 **/
    private List<CountryItem> countries;
    /** 样式 **/
    private int itemViewIds[] = new int[]{R.id.tv_name, R.id.tv_code, R.id.contactlist_letter_textview};

    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or the window rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entity_counryposition);
        // Countries must be loaded before initView, which hands the list to the adapter.
        loadCountries();// 解析国家SORE
        initView();
    }

    private void loadCountries() {
        String arraydata[] = getResources().getStringArray(R.array.counry_list);
        countries = new ArrayList<CountryItem>(arraydata == null ? 0 : arraydata.length);
        if (arraydata != null) {
            for (String data : arraydata) {
                // Each entry is split at its first space, with the text before it as the code and
                // the rest as the name, both trimmed. For example, "44 Alpha Land" gives code "44"
                // and name "Alpha Land"; entries with no space are skipped.
                int splitIndex = data.indexOf(" ");
                if (splitIndex > -1) {
                    CountryItem item = new CountryItem();
                    item.countryCode = data.substring(0, splitIndex).trim();
                    item.countryName = data.substring(splitIndex).trim();

                    int index = data.indexOf("(");
                    // The name always comes from substring, so the key is the pinyin initial of
                    // the name; that key drives both the sort order and the letter headings.
                    item.sortKey = item.countryName == null ? "#" : PinyinUtils.getPinyinInitial(item.countryName);
                    countries.add(item);
                }
            }

            // Sorted once here. CountryComparator orders by first letter only, and
            // Collections.sort is stable, so entries sharing a letter keep their array order.
            Collections.sort(countries, new CountryComparator());
        }
    }

    private void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_chat_search_fans_layout, null);
        ImageView returnButton = (ImageView) findViewById(R.id.view_pay_liaodou_button_return);
        returnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                //返回
                finish();
            }
        });
        // 提示
        searchInput = (AutoCompleteTextView) headerView.findViewById(R.id.autocomplete_chat_fans);
        // Filtering starts from the first typed character, and the suggestion popup is sized to
        // zero width, so results show through the list instead.
        searchInput.setThreshold(1);
        searchInput.setDropDownWidth(0);
        searchInput.setHint(ResUtil.getString(R.string.fast_seach));// 快速查找
        clearButton = (ImageView) headerView.findViewById(R.id.fans_cancel_text);
        listView = (ListView) findViewById(R.id.selectCounry);
        letterIndex = (ScollLetterNumberView) findViewById(R.id.selectLetter);
        letterIndex.setLetterChangeListener(new VideoCallback() {
            @Override
            public void onCallback(int method, Object value) {
                // Only method 0 is handled, with the letter as its value. The found index is
                // raised by one because the header view occupies list row 0, so a first B entry at
                // adapter index 3 selects list row 4.
                if (method == 0) {
                    int position = adapter.findPosition(value.toString());
                    if (position > -1) {
                        // 国家首字母定位
                        listView.setSelection(++position);
                    }
                }
            }
        });

        adapter = new CountryAdapter(this, countries, R.layout.view_select_counry_css, itemViewIds);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemClick, int position, long rowid) {
                // Subtracts one for the header row; tapping the header itself gives -1, for which
                // getCountryItem returns null and nothing happens.
                CountryItem item = adapter.getCountryItem(position - 1);// 获取对应的Item
                if (item != null) {
                    // 选择的位置
                    Intent intent = new Intent();
                    intent.putExtra("name", item.countryName);
                    intent.putExtra("num", item.countryCode);
                    // The caller receives result code 10 with the extras name and num.
                    setResult(10, intent);
                    // 返回
                    finish();
                }
            }
        });
        // The header is added before setAdapter, the order older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // The same adapter backs the search box, so a filter run from either side replaces the
        // data the ListView shows.
        searchInput.setAdapter(adapter);

        // 键盘处理方式
        searchInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Every edit refilters; clearing the text restores the full list because an
                    // empty prefix returns a copy of the original data.
                    adapter.getFilter().filter(s);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (clearButton != null) {
                        // The clear button appears once the search box gains focus; its click
                        // empties the text, which in turn refilters to the full list.
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //清理搜索文本框的文本
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(searchInput != null){
                    searchInput.setText("");
                }
            }
        });
    }

    /**
     * Serves either the full country list or the latest filter result through data, which
     * publishResults replaces; originalList keeps the unfiltered snapshot once filtering starts.
     */
    class CountryAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private List<CountryItem> data;
        private int layoutRes;
        private int[] viewIds;
        /**
         * Holder of the row most recently bound, overwritten on each getView call.
         */
        private ViewHolder holder;
        protected LayoutInflater inflater;
        protected CountryFilter filter;
        private ArrayList<CountryItem> originalList;
        private ArrayList<CountryItem> filteredList;
        /**
         * Guards the copies of originalList made on the filter's background thread.
         */
        private final Object lock = new Object();

        public CountryAdapter(Context context, List<CountryItem> data, int layoutRes, int[] viewIds) {
            this.context = context;
            this.data = data;
            this.layoutRes = layoutRes;
            this.viewIds = viewIds;
        }

        /** 获取数据 **/
        public CountryItem getItem(int position) {
            AppLogs.logWarnWithTag("Rowan", "getItem--size--"+data.size());
            // Positions out of range return null instead of throwing. getView and findPosition
            // rely on this, for instance at position -1 when the first row looks up its
            // predecessor.
            if (position > -1 && position < data.size()) {
                return data.get(position);
            } else {
                return null;
            }
        }

        public CountryItem getCountryItem(int position) {
            CountryItem item = getItem(position);
            if (item != null) {
                return item;
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return data.size();
        }

        /**
         * Created lazily and kept, so one filter instance serves every text change.
         */
        public Filter getFilter() {
            if (filter == null)
                filter = new CountryFilter();
            return filter;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once, and their three views are cached in a ViewHolder kept as the
            // view's tag for recycled rows.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(layoutRes, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(viewIds[0]);
                holder.codeView = (TextView) convertView.findViewById(viewIds[1]);
                holder.letterView = (TextView) convertView.findViewById(viewIds[2]);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            CountryItem item = getCountryItem(position);
            if (item != null) {
                holder.nameView.setText(item.countryName);
                holder.codeView.setText(item.countryCode);

                // The letter heading shows only on the first row of each sort key: keys A, A, B
                // give headings on rows 0 and 2. Row 0 always gets one because its predecessor
                // lookup returns null.
                CountryItem before = getCountryItem(position-1);
                if (before != null && item.sortKey.equals(before.sortKey)){
                    holder.letterView.setVisibility(View.GONE);
                }
                else{
                    holder.letterView.setText(item.sortKey);
                    holder.letterView.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Searches the data currently shown, so after a filter the index refers to the filtered
         * list; no match, or any exception, gives -1.
         */
        public int findPosition(String letter) {
            try {
                int size = data.size();
                for (int j = 0; j < size; j++) {
                    CountryItem item = getCountryItem(j);
                    if (item != null && item.sortKey.equals(letter)) {
                        return j;
                    }
                }
            } catch(Exception e) {
            }
            return -1;
        }

        public class CountryFilter extends Filter {
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                // The unfiltered list is copied only on the first pass, so later passes start from
                // the full set rather than the previous result.
                if (originalList == null) {
                    synchronized (lock) {
                        originalList = new ArrayList<CountryItem>(data);
                    }
                }

                // An empty or null prefix yields a fresh copy of the full list.
                if ((prefix == null) || (prefix.length() == 0)) {
                    synchronized (lock) {
                        ArrayList<CountryItem> list = new ArrayList<CountryItem>(originalList);
                        results.values = list;
                        results.count = list.size();
                        filteredList = list;
                    }
                }
                else {
                    ArrayList<CountryItem> list = originalList;
                    filteredList = new ArrayList<CountryItem>();

                    // The prefix is looked for anywhere in the name or the code, case-sensitively,
                    // through String.contains.
                    for (int i = 0; i < list.size(); i++) {
                        CountryItem item = list.get(i);
                        if (((item != null) & (item.countryName != null))
                        		&& item.countryName.contains(prefix.toString())
                                || item.countryCode.contains(prefix)) {
                            filteredList.add(item);
                        }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence chars, FilterResults results) {
                // Runs on the UI thread and swaps the adapter's data, so getCount, getView and
                // findPosition all follow the filter result.
                data = (ArrayList<CountryItem>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Per-row cache of the name, code and letter views, so getView skips repeated findViewById
     * calls.
     */
    class ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView letterView;
    }

    /**
     * One parsed entry: code and name from the string array, plus the pinyin initial used for
     * sorting and headings.
     */
    private class CountryItem {
        String countryName = null;
        String countryCode = null;
        String sortKey = null;
    }

    /** 分类排序 **/
    private class CountryComparator implements Comparator<CountryItem> {
        public boolean isBlank(String text) {
            return "".equals(text.trim());
        }

        /**
         * Two blank keys compare equal. A blank or "#" first key returns 1, placing it later, and
         * a blank or "#" second key returns -1. Otherwise only the upper-cased first letters are
         * compared, so "b..." follows "A..." and two keys with the same initial compare as 0.
         */
        public int compare(CountryItem country1, CountryItem country2) {
            String key1 = country1.sortKey;
            String key2 = country2.sortKey;
            // 判断是否为空
            if (isBlank(key1) && isBlank(key2)) {
                return 0;
            }
            else if (isBlank(key1) || "#".equals(key1)) {
                return 1;
            }
            else if (isBlank(key2) || "#".equals(key2)) {
                return -1;
            }
            // 英文排序
            else {
                // 首字母是否相同
                String letter1 = "";
                String letter2 = "";
                try {
                    // A failure while taking the first letter is logged and leaves that letter
                    // empty.
                    letter1 = country1.sortKey.toUpperCase().substring(0, 1);
                    letter2 = country2.sortKey.toUpperCase().substring(0, 1);
                } catch (Exception e) {
                    AppLogs.logException(e);
                }
                return letter1.compareTo(letter2);
            }
        }
    }
}
