package com.obdario.view.photo;

/**
 * The user album manager screen (ViewEventTag.View_UserPhoto) of the tree's other version: the
 * instance on show, if any, which the picture tip dialog resumes with its camera capture and the
 * photo viewer checks before opening the album again.
 */
public abstract class View_UserAlbumManager {
    public static View_UserAlbumManager instance;

    /** Opens the camera to add a photo to the album. */
    public abstract void startCapture();
}
