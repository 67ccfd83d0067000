/*
 * View contract bound to Presenter; declares no members of its own.
 */
package com.misadex;

public interface ResultListener2 extends ViewContract<Presenter> {


}
