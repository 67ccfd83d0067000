/*
 * Abstract callback that receives a single success or failure flag.
 */
package com.misadex;

public abstract class BooleanCallback {
   
   public abstract void onResult(boolean isSuccess);
   
}
