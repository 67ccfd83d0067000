package com.misadex;

public class FamilyListAsyncTask {
}
