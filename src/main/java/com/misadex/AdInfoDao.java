package com.misadex;

public class AdInfoDao {
}
