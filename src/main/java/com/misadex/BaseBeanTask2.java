package com.misadex;

public class BaseBeanTask2 {
    public BaseBeanTask2(BlindDateInfoDialog p0, String p1, String p2, String p3) {
    }

    public void execute() {}
}
