/*
 * Plain data holder for three reel icon ids and their availability flags.
 */
package com.misadex;

public class SlotState {
    //转轮图标id
    public int firstSlot;
    public int secondSlot;
    public int thirdSlot;
    // 转轮状态true可用
    public boolean firstSlotEnabled;
    public boolean secondSlotEnabled;
    public boolean thirdSlotEnabled;
}
