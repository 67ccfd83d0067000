/*
 * Describes a pair of gifts, A and B, as parallel String fields for price, id, image, name and
 * remark, with plain getters and setters and no checks linking the two sides.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * Nothing enforces that id_a and id_b differ or that each side is fully filled; every field starts
 * null.
 */
public class PKGiftEntity implements Serializable {

    /**
     * gold_a 礼物A的赠送价格
     * gold_b 礼物B的赠送价格
     * id_a 礼物A的id
     * id_b 礼物B的id
     * image_a 礼物A的图标
     * image_b 礼物B的图标
     * name_a 礼物A的名字
     * name_b 礼物B的名字
     * remark_a 礼物A的备注
     * remark_b 礼物B的备注
     */
    public String gold_a;
    /**
     * Prices are text; comparing gold_a with gold_b as strings ranks "9" above "10", so parse both
     * to numbers before comparing or adding.
     */
    public String gold_b;
    public String id_a;
    public String id_b;
    public String image_a;
    public String image_b;
    public String name_a;
    public String name_b;
    public String remark_a;
    public String remark_b;

    public String getGold_a() {
        return gold_a;
    }

    public String getGold_b() {
        return gold_b;
    }

    public String getId_a() {
        return id_a;
    }

    public String getId_b() {
        return id_b;
    }

    public String getImage_a() {
        return image_a;
    }

    public String getImage_b() {
        return image_b;
    }

    public String getName_a() {
        return name_a;
    }

    public String getName_b() {
        return name_b;
    }

    public String getRemark_a() {
        return remark_a;
    }

    public String getRemark_b() {
        return remark_b;
    }

    /**
     * Each setter changes only its own side; updating gift A means calling the five _a setters,
     * which leaves the _b fields untouched.
     */
    public void setGold_a(String gold_a) {
        this.gold_a = gold_a;
    }

    public void setGold_b(String gold_b) {
        this.gold_b = gold_b;
    }

    public void setId_a(String id_a) {
        this.id_a = id_a;
    }

    public void setId_b(String id_b) {
        this.id_b = id_b;
    }

    public void setImage_a(String image_a) {
        this.image_a = image_a;
    }

    public void setImage_b(String image_b) {
        this.image_b = image_b;
    }

    public void setName_a(String name_a) {
        this.name_a = name_a;
    }

    public void setName_b(String name_b) {
        this.name_b = name_b;
    }

    public void setRemark_a(String remark_a) {
        this.remark_a = remark_a;
    }

    public void setRemark_b(String remark_b) {
        this.remark_b = remark_b;
    }
}
