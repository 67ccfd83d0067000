package com.misadex;

public class IGameListView {
}
