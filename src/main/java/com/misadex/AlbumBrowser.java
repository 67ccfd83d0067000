package com.misadex;

public class AlbumBrowser {
}
