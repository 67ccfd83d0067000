/*
 * Declares an Application subclass that adds no behaviour of its own.
 */
package com.rensavio.obdario.history.debug

import android.app.Application

class LoveHistoryApp : Application()
