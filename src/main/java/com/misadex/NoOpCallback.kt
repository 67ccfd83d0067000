/*
 * Callback for LoveHistoryResult that ignores both errors and successes.
 */
package com.misadex

import com.rensavio.obdario.history.api.data.LoveHistoryResult

class NoOpCallback : ResultCallback5<LoveHistoryResult> {
    override fun onError(throwable: ApiError) {
    }

    override fun onSuccess(result: LoveHistoryResult?) {
    }
}
