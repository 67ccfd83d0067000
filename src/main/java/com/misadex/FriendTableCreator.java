package com.misadex;

public class FriendTableCreator {
}
