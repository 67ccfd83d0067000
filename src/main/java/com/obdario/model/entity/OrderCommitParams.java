/*
 * Collects the parameters for committing an order: product id, payment type, recharge card number
 * and password, recipient username and the scene the payment starts from. The data sits in public
 * string fields with matching getters and setters, and the class is serializable.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class OrderCommitParams implements Serializable{
	/**
	 * These are the values for scene. The class never checks scene against them, so setScene keeps
	 * any string it is given.
	 */
	public static final String SCENE_PAGE = "page";
	public static final String SCENE_DIALOG = "dialog";
	public static final String SCENE_MAIN_DIALOG = "main_dialog";

	/**
	 * Every string field starts empty, so a new instance returns "" rather than null until a
	 * setter is passed null.
	 */
	public String proid = "";//商品id
	public String payType = ""; //支付方式
    public String cardNo = "";//充值卡号
    public String cardPwd = "";//充值卡密码
    public String to_username = "";//被赠送人用户名
    public String scene = "";//支付场景：page、dialog 或 main_dialog

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getPayType() {
        return payType;
    }

    public String getProid() {
        return proid;
    }

    public String getScene() {
        return scene;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }
}
