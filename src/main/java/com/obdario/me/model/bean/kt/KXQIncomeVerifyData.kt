package com.obdario.me.model.bean.kt

/** What the income verification page has entered so far: the yearly income typed in. */
class KXQIncomeVerifyData {
    /**
     * Null until the user types. It is kept as the typed text.
     */
    var income: String? = null
}
