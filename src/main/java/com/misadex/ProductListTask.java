/*
 * Background task that fetches a shop's product list for a channel and an optional source, and
 * parses the reply into a ProductListBean.
 */
package com.misadex;

import com.obdario.common.entity.ProductListBean;

/**
 * 获取商品列表信息
 */
public class ProductListTask extends CallbackAsyncTask2<String, Integer, ProductListBean> {

    public String shopId;
    public String channel;
    public String source;

    /**
     * 构造函数
     *
     * @param resultCallback 回调函数
     * @param shopId
     * @param channel
     */
    public ProductListTask(String shopId, String channel, ResultCallback7<ProductListBean> resultCallback) {
        // This constructor leaves source null, and that null is passed on to HttpApi.productList.
        super(resultCallback);
        this.shopId = shopId;
        this.channel = channel;
    }

    public ProductListTask(String shopId, String channel, String source, ResultCallback7<ProductListBean> resultCallback) {
        super(resultCallback);
        this.shopId = shopId;
        this.channel = channel;
        this.source = source;
    }

    @Override
    public ProductListBean doInBackground(String... params) {
        HttpNet.HttpResult result = HttpApi.productList(shopId, channel, source);

        String http_result = null;
        // A failure or a non-200 status leaves the body null. The task then returns null, as it
        // also does for an empty body.
        if (result.success && result.statusCode == 200) {
            http_result = result.body;
        }

        if (StringUtils2.isNotEmpty(http_result)) {
            return JsonUtils.fromJson(http_result, ProductListBean.class);
        } else {
            return null;
        }

    }
}
