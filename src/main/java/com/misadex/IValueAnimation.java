package com.misadex;

public class IValueAnimation {
}
