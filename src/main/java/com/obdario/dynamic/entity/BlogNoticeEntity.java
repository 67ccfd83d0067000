/*
 * A post notification, extending CommentsInfo with a time, new-count ints for comments, likes and
 * @-mentions, and a preview of the related post. TypeString2Int maps the three type strings to int
 * constants. equals and hashCode both rely on the id field, so two notices with the same non-null
 * id are equal and hash alike.
 */
package com.obdario.dynamic.entity;

/**
 * 动态消息通知
 * 
 */
public class BlogNoticeEntity extends CommentsInfo {
	public static final long serialVersionUID = 329465767087338442L;
	
	/**
	 * Each int type has a matching string code, and TypeString2Int converts from the string to the
	 * int.
	 */
	public static final int COMMONT = 0; //评论
	public static final String COMMONT_FORMAT = "blog_comment"; 
	
	public static final int LIKE = 1;	//点赞
	public static final String LIKE_FORMAT = "blog_praise"; 
	
	public static final int SEND = 2;	//发动态
	public static final String SEND_FORMAT = "blog_my";
	
	public String time;
	public int commtMeNew ;
	public int likeMeNew ;
	public int atMeNew ;
	
	public String is_video;
	public String picture;           //动态图片
	public String blog_userid;
	public String blog_desc;         //动态描述
	public String age;
	/**
	 * isShowNoMore starts false and changes only through setShowNoMore or a direct write.
	 */
	public boolean isShowNoMore = false;

	/**
	 * 获取动态类型
	 * @param type
	 * @return
	 */
	public static int TypeString2Int(String type){
		// The literals sit on the left of equals, so null is accepted. Null or any unknown string
		// returns COMMONT: "blog_praise" gives 1, but "blog_other" gives 0.
		if(COMMONT_FORMAT.equals(type))
			return COMMONT;
		if(LIKE_FORMAT.equals(type))
			return LIKE;
		if(SEND_FORMAT.equals(type))
			return SEND;
		
		return COMMONT;
	}
	
	/**
	 * 是否显示"到底部"
	 * @return
	 */
	public boolean isShowNoMore() {
		return isShowNoMore;
	}
	public void setShowNoMore(boolean isShowNoMore) {
		this.isShowNoMore = isShowNoMore;
	}
	public String getIs_video() {
		return is_video;
	}
	public void setIs_video(String is_video) {
		this.is_video = is_video;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getBlog_userid() {
		return blog_userid;
	}
	public void setBlog_userid(String blog_userid) {
		this.blog_userid = blog_userid;
	}
	public String getBlog_desc() {
		return blog_desc;
	}
	public void setBlog_desc(String blog_desc) {
		this.blog_desc = blog_desc;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	
	public int getCommtMeNew() {
		return commtMeNew;
	}
	public void setCommtMeNew(int commtMeNew) {
		this.commtMeNew = commtMeNew;
	}
	public int getLikeMeNew() {
		return likeMeNew;
	}
	public void setLikeMeNew(int likeMeNew) {
		this.likeMeNew = likeMeNew;
	}
	public int getAtMeNew() {
		return atMeNew;
	}
	public void setAtMeNew(int atMeNew) {
		this.atMeNew = atMeNew;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes id only, to match equals; a null id gives 31 * 1 + 0 = 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		// When this id is set, equality is decided by id alone, and a null id on the other side
		// gives false. In every other case CommentsInfo's equals decides.
		if (obj instanceof BlogNoticeEntity && id != null) {
			return this.id.equals(((BlogNoticeEntity) obj).id);
		}
		return super.equals(obj);
	}
	

}
