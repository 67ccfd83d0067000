package com.misadex;

/**
 * The places a guide's tips view can take against the highlighted view (LocationGravity's values
 * under the names the guide callers use; pairWith combines two).
 */
public class GuideConstraints {
    /**
     * The same singleton instances as LocationGravity, so placeTips' identity checks (==) match
     * them.
     */
    public static final LocationGravity TopGravity = LocationGravity.TopGravity.INSTANCE;
    public static final LocationGravity BottomGravity = LocationGravity.BottomGravity.INSTANCE;
    public static final LocationGravity LeftGravity = LocationGravity.LeftGravity.INSTANCE;
    public static final LocationGravity RightGravity = LocationGravity.RightGravity.INSTANCE;
    public static final LocationGravity StartGravity = LocationGravity.StartGravity.INSTANCE;
    public static final LocationGravity EndGravity = LocationGravity.EndGravity.INSTANCE;
    public static final LocationGravity CenterGravity = LocationGravity.CenterGravity.INSTANCE;
}
