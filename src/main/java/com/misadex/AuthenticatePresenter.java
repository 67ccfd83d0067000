package com.misadex;

public class AuthenticatePresenter {
}
