package com.misadex;

public interface ActionPanel {

}
