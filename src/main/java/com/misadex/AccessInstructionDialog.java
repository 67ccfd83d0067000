/*
 * Empty class: no fields, no methods and no declared constructors.
 */
package com.misadex;

public class AccessInstructionDialog {
}
