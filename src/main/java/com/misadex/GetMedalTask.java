package com.misadex;

public class GetMedalTask {
}
