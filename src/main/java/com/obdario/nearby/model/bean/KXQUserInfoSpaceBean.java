/*
 * Extends UserinfoBase and makes isDataFilled return true in every case, without looking at any
 * field.
 */
package com.obdario.nearby.model.bean;

import com.obdario.nearby.model.binder.userinfo.UserinfoBase;

public class KXQUserInfoSpaceBean extends UserinfoBase {

    @Override
    public boolean isDataFilled() {
        return true ;
    }
}
