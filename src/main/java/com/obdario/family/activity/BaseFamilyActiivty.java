package com.obdario.family.activity;

import com.obdario.view.BaseObdaRioActivity;

/**
 * 基类
 */
public abstract class BaseFamilyActiivty extends BaseObdaRioActivity {
}
