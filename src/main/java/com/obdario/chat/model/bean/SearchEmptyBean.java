package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * 界面为空时显示
 */
public class SearchEmptyBean implements Serializable {
}
