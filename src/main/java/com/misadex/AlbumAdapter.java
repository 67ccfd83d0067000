package com.misadex;

public class AlbumAdapter {
}
