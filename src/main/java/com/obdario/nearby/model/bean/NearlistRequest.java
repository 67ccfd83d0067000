/*
 * Gathers the parameters for one list request: location text and coordinates, profile filters such
 * as height, education, income and age, offset and limit counts, the caller's own birthday,
 * education and gender, and a free-form autoMap of extra string pairs. All fields are public, and
 * each has a getter and setter that read or store it directly, with getCity as the one exception.
 * Defaults differ by field, so a fresh instance mixes empty strings, nulls and zeros. toString
 * renders almost every field as one line of text.
 */
package com.obdario.nearby.model.bean;

import com.misadex.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 附近列表请求参数集合
 */
public class NearlistRequest implements Serializable {

    /**
     * Starts as "" rather than null. Reading it through getCity adds a StringUtils2.nullToEmpty
     * step, which direct field reads skip.
     */
    public String city = "";// 地区
    public String search_province;// 搜索的地区 省
    public String search_city;// 搜索的地区 市
    public String height;// 身高
    public String education;// 学历
    public String income;// 收入
    public String job;// 行业
    public String constellation;// 星座
    public String hometown;// 家乡
    public String university;// 大学
    public String timeStamp;// 令牌
    public String onecity;// 只显示同城人
    public String avatarstatus;
    public String tag;
    public String comefrom;// 渠道标识
    public String age;// 年龄
    /**
     * marital, house, car and children start as "" like city, while every other String field here
     * starts null, so a check for an unset value must match the field's own default.
     */
    public String marital = "";// 婚姻情况
    public String house = "";// 房子
    public String car = "";// 车子
    public String children = "";// 子女
    public String search_change;
    public String location_set;// 设置的位置信息 省-市
    public String location;
    public String is_reset;// 重置别的条件
    /**
     * An int, so it reads 0 until setSex is called, and an unset value cannot be told apart from
     * an explicit 0.
     */
    public int sex;
    /**
     * Boxed Double, so longitude and latitude stay null until set and toString prints them as
     * null; unboxing an unset one into a primitive double would throw NullPointerException.
     */
    public Double longitude;
    public Double latitude;
    /**
     * offset and limit both start at 0, and their setters store any int, negatives included, with
     * no range check.
     */
    public int offset;
    public int limit;
    /**
     * Its accessors are isLocalRefresh() and setLocalRefresh(boolean), not get/setIsLocalRefresh;
     * toString leaves this flag out.
     */
    public boolean isLocalRefresh;
    /**
     * 自己的生日
     */
    public String my_birthday;
    /**
     * Unlike my_birthday and my_gender, this field does not appear in the toString output.
     */
    public String my_education;
    public String my_gender;
    /**
     * Null until setAutoMap is called. The setter keeps the caller's map object itself, so later
     * changes to that map show through this request.
     */
    public HashMap<String, String> autoMap;

    public String getAge() {
        return age;
    }

    public HashMap<String, String> getAutoMap() {
        return autoMap;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public String getCar() {
        return car;
    }

    public String getChildren() {
        return children;
    }

    /**
     * The value passes through StringUtils2.nullToEmpty on the way out instead of being returned
     * from the field as stored.
     */
    public String getCity() {
        return StringUtils2.nullToEmpty(city);
    }

    public String getComefrom() {
        return comefrom;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getEducation() {
        return education;
    }

    public String getHeight() {
        return height;
    }

    public String getHometown() {
        return hometown;
    }

    public String getHouse() {
        return house;
    }

    public String getIncome() {
        return income;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public String getJob() {
        return job;
    }

    public Double getLatitude() {
        return latitude;
    }

    public int getLimit() {
        return limit;
    }

    public String getLocation() {
        return location;
    }

    public String getLocation_set() {
        return location_set;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMarital() {
        return marital;
    }

    public String getMy_birthday() {
        return my_birthday;
    }

    public String getMy_education() {
        return my_education;
    }

    public String getMy_gender() {
        return my_gender;
    }

    public int getOffset() {
        return offset;
    }

    public String getOnecity() {
        return onecity;
    }

    public String getSearch_change() {
        return search_change;
    }

    public String getSearch_city() {
        return search_city;
    }

    public String getSearch_province() {
        return search_province;
    }

    public int getSex() {
        return sex;
    }

    public String getTag() {
        return tag;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUniversity() {
        return university;
    }

    public boolean isLocalRefresh() {
        return isLocalRefresh;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAutoMap(HashMap<String, String> autoMap) {
        this.autoMap = autoMap;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocalRefresh(boolean isLocalRefresh) {
        this.isLocalRefresh = isLocalRefresh;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocation_set(String location_set) {
        this.location_set = location_set;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public void setMy_birthday(String my_birthday) {
        this.my_birthday = my_birthday;
    }

    public void setMy_education(String my_education) {
        this.my_education = my_education;
    }

    public void setMy_gender(String my_gender) {
        this.my_gender = my_gender;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnecity(String onecity) {
        this.onecity = onecity;
    }

    public void setSearch_change(String search_change) {
        this.search_change = search_change;
    }

    public void setSearch_city(String search_city) {
        this.search_city = search_city;
    }

    public void setSearch_province(String search_province) {
        this.search_province = search_province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    /**
     * Builds one line of name=value pairs, wrapping String fields in single quotes but leaving
     * sex, longitude, latitude, offset, limit and autoMap unquoted. Java string concatenation
     * prints null as the text null. A fresh instance therefore begins NearlistRequest{city='',
     * search_province='null', and later shows longitude=null, offset=0 and autoMap=null.
     */
    @Override
    public String toString() {
        return "NearlistRequest{" +
                "city='" + city + '\'' +
                ", search_province='" + search_province + '\'' +
                ", search_city='" + search_city + '\'' +
                ", height='" + height + '\'' +
                ", education='" + education + '\'' +
                ", income='" + income + '\'' +
                ", job='" + job + '\'' +
                ", constellation='" + constellation + '\'' +
                ", hometown='" + hometown + '\'' +
                ", university='" + university + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", onecity='" + onecity + '\'' +
                ", avatarstatus='" + avatarstatus + '\'' +
                ", tag='" + tag + '\'' +
                ", comefrom='" + comefrom + '\'' +
                ", age='" + age + '\'' +
                ", marital='" + marital + '\'' +
                ", house='" + house + '\'' +
                ", car='" + car + '\'' +
                ", children='" + children + '\'' +
                ", search_change='" + search_change + '\'' +
                ", location_set='" + location_set + '\'' +
                ", location='" + location + '\'' +
                ", is_reset='" + is_reset + '\'' +
                ", sex=" + sex +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", offset=" + offset +
                ", limit=" + limit +
                ", my_birthday='" + my_birthday + '\'' +
                ", my_gender='" + my_gender + '\'' +
                ", autoMap=" + autoMap +
                '}';
    }
}
