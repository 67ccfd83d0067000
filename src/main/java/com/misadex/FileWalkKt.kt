package com.misadex

import java.io.File

/**
 * With no argument, the walk is top-down: each directory comes before its contents.
 */
public fun File.walk(direction: FileWalkDirection = FileWalkDirection.TOP_DOWN): FileTreeWalk = FileTreeWalk(this, direction)

    /**
     * Gets a sequence for visiting this directory and all its content in bottom-up order.
     * Depth-first search is used and directories are visited after all their files.
     */
    public fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)

    /**
     * Gets a sequence for visiting this directory and all its content in top-down order.
     * Depth-first search is used and directories are visited before all their files.
     */
    public fun File.walkTopDown(): FileTreeWalk = walk(FileWalkDirection.TOP_DOWN)
