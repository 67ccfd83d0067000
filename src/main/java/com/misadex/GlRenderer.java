/*
 * Draws frames from a SurfaceTexture onto the current GL surface, fitted to the view's aspect
 * ratio. initGl runs first on the GL thread: it compiles the shaders, uploads the quad and texture
 * coordinates to buffers, and creates the external texture behind surfaceTexture. fitViewport
 * sizes a letterboxed viewport once the frame size is known, and draw, called per frame, latches
 * the newest image and renders it as a quad filling that viewport. release deletes the GL objects.
 */
package com.misadex;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static android.opengl.GLES20.*;

/**
 * 渲染器
 *
 */
public class GlRenderer
{
    /**
     * Clip-space corners in triangle-strip order (bottom-right, bottom-left, top-right, top-left),
     * so two triangles cover the viewport; texCoordData pairs with them in the same order.
     */
    public final float[] vertexCoords =
            {
                    1.0f,-1.0f, 0f,
                    -1.0f,-1.0f, 0f,
                    1.0f, 1.0f, 0f,
                    -1.0f, 1.0f, 0f
            };
    public int bufferIds[];
    public int textureIds[];

    public int programHandle = -1;
    public int mvpHandle;

    public int positionHandle;
    public int textureHandle;
    public int texCoordHandle;

    public SurfaceTexture surfaceTexture;
    public float[] transformMatrix = new float[16];

    public int viewWidth;
    public int viewHeight;

    /**
     * The external sampler reads the SurfaceTexture image; uSTMatrix applies that texture's
     * transform to each coordinate before sampling.
     */
    public String fragmentShader ="#extension GL_OES_EGL_image_external : require\n" +
            "varying highp vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "uniform highp mat4 uSTMatrix;\n" +
            "void main() {\n" +
            "    highp vec2 tx_transformed = (uSTMatrix * vec4(vTexCoord, 0, 1.0)).xy;\n" +
            "    highp vec4 centralColor = texture2D(sTexture, tx_transformed);\n" +
            "    gl_FragColor = centralColor;\n" +
            "}";

    public String vertexShader ="attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    vTexCoord = aTexCoord;\n" +
            "    gl_Position = aPosition;\n" +
            "}";

    public FloatBuffer vertexBuffer;

    public FloatBuffer texCoordBuffer;
    public Rect viewport = new Rect();

    /**
     * texCoordData is copied into a direct native-order buffer at 4 bytes per float; initGl
     * uploads 32 bytes of it, which is four u,v pairs.
     */
    public GlRenderer( float []texCoordData)
    {
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)   // 4 bytes per float
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexCoords);
        vertexBuffer.position(0);

        texCoordBuffer =  ByteBuffer.allocateDirect(texCoordData.length * 4) // 4 bytes per float
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(texCoordData);
        texCoordBuffer.position(0);
    }

    /**
     * draw on texture
     */
    public void draw()
    {
        // Latches the newest frame into the external texture, which needs the GL context that owns
        // textureIds[0] to be current on this thread.
        surfaceTexture.updateTexImage();

        surfaceTexture.getTransformMatrix(transformMatrix);

        glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // viewport keeps width and height in right and bottom, as fitViewport stores them,
        // matching glViewport's x, y, width, height arguments.
        glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
        glUseProgram(programHandle);

        glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
        glEnableVertexAttribArray(positionHandle);
        glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, 0);

        glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[1]);
        glEnableVertexAttribArray(texCoordHandle);
        glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);

        // Unbinding does not affect the draw, since each attribute pointer keeps the buffer that
        // was bound when it was set.
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        glActiveTexture(GLES20.GL_TEXTURE0);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);

        glUniform1i(textureHandle, 0); // 0 for GL_TEXTURE0, 1 for GL_TEXTURE1, and so on
        // mvpHandle is the uSTMatrix location, so this sends the SurfaceTexture transform rather
        // than a model-view-projection matrix.
        glUniformMatrix4fv(mvpHandle, 1, false, transformMatrix, 0);
        glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);    // 4 vertices.
    }

    /**
     * 按输入纹理的宽高比计算显示区域(viewport)
     *
     * @param frameWidth  输入的纹理（{@link SurfaceTexture}）的宽度
     * @param frameHeight 输入的纹理（{@link SurfaceTexture}）的高度
     * @return 输入的纹理{@link SurfaceTexture}
     */
    public SurfaceTexture fitViewport(int frameWidth, int frameHeight)
    {
        float frameScale = frameWidth * 1.0f / frameHeight;
        float viewScale = viewWidth * 1.0f / viewHeight;

        float width = viewWidth;
        float height = viewHeight;

        int x = 0, y = 0;
        // Example: view 1080x1920 (0.5625) and frame 1280x720 (1.78): the frame is wider, so
        // height becomes 720/1280*1080 = 607 and y = (1920-607)/2 = 656, leaving bands above and
        // below.
        if (viewScale < frameScale)
        {
            // fit width
            height = (int) (frameHeight * 1.0f / frameWidth * width);
            y = (viewHeight - (int) height) / 2;
        }
        else
        {
            // fit height
            width = (int) (height * frameScale);
            // For a frame narrower than the view, width becomes height times the frame ratio and x
            // centers it; a 720x1280 frame in a 1080x1080 view gives width 607 and x 236.
            x = (viewWidth - (int) width) / 2;
        }

        viewport.left = x;
        viewport.top = y;
        viewport.right = (int) width;
        viewport.bottom = (int) height;
        // Returns the surfaceTexture created in initGl, or null if initGl has not run yet.
        return surfaceTexture;
    }

    public void initGl(int viewWidth, int viewHeight)
    {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // Needs a current GL context; the four handles below are looked up by the names used in
        // the shaders.
        this.programHandle = ShaderUtils.createProgram(vertexShader, fragmentShader);

        positionHandle = GLES20.glGetAttribLocation(programHandle, "aPosition");
        mvpHandle = GLES20.glGetUniformLocation(programHandle, "uSTMatrix");
        textureHandle = GLES20.glGetUniformLocation(programHandle, "sTexture");
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, "aTexCoord");

        bufferIds = new int[2];
        glGenBuffers(2, bufferIds, 0);
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
        glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCoords.length * 4, vertexBuffer, GLES30.GL_STATIC_DRAW);
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[1]);
        // 12 floats * 4 bytes * 2/3 = 32 bytes, the size of four two-float texture coordinates.
        glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCoords.length * 4 * 2 / 3, texCoordBuffer, GLES30.GL_STATIC_DRAW);
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        textureIds = new int[1];
        glGenTextures(1, textureIds, 0);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Frames sent to this SurfaceTexture land in textureIds[0], which draw samples.
        surfaceTexture = new SurfaceTexture(textureIds[0]);
    }

    /**
     * If initGl has never run, the id arrays are null and this throws NullPointerException.
     */
    public void release()
    {
        // clean up
        glDeleteBuffers(bufferIds.length, bufferIds, 0);
        glDeleteTextures(textureIds.length, textureIds, 0);
        glDeleteProgram(programHandle);
    }
}
