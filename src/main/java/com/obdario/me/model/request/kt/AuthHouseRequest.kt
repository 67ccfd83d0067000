package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

/** House verification form: where the house is, its area and type, and the two photos. */
class AuthHouseRequest {
    var province: String? = null
    var city: String? = null
    var community: String? = null
    /**
     * floorage is the area as typed and is sent as text.
     */
    var floorage: String? = null
    var house_type: String? = null
    var pic: MutableList<PicUrlData>? = null
}
