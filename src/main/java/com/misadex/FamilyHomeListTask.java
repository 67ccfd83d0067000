package com.misadex;

public class FamilyHomeListTask {
}
