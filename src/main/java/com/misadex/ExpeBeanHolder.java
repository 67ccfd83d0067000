package com.misadex;

public class ExpeBeanHolder {
}
