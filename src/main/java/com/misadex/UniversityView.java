/*
 * View contract that renders a list of universities.
 */
package com.misadex;

import com.obdario.common.entity.UniversityBean;

import java.util.List;

public interface UniversityView extends ViewContract<UserProfileView> {

    /**
     * 渲染院校列表
     */
    void showUniversities(List<UniversityBean> universities);

}
