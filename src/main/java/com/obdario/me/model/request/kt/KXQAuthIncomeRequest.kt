package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

/** Income verification form: the income bracket, the income proof and the bank statement photos. */
class KXQAuthIncomeRequest {
    /**
     * income is the chosen bracket as text. Both kinds of proof photos share pic.
     */
    var income: String? = null
    var pic: MutableList<PicUrlData>? = null
}
