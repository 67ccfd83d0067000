/*
 * Maps id numbers to raw sound resources. Id 1 maps to the call-charge tip sound, and any unmapped
 * id returns -1.
 */
package com.misadex;

import android.util.SparseIntArray;

import com.makx.liv.R;

public class ResourceMap {

    public static SparseIntArray resourceMap = new SparseIntArray();

    static {
        // 标识ID 对应 声音文件的 map
        resourceMap.put(1, R.raw.call_tips_charge);
    }


    public static int getResourceId(int id) {
        return resourceMap.get(id, -1);
    }
}
