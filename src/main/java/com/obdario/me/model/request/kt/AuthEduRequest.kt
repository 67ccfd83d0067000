package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

/** Education verification form: type "1" online code check, type "2" certificate photos. */
class AuthEduRequest {
    /**
     * type decides which fields matter: verifycode for "1", pic for "2".
     */
    var type: String? = null
    var verifycode: String? = null
    var education: String? = null
    var graduate_school: String? = null
    var pic: MutableList<PicUrlData>? = null
}
