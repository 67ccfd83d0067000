package com.misadex;

import android.content.Context;
import android.content.Intent;

import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;

import java.util.ArrayList;

/**
 * Opens the blog video player on a list of blog entries.
 */
public class BlogVideoLauncher {

    /**
     * Launch the blog video player for a specific position in the blog list
     */
    public static void startBlogVideo(Context context, ArrayList<BlogEntity> blogList, int position) {
        Intent intent = new Intent(context, PLVideoTextureViewActivity.class);
        // The whole list travels in the Intent, so its size counts against the Binder transaction
        // limit.
        intent.putExtra("blogList", blogList);
        // The index into blogList; it is not checked against the list size here.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
