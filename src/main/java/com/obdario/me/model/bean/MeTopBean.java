/*
 * Carries top-area data: a red-bag display object and an info-guide object (both nested types of
 * VisitorNewCountBean), a first-charge icon string and an upload_avatar flag. The flag is exposed
 * only as a boolean through canUploadAvatar.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class MeTopBean implements Serializable{
    public VisitorNewCountBean.ShowRedbag show_redbag;
    public VisitorNewCountBean.PerfectInfoGuide perfect_info_guide;
    public String first_charge_icon;
    /**
     * Has a setter but no plain getter. It is read only through canUploadAvatar.
     */
    public String upload_avatar;

    public String getFirst_charge_icon() {
        return first_charge_icon;
    }

    public VisitorNewCountBean.PerfectInfoGuide getPerfect_info_guide() {
        return perfect_info_guide;
    }

    public VisitorNewCountBean.ShowRedbag getShow_redbag() {
        return show_redbag;
    }

    public void setFirst_charge_icon(String first_charge_icon) {
        this.first_charge_icon = first_charge_icon;
    }

    public void setPerfect_info_guide(VisitorNewCountBean.PerfectInfoGuide perfect_info_guide) {
        this.perfect_info_guide = perfect_info_guide;
    }

    public void setShow_redbag(VisitorNewCountBean.ShowRedbag show_redbag) {
        this.show_redbag = show_redbag;
    }

    /**
     * Returns true only when upload_avatar is exactly "1". Null, "0", "true" and any other text
     * all give false. Calling equals on the literal also keeps a null field from throwing.
     */
    public boolean canUploadAvatar(){
        return "1".equals(upload_avatar);
    }
    public void setUpload_avatar(String upload_avatar) {
        this.upload_avatar = upload_avatar;
    }
}
