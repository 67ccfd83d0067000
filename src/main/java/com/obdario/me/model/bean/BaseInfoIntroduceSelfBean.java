/*
 * Bundles a name, given at construction, with a KXQUserInfoPerfectBean tips object and a
 * UserAboutMeInfoAsyncTask.UserAboutMeInfo. Both of those stay null until their setters run. The
 * only constructor takes the name, so there is no no-argument way to create this bean.
 */
package com.obdario.me.model.bean;

import com.obdario.me.asynctask.UserAboutMeInfoAsyncTask;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

/**
 * 我的资料   -   介绍自己
 */
public class BaseInfoIntroduceSelfBean implements Serializable {
    public String name;
    public KXQUserInfoPerfectBean introduceMyselfTips;
    public UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo;

    /**
     * The name is the only value required up front. introduceMyselfTips and userAboutMeInfo have
     * to be set afterwards, before anything reads them.
     */
    public BaseInfoIntroduceSelfBean(String name) {
        this.name = name;
    }

    public KXQUserInfoPerfectBean getIntroduceMyselfTips() {
        return introduceMyselfTips;
    }

    public String getName() {
        return name;
    }

    public UserAboutMeInfoAsyncTask.UserAboutMeInfo getUserAboutMeInfo() {
        return userAboutMeInfo;
    }

    public void setIntroduceMyselfTips(KXQUserInfoPerfectBean introduceMyselfTips) {
        this.introduceMyselfTips = introduceMyselfTips;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserAboutMeInfo(UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo) {
        this.userAboutMeInfo = userAboutMeInfo;
    }

}
