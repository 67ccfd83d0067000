/*
 * Keeps a running sum and count; halving both at Integer.MAX_VALUE keeps sum/count close to the
 * same mean.
 */
package com.misadex;

public class RunningAverage {
    // 累计值
    public float average;

    // 计数器
    public int count;

    // 添加数据
    public void add(float value) {
        average += value;
        count++;
        // 计数到达上限时累计值与计数同时减半
        if (count == Integer.MAX_VALUE) {
            average /= 2.0F;
            count /= 2;
        }
    }
}
