package com.obdario.more.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 勋章列表
 */
public class MedalList implements Serializable{
	
	/**
	 * Changing this breaks deserialization of stored instances.
	 */
	public static final long serialVersionUID = 1L;
	/** 勋章类型名 */
	public String name = "";
	/** 勋章列表 */
	public List<MedalEntity> medalList = new ArrayList<MedalEntity>();
	
	/**
	 * 构造勋章列表.
	 * @param name 类型名
	 * @param medalList 对应的勋章列表
	 */
	public MedalList(String name, List<MedalEntity> medalList) {
		super();
		this.name = name;
		this.medalList = medalList;
	}
	
	/**
	 * This keeps the defaults of an empty name and an empty mutable list.
	 */
	public MedalList() {
		super();
	}

	/**
	 * 获取勋章类型名.
	 * @return 类型名
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 设置勋章类型名.
	 * @param name 类型名
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 获取当前类型对应的勋章列表.
	 * @return 当前类型对应的勋章列表
	 */
	public List<MedalEntity> getMedalList() {
		return medalList;
	}
	
	/**
	 * 设置当前类型对应的勋章列表.
	 * @param medalList 当前类型对应的勋章列表
	 */
	public void setMedalList(List<MedalEntity> medalList) {
		this.medalList = medalList;
	}

}
