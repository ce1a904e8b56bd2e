/*
 * Draws CameraX preview frames with OpenGL ES by acting both as the GLSurfaceView renderer and as
 * the camera's surface provider. onSurfaceCreated makes one external texture and wraps it in a
 * SurfaceTexture; onSurfaceRequested hands CameraX a Surface over it; each new frame calls
 * onFrameAvailable, which requests a render, and onDrawFrame latches and draws that frame.
 * onSurfaceChanged binds the camera using the aspect ratio nearest the screen's. onSurfaceCreated
 * must run before a surface request, or the request is ignored.
 */
package com.lorreria.jzyjtcq.ui.view.video.gl1

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import camera.CameraBindListener
import camera.GlDrawer
import com.blankj.utilcode.util.LogUtils
import app.ui.delegate.SwitchableDelegate
import java.util.concurrent.Executors
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MyGLRender(
    val context: Context,
    val viewHolder: SwitchableDelegate
) : GLSurfaceView.Renderer, Preview.SurfaceProvider, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Created on the GL thread in onSurfaceCreated; drawing and surface requests do nothing while
     * it is null.
     */
    var surfaceTexture: SurfaceTexture? = null
    var drawer: GlDrawer? = null
    private val textureIds = IntArray(1)  // 保存纹理ID的数组
    /**
     * One 4x4 column-major array is reused every frame for the texture transform.
     */
    private val transformMatrix = FloatArray(16)
    /**
     * Single thread on which CameraX runs the surface release callback.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onDrawFrame(gl: GL10?) {
        val localSurfaceTexture = surfaceTexture ?: return
        gl ?: return

        // Clearing to transparent black leaves an empty frame when no drawer exists.
        gl.glClearColor(0f, 0f, 0f, 0f)
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT)

        // Must run on the GL thread whose context owns the texture; it latches the newest camera
        // frame, and the matrix read next applies to that frame.
        localSurfaceTexture.updateTexImage()

        localSurfaceTexture.getTransformMatrix(transformMatrix)

        // 将 transformMatrix 设置为绘制器的当前转换矩阵
        drawer?.transformMatrix = transformMatrix

        // 使用绘制器的着色器程序和缓冲区绘制相机纹理
        drawer?.let { activeDrawer ->
            val textureId = textureIds[0]
            // The size comes from onSurfaceChanged, so it is the GL surface size.
            GLES20.glViewport(0, 0, activeDrawer.width, activeDrawer.height)
            GLES20.glUseProgram(activeDrawer.program)
            activeDrawer.vertexBuffer.position(0)
            // Two floats per vertex, tightly packed (stride 0); positions and texture coordinates
            // use the same layout.
            GLES20.glVertexAttribPointer(
                activeDrawer.positionHandle, 2, GLES20.GL_FLOAT, false, 0, activeDrawer.vertexBuffer
            )
            GLES20.glEnableVertexAttribArray(activeDrawer.positionHandle)
            activeDrawer.texCoordBuffer.position(0)
            GLES20.glVertexAttribPointer(
                activeDrawer.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, activeDrawer.texCoordBuffer
            )
            GLES20.glEnableVertexAttribArray(activeDrawer.texCoordHandle)
            GLES20.glUniformMatrix4fv(activeDrawer.matrixHandle, 1, false, activeDrawer.transformMatrix, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            // Camera frames need the external OES target; the sampler uniform is set to unit 0 to
            // match.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GLES20.glUniform1i(activeDrawer.textureHandle, 0)
            // Four vertices as a triangle strip form one full quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }

    /**
     * Called for each new camera frame; with on-demand render mode this yields one draw per frame.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        //默认情况下监听帧刷新,每帧刷新就触发绘制
        (viewHolder.delegate as MyGLSurfaceView).requestRender()
    }

    /**
     * Runs on the GL thread on every size change, so the camera is bound again each time.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        val view = viewHolder.delegate as MyGLSurfaceView
        val viewContext = view.context
        val cameraXController = view.cameraXController
        val surfaceProvider = view.renderer
        cameraXController.surfaceProvider = surfaceProvider

        // 获取设备屏幕的宽度和高度
        val displayMetrics = viewContext.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels

        // 获取屏幕宽高比
        val aspectRatio =
            max(widthPixels, heightPixels).toDouble() / min(widthPixels, heightPixels)
        LogUtils.d("previewRatio--aspectRatio->$aspectRatio")
        LogUtils.d("previewRatio--abs(previewRatio - 4.0 / 3.0)->" + abs(aspectRatio - 4.0 / 3.0))
        LogUtils.d("previewRatio--Math.abs(previewRatio - 16.0 / 9.0)->" + abs(aspectRatio - 16.0 / 9.0))

        // 选择与屏幕宽高比最接近的相机宽高比
        val cameraAspectKey =
            if (abs(aspectRatio - 4.0 / 3.0) <= abs(aspectRatio - 16.0 / 9.0)) {
                AspectRatio.RATIO_4_3
            } else {
                AspectRatio.RATIO_16_9
            }

        // The provider arrives asynchronously; the listener runs on the main thread once it is
        // ready and does the binding.
        val provider = ProcessCameraProvider.getInstance(viewContext)
        provider.addListener(
            CameraBindListener(
                cameraXController,
                provider,
                cameraAspectKey,
                surfaceProvider
            ),
            ContextCompat.getMainExecutor(viewContext)
        )

        // 更新绘制器的宽度和高度
        drawer?.let {
            it.width = width
            it.height = height
        }
    }

    /**
     * Runs with the EGL context current; if gl is null, no texture, SurfaceTexture or drawer is
     * created.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {

        //创建和管理纹理这个步骤在OpenGL ES中通常是在Renderer的onSurfaceCreated方法中完成
        gl?.let {
            //生成纹理id
            it.glGenTextures(textureIds.size, textureIds,0)
            // 创建与此纹理ID关联的SurfaceTexture
            surfaceTexture = SurfaceTexture(textureIds[0])
            // 初始化GlDrawer
            drawer = GlDrawer(context)
        }

    }

    /**
     * The buffer size is set to the resolution CameraX requests so frames arrive at that size.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        val resolution = request.resolution
        val surfaceTexture = surfaceTexture?.apply {
            //设置纹理帧监听器,可以监听一下纹理的刷新逻辑
            setOnFrameAvailableListener(this@MyGLRender)
            setDefaultBufferSize(resolution.width, resolution.height)
        } ?: return

        // The Surface feeds camera frames into the OES texture behind surfaceTexture.
        val surface = Surface(surfaceTexture)
        // Surface 不再被使用时的结果回调
        val surfaceCallback = SurfaceReleaseCallback(3, surface, this)

        // CameraX calls the callback on the executor once it stops using the Surface.
        request.provideSurface(surface, executor, surfaceCallback)
    }

}
