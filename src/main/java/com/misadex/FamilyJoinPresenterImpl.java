package com.misadex;

public class FamilyJoinPresenterImpl {
}
