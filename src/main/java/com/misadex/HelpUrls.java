package com.misadex;

public class HelpUrls {
}
