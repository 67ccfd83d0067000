/*
 * Abstract base type joining AbstractElement with State2, declaring nothing of its own.
 */
package com.misadex;

public abstract class AbstractMessageBase extends AbstractElement implements State2 {

}
