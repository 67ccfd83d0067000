/*
 * A plain serializable record for one purchasable item: title and its colour, short description,
 * price, icon address, promotion label and colour, and bonus text. It has no behaviour.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class PayLiaoDouMainInfo implements Serializable {
	public static final long serialVersionUID = -2649152177829731343L;
	
	public long m_id;
	public String m_titleName;			//标题
	public int m_titleNameColor;		//标题的颜色
	public String m_info;				//简要说明
	public double m_money;				//人民币
	public String m_ImagePathUrl;		//图标地址
	public String m_huodongName;		//特惠商品标志
	public int m_huodongColor;			//特惠商品颜色
	public String m_privilege_Liaodou_text;	//赠送聊豆
	public String m_paymodes;
}
