/*
 * A Runnable that loads the chosen brand's image into the activity's iv_car_logo view, looking
 * that view up when it runs.
 */
package com.obdario.me.view.activity.kt

import android.widget.ImageView
import com.makx.liv.R.id
import com.obdario.me.model.bean.CarBrandData
import com.misadex.ImageLoaderManager

class CarLogoLoader(private val carBrand: CarBrandData, private val activity: AuthCarActivity) : Runnable {

    override fun run() {
        ImageLoaderManager.getInstance().displayWithPlaceholder(
                activity, carBrand.image, activity.findViewById<ImageView>(id.iv_car_logo), 0)
    }

}
