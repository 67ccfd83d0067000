/*
 * Runs in the background through AsyncTaskBase: doInBackground sends goodId and address, then
 * parses the JSON body into a KXQSetAddressBean; anything but a successful 200 answer with a body
 * yields null.
 */
package com.misadex;

import com.obdario.common.entity.KXQSetAddressBean;

/** Sends the delivery address for a good (setAddress: good id, address). */
public class AddressTask extends AsyncTaskBase<String, String, KXQSetAddressBean> {
    public final String goodId;
    public final String address;

    public AddressTask(ResultCallback7<KXQSetAddressBean> callback, String goodId, String address) {
        super(callback);
        this.goodId = goodId;
        this.address = address;
    }

    @Override
    public KXQSetAddressBean doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.setAddress(goodId, address);
        // A null result from setAddress also gives null instead of an exception.
        if (result != null && result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, KXQSetAddressBean.class);
        }
        return null;
    }
}
