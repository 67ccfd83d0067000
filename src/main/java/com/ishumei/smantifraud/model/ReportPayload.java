/*
 * Holds one report's values in public fields, each tagged with a FieldAlias string, and gives each
 * field one method that writes it. Callers fill the object through these methods or by writing the
 * public fields directly, since no method guards them. Ordinary setters copy the argument straight
 * into one field with no null check or validation. A few setters are private, and the mark methods
 * write a constant instead of their argument. Object-typed fields start as null and primitive ones
 * as 0 or false until something writes them.
 */
package com.ishumei.smantifraud.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Report data; each field is serialized under the key given by its FieldAlias.
 */
public final class ReportPayload {

    /**
     * Aliases are not numbered like the fields: text04 carries a4 yet is declared before text02
     * with a2, and longNum06 carries a9, so look a key up by its alias string rather than by the
     * field suffix.
     */
    @FieldAlias(value = "a1")
    public String text01;

    @FieldAlias(value = "a4")
    public String text04;

    @FieldAlias(value = "a5")
    public String text05;

    @FieldAlias(value = "a2")
    public String text02;

    @FieldAlias(value = "a6")
    public String text06;

    /**
     * Boxed Long, so it stays null until written. Its only method is setLongNum6, whose name has
     * no leading zero, unlike the field suffix.
     */
    @FieldAlias(value = "a9")
    public Long longNum06;

    @FieldAlias(value = "a10")
    public String text07;

    @FieldAlias(value = "a7")
    public String text08;

    @FieldAlias(value = "a60")
    public String text09;

    /**
     * Values are typed Object, so this map can mix value types. Its setter keeps the caller's map
     * reference, so later changes the caller makes to that map show up through this field.
     */
    @FieldAlias(value = "a64")
    public Map<String, Object> objectMap10;

    @FieldAlias(value = "a63")
    public List<String> textList11;

    @FieldAlias(value = "a53")
    public Map<String, Object> objectMap12;

    @FieldAlias(value = "a45")
    public String text13;

    /**
     * Primitive int, so it reads 0 until written. A reader cannot tell a stored 0 from an unset
     * value, whereas the Integer fields such as intNum26 start as null.
     */
    @FieldAlias(value = "a129")
    public int count14;

    @FieldAlias(value = "a33")
    public String text15;

    @FieldAlias(value = "a71")
    public Long longNum16;

    @FieldAlias(value = "a65")
    public Long longNum17;

    @FieldAlias(value = "a15")
    public String text18;

    @FieldAlias(value = "a18")
    public Map<String, String> textMap19;

    @FieldAlias(value = "a19")
    public String text20;

    @FieldAlias(value = "a21")
    public String text21;

    @FieldAlias(value = "a24")
    public String text22;

    @FieldAlias(value = "a29")
    public String text23;

    @FieldAlias(value = "a11")
    public String text24;

    @FieldAlias(value = "a56")
    public String text25;

    /**
     * Integer rather than int, so null here means nothing was set, and 0 is a real stored value.
     */
    @FieldAlias(value = "a57")
    public Integer intNum26;

    @FieldAlias(value = "a62")
    public String text27;

    @FieldAlias(value = "a31")
    public String text28;

    @FieldAlias(value = "a34")
    public Integer intNum29;

    @FieldAlias(value = "a36")
    public String text30;

    @FieldAlias(value = "a32")
    public Integer intNum31;

    @FieldAlias(value = "a46")
    public Map<String, String> textMap32;

    @FieldAlias(value = "a48")
    public Long longNum33;

    @FieldAlias(value = "a37")
    public Integer intNum34;

    @FieldAlias(value = "a38")
    public String text35;

    @FieldAlias(value = "a44")
    public String text36;

    @FieldAlias(value = "a39")
    public String text37;

    @FieldAlias(value = "a40")
    public Long longNum38;

    /**
     * Changed only by markCount39 or by writing the field directly. It reads 0 until marked and 1
     * afterwards.
     */
    @FieldAlias(value = "a113")
    public int count39;

    @FieldAlias(value = "a142")
    public int count40;

    @FieldAlias(value = "a139")
    public int count41;

    @FieldAlias(value = "a130")
    public int count42;

    @FieldAlias(value = "a132")
    public String text43;

    @FieldAlias(value = "a133")
    public int count44;

    @FieldAlias(value = "a135")
    public int count45;

    @FieldAlias(value = "a136")
    public String text46;

    @FieldAlias(value = "a131")
    public String text47;

    @FieldAlias(value = "a30")
    public String text48;

    @FieldAlias(value = "a66")
    public Map<String, String> textMap49;

    @FieldAlias(value = "a69")
    public Long longNum50;

    @FieldAlias(value = "a70")
    public Long longNum51;

    @FieldAlias(value = "a68")
    public List<String> textList52;

    @FieldAlias(value = "a75")
    public Integer intNum53;

    @FieldAlias(value = "a76")
    public String text54;

    @FieldAlias(value = "a72")
    public Map<String, Integer> intMap55;

    @FieldAlias(value = "a74")
    public Integer intNum56;

    @FieldAlias(value = "a47")
    public List<String> textList57;

    @FieldAlias(value = "a73")
    public Integer intNum58;

    @FieldAlias(value = "a97")
    public String text59;

    @FieldAlias(value = "a110")
    public String text60;

    @FieldAlias(value = "a103")
    public String text61;

    @FieldAlias(value = "a84")
    public String text62;

    @FieldAlias(value = "a164")
    public int count63;

    @FieldAlias(value = "a157")
    public int count64;

    @FieldAlias(value = "a143")
    public String text65;

    @FieldAlias(value = "a114")
    public List<String> textList66;

    @FieldAlias(value = "a115")
    public List<String> textList67;

    @FieldAlias(value = "a116")
    public Map<String, Object> objectMap68;

    /**
     * Reads false until markFlag69 runs or the field is written directly. The mark method can
     * never put it back to false.
     */
    @FieldAlias(value = "a117")
    public boolean flag69;

    @FieldAlias(value = "a120")
    public Map<String, Long> longMap70;

    @FieldAlias(value = "a121")
    public int count71;

    @FieldAlias(value = "a124")
    public String text72;

    @FieldAlias(value = "a125")
    public Map<String, Long> longMap73;

    @FieldAlias(value = "a126")
    public String text74;

    @FieldAlias(value = "a127")
    public int count75;

    @FieldAlias(value = "a77")
    public Map<String, Object> objectMap76;

    @FieldAlias(value = "a83")
    public String text77;

    /**
     * Element type is Object, so the set may hold values of different types. The set's own equals
     * and hashCode rules decide which elements count as duplicates.
     */
    @FieldAlias(value = "a78")
    public Set<Object> objectSet78;

    @FieldAlias(value = "a79")
    public String text79;

    @FieldAlias(value = "a80")
    public String text80;

    @FieldAlias(value = "a93")
    public Integer intNum81;

    @FieldAlias(value = "a92")
    public String text82;

    @FieldAlias(value = "a99")
    public String text83;

    @FieldAlias(value = "a96")
    public String text84;

    @FieldAlias(value = "a98")
    public String text85;

    @FieldAlias(value = "a108")
    public String text86;

    @FieldAlias(value = "a100")
    public String text87;

    @FieldAlias(value = "a101")
    public String text88;

    @FieldAlias(value = "a102")
    public List<String> textList89;

    @FieldAlias(value = "a107")
    public Map<String, Object> objectMap90;

    @FieldAlias(value = "a85")
    public Set<String> textSet91;

    @FieldAlias(value = "a88")
    public String text92;

    @FieldAlias(value = "a90")
    public Integer intNum93;

    @FieldAlias(value = "a86")
    public String text94;

    @FieldAlias(value = "a154")
    public Map<String, String> textMap95;

    @FieldAlias(value = "a141")
    public int count96;

    /**
     * A list of maps. The setter keeps only the outer list reference, so both the list and the
     * maps inside it stay shared with the code that built them.
     */
    @FieldAlias(value = "a156")
    public List<Map<String, Object>> mapList97;

    @FieldAlias(value = "a153")
    public Map<String, String> textMap98;

    @FieldAlias(value = "a163")
    public String text99;

    @FieldAlias(value = "a165")
    public int count100;

    @FieldAlias(value = "a159")
    public String text101;

    @FieldAlias(value = "a160")
    public int count102;

    @FieldAlias(value = "a161")
    public int count103;

    /**
     * Each alias string in this class occurs once. Give a new field an unused alias so two fields
     * never land under the same key.
     */
    @FieldAlias(value = "a162")
    public List<String> textList104;

    /**
     * Private, so only code inside this class can call it by name. The public field it writes
     * stays writable from outside regardless.
     */
    private void setLongNum17(Long longNum17) {
        this.longNum17 = longNum17;
    }

    private void setTextMap49(Map<String, String> textMap49) {
        this.textMap49 = textMap49;
    }

    private void setText85(String text85) {
        this.text85 = text85;
    }

    private void setText21(String text21) {
        this.text21 = text21;
    }

    /**
     * Also private, like the other four setters above it. It stores the string as given, including
     * null.
     */
    private void setText79(String text79) {
        this.text79 = text79;
    }

    /**
     * Public setters like this one accept null or any string and store it unchanged. The field
     * holds whatever the last call or direct write put there.
     */
    public final void setText22(String value) {
        text22 = value;
    }

    public final void setText02(String value) {
        text02 = value;
    }

    public final void setText06(String value) {
        text06 = value;
    }

    // The mark methods ignore their argument and always store a fixed value.
    public final void markCount39(int value) {
        // Repeated calls keep the field at 1. For example, markCount39(0) and markCount39(5) both
        // end with count39 == 1, and no method in this class returns it to 0.
        count39 = 1;
    }

    public final void markFlag69(boolean value) {
        // Same pattern with a boolean: markFlag69(false) still stores true.
        this.flag69 = true;
    }

    /**
     * Stores 1 in count41 whatever the argument, so the int parameter carries nothing into the
     * object.
     */
    public final void markCount41(int value) {
        count41 = 1;
    }

    public final void markCount45(int value) {
        count45 = 1;
    }

    /**
     * count102 and count103 follow the same fixed-value rule. A caller that needs a different
     * number must assign the public field itself.
     */
    public final void markCount102(int value) {
        count102 = 1;
    }

    public final void markCount103(int value) {
        count103 = 1;
    }

    /**
     * Unlike the mark methods, count setters store the argument unchanged, including 0 or negative
     * values. They can therefore also clear a count back to 0.
     */
    public final void setCount100(int count) {
        this.count100 = count;
    }

    /**
     * Passing null clears the field. Passing an empty list leaves a non-null field with no
     * entries, and a reader can tell the two apart.
     */
    public final void setMapList97(List<Map<String, Object>> mapList) {
        this.mapList97 = mapList;
    }

    public final void setTextMap98(Map<String, String> textMap98) {
        this.textMap98 = textMap98;
    }

    public final void setText99(String text99) {
        this.text99 = text99;
    }

    /**
     * Stores any int as given. There is no range check, so callers own the meaning and bounds of
     * the count.
     */
    public final void setCount96(int count) {
        this.count96 = count;
    }

    /**
     * Map values are Long objects, so a caller may have stored null for a key. The map itself is
     * kept by reference, not copied.
     */
    public final void setLongMap70(Map<String, Long> longMap70) {
        this.longMap70 = longMap70;
    }

    public final void setCount75(int count) {
        this.count75 = count;
    }

    public final void setLongMap73(Map<String, Long> longMap73) {
        this.longMap73 = longMap73;
    }

    public final void setText74(String text74) {
        this.text74 = text74;
    }

    public final void setLongNum51(Long longNum51) {
        this.longNum51 = longNum51;
    }

    public final void setIntNum53(Integer intNum53) {
        this.intNum53 = intNum53;
    }

    public final void setText54(String text54) {
        this.text54 = text54;
    }

    /**
     * Same reference-keeping rule as the other map setters. Entries added to the caller's map
     * after this call are visible here.
     */
    public final void setIntMap55(Map<String, Integer> intMap55) {
        this.intMap55 = intMap55;
    }

    public final void setIntNum56(Integer intNum56) {
        this.intNum56 = intNum56;
    }

    public final void setTextList57(List<String> textList57) {
        this.textList57 = textList57;
    }

    public final void setIntNum58(Integer intNum58) {
        this.intNum58 = intNum58;
    }

    public final void setText59(String text59) {
        this.text59 = text59;
    }

    public final void setText60(String text60) {
        this.text60 = text60;
    }

    public final void setText61(String text61) {
        this.text61 = text61;
    }

    public final void setText62(String text62) {
        this.text62 = text62;
    }

    /**
     * Plain count setter: setCount63(3) leaves count63 at 3. A second call overwrites the first
     * rather than adding to it.
     */
    public final void setCount63(int count) {
        this.count63 = count;
    }

    public final void setCount64(int count) {
        this.count64 = count;
    }

    public final void setText65(String text65) {
        this.text65 = text65;
    }

    public final void setTextList66(List<String> textList66) {
        this.textList66 = textList66;
    }

    public final void setTextList67(List<String> textList67) {
        this.textList67 = textList67;
    }

    public final void setObjectMap68(Map<String, Object> objectMap68) {
        this.objectMap68 = objectMap68;
    }

    public final void setCount71(int count) {
        this.count71 = count;
    }

    public final void setText72(String text72) {
        this.text72 = text72;
    }

    /**
     * Overwrites count42 outright. Two calls with 2 and then 5 leave 5, not 7.
     */
    public final void setCount42(int count) {
        this.count42 = count;
    }

    public final void setCount40(int count) {
        this.count40 = count;
    }

    public final void setText43(String text43) {
        this.text43 = text43;
    }

    public final void setCount44(int count) {
        this.count44 = count;
    }

    public final void setText46(String text46) {
        this.text46 = text46;
    }

    public final void setText47(String text47) {
        this.text47 = text47;
    }

    /**
     * Writes the primitive count14 field. Calling it with 0 gives the same state as never calling
     * it.
     */
    public final void setCount14(int count) {
        this.count14 = count;
    }

    public final void setObjectMap76(Map<String, Object> objectMap76) {
        this.objectMap76 = objectMap76;
    }

    public final void setText77(String text77) {
        this.text77 = text77;
    }

    /**
     * Stores the caller's set. Elements are not checked or converted, so mixed types pass through
     * as they are.
     */
    public final void setObjectSet78(Set<Object> objectSet78) {
        this.objectSet78 = objectSet78;
    }

    public final void setText80(String text80) {
        this.text80 = text80;
    }

    public final void setIntNum81(Integer intNum81) {
        this.intNum81 = intNum81;
    }

    public final void setText82(String text82) {
        this.text82 = text82;
    }

    public final void setText83(String text83) {
        this.text83 = text83;
    }

    public final void setText84(String text84) {
        this.text84 = text84;
    }

    public final void setText86(String text86) {
        this.text86 = text86;
    }

    public final void setText87(String text87) {
        this.text87 = text87;
    }

    public final void setText88(String text88) {
        this.text88 = text88;
    }

    public final void setTextList89(List<String> textList89) {
        this.textList89 = textList89;
    }

    public final void setObjectMap90(Map<String, Object> objectMap90) {
        this.objectMap90 = objectMap90;
    }

    /**
     * Keeps the set reference as given, including null or an empty set.
     */
    public final void setTextSet91(Set<String> textSet91) {
        this.textSet91 = textSet91;
    }

    public final void setText92(String text92) {
        this.text92 = text92;
    }

    public final void setIntNum93(Integer intNum93) {
        this.intNum93 = intNum93;
    }

    public final void setText94(String text94) {
        this.text94 = text94;
    }

    public final void setTextMap95(Map<String, String> textMap95) {
        this.textMap95 = textMap95;
    }

    /**
     * Stores the string unchanged. An empty string and null stay distinct values in the field.
     */
    public final void setText09(String text09) {
        this.text09 = text09;
    }

    public final void setObjectMap10(Map<String, Object> objectMap10) {
        this.objectMap10 = objectMap10;
    }

    public final void setTextList11(List<String> textList11) {
        this.textList11 = textList11;
    }

    public final void setObjectMap12(Map<String, Object> objectMap12) {
        this.objectMap12 = objectMap12;
    }

    public final void setText13(String text13) {
        this.text13 = text13;
    }

    public final void setText15(String text15) {
        this.text15 = text15;
    }

    /**
     * Boxed Long, so null resets the field to its unwritten state while 0L is a stored value.
     */
    public final void setLongNum16(Long longNum16) {
        this.longNum16 = longNum16;
    }

    public final void setText18(String text18) {
        this.text18 = text18;
    }

    public final void setTextMap19(Map<String, String> textMap19) {
        this.textMap19 = textMap19;
    }

    public final void setText20(String text20) {
        this.text20 = text20;
    }

    public final void setText23(String text23) {
        this.text23 = text23;
    }

    public final void setText24(String text24) {
        this.text24 = text24;
    }

    public final void setText25(String text25) {
        this.text25 = text25;
    }

    public final void setIntNum26(Integer intNum26) {
        this.intNum26 = intNum26;
    }

    public final void setText27(String text27) {
        this.text27 = text27;
    }

    public final void setText28(String text28) {
        this.text28 = text28;
    }

    public final void setIntNum29(Integer intNum29) {
        this.intNum29 = intNum29;
    }

    public final void setText30(String text30) {
        this.text30 = text30;
    }

    public final void setIntNum31(Integer intNum31) {
        this.intNum31 = intNum31;
    }

    public final void setTextMap32(Map<String, String> textMap32) {
        this.textMap32 = textMap32;
    }

    public final void setLongNum33(Long longNum33) {
        this.longNum33 = longNum33;
    }

    public final void setIntNum34(Integer intNum34) {
        this.intNum34 = intNum34;
    }

    public final void setText35(String text35) {
        this.text35 = text35;
    }

    public final void setText36(String text36) {
        this.text36 = text36;
    }

    public final void setText37(String text37) {
        this.text37 = text37;
    }

    public final void setLongNum38(Long longNum38) {
        this.longNum38 = longNum38;
    }

    public final void setText48(String text48) {
        this.text48 = text48;
    }

    public final void setText05(String text05) {
        this.text05 = text05;
    }

    /**
     * Writes longNum06. Passing null returns it to the unset state, which the boxed type allows.
     */
    public final void setLongNum6(Long netRecord) {
        this.longNum06 = netRecord;
    }

    /**
     * The list is stored by reference. Clearing the caller's list afterwards also empties what
     * this field holds.
     */
    public final void setTextList52(List<String> list) {
        this.textList52 = list;
    }

    public final void setLongNum50(Long value) {
        this.longNum50 = value;
    }

    /**
     * Parameter names in these setters do not matter. The value lands in text07 exactly as given.
     */
    public final void setText07(String resolveMethod) {
        this.text07 = resolveMethod;
    }

    public final void setText08(String valueOf) {
        this.text08 = valueOf;
    }

    public final void setText04(String asString) {
        this.text04 = asString;
    }

    /**
     * Stores the string in text01 unchanged, with no trimming or null check.
     */
    public final void setText01(String sensorG) {
        this.text01 = sensorG;
    }

    public final void setText101(String text101) {
        this.text101 = text101;
    }

    /**
     * Last writer in the class: it keeps the caller's list reference in textList104, null
     * included.
     */
    public final void setTextList104(List<String> nativeCHook) {
        this.textList104 = nativeCHook;
    }

}
