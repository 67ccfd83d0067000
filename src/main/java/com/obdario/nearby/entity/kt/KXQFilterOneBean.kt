package com.obdario.nearby.entity.kt

import com.rensavio.obdario.commonlibrary.bean.BaseBean

//第一个筛选条件
class KXQFilterOneBean : BaseBean() {

}
