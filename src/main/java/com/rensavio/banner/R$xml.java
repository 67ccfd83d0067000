/*
 * Declares five public static final int constants, written in hexadecimal, that fill 0x7f160006
 * through 0x7f16000a in order.
 */
package com.rensavio.banner;

public final class R$xml {
    public static final int standalone_badge=0x7f160006;
    public static final int standalone_badge_gravity_bottom_end=0x7f160007;
    public static final int standalone_badge_gravity_bottom_start=0x7f160008;
    public static final int standalone_badge_gravity_top_start=0x7f160009;
    public static final int util_code_provider_paths=0x7f16000a;
}
