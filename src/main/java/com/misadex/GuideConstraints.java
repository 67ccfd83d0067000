package com.misadex;

public class GuideConstraints {

}
