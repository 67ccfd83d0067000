package com.misadex;

/**
 * The payload of EVENT_CODE_0021: the album photo at position changed (type 1: its share count,
 * type 2: its praise), so that album screens refresh that photo.
 */
public class AlbumUpdateEvent {
    /**
     * Both fields are final: receivers read the position and type but cannot change them.
     */
    public final int position;
    public final int type;

    public AlbumUpdateEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
