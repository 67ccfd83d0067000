/*
 * Sets up an EGL display, an OpenGL ES 2.0 context and a window surface over an Android Surface,
 * then makes them current on the calling thread. Frames are presented with swapBuffers, and
 * release tears everything down. initWithSurface must run before swapBuffers. The three handles
 * start as the EGL "no object" values and release resets them to those values, so calling release
 * on handles that were never created, or calling it twice, does nothing.
 */
package com.misadex;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

public class EglCore {

    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public void initWithSurface(Surface surface) {
        // 获取显示设备
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        // 版本号
        int[] version = new int[2];
        // 初始化EGL
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);

        // 配置属性列表
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                0x3142, 1, // EGL_RECORDABLE_ANDROID
                EGL14.EGL_SAMPLE_BUFFERS, 1,
                EGL14.EGL_SAMPLES, 4,
                EGL14.EGL_NONE
        };

        // 配置
        EGLConfig[] configs = new EGLConfig[1];
        // numConfigs receives how many configs matched; both it and configs[0] are checked,
        // because eglChooseConfig can succeed while matching none.
        int[] numConfigs = new int[1];
        // Asks for at most one config; 8-bit RGBA, ES2, recordable and 4x multisampling.
        // If no such config is offered, the same request is retried without multisampling.
        if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, 1, numConfigs, 0)
                || numConfigs[0] <= 0 || configs[0] == null) {
            // The list has 17 entries, so index 12 holds EGL_SAMPLE_BUFFERS. Writing EGL_NONE
            // there ends the list before both multisample pairs, while the recordable pair just
            // before it stays. Any edit to the list must keep this offset pointing at that key.
            attribList[attribList.length - 5] = EGL14.EGL_NONE;
            if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, 1, numConfigs, 0)
                    || numConfigs[0] <= 0 || configs[0] == null) {
                throw new RuntimeException("No suitable EGL config found");
            }
        }

        // 配置Context
        int[] contextAttribList = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        // EGL_NO_CONTEXT means no objects are shared with another context, and client version 2
        // matches the ES2 renderable bit in the chosen config.
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0],
                EGL14.EGL_NO_CONTEXT, contextAttribList, 0);

        // 配置Surface
        int[] surfaceAttribList = {EGL14.EGL_NONE};
        // Uses the same config as the context so that eglMakeCurrent can bind the surface and the
        // context together.
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], (Object) surface,
                surfaceAttribList, 0);

        // Make Current
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    // 释放
    public void release() {

        // The surface is unbound before it is destroyed so it is never destroyed while current;
        // the check keeps a second release from calling EGL with no surface.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);

            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }

        if (eglContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            eglContext = EGL14.EGL_NO_CONTEXT;
        }

        // The display is terminated last, after the context and surface created on it are gone.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(eglDisplay);
            eglDisplay = EGL14.EGL_NO_DISPLAY;
        }

    }

    /**
     * Presents the back buffer to the Surface; this is only meaningful between initWithSurface and
     * release.
     */
    public void swapBuffers() {
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

}
