/*
 * Builds a GLES2 program that samples an external camera texture through a per-frame transform
 * matrix, along with the vertex and texture-coordinate buffers for a quad that fills the surface.
 * The constructor compiles, links and looks up the attribute and uniform locations once, so it
 * must run on a thread with a current GL context.
 */
package camera;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The GLES2 program that draws the camera's external OES texture as one full-surface quad, with
 * the texture transform of the current frame.
 */
public final class GlDrawer {
    /**
     * Positions pass through unchanged as clip-space coordinates; only the texture coordinates are
     * multiplied by uTexMatrix, which applies the camera's per-frame transform.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * samplerExternalOES needs the GL_OES_EGL_image_external extension, which the first line
     * requires.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    public int width;
    public int height;
    public final int program;
    public final int positionHandle;
    public final int texCoordHandle;
    public final int matrixHandle;
    public final int textureHandle;
    /**
     * Corners run bottom-left, bottom-right, top-left, top-right across clip space from -1 to 1,
     * and the texture coordinates below follow the same order over 0 to 1.
     */
    public final FloatBuffer vertexBuffer = toBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    public final FloatBuffer texCoordBuffer = toBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    public float[] transformMatrix = new float[16];

    public GlDrawer(Context context) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float, so 8 values give a 32-byte direct buffer in native order; the
        // position is reset after put so that reads start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
