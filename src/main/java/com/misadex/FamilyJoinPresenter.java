package com.misadex;

public class FamilyJoinPresenter {
}
