package com.obdario.nearby.model;

import com.obdario.nearby.entity.SearchParameterEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The custom search choices of the settings (AfterBean.search_conf): the education and income
 * options the search page's pickers offer.
 */
public class SearchConfigData implements Serializable {
    /**
     * Both lists reuse SearchParameterEntity.OptionsEntity, like the other search options; either
     * may be null when the settings leave it out.
     */
    public List<SearchParameterEntity.OptionsEntity> search_education_style;
    public List<SearchParameterEntity.OptionsEntity> search_income_style;

    public List<SearchParameterEntity.OptionsEntity> getSearch_education_style() {
        return search_education_style;
    }

    public List<SearchParameterEntity.OptionsEntity> getSearch_income_style() {
        return search_income_style;
    }
}
