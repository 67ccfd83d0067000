package com.zj.zjsdk.api.bid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a MaterialType value of the bidding API.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BidMaterialType {
}
