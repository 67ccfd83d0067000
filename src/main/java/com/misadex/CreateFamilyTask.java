package com.misadex;

public class CreateFamilyTask {
}
