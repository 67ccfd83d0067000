package com.rensavio.android.sdk.utils.log;

/**
 * One log record handed to the log service: level 3 and 4 are kept and uploaded.
 */
public class LogData {

    /**
     * Nothing here limits the range. Per the class rule, only levels 3 and 4 are kept and
     * uploaded.
     */
    public int level;
    public String tag;
    public String title;
    public String msg;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
