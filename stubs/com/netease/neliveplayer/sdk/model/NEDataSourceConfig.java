// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): settings of one data source.
package com.netease.neliveplayer.sdk.model;

public class NEDataSourceConfig {
}
