package com.misadex;

public class AdapterLifecycleHooks {
}
