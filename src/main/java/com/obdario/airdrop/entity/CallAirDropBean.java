/*
 * Holds nine text values for one airdrop call: its id, level, name, slogan, gender limit, time set
 * and three time values. Each value is a public field with a matching getter and setter that read
 * or write the same field, with no checks.
 */
package com.obdario.airdrop.entity;

import java.io.Serializable;

public class CallAirDropBean implements Serializable {

    public String airdrop_id;
    public String level;
    /**
     * delay_time, expire_time and open_time are unparsed text, so any time arithmetic needs
     * parsing first and must allow for null.
     */
    public String delay_time;
    /**
     * gender_limit and time_set are single Strings here, whereas AirDropListBean keeps lists of
     * option beans under the same names, so the two forms cannot be swapped for each other.
     */
    public String gender_limit;
    public String expire_time;
    public String time_set;
    public String open_time;
    public String airship_slogan;
    public String name;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public String getLevel() {
        return level;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getTime_set() {
        return time_set;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public String getName() {
        return name;
    }

    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setTime_set(String time_set) {
        this.time_set = time_set;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setAirship_slogan(String airship_slogan) {
        this.airship_slogan = airship_slogan;
    }

    public void setName(String name) {
        this.name = name;
    }
}
