/*
 * Describes one editable profile field. It holds a key, title and value, plus how the field is
 * entered: input, input_type, input_data, many_line, input_default, min_input and max_input. It
 * also holds a read-only flag, avatar and verification strings, submit texts and an avatarTips
 * bean. The INPUT_TYPE interface names four input_type codes. Every accessor only reads or writes
 * its field, and no method here validates or converts a value.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfoBean implements Serializable{
    /**
     * Interface fields are implicitly public static final, so these are constants written as
     * UserBaseInfoBean.INPUT_TYPE.TEXT and so on. For example, an input_type of "2" equals SCROLL,
     * while any text outside "1" to "4" matches none of them.
     */
    public interface INPUT_TYPE{
        String TEXT = "1";
        String SCROLL = "2";
        String CUSTOM = "3";
        String CITY = "4";
    }
    public String key;
    public String title;
    public String value;
    public String input;
    public String input_type;
    /**
     * Holds the choices as strings. It may be null, and getInput_data returns it as it is.
     */
    public List<String> input_data;
    public String many_line;
    public String input_default;
    /**
     * min_input and max_input are strings. Nothing here parses them or checks their range.
     */
    public String min_input;
    public String max_input;
    public String dark_text;
    /**
     * A string flag with no helper to turn it into a boolean. Callers compare its text.
     */
    public String only_read;
    /**
     * Typed with KXQUserInfoPerfectBean from the nearby package, so changing that class changes
     * what this field carries.
     */
    public KXQUserInfoPerfectBean avatarTips;
    public String avatar;
    public String avatar_large;
    public String avatar_verify;
    public String avatar_verify_status;
    public String real_verify;
    public String submit_button_text;
    public String submit_title;

    public KXQUserInfoPerfectBean getAvatarTips() {
        return avatarTips;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getAvatar_verify_status() {
        return avatar_verify_status;
    }

    public String getDark_text() {
        return dark_text;
    }

    public String getInput() {
        return input;
    }

    public String getInput_default() {
        return input_default;
    }

    public String getKey() {
        return key;
    }

    public String getMany_line() {
        return many_line;
    }

    public String getMax_input() {
        return max_input;
    }

    public String getMin_input() {
        return min_input;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public String getSubmit_button_text() {
        return submit_button_text;
    }

    public String getSubmit_title() {
        return submit_title;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getOnly_read() {
        return only_read;
    }

    public void setOnly_read(String only_read) {
        this.only_read = only_read;
    }

    public String getInput_type() {
        return input_type;
    }

    public List<String> getInput_data() {
        return input_data;
    }

    public void setAvatarTips(KXQUserInfoPerfectBean avatarTips) {
        this.avatarTips = avatarTips;
    }

    public void setAvatar_verify_status(String avatar_verify_status) {
        this.avatar_verify_status = avatar_verify_status;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDark_text(String dark_text) {
        this.dark_text = dark_text;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setInput_data(List<String> input_data) {
        this.input_data = input_data;
    }

    public void setInput_default(String input_default) {
        this.input_default = input_default;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMany_line(String many_line) {
        this.many_line = many_line;
    }

    public void setMax_input(String max_input) {
        this.max_input = max_input;
    }

    public void setMin_input(String min_input) {
        this.min_input = min_input;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public void setSubmit_button_text(String submit_button_text) {
        this.submit_button_text = submit_button_text;
    }

    public void setSubmit_title(String submit_title) {
        this.submit_title = submit_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
