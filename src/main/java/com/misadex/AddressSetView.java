/*
 * View contract for the address-selection screen; it receives the chosen address as a
 * KXQSetAddressBean.
 */
package com.misadex;

import com.obdario.common.entity.KXQSetAddressBean;

/**
 * 地址选择View得接口
 */
public interface AddressSetView extends ViewContract<ChatMessageView2> {

	void setAddress(KXQSetAddressBean kxqSetAddressBean);

}
