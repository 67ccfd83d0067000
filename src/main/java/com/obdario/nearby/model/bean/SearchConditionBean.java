/*
 * Holds the value picked for each search condition, all as Strings, even height, age and income.
 * Each field is public, starts null, and has a getter and setter that only read or store it. Many
 * names match fields of NearlistRequest: search_city, search_province, height, age, education,
 * income, job, constellation, hometown, university, location_set and is_reset. This class instead
 * keeps gender and avatar_verify, where NearlistRequest has an int sex and an avatarstatus field.
 * Nothing in this class copies values between the two.
 */
package com.obdario.nearby.model.bean;

import java.io.Serializable;

/**
 * [搜索界面各种搜索条件的值存储结构]
 */
public class SearchConditionBean implements Serializable{
    /**
     * search_city and search_province are independent fields, so either can be set without the
     * other and no check ties them together.
     */
    public String search_city;
    public String search_province;
    public String height;
    public String age;
    public String education;
    public String income;
    public String job;
    public String constellation;
    public String hometown;
    public String university;
    /**
     * 自定义位置
     */
    public String location_set; 
    /**
     * Stored as a plain String like every other condition here; this class neither reads it nor
     * clears any other field itself.
     */
    public String is_reset;
    public String gender;
    public String avatar_verify;
     
    public String getAge() {
        return age;
    }
    public String getAvatar_verify() {
        return avatar_verify;
    }
    public String getConstellation() {
        return constellation;
    }
    public String getEducation() {
        return education;
    }
    public String getGender() {
        return gender;
    }
    public String getHeight() {
        return height;
    }
    public String getHometown() {
        return hometown;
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
    public String getLocation_set() {
        return location_set;
    }
    public String getSearch_city() {
        return search_city;
    }
    public String getSearch_province() {
        return search_province;
    }
    public String getUniversity() {
        return university;
    }
    public void setAge(String age) {
        this.age = age;
    }
    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }
    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }
    public void setEducation(String education) {
        this.education = education;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setHeight(String height) {
        this.height = height;
    }
    public void setHometown(String hometown) {
        this.hometown = hometown;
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
    public void setLocation_set(String location_set) {
        this.location_set = location_set;
    }
    public void setSearch_city(String search_city) {
        this.search_city = search_city;
    }
    public void setSearch_province(String search_province) {
        this.search_province = search_province;
    }
    public void setUniversity(String university) {
        this.university = university;
    }
    
}
