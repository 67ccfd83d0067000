package com.obdario.chat.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The pictures of a chat, paged, opened from a picture in the old chat list: the chat media
 * viewer, given the friend's id the way it reads it.
 */
public class ChatImagePagerActivity extends ChatPictureVideoScrollActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!getIntent().hasExtra("KEY_USERID")) {
            getIntent().putExtra("KEY_USERID", getIntent().getStringExtra("friendId"));
        }
        super.onCreate(savedInstanceState);
    }
}
