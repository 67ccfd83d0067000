/*
 * Extends BlogEntity with an audit flag kept as a string code; new instances start as AUDIT_N,
 * which the constant's comment marks as passed.
 */
package com.obdario.dynamic.entity;

public class BlogPosterEntity extends BlogEntity {
    public static final long serialVersionUID = -3552033890347679924L;

    public static final String AUDIT_Y = "0";//审核中
    public static final String AUDIT_N = "1";//已通过

    /**
     * A poster counts as passed until setIn_audit writes AUDIT_Y.
     */
    public String in_audit = AUDIT_N;

    public String getIn_audit() {
        return in_audit;
    }

    public void setIn_audit(String in_audit) {
        this.in_audit = in_audit;
    }
}
