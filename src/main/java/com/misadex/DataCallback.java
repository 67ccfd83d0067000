package com.misadex;

/**
 * View contract of the sign-up detail screen, bound to its DetailPresenter (LoginPresenter), with no methods of its own.
 */
public interface DataCallback extends ViewContract<DetailPresenter> {
}
