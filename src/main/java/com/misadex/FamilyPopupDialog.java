package com.misadex;

public class FamilyPopupDialog {
}
