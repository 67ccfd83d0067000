package com.misadex;

public class InvitedListTask {
}
