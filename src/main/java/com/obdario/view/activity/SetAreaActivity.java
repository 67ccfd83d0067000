/*
 * Implements a region picker that works in three levels from assets/citys.xml: countries at level
 * 0, a country's provinces at level 1, and a province's cities at level 2. Each deeper level is a
 * new instance of the same activity, launched with "level", "region" and "province" extras; every
 * instance parses the XML again in initData before addItems builds its rows. Tapping a province
 * without cities, or a city, finishes with result code 2 and "province"/"city" extras.
 * onActivityResult passes a code-2 result up and finishes, so the chosen pair climbs back through
 * the levels.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.model.entity.Country;
import com.obdario.model.entity.Province;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.LocationItem;
import com.misadex.XmlTagReader;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省份列表
 */
public class SetAreaActivity extends BaseActivity implements View.OnClickListener {


    public final String logTag = "SetAreaActivity";

    /** 地区对象 */
    public Country selectedCountry;
    /**
     * Filled by loadCountries on every create; its first entry is the default country.
     */
    public ArrayList<Country> countries;

    /** 省份对象 */
    public Province selectedProvince;
    /** 市集合 */
    public ArrayList<String> cityNames = new ArrayList<String>();
    /** 省级集合 */
    public ArrayList<Province> provinces = new ArrayList<Province>();;

    /** 选择层级 */
    public int level = 0;

    /**
     * Rows are appended here one per entry and never removed.
     */
    public LinearLayout regionListLayout;
    public Button leftButton;
    public Button rightButton;
    public TextView titleText;

    /**
     * 初始化
     */
    public void init() {
        leftButton = findViewById(R.id.button_left);
        rightButton = findViewById(R.id.button_right);
        titleText = findViewById(R.id.tv_title_center);
        regionListLayout = findViewById(R.id.region_list);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    /**
     * 初始化页面数据
     */
    public final void initData() {
        // With no "level" extra the screen opens at the province level of the first parsed
        // country.
        level = getIntent().getIntExtra("level", 1);
        selectedCountry = (Country) getIntent().getSerializableExtra("region");
        selectedProvince = (Province) getIntent().getSerializableExtra("province");

        try {
            countries = loadCountries();
            if (selectedCountry == null) {
                selectedCountry = countries.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Level 1 takes the selected country's provinces and level 2 the selected province's
        // cities; any other level leaves both lists empty, so no rows are added.
        switch (level) {
            case 0:
                try {
                    countries = loadCountries();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (selectedCountry != null) {
                    provinces = selectedCountry.getProvinceArray();
                }
                break;
            case 2:
                if (selectedCountry != null && selectedProvince != null) {
                    cityNames = selectedProvince.getCityArray();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_area_layout);
        init();
        initData();
        addItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A code-2 result from the level below is passed up with its data; any result, including a
        // cancel, also closes this level.
        if(resultCode==2){
            setResult(2, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_right:
                // The right button returns code 1 with no region extras.
                setResult(1, new Intent(this, UserBaseInfoActivity.class));
                finish();
                break;
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载国家数据
     *
     * @return
     * @throws IOException
     */
    public final ArrayList<Country> loadCountries() throws IOException {

        // 国家对象
        Country Country = null;
        // 国家省级集合
        ArrayList<Province> provinceArray = new ArrayList<Province>();
        // 省对象
        Province province = null;
        // 市集合
        ArrayList<String> cityNameArray = null;
        // 市字符串
        String cityName = null;

        String endTag = null;

        XmlTagReader xmlTagReader = null;

        InputStream inputStream = null;
        try {
            // If the asset cannot be opened, inputStream stays null and an empty list is returned.
            inputStream = getAssets().open("citys.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {

            // Expected nesting: countrys > country[name] > province[name] > city with text; all
            // other tags are stepped over.
            ArrayList<Country> countries = new ArrayList<Country>();
            // 初始化指针
            xmlTagReader = new XmlTagReader(inputStream);

            // 循环指针直到文档结束
            while (true) {
                xmlTagReader.next();
                if (xmlTagReader.getEventType() == XmlPullParser.START_TAG && xmlTagReader.getTagName().equals("country")) {
                    Country = new Country();
                    Country.setCountry(xmlTagReader.getAttribute("name"));

                    provinceArray = new ArrayList<Province>();

                    while (true) {
                        xmlTagReader.next();
                        endTag = xmlTagReader.getTagName();

                        // A province start tag begins a new Province; the inner loop runs until
                        // the next event named "province", which is its end tag.
                        if (endTag != null && xmlTagReader.getEventType() == XmlPullParser.START_TAG && endTag.equals("province")) {
                            cityNameArray = null;
                            province = new Province();
                            province.setProvince(xmlTagReader.getAttribute("name"));
                            cityNameArray = new ArrayList<String>();
                            while (true) {
                                xmlTagReader.next();
                                endTag = xmlTagReader.getTagName();
                                if (endTag != null && xmlTagReader.getEventType() == XmlPullParser.START_TAG && endTag.equals("city")) {

                                    // readCityText consumes the event stream through </city>;
                                    // threeLevelEnable is set true only here, once the province
                                    // has at least one city.
                                    cityName = readCityText(xmlTagReader);
                                    if (cityName != null) {
                                        province.setThreeLevelEnable(true);
                                        cityNameArray.add(cityName);
                                    }

                                }
                                if (endTag != null && endTag.equals("province")) {

                                    break;
                                }
                            }
                            province.setCityArray(cityNameArray);
                            provinceArray.add(province);
                            // The current event is the province end tag, so the country-end check
                            // is skipped for it.
                            continue;
                        }
                        // At </country> the collected provinces are attached and the country is
                        // stored.
                        if (endTag != null && xmlTagReader.getEventType() == XmlPullParser.END_TAG && endTag.equals("country")) {
                            Country.setProvinceArray(provinceArray);
                            countries.add(Country);
                            break;
                        }
                    }
                }

                // The outer loop ends only at the </countrys> end tag.
                if (xmlTagReader.getEventType() == XmlPullParser.END_TAG && xmlTagReader.getTagName().equals("countrys")) {
                    break;
                }
            }
            return countries;
        } else {
            return new ArrayList<Country>();
        }
    }

    /**
     * Called on a city start tag. It steps forward until an event carries the tag name "city"
     * again, the end tag, and joins TEXT events on the way: for example, <city>A</city> yields "A"
     * and an empty element yields "".
     */
    public final String readCityText(XmlTagReader xmlTagReader) throws IOException {
        String tag = xmlTagReader.getTagName();

        // Type.TEXT类型的 Token
        StringBuffer textSb = new StringBuffer("");

        int next = xmlTagReader.next();
        while (!tag.equals(xmlTagReader.getTagName())) {
            if (next == XmlPullParser.TEXT) {
                textSb.append(xmlTagReader.getText());
            }
            next = xmlTagReader.next();
        }
        return textSb.toString();
    }

    /**
     * 添加城市数据条目
     */
    public final void addCityItems() {
        for (int i = 0; i < cityNames.size(); i++) {
            addLocationItem(level, i, cityNames.get(i), null);
        }
    }

    /**
     * 添加国家数据条目
     */
    public final void addCountryItems() {
        // Country rows pass no text; addLocationItem reads the name from countries by index.
        for (int i = 0; i < countries.size(); i++) {
            addLocationItem(level, i, null, null);
        }
    }

    /**
     * 添加省数据条目
     */
    public final void addProvinceItems() {
        for (int i = 0; i < provinces.size(); i++) {
            addLocationItem(level, i, provinces.get(i).getProvince(), provinces.get(i));
        }
    }

    /**
     * 添加条目
     */
    public final void addItems() {
        switch (level) {
            case 0:
                addCountryItems();
                break;
            case 1:
                addProvinceItems();
                break;
            case 2:
                addCityItems();
                break;
            default:
                break;
        }
    }

    /**
     * 添加单个条目
     *
     * @param level
     * @param index
     * @param province
     */
    public final void addLocationItem(final int level, final int index, final String locationStr, final Province province) {
        // The click handler reads the activity's own level field, which matches the level argument
        // because every caller passes it.
        LocationItem locationItem = new LocationItem(this);
        locationItem.setGravity(Gravity.CENTER);
        switch (level) {
            case 0:
                Country Country = countries.get(index);
                locationItem.locationText.setText(Country.getCountry());
                countries.size();
                break;
            case 1:
                // Provinces with no cities hide the arrow, which signals that a tap selects at
                // once.
                if (!province.isThreeLevelEnable()) {
                    locationItem.jumperIcon.setVisibility(View.INVISIBLE);
                }
                provinces.size();
                locationItem.locationText.setText(locationStr);
                break;
            case 2:
                cityNames.size();
                locationItem.jumperIcon.setVisibility(View.INVISIBLE);
                locationItem.locationText.setText(locationStr);

                break;
        }
        regionListLayout.addView(locationItem);
        locationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNext = new Intent(SetAreaActivity.this, SetAreaActivity.class);
                switch (SetAreaActivity.this.level) {
                    case 0:
                        //点击第一次
                        intentNext.putExtra("level", 1);
                        // The tapped country becomes the selection and is handed on; this level
                        // starts the next one with startMyActivity, not for result.
                        selectedCountry = countries.get(index);
                        intentNext.putExtra("region", selectedCountry);

                        startMyActivity(intentNext);
                        break;
                    case 1:
                        //点击第二次
                        if (province != null) {
                            if (province.isThreeLevelEnable()) {
                                intentNext.putExtra("level", 2);
                                intentNext.putExtra("region", selectedCountry);
                                // The province comes from selectedCountry's list by row index, the
                                // same list that built these rows, and the activity is started for
                                // result with request code 2.
                                intentNext.putExtra("province", (Serializable) selectedCountry.getProvinceArray().get(index));

                                startMyActivityForResult(intentNext, 2);
                            } else {
                                // A province without cities returns the country name as "province"
                                // and the province name as "city", one level higher than a city
                                // pick.
                                Intent intent = new Intent(SetAreaActivity.this, UserBaseInfoActivity.class);
                                intent.putExtra("province", selectedCountry.getCountry());
                                intent.putExtra("city", province.getProvince());
                                setResult(2, intent);
                                finish();
                            }

                        }
                        break;
                    case 2:
                        //点击第三次
                        Intent intent = new Intent(SetAreaActivity.this, UserBaseInfoActivity.class);
                        // A city pick returns the province name and the tapped city text.
                        intent.putExtra("province", selectedProvince.getProvince());
                        intent.putExtra("city", locationStr);
                        setResult(2, intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
