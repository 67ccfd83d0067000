package com.ishumei.smantifraud;

public final class R {
}
