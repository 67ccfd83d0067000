/*
 * Describes one gold-coin earning task as public String fields with getters, setters, a full
 * constructor, a no-arg constructor and a toString. State and numeric values such as status,
 * goldcoin and finish_time stay Strings. Status must therefore be compared with equals rather than
 * ==, and the numbers must be parsed before any arithmetic, which fails on null or non-numeric
 * text.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * <li>金币赚取任务，有任务id，名字，描述，获取金币数量，时间数字以秒为单位</li>
 */
public class Task implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks deserialization of Task objects serialized
	 * before the change.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * 任务id
	 */
	public String tid;
	/**
	 * 任务名称
	 */
	public String name;
	/**
	 * 任务描述
	 */
	public String desc;
	/**
	 * 任务完成后获取的金币数
	 */
	public String goldcoin;
	/**
	 * 任务状态，"0 未完成 1 已完成"
	 */
	public String status;
	/**
	 * 任务完成时间,秒
	 */
	public String finish_time;
	public String go_to;

	/**
	 * Parameters follow the field declaration order; all are Strings, so a swapped argument still
	 * compiles.
	 */
	public Task(String tid, String name, String desc, String goldcoin,
			String status, String finish_time, String go_to) {
		super();
		this.tid = tid;
		this.name = name;
		this.desc = desc;
		this.goldcoin = goldcoin;
		this.status = status;
		this.finish_time = finish_time;
		this.go_to = go_to;
	}

	public Task() {
		super();
	}

	public String getDesc() {
		return desc;
	}

	public String getFinish_time() {
		return finish_time;
	}

	public String getGo_to() {
		return go_to;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getTid() {
		return tid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	public void setGo_to(String go_to) {
		this.go_to = go_to;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	@Override
	public String toString() {
		return "Task [tid=" + tid + ", name=" + name + ", desc=" + desc
				+ ", goldcoin=" + goldcoin + ", status=" + status
				+ ", finish_time=" + finish_time + ", go_to=" + go_to + "]";
	}
}
