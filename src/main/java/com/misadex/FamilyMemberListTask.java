package com.misadex;

public class FamilyMemberListTask {
}
