/*
 * Hosts the camera preview: it creates a CameraXController and a MyGLRender, asks for an OpenGL ES
 * 2 context, installs the renderer and draws only when asked. Kotlin runs initializers in source
 * order, so renderer exists before init passes it to setRenderer.
 */
package com.lorreria.jzyjtcq.ui.view.video.gl1

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import camera.CameraXController
import app.ui.delegate.SwitchableDelegate

class MyGLSurfaceView : GLSurfaceView {
    constructor(context: Context) : super(context)


    val cameraXController = CameraXController()
    // 初始化 MyGLRender 实例
    @JvmField
    val renderer = MyGLRender(getContext(), SwitchableDelegate(this, 14))


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        // GLSurfaceView 提供了一个专门用于渲染的线程
        setEGLContextClientVersion(2)
        //setRenderer 进行渲染器的设置，内部会调用surfaceCreated surfaceChanged onDrawFrame 方法
        setRenderer(renderer)
        //按需渲染，由 onFrameAvailable 请求绘制
        renderMode = RENDER_MODE
    }

    companion object {
        const val RENDER_MODE = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }
}
