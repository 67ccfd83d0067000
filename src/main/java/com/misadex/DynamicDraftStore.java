package com.misadex;

public class DynamicDraftStore {
}
