/*
 * Fixes the data type of BaseObjectDataBean to a list of RankingUserEntity, so ranking-list
 * responses have one concrete serializable type.
 */
package com.obdario.chatroom.entity.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.obdario.ranking.entity.RankingUserEntity;

import java.util.List;

/**
 * Function: 排行榜结果数据
 */
public class RankListResult extends BaseObjectDataBean<List<RankingUserEntity>> {

    private static final long serialVersionUID = 291663092209121592L;
}
