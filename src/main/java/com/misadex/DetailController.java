package com.misadex;

public class DetailController {
}
