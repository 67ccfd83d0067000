package com.misadex;

public class ActiveReportTask {
    public ActiveReportTask(Object p0) {
    }
}
