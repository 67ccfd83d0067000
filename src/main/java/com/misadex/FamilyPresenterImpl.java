package com.misadex;

public class FamilyPresenterImpl {
}
