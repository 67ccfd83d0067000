// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: holds the media list handed from the picker to its preview.
package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {

    private static final ImagesObservable INSTANCE = new ImagesObservable();
    private List<LocalMedia> medias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void saveLocalMedia(List<LocalMedia> list) {
        medias = list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list);
    }

    public synchronized List<LocalMedia> readLocalMedias() {
        return new ArrayList<>(medias);
    }
}
