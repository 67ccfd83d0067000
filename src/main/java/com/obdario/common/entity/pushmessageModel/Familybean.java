package com.obdario.common.entity.pushmessageModel;

import java.io.Serializable;

/**
 * Plain serializable holder for a family's id, name and logo; the fields are public, so callers
 * may bypass the accessors.
 */
public class Familybean implements Serializable {
    public String familyid;
    public String familyname;
    public String logo;

    public String getFamilyid() {
        return this.familyid;
    }

    public String getFamilyname() {
        return this.familyname;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setFamilyid(String str) {
        this.familyid = str;
    }

    public void setFamilyname(String str) {
        this.familyname = str;
    }

    public void setLogo(String str) {
        this.logo = str;
    }
}
