/*
 * Holds an avatar URL with a fixed default and an empty nickname.
 */
package com.obdario.live.entity;

public class Demo {
    public String avatar = "http://img.example/avatar/s/demo.jpg";
    public String nickname = "";
}
