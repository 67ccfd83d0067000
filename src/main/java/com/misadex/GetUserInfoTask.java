package com.misadex;

public class GetUserInfoTask {
}
