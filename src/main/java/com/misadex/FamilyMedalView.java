package com.misadex;

public class FamilyMedalView {
}
