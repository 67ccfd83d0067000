/*
 * Empty lifecycle callbacks, each marked to run on the main thread; a subclass overrides only the
 * hooks it needs, and the others do nothing.
 */
package com.misadex;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.MainThread;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LifecycleHooks {
    @MainThread
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    @MainThread
    public void onStart() {}
    @MainThread
    public void onStop() {}
    @MainThread
    public void onCreate(Bundle savedInstanceState) {}
    @MainThread
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    @MainThread
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {}
}
