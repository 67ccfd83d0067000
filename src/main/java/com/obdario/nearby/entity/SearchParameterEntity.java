/*
 * Holds one configurable search, filter or profile entry: its key, display title, the chosen name
 * and value, a unit, a list of options, and an input type code that decides how the entry is
 * edited. The adapter reads getItemType, which returns the mutable viewType, to choose a row
 * layout. A picker reads each OptionsEntity's label through getPickerViewText. The static
 * constants supply the known entry keys, the type codes, the level codes and the default values
 * that callers compare against these fields.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 配置详细信息
 *
 */
public class SearchParameterEntity extends BaseBean implements MultiItemEntity {

    /**
     * Fixes the serialized form of this class; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    public static final long serialVersionUID = -1623562328528779949L;

    public String section;
    public String key;
    public String title;
    public String name;
    public String value;
    public String unit;
    public List<OptionsEntity> options;
    /**
     * Starts as TYPE_SINGLE ("1"), so an entry whose type is never set is handled as a single
     * choice; it is meant to hold one of the TYPE_* codes at the bottom of the class.
     */
    public String type = TYPE_SINGLE;//类型
    public String is_auto;
    public String default_text;
    /**
     * Starts at 0, which equals LEVEL_NORMAL; an entry tied to the nobility privilege tier is set
     * to LEVEL_NOBILITY (1).
     */
    public int level = 0;//用于标识配置级别，如贵族特权等级
    /**
     * Fallback label and value kept apart from name and value, so the current choice can be
     * overwritten and the default still read back.
     */
    public String nameDefault;
    public String valueDefault;

    public String getNameDefault() {
        return nameDefault;
    }

    public void setNameDefault(String nameDefault) {
        this.nameDefault = nameDefault;
    }

    public String getValueDefault() {
        return valueDefault;
    }

    public void setValueDefault(String valueDefault) {
        this.valueDefault = valueDefault;
    }


    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<OptionsEntity> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsEntity> options) {
        this.options = options;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(String is_auto) {
        this.is_auto = is_auto;
    }

    /**
     * The hint accessors read and write the default_text field, so the hint travels under the name
     * default_text when fields are serialized by name.
     */
    public String getHintString() {
        return default_text;
    }

    public void setHintString(String hintString) {
        this.default_text = hintString;
    }



    /**
     * Codes for a separate kind of entry; "1" and "5" also appear among the TYPE_* input codes, so
     * a bare string does not tell which of the two sets it belongs to.
     */
    public interface Type {
        String TYPE_SAMPLE = "1";
        String TYPE_SEARCH = "2";
        String TYPE_FILTER = "5";
    }

    /**
     * Returned by getItemType for the multi-item adapter; the default of 2 must match a layout
     * type the adapter has registered, or the row has no layout to use.
     */
    public int viewType = 2;

    @Override
    public int getItemType() {
        return viewType;
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    /**
     * Range defaults are written as "min|max" with a pipe between the bounds, so AGE "18|80" means
     * 18 through 80; the other entries use the no-limit label instead of a range.
     */
    public interface SampleDefaultValue{
        String AGE = "18|80";
        String HEIGHT = "150|200";
        String INCOME = "不限";
        String UNIVERSITY = "不限";
        String EDUCATION = "不限";
        String CONSTELLATION = "不限";
        String JOB = "不限";
    }


    /**
     * One selectable option: name is the text the picker shows, through getPickerViewText, and
     * value is the code kept for the selection.
     */
    public static class OptionsEntity implements IPickerViewData, Serializable {

        /**
         * These defaults repeat the strings in SampleDefaultValue ("不限", "18|80", "150|200"), so a
         * change to one set has to be made in the other.
         */
        public static final String DEFAULT_NAME = "不限";

        public static final String DEFAULT_AGE = "18|80";

        /**
         * 身高
         */
        public static final String DEFAULT_HEIGHT = "150|200";

        public static final long serialVersionUID = 8308523907398898451L;

        public String name;
        public String value;

        @Override
        public String getPickerViewText() {
            return name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Codes for the level field; only these two are defined.
     */
    public static final int LEVEL_NORMAL = 0;
    public static final int LEVEL_NOBILITY = 1;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /*** 头像  ***/
    public static final String KEY_AVATARSTATUS = "avatarstatus";
    /*** 视频  ***/
    public static final String KEY_AVATAR_VERIFY = "avatar_verify";
    /**
     * 车辆
     */
    public static final String KEY_CAR = "car";
    /**
     * 性别
     */
    public static final String KEY_GENDER = "gender";
    /**
     * 年龄
     */
    public static final String KEY_AGE = "age";

    /*** 年收入 ***/
    public static final String KEY_INCOME = "income";

    /*** 身高 ***/
    public static final String KEY_HEIGHT = "height";

    /*** 星座***/
    public static final String KEY_CONSTELLATION = "constellation";

    /*** 学历 ***/
    public static final String KEY_EDUCATION = "education";
    /**
     * 婚姻状况
     */
    public static final String KEY_MARITAL = "marital";
    /**
     * 工作
     */
    public static final String KEY_JOB = "job";
    /**
     * 体型
     */
    public static final String KEY_SHAPE = "shape";
    /**
     * 是否有子女
     */
    public static final String KEY_CHILDREN = "children";
    /**
     * 学校
     */
    public static final String KEY_SCHOOL = "school";
    /**
     * 家乡
     */
    public static final String KEY_HOMETOWN = "hometown";
    /**
     * 所在地
     */
    public static final String KEY_LOCATION = "location";
    /**
     * 是否有房
     */
    public static final String KEY_HOUSE = "house";

    /**
     * Input widget codes for the type field: an edit box, single choice, multiple choice, area,
     * age and hometown pickers.
     */
    public static final String TYPE_EDITOR = "3";  //编辑框
    public static final String TYPE_SINGLE = "1";   //单选
    public static final String TYPE_MULTIPLE = "2"; //多选
    public static final String TYPE_AREA = "4"; //地区选择
    public static final String TYPE_AGE = "5"; //年龄选择
    public static final String TYPE_HOMETOWN = "6"; //家乡选择
}
