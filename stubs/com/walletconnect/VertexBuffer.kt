// Stands in for the img.ly editor's vertex buffer of points: a GL array buffer filled from a point list and bound to a program's a_position attribute.
package com.walletconnect

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import ly.img.android.opengl.canvas.h

class VertexBuffer {
    /** Number of floats in the buffer. */
    var bufSize = 0
        private set

    /** The GL buffer name; -1 until the buffer is made. */
    var bufferHandle = -1
        private set

    /** The location of the attribute last bound; -1 when none. */
    var attributeLocation = -1
        private set

    private var floats: FloatBuffer = allocate(64)

    private fun allocate(count: Int): FloatBuffer =
        ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    /** Copies the list's points into the buffer. */
    fun setPoints(points: PointAllocator) {
        if (floats.capacity() < points.size) floats = allocate(points.size)
        floats.clear()
        floats.put(points.data, 0, points.size)
        floats.flip()
        bufSize = points.size
        if (bufferHandle == -1) {
            val names = IntArray(1)
            GLES20.glGenBuffers(1, names, 0)
            bufferHandle = names[0]
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferHandle)
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, bufSize * 4, floats, GLES20.GL_DYNAMIC_DRAW)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    /** Binds the buffer to the program's a_position attribute (two floats a vertex). */
    fun enable(program: h) {
        attributeLocation = program.attributeLocation("a_position")
        if (attributeLocation < 0 || bufferHandle == -1) return
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferHandle)
        GLES20.glEnableVertexAttribArray(attributeLocation)
        GLES20.glVertexAttribPointer(attributeLocation, 2, GLES20.GL_FLOAT, false, 0, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }
}
