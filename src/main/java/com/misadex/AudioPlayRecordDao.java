/*
 * Keeps one shared instance whose findByMsgId always answers null, whatever id it gets.
 */
package com.misadex;

public class AudioPlayRecordDao {
    public static final AudioPlayRecordDao instance = new AudioPlayRecordDao();

    public static AudioPlayRecordDao getInstance() {
        return instance;
    }
    public Object findByMsgId(Object p0) { return null; }
}
