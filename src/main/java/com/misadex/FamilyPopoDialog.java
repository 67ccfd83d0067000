package com.misadex;

public class FamilyPopoDialog {
}
