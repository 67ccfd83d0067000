/*
 * Implements SQLCipher's DatabaseErrorHandler and holds a listener and a database name, both fixed
 * by the constructor.
 */
package com.misadex;

import net.sqlcipher.DatabaseErrorHandler;

public final class DbErrorHandler implements DatabaseErrorHandler {

    public final com.netease.nimlib.h.b.b corruptionListener;
    public final String dbName;

    public DbErrorHandler(com.netease.nimlib.h.b.b corruptionListener, String dbName) {
        this.corruptionListener = corruptionListener;
        this.dbName = dbName;
    }

}
