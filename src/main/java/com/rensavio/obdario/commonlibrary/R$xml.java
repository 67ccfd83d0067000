/*
 * Maps five named int identifiers to fixed literals, 2132148230 through 2132148234, in ASCII name
 * order with no gaps; nothing here computes.
 */
package com.rensavio.obdario.commonlibrary;

public final class R$xml {
    public static final int standalone_badge = 2132148230;
    public static final int standalone_badge_gravity_bottom_end = 2132148231;
    public static final int standalone_badge_gravity_bottom_start = 2132148232;
    public static final int standalone_badge_gravity_top_start = 2132148233;
    public static final int util_code_provider_paths = 2132148234;
}
