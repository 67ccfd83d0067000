/*
 * Runs a chain of GL filters one after another, ping-ponging between two offscreen textures that
 * share one framebuffer and depth renderbuffer. Filters may be queued from any thread through a
 * concurrent queue; they are created, sized and moved into the active list only on the drawing
 * thread, in draw or onSizeChanged. Each pass reads the previous pass's texture, and
 * getOutputTexture reports the texture the last pass wrote. The framebuffer and textures are
 * allocated in onSizeChanged at the view size then current.
 */
package com.misadex;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FilterChain extends BaseFilter {
    public int viewWidth;
    public int viewHeight;
    public List<BaseFilter> filters;
    /**
     * Filled from any thread by addFilter and drained on the drawing thread.
     */
    public Queue<BaseFilter> pendingFilters;
    public int[] framebuffers;
    public int[] renderbuffers;
    public int[] textures;
    public int textureCount;
    public int passIndex;
    /**
     * Counts filters moved into the chain; zero means no filter has been added yet.
     */
    public int drawnCount;

    public FilterChain(Resources resources) {
        super(resources);
        viewWidth = 0;
        viewHeight = 0;
        drawnCount = 0;
        textureCount = 2;
        framebuffers = new int[1];
        renderbuffers = new int[1];
        textures = new int[2];
        passIndex = 0;
        filters = new ArrayList<>();
        pendingFilters = new ConcurrentLinkedQueue<>();
    }

    public final void drainPending() {
        while (true) {
            BaseFilter filter = pendingFilters.poll();
            if (filter == null) {
                break;
            }
            // Creation happens here, on the drawing thread, because GL objects can only be made on
            // a thread with a current GL context.
            filter.create();
            filter.setSize(viewWidth, viewHeight);
            filters.add(filter);
            drawnCount++;
        }
    }

    @Override
    public void draw() {
        drainPending();
        passIndex = 0;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        for (BaseFilter filter : filters) {
            // 36160 is GL_FRAMEBUFFER, 36064 the colour attachment and 3553 GL_TEXTURE_2D; each
            // pass writes texture passIndex % 2, so three filters write textures 0, 1, 0.
            GLES20.glBindFramebuffer(36160, framebuffers[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textures[passIndex % 2], 0);
            GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, renderbuffers[0]);
            // The first pass reads the input texture, later passes read the previous pass's output
            if (passIndex == 0) {
                filter.setTextureId(getTextureId());
            } else {
                filter.setTextureId(textures[(passIndex - 1) % 2]);
            }
            filter.draw();
            unbindFramebuffer();
            passIndex++;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        for (BaseFilter filter : filters) {
            filter.setSize(width, height);
        }
        drainPending();
        // The new buffers are made after width and height are stored, so they match the new size.
        createFramebuffers();
    }

    public void addFilter(BaseFilter filter) {
        pendingFilters.add(filter);
    }

    public final boolean createFramebuffers() {
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glGenRenderbuffers(1, renderbuffers, 0);
        createTextures();
        GLES20.glBindFramebuffer(36160, framebuffers[0]);
        GLES20.glBindRenderbuffer(36161, renderbuffers[0]);
        // 33189 is GL_DEPTH_COMPONENT16, giving a depth buffer the size of the view.
        GLES20.glRenderbufferStorage(36161, 33189, viewWidth, viewHeight);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textures[0], 0);
        GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, renderbuffers[0]);
        unbindFramebuffer();
        return false;
    }

    public final void createTextures() {
        GLES20.glGenTextures(textureCount, textures, 0);
        int i = 0;
        while (i < textureCount) {
            GLES20.glBindTexture(3553, textures[i]);
            // Allocates empty RGBA byte storage at the view size; the parameters clamp at the
            // edges and use linear filtering.
            GLES20.glTexImage2D(3553, 0, 6408, viewWidth, viewHeight, 0, 6408, 5121, null);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10241, 9729);
            i++;
        }
    }

    public int getOutputTexture() {
        if (drawnCount == 0) {
            return getTextureId();
        }
        // After a draw of three filters passIndex is 3, so this returns textures[0], the last one
        // written.
        return textures[(passIndex - 1) % 2];
    }

    public final void unbindFramebuffer() {
        GLES20.glBindRenderbuffer(36161, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }
}
