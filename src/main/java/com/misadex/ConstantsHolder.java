/*
 * An empty final class that declares no members.
 */
package com.misadex;

public final class ConstantsHolder {}
