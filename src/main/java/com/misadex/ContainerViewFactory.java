package com.misadex;

public class ContainerViewFactory {
}
