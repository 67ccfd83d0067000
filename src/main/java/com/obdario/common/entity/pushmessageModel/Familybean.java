/*
 * Plain serializable holder for a family's id, name and logo text, exposed through public fields
 * and matching getters and setters that only read or assign them, with no checks or conversion.
 */
package com.obdario.common.entity.pushmessageModel;

import java.io.Serializable;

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

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
