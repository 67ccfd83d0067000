package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

/** Car verification form: brand, model, brand logo and the licence photos. */
class AuthCarRequest {
    var brand: String? = null
    var model: String? = null
    var logo: String? = null
    /**
     * All fields stay null until the form sets them.
     */
    var pic: MutableList<PicUrlData>? = null
}
