package com.misadex;

import android.content.Intent;

import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventTag;
import com.obdario.view.photo.View_UserAlbumManager;

/**
 * Builds the page view Container_Activity hosts for a ViewEventTag: the user album
 * (View_UserPhoto) is View_UserAlbumManager. The other pages the tags name (pay pages, chat image
 * viewer ...) belong to the tree's other version and no BaseView of them is in this one: the
 * container then shows nothing.
 */
public class ContainerViewFactory {
    public static Object createView(ViewEventTag tag, Container_Activity activity, Intent intent) {
        if (tag == ViewEventTag.View_UserPhoto) {
            return new View_UserAlbumManager(activity, activity);
        }
        return null;
    }
}
