/*
 * Declares an empty BaseBean subtype with no fields of its own.
 */
package com.obdario.nearby.entity.kt

import com.rensavio.obdario.commonlibrary.bean.BaseBean

class KXQYuanfenBean: BaseBean()
