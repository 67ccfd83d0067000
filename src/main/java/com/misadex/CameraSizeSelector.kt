/*
 * Picks one size from a fixed array: either the smallest-area size that is at least as wide and
 * tall as a target, or the size whose area is nearest a target area.
 */
package com.misadex

import com.camerakit.type.CameraSize

internal class CameraSizeSelector(private val sizes: Array<CameraSize>) {

    fun findSmallestAtLeast(target: CameraSize): CameraSize {
        // Sorts the shared array in place. If no size covers the target in both dimensions, the
        // last element after sorting is returned, and an empty array makes last() throw.
        sizes.sort()
        var smallest = sizes.last()
        var smallestArea = Int.MAX_VALUE
        for (size in sizes) {
            if (size.width >= target.width && size.height >= target.height) {
                if (size.area() < smallestArea) {
                    smallestArea = size.area()
                    smallest = size
                }
            }
        }
        return smallest
    }

    fun findClosestArea(targetArea: Int): CameraSize {
        sizes.sort()

        var closest = sizes.last()
        for (size in sizes) {
            // Only a strictly smaller difference replaces closest, so a size that ties with the
            // starting last element leaves that last element in place.
            val currentDiff = Math.abs(targetArea - size.area())
            val closestDiff = Math.abs(targetArea - closest.area())
            if (currentDiff < closestDiff) {
                closest = size
            }
        }
        return closest
    }
}
