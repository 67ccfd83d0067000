/*
 * Holds a credit summary decoded with Gson: text fields for descriptions, slogans, amounts and an
 * icon, plus a list of Tab entries. Every amount is kept as a String, so callers parse it
 * themselves. Getters and setters only read and write the public fields, and nothing here
 * validates or derives a value.
 */
package com.obdario.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CreditDataBean implements Serializable {

    public String desc;
    public String gold_slogan;
    public String goldcoin;
    public String icon;
    public String jiaoyou_slogan;
    public String jifen;
    public String jifen_slogan;
    public String type;
    public String usemoney;

    /**
     * May be null when the input has no tab array; getTab returns it as is.
     */
    public List<Tab> tab;


    public String getDesc() { return desc;}

    public String getGold_slogan() { return gold_slogan;}

    public String getGoldcoin() { return goldcoin;}

    public String getIcon() { return icon;}

    public String getJiaoyou_slogan() { return jiaoyou_slogan;}

    public String getJifen() { return jifen;}

    public String getJifen_slogan() { return jifen_slogan;}

    public List<Tab> getTab() { return tab;}

    public String getType() { return type;}

    public String getUsemoney() { return usemoney;}

    public void setDesc(String desc) { this.desc = desc;}

    public void setGold_slogan(String gold_slogan) { this.gold_slogan = gold_slogan;}

    public void setGoldcoin(String goldcoin) { this.goldcoin = goldcoin;}

    public void setIcon(String icon) { this.icon = icon;}

    public void setJiaoyou_slogan(String jiaoyou_slogan) { this.jiaoyou_slogan = jiaoyou_slogan;}

    public void setJifen(String jifen) { this.jifen = jifen;}

    public void setJifen_slogan(String jifen_slogan) { this.jifen_slogan = jifen_slogan;}

    public void setTab(List<Tab> tab) { this.tab = tab;}

    public void setType(String type) { this.type = type;}

    public void setUsemoney(String usemoney) { this.usemoney = usemoney;}

    /**
     * Tab is a non-static inner class, so Java code must create it through an outer instance
     * (bean.new Tab()). Each Tab also keeps a reference to its CreditDataBean, which Java
     * serialization writes out with it.
     */
    public class Tab implements Serializable{
        /**
         * default is a Java keyword, so the key "default" is mapped onto defaultX.
         */
        @SerializedName("default")
        public String defaultX;
        public String name;
        public String title;

        public String getDefaultX() { return defaultX;}

        public String getName() { return name;}

        public String getTitle() { return title;}

        public void setDefaultX(String defaultX) { this.defaultX = defaultX;}

        public void setName(String name) { this.name = name;}

        public void setTitle(String title) { this.title = title;}

    }
}
