/*
 * Extends UserAlbumInfo with an ImageViewInfo, an m_IsAdd marker, an upload flag, an error message
 * and a blog id, all plain public fields.
 */
package com.obdario.model.entity;

import com.obdario.nearby.model.bean.ImageViewInfo;

/**
 * 交友圈个人拖动相册 
 *
 */
public class DragUserAlbumInfo extends UserAlbumInfo{
	
	public ImageViewInfo imageViewInfo ;
	public ImageViewInfo getImageViewInfo() {
		return imageViewInfo;
	}
	public void setImageViewInfo(ImageViewInfo imageViewInfo) {
		this.imageViewInfo = imageViewInfo;
	}
	public boolean m_IsAdd=false;

	public int flag = 0; // 0未上传成功，1上传成功
	
	//错误信息
	public String msg;
    public String blog_id;

	
	/**
	 * Reports only flag and the inherited m_saveName.
	 */
	@Override
	public String toString() {
		
		return "==flag="+flag+"  name ="+m_saveName;
	}
}
