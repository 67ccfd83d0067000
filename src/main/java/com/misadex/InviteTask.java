package com.misadex;

public class InviteTask {
}
