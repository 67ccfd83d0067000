/*
 * Album list holder that extends ParserBase and is Serializable, keeping DragUserAlbumInfo entries
 * in an ArrayList.
 */
package com.obdario.user.model;

import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;

public class UserPhotos extends ParserBase implements Serializable {


    /**
     * Starts as an empty list, so callers can iterate without a null check until setAlbumInfos
     * stores null.
     */
    public ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();




    /**
     * Returns the stored list itself, so changes the caller makes affect this object.
     */
    public ArrayList<DragUserAlbumInfo> getAlbumInfos() {
        return albumInfos;
    }

    public void setAlbumInfos(ArrayList<DragUserAlbumInfo> albumInfos) {
        this.albumInfos = albumInfos;
    }

}
