package com.misadex;

public class FamilyListTask {
}
