package com.misadex;

/**
 * A screen that refreshes what it shows once the user has logged in again (the blog detail screen
 * names it in its implements list); nothing is called through it.
 */
public interface RefreshLoginPresenter {
}
