package com.obdario.chat.activity;

/**
 * Recording a video with the camera for a chat: the chat's video recorder screen.
 */
public class CameraVideoActivity extends RecordVideoActivity {
}
