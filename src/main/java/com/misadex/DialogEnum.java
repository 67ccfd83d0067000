/*
 * Empty class that declares no fields, constants or methods.
 */
package com.misadex;

public class DialogEnum {
}
