/*
 * A closed set of singleton gravity values, with pairWith to combine two of them into a list.
 */
package com.misadex

sealed class LocationGravity {
    object TopGravity : LocationGravity()
    object BottomGravity : LocationGravity()
    object LeftGravity : LocationGravity()
    object RightGravity : LocationGravity()
    object StartGravity : LocationGravity()
    object EndGravity : LocationGravity()
    object CenterGravity : LocationGravity()
    object FillGravity : LocationGravity()
    object FitGravity : LocationGravity()
    object WrapGravity : LocationGravity()

    /**
     * Returns the receiver first and the argument second, and keeps duplicates, so TopGravity
     * pairWith TopGravity gives a two-element list of TopGravity.
     */
    infix fun pairWith(locationGravity: LocationGravity): List<LocationGravity> {
        return listOf(this,locationGravity)
    }
}
