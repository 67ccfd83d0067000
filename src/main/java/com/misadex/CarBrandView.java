/*
 * View contract, typed to AuthView, that receives the loaded car brand list.
 */
package com.misadex;

import com.obdario.me.model.bean.CarBrandData;

import java.util.ArrayList;

public interface CarBrandView extends ViewContract<AuthView> {

    void onCarBrandsLoaded(ArrayList<CarBrandData> brands);
}
