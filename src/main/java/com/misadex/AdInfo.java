package com.misadex;

public class AdInfo {
    public Object clicked;

    public Object eventReporter;
    public boolean getAd_tag() { return false; }

    public boolean getAid() { return false; }

    public Object getContent() { return null; }

    public Object getDuration() { return null; }

    public Object getEnd_time() { return null; }

    public Object getFailtime() { return null; }

    public boolean getHref() { return false; }

    public Object getId() { return null; }

    public Object getShow_front() { return null; }

    public boolean getSrc() { return false; }

    public Object getStart_time() { return null; }

    public Object getStyle() { return null; }

    public Object getTimestamp() { return null; }

    public Object getType() { return null; }

    public boolean getUrl() { return false; }

    public boolean get_id() { return false; }

    public void setAd_tag(int p0) {}

    public void setContent(Object p0) {}

    public void setDuration(Object p0) {}

    public void setEnd_time(Object p0) {}

    public void setErrno(int p0) {}

    public void setFailtime(Object p0) {}

    public void setHref(Object p0) {}

    public void setId(String p0) {}

    public void setShow_front(Object p0) {}

    public void setSrc(Object p0) {}

    public void setStart_time(Object p0) {}

    public void setStyle(Object p0) {}

    public void setTimestamp(Object p0) {}

    public void setType(Object p0) {}

    public void setUrl(Object p0) {}

    public void set_id(String p0) {}
}
