/*
 * Holds a prompt and a type value for each gender choice. The fields are capitalized, so each
 * setter assigns the field directly, without this.
 */
package com.obdario.login.data.model;

/**
 * 实体类
 */
public class GenderConfigModel {
    public String BoyMsg;//男性选择对应提示
    public String BoyType;
    public String GirlMsg;
    public String GirlType;

    public String getBoyMsg() {
        return BoyMsg;
    }

    public String getBoyType() {
        return BoyType;
    }

    public String getGirlMsg() {
        return GirlMsg;
    }

    public String getGirlType() {
        return GirlType;
    }

    public void setBoyMsg(String boyMsg) {
        BoyMsg = boyMsg;
    }

    public void setBoyType(String boyType) {
        BoyType = boyType;
    }

    public void setGirlMsg(String girlMsg) {
        GirlMsg = girlMsg;
    }

    public void setGirlType(String girlType) {
        GirlType = girlType;
    }
}
