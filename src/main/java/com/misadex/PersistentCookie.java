/*
 * Maps a java.net.HttpCookie to and from an xUtils table row, where name, domain and path form a
 * unique index. Max-age is stored as an absolute expiry in milliseconds, with -1 marking a cookie
 * that never expires here. It is turned back into a relative max-age in seconds when the
 * HttpCookie is rebuilt.
 */
package com.misadex;

import android.text.TextUtils;

import java.net.HttpCookie;
import java.net.URI;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * android cookie持久化
 */
@Table(name = "cookie", onCreated = "CREATE UNIQUE INDEX index_cookie_unique ON cookie(\"name\",\"domain\",\"path\")")
public final class PersistentCookie {

    /**
     * About 36000 days after class load. It is the default expiry and the fallback when the
     * computed expiry overflows.
     */
    public final static long	NEVER_EXPIRES	= System.currentTimeMillis() + 86400000L * 36000;

    @Column(name = "uri")
    public String				uri;

    @Column(name = "name")
    public String				name;

    @Column(name = "value")
    public String				value;

    @Column(name = "comment")
    public String				comment;

    @Column(name = "commentURL")
    public String				commentUrl;

    @Column(name = "discard")
    public boolean				discard;

    @Column(name = "domain")
    public String				domain;

    @Column(name = "expiry")
    public long				expiry	    = NEVER_EXPIRES;

    @Column(name = "path")
    public String				path;

    @Column(name = "portList")
    public String				portList;

    @Column(name = "secure")
    public boolean				secure;

    @Column(name = "version")
    public int					version	    = 1;

    public PersistentCookie(URI uri, HttpCookie cookie) {
        this.uri = uri == null ? null : uri.toString();
        this.name = cookie.getName();
        this.value = cookie.getValue();
        this.comment = cookie.getComment();
        this.commentUrl = cookie.getCommentURL();
        this.discard = cookie.getDiscard();
        this.domain = cookie.getDomain();

        long maxAge = cookie.getMaxAge();
        // Any max-age of zero or below, -1 included, becomes expiry -1, which isExpired never
        // reports as expired.
        if (maxAge == -1 || maxAge <= 0) {
            expiry = -1;
        } else {
            // For example, maxAge 3600 gives now plus 3,600,000 ms; a result that overflows to
            // negative falls back to NEVER_EXPIRES.
            expiry = maxAge * 1000 + System.currentTimeMillis();
            if (expiry < 0) {
                expiry = NEVER_EXPIRES;
            }
        }

        this.path = cookie.getPath();
        // One trailing slash is dropped, so "/app/" and "/app" land on the same unique index row;
        // a bare "/" is kept.
        if (!TextUtils.isEmpty(path) && path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        this.portList = cookie.getPortlist();
        this.secure = cookie.getSecure();
        this.version = cookie.getVersion();
    }

    /**
     * Leaves the field defaults, expiry NEVER_EXPIRES and version 1.
     */
    public PersistentCookie() {
    }

    public boolean isExpired() {
        // -1 is exempt; any other expiry earlier than now counts as expired.
        return expiry != -1 && expiry < System.currentTimeMillis();
    }

    public HttpCookie toHttpCookie() {
        HttpCookie httpCookie = new HttpCookie(name, value);

        httpCookie.setComment(comment);
        httpCookie.setCommentURL(commentUrl);
        httpCookie.setDiscard(discard);
        httpCookie.setDomain(domain);

        // 单位秒
        long maxAge = (expiry - System.currentTimeMillis()) / 1000;
        // Integer division truncates, so 90,500 ms left gives 90 seconds. Expiry -1 gives a
        // negative max-age, which HttpCookie treats as not persistent.
        httpCookie.setMaxAge(maxAge);
        httpCookie.setPath(path);
        httpCookie.setPortlist(portList);
        httpCookie.setSecure(secure);
        httpCookie.setVersion(version);

        return httpCookie;
    }
}
