package com.misadex;

public class ChatSyncTask {
}
