package com.misadex;

public class AvatarTipDialog {
}
