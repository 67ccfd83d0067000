/*
 * Binds resource names to fixed int IDs, one public static final int per color entry, so other
 * code can pass a name such as R$color.colorPrimary to lookups like Resources.getColor or
 * ContextCompat.getColor instead of a bare number. The class has no methods and no mutable state,
 * so nothing here depends on call order. Every value shares the upper half 0x7f06. Reading down
 * the list, the names run in character order and the values rise with them. A caller only ever
 * receives an int ID; turning it into an actual color needs a Context or Resources at run time.
 */
package com.rensavio.im;

/**
 * Holds 577 constants, from 0x7f060001 up to 0x7f060400, so more than half of the 1024 low values
 * in that range are bound here. The '$' is a legal Java identifier character, so source code names
 * these fields as R$color.name. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it. Changing a number here therefore leaves any reader that is not
 * recompiled still holding the old ID.
 */
public final class R$color {
    
    /**
     * Equals 2131099649 in decimal (0x7f000000 is 2130706432, plus 0x60000 is 393216, plus 1),
     * which is the form an ID takes when it is printed in a log. Java names are case-sensitive, so
     * this field and the lowercase transparent at the end of the class are separate constants with
     * different IDs. Mixing the two up compiles cleanly but selects a different resource.
     */
    public static final int Transparent=0x7f060001;
    
    /**
     * The field type is a plain int with no annotation, so the compiler cannot tell this ID apart
     * from a color value. Passing it directly to a method that takes a color int, such as
     * setTextColor(int), compiles but draws using the ID's bits. Resolve it through getColor
     * first.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f060002;
    
    public static final int abc_background_cache_hint_selector_material_light=0x7f060003;
    
    public static final int abc_btn_colored_borderless_text_material=0x7f060004;
    
    public static final int abc_btn_colored_text_material=0x7f060005;
    
    public static final int abc_color_highlight_material=0x7f060006;
    
    public static final int abc_decor_view_status_guard=0x7f060007;
    
    public static final int abc_decor_view_status_guard_light=0x7f060008;
    
    /**
     * Names that differ only by a _dark or _light suffix get separate, adjacent IDs, here
     * 0x7f060009 and 0x7f06000a. Nothing in this class reacts to the theme, so choosing between
     * the two is entirely up to the calling code.
     */
    public static final int abc_hint_foreground_material_dark=0x7f060009;
    
    public static final int abc_hint_foreground_material_light=0x7f06000a;
    
    public static final int abc_primary_text_disable_only_material_dark=0x7f06000b;
    
    public static final int abc_primary_text_disable_only_material_light=0x7f06000c;
    
    public static final int abc_primary_text_material_dark=0x7f06000d;
    
    public static final int abc_primary_text_material_light=0x7f06000e;
    
    /**
     * This name and the next three get the consecutive IDs 0x7f06000f to 0x7f060012, but only
     * because no other name sorts between them. Code must not reach a sibling entry by adding an
     * offset to one of these IDs.
     */
    public static final int abc_search_url_text=0x7f06000f;
    
    public static final int abc_search_url_text_normal=0x7f060010;
    
    public static final int abc_search_url_text_pressed=0x7f060011;
    
    public static final int abc_search_url_text_selected=0x7f060012;
    
    public static final int abc_secondary_text_material_dark=0x7f060013;
    
    public static final int abc_secondary_text_material_light=0x7f060014;
    
    public static final int abc_tint_btn_checkable=0x7f060015;
    
    public static final int abc_tint_default=0x7f060016;
    
    public static final int abc_tint_edittext=0x7f060017;
    
    public static final int abc_tint_seek_thumb=0x7f060018;
    
    public static final int abc_tint_spinner=0x7f060019;
    
    public static final int abc_tint_switch_track=0x7f06001a;
    
    public static final int accent_material_dark=0x7f06001b;
    
    public static final int accent_material_light=0x7f06001c;
    
    /**
     * The value skips from 0x7f06001c to 0x7f06001e, leaving 0x7f06001d unbound in this class.
     * Gaps like this run throughout the list, so an ID built by arithmetic can land on a value
     * that no field here names.
     */
    public static final int alivc_common_bg_black=0x7f06001e;
    
    /**
     * The alpha number is only part of the name; the ID itself carries no opacity. Each suffix
     * from 30 to 90 has its own entry, so another opacity would need a field of its own rather
     * than a computed value.
     */
    public static final int alivc_common_bg_black_alpha_30=0x7f06001f;
    
    public static final int alivc_common_bg_black_alpha_40=0x7f060020;
    
    public static final int alivc_common_bg_black_alpha_50=0x7f060021;
    
    public static final int alivc_common_bg_black_alpha_60=0x7f060022;
    
    public static final int alivc_common_bg_black_alpha_70=0x7f060023;
    
    public static final int alivc_common_bg_black_alpha_80=0x7f060024;
    
    public static final int alivc_common_bg_black_alpha_90=0x7f060025;
    
    public static final int alivc_common_bg_cyan=0x7f060026;
    
    public static final int alivc_common_bg_cyan_light=0x7f060027;
    
    public static final int alivc_common_bg_gray_bright=0x7f060028;
    
    public static final int alivc_common_bg_gray_darker=0x7f060029;
    
    public static final int alivc_common_bg_gray_light=0x7f06002a;
    
    public static final int alivc_common_bg_orange=0x7f06002b;
    
    public static final int alivc_common_bg_pink=0x7f06002c;
    
    public static final int alivc_common_bg_red=0x7f06002d;
    
    /**
     * Several names here mention transparency, and each has its own ID. Comparing IDs with ==
     * therefore treats them as different even if the resolved colors are equal. To compare the
     * colors, resolve both IDs first.
     */
    public static final int alivc_common_bg_transparent=0x7f06002e;
    
    public static final int alivc_common_bg_white=0x7f06002f;
    
    public static final int alivc_common_bg_white_alpha_10=0x7f060030;
    
    public static final int alivc_common_bg_white_alpha_15=0x7f060031;
    
    public static final int alivc_common_bg_white_alpha_20=0x7f060032;
    
    public static final int alivc_common_bg_white_alpha_30=0x7f060033;
    
    public static final int alivc_common_bg_white_alpha_40=0x7f060034;
    
    public static final int alivc_common_bg_white_alpha_50=0x7f060035;
    
    public static final int alivc_common_bg_white_alpha_60=0x7f060036;
    
    public static final int alivc_common_bg_white_bright=0x7f060037;
    
    public static final int alivc_common_cyan_light=0x7f060038;
    
    public static final int alivc_common_font_black=0x7f060039;
    
    public static final int alivc_common_font_black_alpha_30=0x7f06003a;
    
    public static final int alivc_common_font_black_alpha_70=0x7f06003b;
    
    public static final int alivc_common_font_cyan_light=0x7f06003c;
    
    public static final int alivc_common_font_gray_333=0x7f06003d;
    
    public static final int alivc_common_font_gray_75=0x7f06003e;
    
    public static final int alivc_common_font_gray_darker=0x7f06003f;
    
    public static final int alivc_common_font_gray_light=0x7f060040;
    
    public static final int alivc_common_font_red=0x7f060041;
    
    public static final int alivc_common_font_white=0x7f060042;
    
    public static final int alivc_common_font_white_alpha_50=0x7f060043;
    
    public static final int alivc_common_font_white_light=0x7f060044;
    
    public static final int alivc_common_gray_999=0x7f060045;
    
    public static final int alivc_common_line_cyan_light=0x7f060046;
    
    public static final int alivc_common_line_gray_bright=0x7f060047;
    
    public static final int alivc_common_line_gray_darker=0x7f060048;
    
    public static final int alivc_common_line_gray_light=0x7f060049;
    
    public static final int alivc_common_line_red=0x7f06004a;
    
    public static final int alivc_common_line_white_alpha_30=0x7f06004b;
    
    public static final int alivc_common_theme_primary=0x7f06004c;
    
    public static final int alivc_common_theme_primary_alpha_50=0x7f06004d;
    
    public static final int alivc_common_theme_primary_dark=0x7f06004e;
    
    public static final int alivc_common_theme_primary_darker=0x7f06004f;
    
    public static final int alivc_common_theme_primary_light=0x7f060050;
    
    public static final int alivc_common_theme_primary_light_alpha_90=0x7f060051;
    
    public static final int alivc_common_white=0x7f060052;
    
    public static final int alivc_player_bg_action_list_dialog=0x7f060053;
    
    public static final int alivc_player_bg_barrage_switch=0x7f060054;
    
    public static final int alivc_player_font_info_duration=0x7f060055;
    
    public static final int alivc_player_list_item_press=0x7f060056;
    
    public static final int alivc_player_theme_blue=0x7f060057;
    
    public static final int alivc_player_theme_green=0x7f060058;
    
    public static final int alivc_player_theme_orange=0x7f060059;
    
    public static final int alivc_player_theme_red=0x7f06005a;
    
    public static final int androidx_core_ripple_material_light=0x7f06005b;
    
    public static final int androidx_core_secondary_text_default_material_light=0x7f06005c;
    
    /**
     * The value jumps from 0x7f06005c to 0x7f06005f, so 0x7f06005d and 0x7f06005e are not bound by
     * any field in this class.
     */
    public static final int background_floating_material_dark=0x7f06005f;
    
    public static final int background_floating_material_light=0x7f060060;
    
    public static final int background_material_dark=0x7f060061;
    
    public static final int background_material_light=0x7f060062;
    
    /**
     * The value skips 0x7f060063 through 0x7f060065, three values, between the previous field and
     * this one.
     */
    public static final int beauty_control_bottom_radio_color=0x7f060066;
    
    /**
     * Twenty-two values, 0x7f060067 through 0x7f06007c, lie between the previous field's
     * 0x7f060066 and this one. Looking up any of them by number finds no field here.
     */
    public static final int black_dialog_text=0x7f06007d;
    
    public static final int bright_foreground_disabled_material_dark=0x7f060088;
    
    public static final int bright_foreground_disabled_material_light=0x7f060089;
    
    public static final int bright_foreground_inverse_material_dark=0x7f06008a;
    
    public static final int bright_foreground_inverse_material_light=0x7f06008b;
    
    public static final int bright_foreground_material_dark=0x7f06008c;
    
    public static final int bright_foreground_material_light=0x7f06008d;
    
    public static final int btn_live_photo_text=0x7f06008e;
    
    public static final int button_material_dark=0x7f06008f;
    
    public static final int button_material_light=0x7f060090;
    
    /**
     * The value jumps from 0x7f060090 to 0x7f060096, leaving five values unbound. The four
     * card-related names below then take consecutive IDs only because they sort together.
     */
    public static final int cardview_dark_background=0x7f060096;
    
    public static final int cardview_light_background=0x7f060097;
    
    public static final int cardview_shadow_end_color=0x7f060098;
    
    public static final int cardview_shadow_start_color=0x7f060099;
    
    public static final int checkbox_themeable_attribute_color=0x7f06009b;
    
    /**
     * Names with capital letters must be written exactly as shown. Because 'l' sorts before 'm',
     * these names starting with "colo" fall ahead of the "common" block. Forty-three values,
     * 0x7f0600ab through 0x7f0600d5, are skipped between colorWhite and common_6d4635.
     */
    public static final int colorAccent=0x7f0600a7;
    
    public static final int colorPrimary=0x7f0600a8;
    
    public static final int colorPrimaryDark=0x7f0600a9;
    
    public static final int colorWhite=0x7f0600aa;
    
    public static final int common_6d4635=0x7f0600d6;
    
    public static final int common_9c705e=0x7f0600d7;
    
    public static final int common_black=0x7f0600d8;
    
    /**
     * This name and the next differ only in letter case and in one character, yet their IDs
     * differ: 0x7f0600d9 and 0x7f0600da. An autocomplete slip between the two compiles without
     * complaint and selects the other resource.
     */
    public static final int common_c_0078FF=0x7f0600d9;
    
    public static final int common_c_007aff=0x7f0600da;
    
    public static final int common_c_008ef5=0x7f0600db;
    
    public static final int common_c_010101=0x7f0600dc;
    
    public static final int common_c_09bb07=0x7f0600dd;
    
    public static final int common_c_0d0dff=0x7f0600de;
    
    public static final int common_c_1688ff=0x7f0600df;
    
    /**
     * The value skips from 0x7f0600df to 0x7f0600e1, so 0x7f0600e0 has no field in this class.
     */
    public static final int common_c_19191c=0x7f0600e1;
    
    public static final int common_c_1a1a1a=0x7f0600e2;
    
    public static final int common_c_212121=0x7f0600e3;
    
    public static final int common_c_262626=0x7f0600e4;
    
    public static final int common_c_28292a=0x7f0600e5;
    
    public static final int common_c_2ace58=0x7f0600e6;
    
    public static final int common_c_2bb2ff=0x7f0600e7;
    
    public static final int common_c_2f4bf3=0x7f0600e8;
    
    public static final int common_c_303030=0x7f0600e9;
    
    public static final int common_c_313131=0x7f0600ea;
    
    public static final int common_c_333031=0x7f0600eb;
    
    public static final int common_c_333333=0x7f0600ec;
    
    public static final int common_c_3478f6=0x7f0600ed;
    
    public static final int common_c_3487ed=0x7f0600ee;
    
    public static final int common_c_353132=0x7f0600ef;
    
    public static final int common_c_404040=0x7f0600f0;
    
    /**
     * This name sorts after common_c_404040 because the digit '4' (0x34) comes before the
     * underscore '_' (0x5F). Its ID, 0x7f0600f1, therefore follows 0x7f0600f0.
     */
    public static final int common_c_40_ff1556=0x7f0600f1;
    
    public static final int common_c_414141=0x7f0600f2;
    
    public static final int common_c_43b0d3=0x7f0600f3;
    
    public static final int common_c_49464c=0x7f0600f4;
    
    public static final int common_c_4c6aea=0x7f0600f5;
    
    public static final int common_c_515151=0x7f0600f6;
    
    public static final int common_c_54d37c=0x7f0600f7;
    
    public static final int common_c_555555=0x7f0600f8;
    
    public static final int common_c_55617e=0x7f0600f9;
    
    public static final int common_c_585858=0x7f0600fa;
    
    public static final int common_c_616469=0x7f0600fb;
    
    /**
     * This name has eight characters after common_c_ where its neighbors have six, but it is still
     * an ordinary int ID. It sorts before common_c_666666 because '1' comes before '6'.
     */
    public static final int common_c_661a1a1a=0x7f0600fc;
    
    public static final int common_c_666666=0x7f0600fd;
    
    public static final int common_c_70b6ea=0x7f0600fe;
    
    public static final int common_c_773eec=0x7f0600ff;
    
    public static final int common_c_77a0f3=0x7f060100;
    
    public static final int common_c_7a7a7a=0x7f060101;
    
    public static final int common_c_7b7b7b=0x7f060102;
    
    public static final int common_c_7baa8f=0x7f060103;
    
    public static final int common_c_7d3c00=0x7f060104;
    
    public static final int common_c_7e1c37=0x7f060105;
    
    public static final int common_c_7e7d80=0x7f060106;
    
    public static final int common_c_808080=0x7f060107;
    
    public static final int common_c_80a1de=0x7f060108;
    
    public static final int common_c_888888=0x7f060109;
    
    public static final int common_c_8a73ff=0x7f06010a;
    
    public static final int common_c_8a8a8a=0x7f06010b;
    
    public static final int common_c_8a97c2=0x7f06010c;
    
    public static final int common_c_8c8c8c=0x7f06010d;
    
    public static final int common_c_8debb3=0x7f06010e;
    
    public static final int common_c_9074cc=0x7f06010f;
    
    public static final int common_c_919191=0x7f060110;
    
    public static final int common_c_91c5ff=0x7f060111;
    
    public static final int common_c_938d99=0x7f060112;
    
    public static final int common_c_9457fa=0x7f060113;
    
    public static final int common_c_969ba7=0x7f060114;
    
    /**
     * The plain name and its _alpha_30 variant hold the consecutive IDs 0x7f060114 and 0x7f060115.
     * They are two independent entries, and neither ID is derived from the other.
     */
    public static final int common_c_969ba7_alpha_30=0x7f060115;
    
    public static final int common_c_979ba7=0x7f060116;
    
    public static final int common_c_989BA4=0x7f060117;
    
    public static final int common_c_996b2e=0x7f060118;
    
    public static final int common_c_999999=0x7f060119;
    
    public static final int common_c_9a9a9a=0x7f06011a;
    
    public static final int common_c_9a9da4=0x7f06011b;
    
    public static final int common_c_9d5bfb=0x7f06011c;
    
    public static final int common_c_9e9e9e=0x7f06011d;
    
    public static final int common_c_9f4bdf=0x7f06011e;
    
    /**
     * Names with uppercase letters after the prefix sort after every digit-led name, since '9'
     * (0x39) comes before 'A' (0x41). They in turn sort before every lowercase-led name, which is
     * why this block runs from here up to common_c_FFDFE8.
     */
    public static final int common_c_AEB0AB=0x7f06011f;
    
    public static final int common_c_B076FE_70=0x7f060120;
    
    public static final int common_c_B76CFF=0x7f060121;
    
    public static final int common_c_BDBDBD=0x7f060122;
    
    public static final int common_c_D1A1FF=0x7f060123;
    
    public static final int common_c_FA6048=0x7f060124;
    
    public static final int common_c_FF6318=0x7f060125;
    
    public static final int common_c_FF8B20=0x7f060126;
    
    public static final int common_c_FFDFE8=0x7f060127;
    
    /**
     * Lowercase-led names start here because 'a' (0x61) sorts after 'F' (0x46). A name that
     * differs from an uppercase one only by case would therefore sit in this later block with a
     * higher ID.
     */
    public static final int common_c_a261f0=0x7f060128;
    
    public static final int common_c_a266ed=0x7f060129;
    
    public static final int common_c_a35bf6=0x7f06012a;
    
    public static final int common_c_a369f5=0x7f06012b;
    
    public static final int common_c_a4e9a4=0x7f06012c;
    
    public static final int common_c_a570f6=0x7f06012d;
    
    public static final int common_c_a57dfa=0x7f06012e;
    
    public static final int common_c_a665f9=0x7f06012f;
    
    public static final int common_c_a77ef8=0x7f060130;
    
    public static final int common_c_a9a9a9=0x7f060131;
    
    public static final int common_c_aa52f5=0x7f060132;
    
    public static final int common_c_aa6dff=0x7f060133;
    
    public static final int common_c_ad5df8=0x7f060134;
    
    public static final int common_c_ad61ff=0x7f060135;
    
    public static final int common_c_ae61ff=0x7f060136;
    
    public static final int common_c_af56f6=0x7f060137;
    
    public static final int common_c_af56ff=0x7f060138;
    
    public static final int common_c_af6cff=0x7f060139;
    
    public static final int common_c_b06ff7=0x7f06013a;
    
    public static final int common_c_b15ff9=0x7f06013b;
    
    public static final int common_c_b16bff=0x7f06013c;
    
    public static final int common_c_b17337=0x7f06013d;
    
    public static final int common_c_b2b2b2=0x7f06013e;
    
    public static final int common_c_b3afb0=0x7f06013f;
    
    public static final int common_c_b55023=0x7f060140;
    
    public static final int common_c_b5b5b5=0x7f060141;
    
    public static final int common_c_b7b7b7=0x7f060142;
    
    public static final int common_c_b9884d=0x7f060143;
    
    public static final int common_c_ba68ff=0x7f060144;
    
    public static final int common_c_bababa=0x7f060145;
    
    public static final int common_c_bb73ff=0x7f060146;
    
    public static final int common_c_bd54ff=0x7f060147;
    
    public static final int common_c_bd9335=0x7f060148;
    
    public static final int common_c_c17fff=0x7f060149;
    
    public static final int common_c_c2c2c2=0x7f06014a;
    
    public static final int common_c_c393ff=0x7f06014b;
    
    public static final int common_c_c49873=0x7f06014c;
    
    public static final int common_c_c866ff=0x7f06014d;
    
    public static final int common_c_cb7bfe=0x7f06014e;
    
    public static final int common_c_cc99fe=0x7f06014f;
    
    public static final int common_c_cccccc=0x7f060150;
    
    public static final int common_c_ccff5900=0x7f060151;
    
    public static final int common_c_cd966b=0x7f060152;
    
    public static final int common_c_ce89ff=0x7f060153;
    
    public static final int common_c_cecccc=0x7f060154;
    
    public static final int common_c_d00018=0x7f060155;
    
    public static final int common_c_d48ffe=0x7f060156;
    
    public static final int common_c_d585f8=0x7f060157;
    
    public static final int common_c_d58ff6=0x7f060158;
    
    public static final int common_c_d8d8d8=0x7f060159;
    
    public static final int common_c_d9d9d9=0x7f06015a;
    
    public static final int common_c_d9dade=0x7f06015b;
    
    public static final int common_c_d9f3db=0x7f06015c;
    
    public static final int common_c_d9f3f7=0x7f06015d;
    
    public static final int common_c_dbdbdb=0x7f06015e;
    
    public static final int common_c_dbecff=0x7f06015f;
    
    public static final int common_c_dca2fe=0x7f060160;
    
    public static final int common_c_dcdcdc=0x7f060161;
    
    public static final int common_c_dceafd=0x7f060162;
    
    public static final int common_c_dd510c=0x7f060163;
    
    public static final int common_c_dec099=0x7f060164;
    
    public static final int common_c_ded6ff=0x7f060165;
    
    public static final int common_c_dedede=0x7f060166;
    
    public static final int common_c_e0f1ff=0x7f060167;
    
    public static final int common_c_e2ffe2=0x7f060168;
    
    public static final int common_c_e3c48f=0x7f060169;
    
    public static final int common_c_e47eff=0x7f06016a;
    
    public static final int common_c_e4e4e4=0x7f06016b;
    
    public static final int common_c_e6954f=0x7f06016c;
    
    public static final int common_c_e6e6e6=0x7f06016d;
    
    public static final int common_c_e85cbe=0x7f06016e;
    
    public static final int common_c_e9e9e9=0x7f06016f;
    
    public static final int common_c_eaab47=0x7f060170;
    
    public static final int common_c_ead2b2=0x7f060171;
    
    public static final int common_c_eaeaea=0x7f060172;
    
    public static final int common_c_eb8e8e=0x7f060173;
    
    public static final int common_c_ec68be=0x7f060174;
    
    public static final int common_c_ededed=0x7f060175;
    
    public static final int common_c_ef7656=0x7f060176;
    
    public static final int common_c_f0f2f5=0x7f060177;
    
    public static final int common_c_f1e5fd=0x7f060178;
    
    public static final int common_c_f2f2f2=0x7f060179;
    
    public static final int common_c_f2f3f5=0x7f06017a;
    
    public static final int common_c_f2f3f5_alpha_20=0x7f06017b;
    
    public static final int common_c_f3b759=0x7f06017c;
    
    public static final int common_c_f3bc16=0x7f06017d;
    
    public static final int common_c_f3f0f1=0x7f06017e;
    
    public static final int common_c_f3f3f3=0x7f06017f;
    
    public static final int common_c_f3f4f5=0x7f060180;
    
    public static final int common_c_f477ff=0x7f060181;
    
    public static final int common_c_f48185=0x7f060182;
    
    public static final int common_c_f489e4=0x7f060183;
    
    public static final int common_c_f5f5f5=0x7f060184;
    
    public static final int common_c_f5f6f9=0x7f060185;
    
    public static final int common_c_f5f6fa=0x7f060186;
    
    public static final int common_c_f68c6b=0x7f060187;
    
    public static final int common_c_f6dfcd=0x7f060188;
    
    public static final int common_c_f6f6f6=0x7f060189;
    
    public static final int common_c_f73c45=0x7f06018a;
    
    public static final int common_c_f7f5fa=0x7f06018b;
    
    public static final int common_c_f8efff=0x7f06018c;
    
    public static final int common_c_f8f0ca=0x7f06018d;
    
    public static final int common_c_f8f2ff=0x7f06018e;
    
    public static final int common_c_f8f8f8=0x7f06018f;
    
    public static final int common_c_f96348=0x7f060190;
    
    public static final int common_c_f98be3=0x7f060191;
    
    public static final int common_c_fa4332=0x7f060192;
    
    public static final int common_c_fafcfd=0x7f060193;
    
    public static final int common_c_fb3895=0x7f060194;
    
    public static final int common_c_fbf2ff=0x7f060195;
    
    public static final int common_c_fbf6e6=0x7f060196;
    
    public static final int common_c_fcad1b=0x7f060197;
    
    public static final int common_c_fcf0ff=0x7f060198;
    
    public static final int common_c_fd8900=0x7f060199;
    
    public static final int common_c_fda194=0x7f06019a;
    
    public static final int common_c_fde7ec=0x7f06019b;
    
    public static final int common_c_fe89d1=0x7f06019c;
    
    public static final int common_c_fef4b9=0x7f06019d;
    
    public static final int common_c_ff1456=0x7f06019e;
    
    /**
     * Pairs such as this one and common_c_ff1556_alpha_50 below are separate entries; the suffix
     * gives no way to compute one ID from the other.
     */
    public static final int common_c_ff1456_alpha_40=0x7f06019f;
    
    public static final int common_c_ff1556=0x7f0601a0;
    
    public static final int common_c_ff1556_alpha_50=0x7f0601a1;
    
    public static final int common_c_ff173d=0x7f0601a2;
    
    public static final int common_c_ff3389=0x7f0601a3;
    
    public static final int common_c_ff408b=0x7f0601a4;
    
    public static final int common_c_ff4267=0x7f0601a5;
    
    public static final int common_c_ff4553=0x7f0601a6;
    
    public static final int common_c_ff47a5=0x7f0601a7;
    
    public static final int common_c_ff5383=0x7f0601a8;
    
    public static final int common_c_ff6418=0x7f0601a9;
    
    public static final int common_c_ff659f=0x7f0601aa;
    
    public static final int common_c_ff7200=0x7f0601ab;
    
    public static final int common_c_ff7299=0x7f0601ac;
    
    public static final int common_c_ff8080=0x7f0601ad;
    
    public static final int common_c_ff8ead=0x7f0601ae;
    
    public static final int common_c_ff8ead_alpha_50=0x7f0601af;
    
    public static final int common_c_ffb830=0x7f0601b0;
    
    public static final int common_c_ffb882=0x7f0601b1;
    
    public static final int common_c_ffc1cd=0x7f0601b2;
    
    public static final int common_c_ffcb7d=0x7f0601b3;
    
    public static final int common_c_ffcddb=0x7f0601b4;
    
    public static final int common_c_ffd24c=0x7f0601b5;
    
    public static final int common_c_ffe2b1=0x7f0601b6;
    
    public static final int common_c_ffe3c5=0x7f0601b7;
    
    public static final int common_c_ffe9ef=0x7f0601b8;
    
    public static final int common_c_ffefdb=0x7f0601b9;
    
    public static final int common_c_ffeff3=0x7f0601ba;
    
    public static final int common_c_fff0f4=0x7f0601bb;
    
    public static final int common_c_fff4f1=0x7f0601bc;
    
    public static final int common_c_fff4f7=0x7f0601bd;
    
    public static final int common_c_fff5eb=0x7f0601be;
    
    public static final int common_c_fffaf2=0x7f0601bf;
    
    public static final int common_c_fffeff=0x7f0601c0;
    
    /**
     * In decimal this ID is 2131100097 (2131099648 plus 0x1c1, which is 449), which is how it
     * appears if an int is printed.
     */
    public static final int common_c_ffffff=0x7f0601c1;
    
    public static final int common_c_red=0x7f0601c2;
    
    public static final int common_default_background=0x7f0601c3;
    
    public static final int common_dialog_default_textcolor=0x7f0601c4;
    
    public static final int common_dialog_dial_message_default_color=0x7f0601c5;
    
    public static final int common_divider_color=0x7f0601c6;
    
    public static final int common_eeeeee=0x7f0601c7;
    
    public static final int common_f9f9f9=0x7f0601c8;
    
    public static final int common_fe1ed1=0x7f0601c9;
    
    public static final int common_google_signin_btn_text_dark=0x7f0601ca;
    
    public static final int common_google_signin_btn_text_dark_default=0x7f0601cb;
    
    public static final int common_google_signin_btn_text_dark_disabled=0x7f0601cc;
    
    public static final int common_google_signin_btn_text_dark_focused=0x7f0601cd;
    
    public static final int common_google_signin_btn_text_dark_pressed=0x7f0601ce;
    
    public static final int common_google_signin_btn_text_light=0x7f0601cf;
    
    public static final int common_google_signin_btn_text_light_default=0x7f0601d0;
    
    public static final int common_google_signin_btn_text_light_disabled=0x7f0601d1;
    
    public static final int common_google_signin_btn_text_light_focused=0x7f0601d2;
    
    public static final int common_google_signin_btn_text_light_pressed=0x7f0601d3;
    
    public static final int common_item_default_color=0x7f0601d4;
    
    public static final int common_item_selector_color=0x7f0601d5;
    
    public static final int common_loading=0x7f0601d6;
    
    public static final int common_placeholder_image_default_bg=0x7f0601d7;
    
    /**
     * Twelve values, 0x7f0601d8 through 0x7f0601e3, are skipped between the previous field and
     * this one.
     */
    public static final int common_red_badge=0x7f0601e4;
    
    public static final int common_selector_text=0x7f0601e5;
    
    /**
     * This and the next four names contain uppercase letters in the middle. They still sort after
     * common_selector_text because 'k' follows 'e'. Typing the wrong case refers to a field that
     * does not exist and fails to compile.
     */
    public static final int common_skin_Default_Color=0x7f0601e6;
    
    public static final int common_skin_Default_title_color=0x7f0601e7;
    
    public static final int common_skin_Default_title_leftright_color=0x7f0601e8;
    
    public static final int common_skin_Default_title_pager_normal_color=0x7f0601e9;
    
    public static final int common_skin_Default_title_pager_normal_color2=0x7f0601ea;
    
    public static final int common_statusbar_bg=0x7f0601eb;
    
    public static final int common_transparent=0x7f0601ec;
    
    public static final int common_vip_text=0x7f0601ed;
    
    public static final int common_white=0x7f0601ee;
    
    public static final int common_white_30=0x7f0601ef;
    
    public static final int common_white_40=0x7f0601f0;
    
    public static final int common_white_60=0x7f0601f1;
    
    public static final int common_white_70=0x7f0601f2;
    
    public static final int common_white_80=0x7f0601f3;
    
    /**
     * Fifteen values, 0x7f0601f4 through 0x7f060202, are skipped before this field.
     */
    public static final int design_bottom_navigation_shadow_color=0x7f060203;
    
    public static final int design_box_stroke_color=0x7f060204;
    
    /**
     * The thirteen dark_default names take 0x7f060205 through 0x7f060211, and the thirteen
     * matching default names take 0x7f060212 through 0x7f06021e. Each dark entry therefore sits
     * exactly 13 below its plain counterpart, but only because of sort position. Adding or
     * removing a name in either set would break that distance, so it must not be computed.
     */
    public static final int design_dark_default_color_background=0x7f060205;
    
    public static final int design_dark_default_color_error=0x7f060206;
    
    public static final int design_dark_default_color_on_background=0x7f060207;
    
    public static final int design_dark_default_color_on_error=0x7f060208;
    
    public static final int design_dark_default_color_on_primary=0x7f060209;
    
    public static final int design_dark_default_color_on_secondary=0x7f06020a;
    
    public static final int design_dark_default_color_on_surface=0x7f06020b;
    
    public static final int design_dark_default_color_primary=0x7f06020c;
    
    public static final int design_dark_default_color_primary_dark=0x7f06020d;
    
    public static final int design_dark_default_color_primary_variant=0x7f06020e;
    
    public static final int design_dark_default_color_secondary=0x7f06020f;
    
    public static final int design_dark_default_color_secondary_variant=0x7f060210;
    
    public static final int design_dark_default_color_surface=0x7f060211;
    
    public static final int design_default_color_background=0x7f060212;
    
    public static final int design_default_color_error=0x7f060213;
    
    public static final int design_default_color_on_background=0x7f060214;
    
    public static final int design_default_color_on_error=0x7f060215;
    
    public static final int design_default_color_on_primary=0x7f060216;
    
    public static final int design_default_color_on_secondary=0x7f060217;
    
    public static final int design_default_color_on_surface=0x7f060218;
    
    public static final int design_default_color_primary=0x7f060219;
    
    public static final int design_default_color_primary_dark=0x7f06021a;
    
    public static final int design_default_color_primary_variant=0x7f06021b;
    
    public static final int design_default_color_secondary=0x7f06021c;
    
    public static final int design_default_color_secondary_variant=0x7f06021d;
    
    public static final int design_default_color_surface=0x7f06021e;
    
    public static final int design_error=0x7f06021f;
    
    public static final int design_fab_shadow_end_color=0x7f060220;
    
    public static final int design_fab_shadow_mid_color=0x7f060221;
    
    public static final int design_fab_shadow_start_color=0x7f060222;
    
    public static final int design_fab_stroke_end_inner_color=0x7f060223;
    
    public static final int design_fab_stroke_end_outer_color=0x7f060224;
    
    public static final int design_fab_stroke_top_inner_color=0x7f060225;
    
    public static final int design_fab_stroke_top_outer_color=0x7f060226;
    
    public static final int design_icon_tint=0x7f060227;
    
    public static final int design_snackbar_background_color=0x7f060228;
    
    /**
     * The value skips 0x7f060229 and 0x7f06022a.
     */
    public static final int dim_foreground_disabled_material_dark=0x7f06022b;
    
    public static final int dim_foreground_disabled_material_light=0x7f06022c;
    
    public static final int dim_foreground_material_dark=0x7f06022d;
    
    public static final int dim_foreground_material_light=0x7f06022e;
    
    /**
     * The value skips 0x7f06022f between dim_foreground_material_light and this field.
     */
    public static final int divider_line_color=0x7f060230;
    
    public static final int divider_line_color_75=0x7f060231;
    
    /**
     * The eight names with this prefix take 0x7f060232 through 0x7f060239 without gaps. The names
     * ending in _list are still plain int IDs like every other field here.
     */
    public static final int dsb_disabled_color=0x7f060232;
    
    public static final int dsb_progress_color=0x7f060233;
    
    public static final int dsb_progress_color_list=0x7f060234;
    
    public static final int dsb_ripple_color_focused=0x7f060235;
    
    public static final int dsb_ripple_color_list=0x7f060236;
    
    public static final int dsb_ripple_color_pressed=0x7f060237;
    
    public static final int dsb_track_color=0x7f060238;
    
    public static final int dsb_track_color_list=0x7f060239;
    
    /**
     * Six values, 0x7f06023a through 0x7f06023f, are skipped before this field.
     */
    public static final int emoji_background=0x7f060240;
    
    public static final int emoji_black=0x7f060241;
    
    public static final int emoji_divider=0x7f060242;
    
    public static final int emoji_gray20=0x7f060243;
    
    public static final int emoji_gray70=0x7f060244;
    
    public static final int emoji_grey_900=0x7f060245;
    
    public static final int emoji_icons=0x7f060246;
    
    public static final int emoji_white=0x7f060247;
    
    public static final int emui_color_gray_1=0x7f060248;
    
    public static final int emui_color_gray_10=0x7f060249;
    
    public static final int emui_color_gray_7=0x7f06024a;
    
    public static final int error_color_material_dark=0x7f06024b;
    
    public static final int error_color_material_light=0x7f06024c;
    
    /**
     * The value skips 0x7f06024d between error_color_material_light and this field.
     */
    public static final int foreground_material_dark=0x7f06024e;
    
    public static final int foreground_material_light=0x7f06024f;
    
    /**
     * Forty-six values, 0x7f060250 through 0x7f06027d, are skipped between
     * foreground_material_light and this field, the widest gap up to this point.
     */
    public static final int highlighted_text_material_dark=0x7f06027e;
    
    public static final int highlighted_text_material_light=0x7f06027f;
    
    public static final int hwpush_bgcolor=0x7f060281;
    
    public static final int hwpush_black=0x7f060282;
    
    public static final int hwpush_black_color=0x7f060283;
    
    public static final int hwpush_bt_txt_nor=0x7f060284;
    
    public static final int hwpush_select_color=0x7f060285;
    
    public static final int hwpush_text_color_history_url=0x7f060286;
    
    public static final int hwpush_text_color_snapshot_title=0x7f060287;
    
    public static final int hwpush_white=0x7f060288;
    
    /**
     * Eighty values, 0x7f060289 through 0x7f0602d8, are skipped before this field, the widest gap
     * in the class.
     */
    public static final int live_photo_button_disable=0x7f0602d9;
    
    /**
     * This camelCase name sorts by its lowercase first letter, so it lands between the l-prefixed
     * and m-prefixed names. Seven values, 0x7f0602da through 0x7f0602e0, are skipped before it.
     */
    public static final int localBackground=0x7f0602e1;
    
    /**
     * The value skips 0x7f0602e2 between localBackground and this field.
     */
    public static final int main_color=0x7f0602e3;
    
    public static final int main_color_c5c5c5=0x7f0602e4;
    
    public static final int main_color_gray=0x7f0602e5;
    
    /**
     * The value skips 0x7f0602e6 before this field.
     */
    public static final int material_blue_grey_800=0x7f0602e7;
    
    public static final int material_blue_grey_900=0x7f0602e8;
    
    public static final int material_blue_grey_950=0x7f0602e9;
    
    public static final int material_deep_teal_200=0x7f0602ea;
    
    public static final int material_deep_teal_500=0x7f0602eb;
    
    /**
     * The numbers in these names are compared as text, not as quantities. So material_grey_50
     * (0x7f0602ee) sorts after material_grey_300 (0x7f0602ed), since '5' comes after '3', and
     * before material_grey_600 (0x7f0602ef). The ID order says nothing about the number in the
     * name.
     */
    public static final int material_grey_100=0x7f0602ec;
    
    public static final int material_grey_300=0x7f0602ed;
    
    public static final int material_grey_50=0x7f0602ee;
    
    public static final int material_grey_600=0x7f0602ef;
    
    public static final int material_grey_800=0x7f0602f0;
    
    public static final int material_grey_850=0x7f0602f1;
    
    public static final int material_grey_900=0x7f0602f2;
    
    public static final int material_on_background_disabled=0x7f0602f3;
    
    public static final int material_on_background_emphasis_high_type=0x7f0602f4;
    
    public static final int material_on_background_emphasis_medium=0x7f0602f5;
    
    public static final int material_on_primary_disabled=0x7f0602f6;
    
    public static final int material_on_primary_emphasis_high_type=0x7f0602f7;
    
    public static final int material_on_primary_emphasis_medium=0x7f0602f8;
    
    public static final int material_on_surface_disabled=0x7f0602f9;
    
    public static final int material_on_surface_emphasis_high_type=0x7f0602fa;
    
    public static final int material_on_surface_emphasis_medium=0x7f0602fb;
    
    /**
     * Five values, 0x7f0602fc through 0x7f060300, are skipped before this field.
     */
    public static final int mtrl_bottom_nav_colored_item_tint=0x7f060301;
    
    public static final int mtrl_bottom_nav_colored_ripple_color=0x7f060302;
    
    public static final int mtrl_bottom_nav_item_tint=0x7f060303;
    
    public static final int mtrl_bottom_nav_ripple_color=0x7f060304;
    
    public static final int mtrl_btn_bg_color_selector=0x7f060305;
    
    public static final int mtrl_btn_ripple_color=0x7f060306;
    
    public static final int mtrl_btn_stroke_color_selector=0x7f060307;
    
    public static final int mtrl_btn_text_btn_bg_color_selector=0x7f060308;
    
    public static final int mtrl_btn_text_btn_ripple_color=0x7f060309;
    
    public static final int mtrl_btn_text_color_disabled=0x7f06030a;
    
    public static final int mtrl_btn_text_color_selector=0x7f06030b;
    
    public static final int mtrl_btn_transparent_bg_color=0x7f06030c;
    
    public static final int mtrl_calendar_item_stroke_color=0x7f06030d;
    
    public static final int mtrl_calendar_selected_range=0x7f06030e;
    
    public static final int mtrl_card_view_foreground=0x7f06030f;
    
    public static final int mtrl_card_view_ripple=0x7f060310;
    
    public static final int mtrl_chip_background_color=0x7f060311;
    
    public static final int mtrl_chip_close_icon_tint=0x7f060312;
    
    public static final int mtrl_chip_ripple_color=0x7f060313;
    
    public static final int mtrl_chip_surface_color=0x7f060314;
    
    public static final int mtrl_chip_text_color=0x7f060315;
    
    public static final int mtrl_choice_chip_background_color=0x7f060316;
    
    public static final int mtrl_choice_chip_ripple_color=0x7f060317;
    
    public static final int mtrl_choice_chip_text_color=0x7f060318;
    
    public static final int mtrl_error=0x7f060319;
    
    public static final int mtrl_extended_fab_bg_color_selector=0x7f06031a;
    
    public static final int mtrl_extended_fab_ripple_color=0x7f06031b;
    
    public static final int mtrl_extended_fab_text_color_selector=0x7f06031c;
    
    public static final int mtrl_fab_ripple_color=0x7f06031d;
    
    public static final int mtrl_filled_background_color=0x7f06031e;
    
    public static final int mtrl_filled_icon_tint=0x7f06031f;
    
    public static final int mtrl_filled_stroke_color=0x7f060320;
    
    public static final int mtrl_indicator_text_color=0x7f060321;
    
    public static final int mtrl_navigation_item_background_color=0x7f060322;
    
    public static final int mtrl_navigation_item_icon_tint=0x7f060323;
    
    public static final int mtrl_navigation_item_text_color=0x7f060324;
    
    public static final int mtrl_on_primary_text_btn_text_color_selector=0x7f060325;
    
    public static final int mtrl_outlined_icon_tint=0x7f060326;
    
    public static final int mtrl_outlined_stroke_color=0x7f060327;
    
    public static final int mtrl_popupmenu_overlay_color=0x7f060328;
    
    public static final int mtrl_scrim_color=0x7f060329;
    
    public static final int mtrl_tabs_colored_ripple_color=0x7f06032a;
    
    public static final int mtrl_tabs_icon_color_selector=0x7f06032b;
    
    public static final int mtrl_tabs_icon_color_selector_colored=0x7f06032c;
    
    public static final int mtrl_tabs_legacy_text_color_selector=0x7f06032d;
    
    public static final int mtrl_tabs_ripple_color=0x7f06032e;
    
    public static final int mtrl_text_btn_text_color_selector=0x7f06032f;
    
    public static final int mtrl_textinput_default_box_stroke_color=0x7f060330;
    
    public static final int mtrl_textinput_disabled_color=0x7f060331;
    
    public static final int mtrl_textinput_filled_box_default_background_color=0x7f060332;
    
    public static final int mtrl_textinput_focused_box_stroke_color=0x7f060333;
    
    public static final int mtrl_textinput_hovered_box_stroke_color=0x7f060334;
    
    /**
     * Nine values, 0x7f060335 through 0x7f06033d, are skipped before this field.
     */
    public static final int notification_action_color_filter=0x7f06033e;
    
    public static final int notification_icon_bg_color=0x7f06033f;
    
    public static final int notification_material_background_media_default_color=0x7f060340;
    
    /**
     * Three values, 0x7f060341 through 0x7f060343, are skipped before this field. The five percent
     * entries that follow take consecutive IDs 0x7f060344 through 0x7f060348, sorted by the digits
     * in their names.
     */
    public static final int percent15translucentBlack=0x7f060344;
    
    public static final int percent30translucentBlack=0x7f060345;
    
    public static final int percent40translucentBlack=0x7f060346;
    
    public static final int percent50translucentBlack=0x7f060347;
    
    public static final int percent60translucentBlack=0x7f060348;
    
    /**
     * Twelve values, 0x7f060349 through 0x7f060354, are skipped before this field.
     */
    public static final int primary_dark_material_dark=0x7f060355;
    
    public static final int primary_dark_material_light=0x7f060356;
    
    public static final int primary_material_dark=0x7f060357;
    
    public static final int primary_material_light=0x7f060358;
    
    public static final int primary_text_default_material_dark=0x7f060359;
    
    public static final int primary_text_default_material_light=0x7f06035a;
    
    public static final int primary_text_disabled_material_dark=0x7f06035b;
    
    public static final int primary_text_disabled_material_light=0x7f06035c;
    
    /**
     * Sixty values, 0x7f06035d through 0x7f060398, are skipped before this field. Like
     * localBackground, this camelCase name sorts by its first lowercase letter.
     */
    public static final int remoteBackground=0x7f060399;
    
    public static final int ripple_material_dark=0x7f06039a;
    
    public static final int ripple_material_light=0x7f06039b;
    
    /**
     * Three values, 0x7f06039c through 0x7f06039e, are skipped before this field.
     */
    public static final int secondary_text_default_material_dark=0x7f06039f;
    
    public static final int secondary_text_default_material_light=0x7f0603a0;
    
    public static final int secondary_text_disabled_material_dark=0x7f0603a1;
    
    public static final int secondary_text_disabled_material_light=0x7f0603a2;
    
    /**
     * Twenty-five values, 0x7f0603a3 through 0x7f0603bb, are skipped before this field.
     */
    public static final int switch_thumb_disabled_material_dark=0x7f0603bc;
    
    public static final int switch_thumb_disabled_material_light=0x7f0603bd;
    
    public static final int switch_thumb_material_dark=0x7f0603be;
    
    public static final int switch_thumb_material_light=0x7f0603bf;
    
    public static final int switch_thumb_normal_material_dark=0x7f0603c0;
    
    public static final int switch_thumb_normal_material_light=0x7f0603c1;
    
    /**
     * Seven values, 0x7f0603c2 through 0x7f0603c8, are skipped before this field. The two
     * test-prefixed names are ordinary constants like the rest.
     */
    public static final int test_mtrl_calendar_day=0x7f0603c9;
    
    public static final int test_mtrl_calendar_day_selected=0x7f0603ca;
    
    /**
     * Thirty-two values, 0x7f0603cb through 0x7f0603ea, are skipped before this field.
     */
    public static final int tooltip_background_dark=0x7f0603eb;
    
    public static final int tooltip_background_light=0x7f0603ec;
    
    /**
     * This is the highest ID in the class: 0x7f060400, or 2131100672 in decimal. It follows a gap
     * of nineteen values, 0x7f0603ed through 0x7f0603ff. It differs from Transparent by 0x3ff
     * (1023), and code that picks one of the two by name must match the case exactly.
     */
    public static final int transparent=0x7f060400;
}
