package com.misadex;

public class DownloadEntityDao {
}
