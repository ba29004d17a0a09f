/*
 * Builds a GPU clarity filter whose fragment shader compares each pixel with the mean of its 3x3
 * neighbourhood and adds back the difference, scaled by u_clarity and weighted toward mid tones,
 * before applying a 4x4 color matrix and an offset. Uniform locations are cached in fields that
 * start at -1. applyColorMatrix fills the matrix and offset locations from i on first use, and j()
 * puts every cached location back to -1. applyColorMatrix sets uniforms through glUniform calls,
 * so it must run while this filter's program is current on the GL thread.
 */
package com.walletconnect

import android.graphics.ColorMatrix
import android.opengl.GLES20
import ly.img.android.opengl.canvas.c
import ly.img.android.opengl.canvas.h

/**
 * The boost is clamped to 0..10 before it is added, so it never darkens a channel. With u_clarity
 * 1 and a frequency factor of 1, a channel 0.1 above its neighbourhood mean rises by 0.37, and one
 * below the mean stays as it is. The exposure step then scales rgb by pow(2.0, 0.27), about 1.21,
 * at the same settings. With u_clarity 0, both steps leave the color unchanged.
 */
class ClarityFilter : h(
    VertexShader(
        "" +
        "attribute vec4 a_position;\n" +
        "attribute vec4 a_texCoord;\n" +
        "\n" +
        "varying highp vec2 v_texCoord;\n" +
        "\n" +
        "void main() {\n" +
        "    gl_Position = a_position;\n" +
        "    v_texCoord = a_texCoord.xy;\n" +
        "}"
    ),
    c(
        "precision mediump float;\n" +
        "\n" +
        "// Input Image with config WRAP_S and WRAP_T: CLAMP_TO_EDGE\n" +
        "uniform #INPUT_TYPE u_image;\n" +
        "\n" +
        "// Size of one pixel == vec2(1.0 / u_image.width, 1.0 / u_image.height)\n" +
        "uniform vec2 u_pixelDimension;\n" +
        "\n" +
        "// Range (-1.0 - 1.0)\n" +
        "uniform float u_clarity;\n" +
        "\n" +
        "varying vec2 v_texCoord;\n" +
        "\n" +
        "uniform mat4 u_colorMatrix;\n" +
        "uniform vec4 u_colorOffset;\n" +
        "\n" +
        "const float EPSILON = 0.000001;\n" +
        "\n" +
        "void main() {\n" +
        "    vec4 color = texture2D(u_image, v_texCoord);\n" +
        "\n" +
        "    vec4 mergedColor = color;\n" +
        "\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x, -u_pixelDimension.y));\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x,                 0.0));\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x,  u_pixelDimension.y));\n" +
        "\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2(                0.0, -u_pixelDimension.y));\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2(                0.0,  u_pixelDimension.y));\n" +
        "\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x, -u_pixelDimension.y));\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x,                 0.0));\n" +
        "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x,  u_pixelDimension.y));\n" +
        "\n" +
        "    mergedColor /= 9.0;\n" +
        "\n" +
        "    color.rgb /= max(color.a, EPSILON);       // Revert premultiplied alpha\n" +
        "    mergedColor.rgb /= max(mergedColor.a, EPSILON); // Revert premultiplied alpha\n" +
        "\n" +
        "    float grayValue = clamp(color.r * 0.3 + color.g * 0.59 + color.b * 0.1, 0.111111, 0.999999);\n" +
        "    // 1.0 and 0.0 result in white not black, therefore we clamp\n" +
        "\n" +
        "    // Here we create a function that will map values below 0.1 to 0. Values above 0.2 will be mapped to 1,\n" +
        "    // and for values between 0.1 and 0.2 it will produce a gradient.\n" +
        "    // The funtion is mirror at 0.5, meaning values between 0.8 and 0.9 will result in a decending gradient.\n" +
        "    // And values above 0.9 will be mapped to 0.\n" +
        "    float frequenceFactor = min(smoothstep(1.0 - grayValue, 0.0, 0.11), smoothstep(grayValue, 0.0, 0.11));\n" +
        "\n" +
        "    // here we apply the high pass filter. Its strength is determined by the uniform ,\n" +
        "    // and the frequence factor. That means the only the mid tones are affected by this filter.\n" +
        "    // Clarity input is ranging from -1 to 1. But we want to strengthen the effect.\n" +
        "    // Therefore we see this little magic number '3.7'.\n" +
        "    color = clamp(color + clamp((color - mergedColor) * u_clarity * 3.7 * frequenceFactor, 0.0, 10.0), 0.0, 1.0);\n" +
        "\n" +
        "    // apply exposure but only to the mid tones.\n" +
        "    color.rgb = color.rgb * pow(2.0, u_clarity * 0.27 * frequenceFactor);\n" +
        "\n" +
        "    // apply contrast and desaturation matrix\n" +
        "\n" +
        "\n" +
        "    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
        "\n" +
        "    color.rgb *= color.a; // Do premultiplie alpha\n" +
        "\n" +
        "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
        "}"
    )
) {
    // Each location is -1 until it is set, and j() returns all of them to -1.
    var positionLocation = -1
    var imageLocation = -1
    var colorMatrixLocation = -1
    var clarityLocation = -1
    var colorOffsetLocation = -1

    /** u_image's location under the operation's name for it. */
    var imageHandle: Int
        get() = imageLocation
        set(value) {
            // The handle and the location share one field, so setting either is seen by both.
            imageLocation = value
        }

    /** u_clarity's location under the operation's name for it. */
    var clarityHandle: Int
        get() = clarityLocation
        set(value) {
            clarityLocation = value
        }

    /** u_pixelDimension's location; -1 until looked up. */
    var pixelDimensionHandle = -1

    /** Sets the color matrix uniforms (reads as applyColorMatrix). */
    fun setColorMatrix(matrix: ColorMatrix) = applyColorMatrix(matrix)

    // After this runs, the next applyColorMatrix call asks i for the matrix and offset locations
    // again instead of reusing stale ones.
    override fun j() {
        pixelDimensionHandle = -1
        positionLocation = -1
        imageLocation = -1
        colorMatrixLocation = -1
        clarityLocation = -1
        colorOffsetLocation = -1
    }

    // Every applyColorMatrix call overwrites this 16-value buffer instead of allocating a new one.
    val colorMatrixArray = FloatArray(16)

    /**
     * Takes a ColorMatrix object and split it into the matrix part for openGl ES 4x4 values
     * and the offset part for vec4 value.
     */
    fun applyColorMatrix(matrix: ColorMatrix) {
        // color matrix looks like
        //   0,  1,  2,  3,  4,
        //   5,  6,  7,  8,  9,
        //  10, 11, 12, 13, 14,
        //  15, 16, 17, 18, 19,
        val arr = matrix.array
        // Convert Android ColorMatrix into opengl mat4 and 4 offset values
        System.arraycopy(arr, 0, colorMatrixArray, 0, 4)
        // Android rows begin at 0, 5, 10 and 15 in the 20-entry array, and each row's fifth entry
        // (4, 9, 14, 19) is left out here because it becomes the offset.
        System.arraycopy(arr, 5, colorMatrixArray, 4, 4)
        System.arraycopy(arr, 10, colorMatrixArray, 8, 4)
        System.arraycopy(arr, 15, colorMatrixArray, 12, 4)

        // The location is only fetched on the first call after construction or after j(), and
        // later calls reuse the cached value.
        if (colorMatrixLocation == -1) {
            colorMatrixLocation = i("u_colorMatrix")
        }
        // With transpose false, GL reads the 16 values column by column, so Android row r becomes
        // GL column r. The shader's color * u_colorMatrix then gives output channel r as the dot
        // product of row r with the color, matching how ColorMatrix is applied.
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, colorMatrixArray, 0)

        // Android offsets are in 0..255 units while the shader works with 0..1 colors, so an
        // offset of 51 becomes 0.2.
        val colorOffsetR = arr[4] / 255
        val colorOffsetG = arr[9] / 255
        val colorOffsetB = arr[14] / 255
        val colorOffsetA = arr[19] / 255
        if (colorOffsetLocation == -1) {
            colorOffsetLocation = i("u_colorOffset")
        }
        GLES20.glUniform4f(colorOffsetLocation, colorOffsetR, colorOffsetG, colorOffsetB, colorOffsetA)
    }
}
