package com.misadex;

public interface ExpressPanelController {
    void dismiss();
}
