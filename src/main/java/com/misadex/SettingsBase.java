/*
 * Subclasses BaseSettings without adding or overriding any members.
 */
package com.misadex;

public class SettingsBase extends BaseSettings {
}
