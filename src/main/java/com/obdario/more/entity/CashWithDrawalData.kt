/*
 * Holds cash withdrawal texts and amounts as Serializable, so the object can be stored or passed
 * whole.
 */
package com.obdario.more.entity

import java.io.Serializable

class CashWithDrawalData : Serializable {
    /**
     * Each field is a non-null String that starts empty.
     */
    var button_text: String = ""
    var bottom_text: String = ""
    var content: String = ""
    var unit: String = ""
    var cash_reward_id: String = ""
    var money: String = ""
    var desc: String = ""
    var cash_desc: String = ""
    var hint: String = ""
    var addname: String = ""
    var address: String = ""

    var cash_button_text: String = ""
    var cash_bottom_text: String = ""

    var fast_reward: String = ""
}
