/*
 * Holds five int identifier constants, contiguous from 0x7f160006 to 0x7f16000a, whose upper half
 * 0x7f16 keeps them distinct from every value in R$string.
 */
package com.rensavio.im;

public final class R$xml {
  public static final int standalone_badge = 0x7f160006;

  public static final int standalone_badge_gravity_bottom_end = 0x7f160007;

  public static final int standalone_badge_gravity_bottom_start = 0x7f160008;

  public static final int standalone_badge_gravity_top_start = 0x7f160009;

  public static final int util_code_provider_paths = 0x7f16000a;
}
