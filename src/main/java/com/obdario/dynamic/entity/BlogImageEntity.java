/*
 * Describes one picture of a post: thumb, large and local strings, a share image string, a
 * Pic_Size and an optional ImageViewInfo. Each constructor fills more fields than the one before
 * it, and the rest keep their declared defaults. It extends BlogCommonEntity, so it also carries
 * count and isUploadSuccess.
 */
package com.obdario.dynamic.entity;

import com.obdario.nearby.model.bean.ImageViewInfo;

import java.io.Serializable;

/**
 * 图像信息
 * 
 */
public class BlogImageEntity extends BlogCommonEntity implements Serializable {
	
	/**
	 * 序列化id
	 */
	public static final long serialVersionUID = 1L;
	
	public String thumb = "";
	public String large = "";
	public String local  = "";
	public String share_img="";
	
	/**
	 * Starts as a new Pic_Size, but the four-argument constructor and setPicture_size replace it
	 * with whatever is passed, including null.
	 */
	public Pic_Size picture_size = new Pic_Size();

	/**
	 * Has no default and stays null until setImageViewInfo is called.
	 */
	public ImageViewInfo imageViewInfo;

	public BlogImageEntity() {
	}
	public BlogImageEntity(String thumb, String large) {
		this.thumb = thumb;
		this.large = large;
	}
	public BlogImageEntity(String thumb, String large, String local) {
		this.thumb = thumb;
		this.large = large;
		this.local = local;
	}
	
	public BlogImageEntity(String thumb, String large, String local,
			Pic_Size picture_size) {
		// Calls the no-argument superclass constructor explicitly, with the same effect as leaving
		// the call out.
		super();
		this.thumb = thumb;
		this.large = large;
		this.local = local;
		this.picture_size = picture_size;
	}
	
	public String getThumb() {
		return thumb;
	}
	
	public String getLarge() {
		return large;
	}
	
	public String getLocal() {
		return local;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public void setLarge(String large) {
		this.large = large;
	}
	
	public void setLocal(String local) {
		this.local = local;
	}

	public Pic_Size getPicture_size() {
		return picture_size;
	}
	public void setPicture_size(Pic_Size picture_size) {
		this.picture_size = picture_size;
	}

	public String getShare_img() {
		return share_img;
	}
	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}

	@Override
	public String toString() {
		// share_img, imageViewInfo and the inherited fields are not printed.
		return "BlogImageEntity [thumb=" + thumb + ", large=" + large
				+ ", local=" + local + ", picture_size=" + picture_size + "]";
	}

	public ImageViewInfo getImageViewInfo() {
		return imageViewInfo;
	}

	public void setImageViewInfo(ImageViewInfo imageViewInfo) {
		this.imageViewInfo = imageViewInfo;
	}
}
