/*
 * Maps integer receiver-type codes to enum constants: valueOfDefault scans every value in
 * declaration order and returns the first one whose code matches, falling back to NONE for any
 * code that is not declared.
 */
package com.obdario.control.reciver;

/**
 * 广播接收者类型
 *
 */
public enum AppReceiverType {
    NONE(-1),
    ART1(1),
    ART2(2),
    ART3(3),
    ART4(4),

    ART100(100),
    ART101(101),
    ART102(102),
    ART103(103),
    ART104(104),
    ART105(105),
    ART200(200),
    ART202(202),
    ART203(203),
    ART207(207),
    ART208(208),
    ART209(209),
    ART210(210),
    ART211(211),
    ART212(212),
    ART213(213);


    public int code = -1;

    AppReceiverType(int code) {
        this.code = code;
    }

    /**
     * 由code值获取枚举，默认NONE
     *
     * @param code code
     * @return AppReceiverType
     */
    public static AppReceiverType valueOfDefault(int code) {
        for (AppReceiverType type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        // Example: valueOfDefault(5) matches nothing and returns NONE, while valueOfDefault(-1)
        // reaches NONE by a real match.
        return NONE;

    }

    /**
     * 获取code值
     *
     * @return int
     */
    public int getCode() {
        return code;
    }
}
