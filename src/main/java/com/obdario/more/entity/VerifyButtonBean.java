package com.obdario.more.entity;

import java.io.Serializable;

/**
 * A button of the verification prompt (VerifyDialogBean's items and base). No line reads its
 * fields, so it holds none.
 */
public class VerifyButtonBean implements Serializable {
}
