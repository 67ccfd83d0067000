package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A place a post can be published from, as the location search lists it: its name, address, city,
 * province and map point.
 */
public class DynamicPositionEntity implements Serializable {
    public String name;
    public String addr;
    public String city;
    public String province;
    /**
     * Point must stay Serializable too, or serializing the place fails.
     */
    public Point point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /** The map point of a place. */
    public static class Point implements Serializable {
        /**
         * The coordinates are kept as text, as sent.
         */
        public String x;
        public String y;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
