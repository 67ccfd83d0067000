package com.misadex;

import android.content.Intent;

import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventTag;

/**
 * Builds the page view Container_Activity hosts for a ViewEventTag. The pages the tags name
 * (photo album, pay pages, chat image viewer ...) belong to the tree's other version and no
 * BaseView of them is in this one, so no tag yields a view: the container then shows nothing.
 */
public class ContainerViewFactory {
    public static Object createView(ViewEventTag tag, Container_Activity activity, Intent intent) {
        return null;
    }
}
