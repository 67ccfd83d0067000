/*
 * Typed response wrapper; getFederationToken reads its data field to get the STS credentials as an
 * AliOssHelper.StsInfo.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;

public class StsInfoResult extends BaseObjectDataBean<AliOssHelper.StsInfo> {
}
