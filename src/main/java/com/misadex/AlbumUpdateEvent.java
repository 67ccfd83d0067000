package com.misadex;

public class AlbumUpdateEvent {
}
