/*
 * Stores a user's local blog posts through a TaskBlogManager, converting between the BlogEntity
 * the screens use and the TaskBlogEntity rows it saves. forUser has to run first: it picks the
 * BlogDao for the user's database and sets the static userDb that every data method reads, so
 * switching users means calling it again. The data methods are synchronized on the BlogDao
 * instance, while forUser guards the static fields with dbLock.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.Pic_Size;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlogDao extends SqliteDao {
	public static TaskBlogManager userDb;
	public static BlogDao instance;
	public static Lock dbLock = new ReentrantLock();
	public BlogDao(SQLiteDatabase execSQLiteDatabase, Context appContext) {
		super(execSQLiteDatabase, appContext);
	}

	/**
	 * Reuses instance while the user's database object is the same one, compared by reference, and
	 * builds a new one otherwise; userDb is rebuilt on every call under the name userId +
	 * "_users.db", so "42" gives "42_users.db". An exception inside is swallowed, and the fields
	 * keep whatever values they held when it was thrown.
	 */
	public static BlogDao forUser(String userId) {
		dbLock.lock();
		try {
			if (instance == null) {
				instance = new BlogDao(UserIdentity.getInstance().getDatabase(userId),
						ApplicationBase.instance);
			} else if (instance.database != UserIdentity.getInstance().getDatabase(userId)) {
				//用户数据库已变化，重新创建
				instance = new BlogDao(UserIdentity.getInstance().getDatabase(userId),
						ApplicationBase.instance);
			}
			userDb = new TaskBlogManager(userId + "_users.db");
		} catch (Exception ignore) {
		}
		dbLock.unlock();
		return instance;
	}

	/**
	 * 
	 * 模型转换
	 */
	public TaskBlogEntity toTaskEntity(BlogEntity blog ,boolean isNew) {
		if (blog == null) {
			return null;
		}
		TaskBlogEntity task = new TaskBlogEntity();
		// A new row leaves _id unset, as saveBlog requests by passing true; otherwise the blog's
		// taskId is widened to long and used as _id.
		if(!isNew){
			task.set_id((long) blog.getTaskId());
		}
		task.setTaskBlogId(blog.getLocalid());
		// publictime is stored as text; toBlogEntity parses it back with Long.parseLong.
		task.setPublictime(String.valueOf(blog.getPublictime()));
		task.setVideo_url(blog.getVideo_url());
		task.setVideo_time(blog.getVideo_time());
		task.setDescription(blog.getDescription());
		task.setSoundTime(blog.getSoundtime());
		task.setSoundPath(blog.getSoundPath());
		task.setUpstate(blog.getIsUploadSuccess());
		task.setPicnums(blog.getPic_nums());
		task.setRetrytime(blog.getRetrytime());
		task.setNetBlogId(blog.getId());
		task.setNetBlogId(blog.getId());
		task.setTopicType(blog.getTopicType());
		Pic_Size picSize = blog.getPicture_size();
		// Without a picture size, width and height stay at the entity's defaults, and toBlogEntity
		// still builds a Pic_Size from them.
		if (picSize != null) {
			task.setWidth(picSize.getWidth());
			task.setHeight(picSize.getHeight());
		}
		task.setShare(blog.getSharetotal());

		return task;
	}

	public BlogEntity toBlogEntity(TaskBlogEntity task) {
		if (task == null) {
			return null;
		}
		// User profile fields and counters are not part of the row, so the returned entity lacks
		// them; listBlogs fills them for one-post pages.
		BlogEntity blog = new BlogEntity();
		// The long _id goes back to int through its decimal text, so an id above Integer.MAX_VALUE
		// throws NumberFormatException.
		blog.setTaskId(Integer.parseInt(String.valueOf(task.get_id())));
		blog.setLocalid(task.getTaskBlogId());
		blog.setPublictime(Long.parseLong(task.getPublictime()));
		blog.setVideo_url(task.getVideo_url());
		blog.setVideo_time(task.getVideo_time());
		blog.setDescription(task.getDescription());
		blog.setSoundtime(task.getSoundTime());
		blog.setSoundPath(task.getSoundPath());
		blog.setIsUploadSuccess(task.getUpstate());
		blog.setPic_nums(task.getPicnums());
		blog.setRetrytime(task.getRetrytime());
		blog.setId(task.getNetBlogId());
		blog.setPicture_size(new Pic_Size(task.getWidth(), task.getHeight()));
		blog.setSharetotal(task.getShare());
		blog.setTopicType(task.getTopicType());
		return blog;
	}

	synchronized public boolean deleteBlog(String blogId) {
		return userDb.deleteByBlogId(blogId);
	}

	synchronized public ArrayList<BlogEntity> listBlogs(int pageOffset, int pageSize) {
		List<TaskBlogEntity> tasks = userDb.queryList(pageOffset,pageSize);
		ArrayList<BlogEntity> blogs = new ArrayList<BlogEntity>();
		for (TaskBlogEntity task : tasks) {
			BlogEntity blog = toBlogEntity(task);
			// Only a one-post page gets the logged-in user's profile, a fixed dateline label and
			// zero counts; a null conversion is replaced by an empty entity first so these setters
			// have a target.
			if (pageSize == 1) {
				if (blog==null){
					blog = new BlogEntity();
				}
				// 本地数据 需要当前登录信息
				blog.setUserid(ApplicationBase.getUserInfo().getUserid());
				blog.setAge(ApplicationBase.getUserInfo().getAge());
				blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
				blog.setNickname(ApplicationBase.getUserInfo().getNickname());
				blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
				blog.setGender(ApplicationBase.getUserInfo().getGender());
				blog.setGifts("0");
				blog.setDateline("刚刚");
				blog.setComments("0");
				blog.setHot("0");
			}
			blogs.add(blog);
		}
		return blogs;
	}

	synchronized public BlogEntity getFirstBlog() {
		TaskBlogEntity first = userDb.getFirst();
		return toBlogEntity(first);
	}

	synchronized public boolean saveBlog(BlogEntity blog) {
		return userDb.saveEntity(toTaskEntity(blog,true));
	}

	synchronized public boolean updateUploadState(int taskId, String fileId,
			int upState) {
		// Task ids of 0 or less return false without any storage call.
		if (taskId > 0) {
			return userDb.updateById(taskId, fileId, upState);
		}
		return false;
	}

	synchronized public boolean updateBlogText(String blogId, String blogText, int isflag) {
		// An empty blog id returns false without any storage call.
		if (StringUtils.isNotEmpty(blogId)) {
			return userDb.updateByBlogId(blogId, blogText, isflag);
		}
		return false;
	}

	synchronized public boolean updateBlogFlag(String blogId, int isflag) {
		if (StringUtils.isNotEmpty(blogId)) {
			return userDb.updateUpState(blogId, isflag);
		}
		return false;
	}
}
