/*
 * Class with no members; it declares neither state nor methods.
 */
package com.misadex;

public class ActionDialog {
}
