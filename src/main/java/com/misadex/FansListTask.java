package com.misadex;

public class FansListTask {
}
