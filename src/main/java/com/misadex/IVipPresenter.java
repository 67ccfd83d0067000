package com.misadex;

import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.model.entity.VisitorEntity;

public interface IVipPresenter extends BaseListView
{

	void onDataLoaded(String data);

	void onSignInfo(String from, SignItemInfoBean data);

	void onVisitorAdded(String from, VisitorEntity data);

	void onVisitorCleared(String from);

	void onPageCount(String from, Integer count, Integer fromFlag);

	void onRefreshEnd();

	void onOrderCommitted(OrderCommitParams data);

	void onEmpty();

	void onMessage(String msg);

}
