package com.misadex;

public interface AudioRecorder2 {

}
