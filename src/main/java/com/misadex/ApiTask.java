package com.misadex;

public class ApiTask {
}
