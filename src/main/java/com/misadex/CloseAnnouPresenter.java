package com.misadex;

/**
 * Declares an interface without methods; implementers owe nothing.
 */
public interface CloseAnnouPresenter {

}
