/*
 * Describes a popup's title, description and buttons, all serializable for Bundle transport.
 */
package com.obdario.common.entity

import java.io.Serializable

data class SetPopupBean(
    val button: MutableList<PopupButton>,
    val desc: String,
    val title: String,
):Serializable
