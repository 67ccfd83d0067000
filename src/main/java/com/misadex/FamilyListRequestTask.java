package com.misadex;

public class FamilyListRequestTask {
}
