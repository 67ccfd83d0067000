package com.misadex;

import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.model.entity.VisitorEntity;

/**
 * The welfare presenter's contract (WelfarePresenter) as its screens call it: VIP info, popup and
 * order, the visitor lists, the welfare page's sign-in and the "me" tab's config string.
 */
public interface IVipPresenter extends BaseListView
{

	void start();

	void detach();

	void loadVipInfo(String userId);

	void loadVipPopup(String scene);

	void sign(String comeFrom, SignItemInfoBean bean);

	void addFollow(String userId, VisitorEntity entity);

	void loadCachedVisitors(String visitType);

	void loadVisitors(String visitType, Integer pageIndex, Integer pageSize);

	void loadResultString();

	void commitOrder(OrderCommitParams params);

	void loadFuli();

}
