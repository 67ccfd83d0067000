package com.obdario.nearby.entity.kt

import com.rensavio.obdario.commonlibrary.bean.BaseBean

//第二个筛选条件
class KXQFilterTwoBean: BaseBean()
