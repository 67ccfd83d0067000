package com.misadex;

public interface EventArgs {

}
