package com.misadex;

/**
 * The chat's start-up sync of the user's message database: CallViewBinder.start builds it with the
 * user's database name and never runs it, so it only keeps that name.
 */
public class ChatSyncTask {
    public final String dbName;

    public ChatSyncTask(String dbName) {
        this.dbName = dbName;
    }
}
