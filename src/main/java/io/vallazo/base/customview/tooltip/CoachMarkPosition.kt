package io.vallazo.base.customview.tooltip

/** Where a coach mark's bubble sits against its anchor; UNDEFINED lets the view pick the side. */
enum class CoachMarkPosition { TOP, BOTTOM, LEFT, RIGHT, UNDEFINED }
