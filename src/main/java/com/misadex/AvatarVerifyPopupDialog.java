package com.misadex;

public class AvatarVerifyPopupDialog {
}
