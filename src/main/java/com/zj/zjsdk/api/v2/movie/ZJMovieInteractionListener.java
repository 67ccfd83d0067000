package com.zj.zjsdk.api.v2.movie;

public class ZJMovieInteractionListener {
}
