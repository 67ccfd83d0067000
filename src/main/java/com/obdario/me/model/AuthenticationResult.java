/*
 * Holds a response object with a nested VerifyInfo, where every value is a public String field or
 * the nested object, each paired with a plain getter and setter. Reading the field or calling its
 * accessor gives the same value. No method here checks, parses or converts anything, so whatever
 * text a field receives is exactly what its getter returns, and unset fields stay null. The class
 * extends BaseBean and, like VerifyInfo, implements Serializable, so an instance can go through
 * Java serialization as long as every object it holds is serializable too.
 */
package com.obdario.me.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class AuthenticationResult extends BaseBean implements Serializable {

    /**
     * verify_info is null until setVerify_info runs or the field is assigned, so code that reads
     * its nested values needs a null check first.
     */
    public VerifyInfo verify_info;
    /**
     * Flag-like values such as is_myself are kept as String, not boolean, so tests on them must be
     * string comparisons, and null means the value was never set.
     */
    public String is_myself;
    public String verify_tag;
    public String type;
    public String userid;
    public String button_type;
    public String xq_status;

    public String getButton_type() {
        return button_type;
    }

    public String getIs_myself() {
        return is_myself;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public VerifyInfo getVerify_info() {
        return verify_info;
    }

    public String getVerify_tag() {
        return verify_tag;
    }

    public String getXq_status() {
        return xq_status;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public void setIs_myself(String is_myself) {
        this.is_myself = is_myself;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVerify_info(VerifyInfo verify_info) {
        this.verify_info = verify_info;
    }

    public void setVerify_tag(String verify_tag) {
        this.verify_tag = verify_tag;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    /**
     * Declared as a static nested class, so it can be created and serialized without an enclosing
     * AuthenticationResult. It needs its own Serializable because serializing the outer object
     * also writes this one, and would fail otherwise.
     */
    public static class VerifyInfo implements Serializable {

        /**
         * All twenty fields are Strings with no validation. Values that look numeric or time-like,
         * such as income or verify_time, are kept as raw text, so any arithmetic or date handling
         * must parse them first.
         */
        public String name;
        public String mobile;
        public String idcard;
        public String community;
        public String house_type;
        public String corporate;
        public String school;
        public String city;
        public String position;
        public String brand;
        public String car_type;
        public String income;
        public String education;
        /**
         * The three color fields are declared in the order third, first, second. Nothing depends
         * on that order, because each field is reached only through its own accessor.
         */
        public String third_color;
        public String first_color;
        public String is_show;
        public String second_color;
        public String verify_time;
        public String logo;
        public String show_hidden_switch;

        public String getBrand() {
            return brand;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getCity() {
            return city;
        }

        public String getCommunity() {
            return community;
        }

        public String getCorporate() {
            return corporate;
        }

        public String getEducation() {
            return education;
        }

        public String getFirst_color() {
            return first_color;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getIncome() {
            return income;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getLogo() {
            return logo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getSchool() {
            return school;
        }

        public String getSecond_color() {
            return second_color;
        }

        public String getShow_hidden_switch() {
            return show_hidden_switch;
        }

        public String getThird_color() {
            return third_color;
        }

        public String getVerify_time() {
            return verify_time;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public void setCorporate(String corporate) {
            this.corporate = corporate;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setFirst_color(String first_color) {
            this.first_color = first_color;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSecond_color(String second_color) {
            this.second_color = second_color;
        }

        public void setShow_hidden_switch(String show_hidden_switch) {
            this.show_hidden_switch = show_hidden_switch;
        }

        public void setThird_color(String third_color) {
            this.third_color = third_color;
        }

        public void setVerify_time(String verify_time) {
            this.verify_time = verify_time;
        }
    }
}
