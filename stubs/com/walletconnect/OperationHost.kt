// Stands in for part of img.ly's editor SDK, written from its implementers (LayerBase,
// RenderOperation, TooltipView, AudioCompositionPCMData): something that runs as part of the
// editor's work. No member is called.
package com.walletconnect

interface OperationHost
