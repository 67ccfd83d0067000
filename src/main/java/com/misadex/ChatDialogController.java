package com.misadex;

public interface ChatDialogController {

}
