// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the picker's full-screen preview of a picked video (the "video_path" extra).
package com.luck.picture.lib;

public class PicturePreviewVideoActivity extends PictureVideoPlayActivity {
}
