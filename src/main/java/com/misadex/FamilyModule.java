package com.misadex;

public class FamilyModule {
}
