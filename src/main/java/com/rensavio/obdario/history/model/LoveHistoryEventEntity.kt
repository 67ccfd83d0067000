/*
 * Serializable pairing of a nullable type string with a nullable list of posters.
 */
package com.rensavio.obdario.history.model

import java.io.Serializable

class LoveHistoryEventEntity : Serializable {

    var type: String? = null
    var data: List<LoveHistoryPosterEntity>? = null
}
