package com.misadex;

public class AirDropTimer {
    public static Object endTime;
}
