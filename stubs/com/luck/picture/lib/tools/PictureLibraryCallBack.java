// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the screens that answer the video player's delete button.
package com.luck.picture.lib.tools;

import com.luck.picture.lib.PictureVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public interface PictureLibraryCallBack {

    /** The screens listening now; the video player asks each of them when its delete button is pressed. */
    List<PictureLibraryCallBack> PictureLibraryCallBacks = new ArrayList<>();

    /** Asks whether to delete the video the player shows; the listener finishes the player itself. */
    void showDialog(PictureVideoPlayActivity activity);
}
