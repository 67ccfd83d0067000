/*
 * Builds nearby-search parameters from a cached JSON sample. Only ordinary entries whose is_auto
 * is "1" are kept. For each kept entry that has options, the first option's value is the default,
 * and a value saved for the logged-in user under KEY_NEARBY_<key>_VALUE replaces it. Each public
 * method reads and parses the cache again, so results follow the latest cached sample and saved
 * values.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.model.bean.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchParameterCache {

    /**
     * Maps each parameter key to its saved value, or to its first option's value when nothing is
     * saved. Parameters without options are left out, and the map is empty when nothing is cached.
     */
    public static HashMap<String, String> buildDefaultParams() {
        ArrayList<SearchParameterEntity> entities = loadSampleParams();
        HashMap<String, String> defaultParams = new HashMap<>();
        if (ListUtil2.isEmpty(entities)) {
            return defaultParams;
        }
        for (SearchParameterEntity param : entities) {
            if (ListUtil2.isNotEmpty(param.getOptions())) {
                String defaultValue = param.getOptions().get(0).getValue();
                String savedValue = getSavedValue(param.getKey(), defaultValue);
                defaultParams.put(param.getKey(), savedValue);
            }
        }
        return defaultParams;
    }

    /**
     * 从缓存的搜索参数样本中加载自动生效的参数
     */
    public static ArrayList<SearchParameterEntity> loadSampleParams() {
        AppCacheEntity cache = UserCacheStore.getInstance().getAppCache("KEY_SEARCH_SAMPLE_PARMEAR");
        ArrayList<SearchParameterEntity> orderParams = new ArrayList<>();
        if (cache != null) {
            String searchSampleJson = cache.getJson();
            // 解析搜索参数样本
            JsonParser jsonParser = new JsonParser();
            // A parse result of null gives an empty list, so callers see no parameters.
            SearchResult searchResult = jsonParser.fromJson(searchSampleJson, SearchResult.class);
            if (searchResult == null) {
                return orderParams;
            }
            if (ListUtil2.isNotEmpty(searchResult.data) && ListUtil2.isNotEmpty(searchResult.data.ordinary)) {
                for (SearchParameterEntity entity : searchResult.data.ordinary) {
                    // Sets the level to 0 on every ordinary entry, including those that are not
                    // kept.
                    entity.setLevel(0);
                    if ("1".equals(entity.getIs_auto())) {
                        orderParams.add(entity);
                    }
                }
            }
        }
        return orderParams;
    }

    /**
     * 获取保存的值
     * <p>
     * 本函数用于从当前登录用户的配置文件中读取特定键的值，如果不存在则返回默认值
     *
     * @param key          键名
     * @param defaultValue 默认值
     * @return 如果配置文件中存在指定键的值，则返回该值；否则返回默认值
     */
    public static String getSavedValue(String key, String defaultValue) {
        // 从配置文件中获取对应键的值，如果不存在则返回默认值
        return PreferenceManager2.getInstance().getStringInFile(AppConfig.getInstance().getLoginUserId(), buildSavedKey(key), defaultValue);
    }

    /**
     * For example, key "age" becomes "KEY_NEARBY_age_VALUE", and that key is looked up in the
     * preference file named by the login user id.
     */
    public static String buildSavedKey(String key) {
        // 构造存储键以区分不同的数据
        return "KEY_NEARBY_" + key + "_VALUE";
    }

    /**
     * Returns true at the first parameter whose saved value differs from its first option's value,
     * and false when nothing is cached.
     */
    public static boolean hasChangedParams() {
        ArrayList<SearchParameterEntity> entities = loadSampleParams();
        if (ListUtil2.isEmpty(entities)) {
            return false;
        }
        for (SearchParameterEntity param : entities) {
            if (ListUtil2.isNotEmpty(param.getOptions())) {
                String defaultValue = param.getOptions().get(0).getValue();
                String savedValue = getSavedValue(param.getKey(), defaultValue);
                // Null and empty count as equal here, so a saved "" beside a null default is not a
                // change.
                if (!StringUtils2.nullToEmpty(defaultValue).equals(StringUtils2.nullToEmpty(savedValue))) {
                    return true;
                }
            }
        }
        return false;
    }

}
