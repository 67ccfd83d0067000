/*
 * Plain holder whose DATA list receives the parsed province records.
 */
package com.obdario.common.model.bean;

import com.obdario.model.entity.Province;

import java.util.List;

/**
 * 从asset路径下读取省市区地址原始数据
 */
public class AssetJsonData {
    public List<Province> DATA;
}
