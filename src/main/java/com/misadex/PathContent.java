/*
 * Tree node that exposes its shape as an android Path.
 */
package com.misadex;

import android.graphics.Path;

public interface PathContent extends TreeNode {

    Path getPath();
}
