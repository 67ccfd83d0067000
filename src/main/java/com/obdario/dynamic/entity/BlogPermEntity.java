/*
 * A permission string paired with a url string, both empty by default, on top of ParserBase, with
 * plain accessors and no logic.
 */
package com.obdario.dynamic.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

/**
 * 
 * Blog权限信息
 * 
 */
public class BlogPermEntity extends ParserBase implements Serializable{

	public String perm = "";
	public String url = "";
	
	
	public BlogPermEntity() {
	}
	public BlogPermEntity(String perm, String url) {
		this.perm = perm;
		this.url = url;
	}
	public String getPerm() {
		return perm;
	}
	public String getUrl() {
		return url;
	}
	
	public void setPerm(String perm) {
		this.perm = perm;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
