/*
 * Holds two int indices together with the string they locate and its tag, plus a toString for
 * logging.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 为映射消息中某个str的页面索引值和子索引值
 */
public class IndexEntity implements Serializable {
    /**
     * A fixed version lets older serialized copies still load after compatible field changes.
     */
    public static final long serialVersionUID = 1L;

    public int index_1;
    public int index_2;
    public String str;
    public String str_tag;

    @Override
    public String toString() {
        return "IndexEntity{" +
            "index_1=" + index_1 +
            ", index_2=" + index_2 +
            ", str='" + str + '\'' +
            ", str_tag='" + str_tag + '\'' +
            '}';
    }
}
