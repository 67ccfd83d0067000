package com.misadex;

public class FooterViewFactory {
}
