// Stands in for part of img.ly's editor SDK, written from its caller (StateHandler): the generated
// event binding classes that the state handler registers with KClassUtils when it is made from a
// settings list. They carry no members of their own.
package com.walletconnect

class LayerBinding
class ColorBinding
class FilterBinding
class FocusBinding
class OverlayBinding
class BrushBinding
class StickerBinding
class TextBinding
class TransformBinding
class TrimBinding
class AudioBinding
class CompositionBinding
class AdjustmentBinding
class HistoryBinding
class LoadBinding
class SaveBinding
class ProgressBinding
class UiBinding
class AssetBinding
class CameraBinding
class MenuBinding
class ToolBinding
class PreviewBinding
class ExportBinding
