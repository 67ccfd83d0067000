/*
 * View contract bound to AccostRepository. It receives results for accost info, follow and
 * unfollow, sharing, tagged blogs, short videos and plain messages. onShareCom also gets a long
 * id, and showAccostInfo gets a user id and name.
 */
package com.misadex;

import com.obdario.common.entity.ShortVideoResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.nearby.entity.AddComFollowBean;
import com.obdario.nearby.entity.DelComFollowBean;
import com.obdario.nearby.entity.ShareComBean;

public interface ShareView extends ViewContract<AccostRepository> {
	void showAccostInfo(AccostInfo info, String userid, String user_name);
	void onDelFollow(DelComFollowBean data);
	void onAddFollow(AddComFollowBean data);
	void showMessage(String message);
	void onShareCom(ShareComBean data, long id);
	void showCommonTagBlog(CommonTagBean data, String data2, String data3, BlogEntity data4);
	void showShortVideo(ShortVideoResult data);
	void showAccostBean(AccostInfoBean data);
}
