package com.misadex;

import com.obdario.me.model.bean.CarBrandData;

import java.util.ArrayList;

public interface CarBrandView extends BaseView2<AuthView> {

    void onCarBrandsLoaded(ArrayList<CarBrandData> brands);
}
