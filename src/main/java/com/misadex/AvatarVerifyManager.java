package com.misadex;

public class AvatarVerifyManager {
}
