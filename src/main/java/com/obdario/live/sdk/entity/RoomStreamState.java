/*
 * Enum with two constants, ADD and DELETE, and no fields or methods.
 */
package com.obdario.live.sdk.entity;

public enum RoomStreamState {
    ADD,DELETE
}
