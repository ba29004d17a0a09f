// Stands in for part of img.ly's editor SDK, written from its caller (VertexShader): a GL shader
// of one type with its source. GL does not run here, so the shader is never compiled.
package com.walletconnect

abstract class ShaderBase(@JvmField val source: String, @JvmField val shaderType: Int)
