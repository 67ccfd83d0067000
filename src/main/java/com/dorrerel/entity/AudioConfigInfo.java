/*
 * Plain holder of the twenty audio tuning values: each field has a getter and setter that only
 * read or assign it, with no range checks, so a field never set stays 0. The fields are also
 * public, so callers may skip the accessors. It is Serializable, so it can travel in an Intent or
 * a Bundle.
 */
package com.dorrerel.entity;

import java.io.Serializable;

/**
 * Audio tuning sent by the server as voice_adapter_new: p1..p20 are, in order, the record and play sample rates, then the loudspeaker and the earpiece settings (mode, route, AEC on, AEC tail, play AGC, record AGC, play and record gain), then the two play stream types; see AudioConfig.
 */
public class AudioConfigInfo implements Serializable {

    /**
     * p1 to p8 are ints. Going by the class comment's order, they are the two sample rates and
     * then the loudspeaker's mode, route, AEC switch, AEC tail and the two AGC values.
     */
    public int p1;
    public int p2;
    public int p3;
    public int p4;
    public int p5;
    public int p6;
    public int p7;
    public int p8;
    /**
     * p9 and p10 are floats, matching the loudspeaker's play and record gain in the class
     * comment's order, so fractional gains survive.
     */
    public float p9;
    public float p10;
    /**
     * p11 to p16 repeat the loudspeaker's integer settings for the earpiece, in the same order as
     * p3 to p8.
     */
    public int p11;
    public int p12;
    public int p13;
    public int p14;
    public int p15;
    public int p16;
    /**
     * p17 and p18 are the earpiece's float gains, mirroring p9 and p10.
     */
    public float p17;
    public float p18;
    /**
     * p19 and p20 are the two play stream types, kept as ints.
     */
    public int p19;
    public int p20;

    public int getP1() {
        return p1;
    }

    public void setP1(int p1) {
        this.p1 = p1;
    }

    public int getP2() {
        return p2;
    }

    public void setP2(int p2) {
        this.p2 = p2;
    }

    public int getP3() {
        return p3;
    }

    public void setP3(int p3) {
        this.p3 = p3;
    }

    public int getP4() {
        return p4;
    }

    public void setP4(int p4) {
        this.p4 = p4;
    }

    public int getP5() {
        return p5;
    }

    public void setP5(int p5) {
        this.p5 = p5;
    }

    public int getP6() {
        return p6;
    }

    public void setP6(int p6) {
        this.p6 = p6;
    }

    public int getP7() {
        return p7;
    }

    public void setP7(int p7) {
        this.p7 = p7;
    }

    public int getP8() {
        return p8;
    }

    public void setP8(int p8) {
        this.p8 = p8;
    }

    public float getP9() {
        return p9;
    }

    public void setP9(float p9) {
        this.p9 = p9;
    }

    public float getP10() {
        return p10;
    }

    public void setP10(float p10) {
        this.p10 = p10;
    }

    public int getP11() {
        return p11;
    }

    public void setP11(int p11) {
        this.p11 = p11;
    }

    public int getP12() {
        return p12;
    }

    public void setP12(int p12) {
        this.p12 = p12;
    }

    public int getP13() {
        return p13;
    }

    public void setP13(int p13) {
        this.p13 = p13;
    }

    public int getP14() {
        return p14;
    }

    public void setP14(int p14) {
        this.p14 = p14;
    }

    public int getP15() {
        return p15;
    }

    public void setP15(int p15) {
        this.p15 = p15;
    }

    public int getP16() {
        return p16;
    }

    public void setP16(int p16) {
        this.p16 = p16;
    }

    public float getP17() {
        return p17;
    }

    public void setP17(float p17) {
        this.p17 = p17;
    }

    public float getP18() {
        return p18;
    }

    public void setP18(float p18) {
        this.p18 = p18;
    }

    public int getP19() {
        return p19;
    }

    public void setP19(int p19) {
        this.p19 = p19;
    }

    public int getP20() {
        return p20;
    }

    public void setP20(int p20) {
        this.p20 = p20;
    }
}
