package com.misadex;

public class DynamicDraftDBDao {
}
