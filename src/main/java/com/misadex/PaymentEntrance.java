package com.misadex;

/**
 * The entrance the next payment page is opened from, as a statistics code (8453: the Me tab's
 * navigation row).
 */
public class PaymentEntrance {
    /**
     * This is a shared mutable value, 0 until set. Set it before opening the payment page, because
     * any later opening reads whatever was stored last.
     */
    public static int code;
}
