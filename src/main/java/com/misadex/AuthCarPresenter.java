/*
 * Declares the public class AuthCarPresenter, which holds no members.
 */
package com.misadex;

public class AuthCarPresenter {
}
