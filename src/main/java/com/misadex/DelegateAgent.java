package com.misadex;

public class DelegateAgent {
}
