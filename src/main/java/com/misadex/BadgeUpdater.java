package com.misadex;

public class BadgeUpdater {
}
