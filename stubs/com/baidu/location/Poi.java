// Stand-in for the Baidu location SDK (com.baidu.location), not served: a place near the location.
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final String tags;
    private final String addr;

    public Poi(String id, String name, String tags, String addr) {
        this.id = id;
        this.name = name;
        this.tags = tags;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public String getAddr() {
        return addr;
    }
}
