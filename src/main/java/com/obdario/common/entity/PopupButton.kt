/*
 * Holds one popup button's tag and display text; serializable so it can travel in a Bundle.
 */
package com.obdario.common.entity

import java.io.Serializable

data class PopupButton(
    val tag: String,
    val text: String
):Serializable
