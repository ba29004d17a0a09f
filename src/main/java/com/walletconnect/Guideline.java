/*
 * Models a guideline: a zero-thickness widget with a single anchor that a linear solver positions
 * against its parent's edges. Orientation 1 binds the anchor to the left side and places the line
 * at an x position spanning the parent's height. Any other value binds it to the top and places it
 * at a y position spanning the parent's width. addToSolver turns the first set value among
 * guideBegin, guideEnd and guidePercent into constraints, or fixes a value given earlier through
 * setFinalValue. updateFromSolver then copies the solved position back into x, y and the size.
 */
package com.walletconnect;

import androidx.constraintlayout.core.widgets.ConstraintAnchor$Type;
import androidx.constraintlayout.core.widgets.ConstraintWidget$DimensionBehaviour;

public final class Guideline extends ConstraintWidget {
    /**
     * The one anchor that every side resolves to. Field initializers run after the superclass
     * constructor, so it starts as the inherited topAnchor, which matches orientation 0.
     */
    public ConstraintAnchorNode anchor = this.topAnchor;
    /**
     * -1 marks guideBegin, guideEnd and guidePercent as unset; addToSolver uses the first one that
     * isn't, in that order.
     */
    public int guideBegin = -1;
    public int guideEnd = -1;
    public float guidePercent = -1.0f;
    /**
     * Set by setFinalValue and cleared by addToSolver once the fixed value is applied; it also
     * serves as the resolved flag for both directions.
     */
    public boolean needsUpdate;
    public int orientation;

    /**
     * Makes the single anchor the only entry in anchors and every slot of listAnchors, so any side
     * looked up through those lands on it.
     */
    public Guideline() {
        this.orientation = 0;
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int length = this.listAnchors.length;
        for (int i = 0; i < length; i++) {
            this.listAnchors[i] = this.anchor;
        }
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.needsUpdate;
    }

    @Override
    public final boolean isResolvedHorizontally() {
        return this.needsUpdate;
    }

    @Override
    public final void updateFromSolver(LinearSystem linearSystem, boolean optimized) {
        // Without a parent there is no size to span, so position and size stay as they were.
        if (this.parent == null) {
            return;
        }
        int position = LinearSystem.getObjectVariableValue(this.anchor);
        // For example, a solved value of 120 with orientation 1 gives x = 120, y = 0, width 0 and
        // the parent's height.
        if (this.orientation == 1) {
            this.x = position;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = position;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }

    @Override
    public final ConstraintAnchorNode getAnchor(ConstraintAnchor$Type type) {
        // Only sides along the line's own axis map to the anchor: with orientation 1, LEFT or
        // RIGHT returns it while TOP returns null.
        switch (type) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            default:
                break;
        }
        return null;
    }

    public final void setFinalValue(int value) {
        // The anchor keeps the value, and needsUpdate makes the next addToSolver fix it instead of
        // building offset constraints.
        this.anchor.setFinalValue(value);
        this.needsUpdate = true;
    }

    @Override
    public final void addToSolver(LinearSystem linearSystem, boolean optimized) {
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) this.parent;
        if (constraintWidgetContainer == null) {
            return;
        }
        ConstraintAnchorNode left = constraintWidgetContainer.getAnchor(ConstraintAnchor$Type.LEFT);
        ConstraintAnchorNode right = constraintWidgetContainer.getAnchor(ConstraintAnchor$Type.RIGHT);
        ConstraintWidget constraintWidget = this.parent;
        // Left/right edges and horizontal wrap are the default; the block below swaps in
        // top/bottom and vertical wrap when orientation is 0.
        boolean horizontalWrap = constraintWidget != null && constraintWidget.dimensionBehaviours[0] == ConstraintWidget$DimensionBehaviour.WRAP_CONTENT;
        int currentOrientation = this.orientation;
        ConstraintAnchorNode endAnchor = right;
        ConstraintAnchorNode beginAnchor = left;
        boolean parentWraps = horizontalWrap;
        if (currentOrientation == 0) {
            ConstraintAnchorNode top = constraintWidgetContainer.getAnchor(ConstraintAnchor$Type.TOP);
            ConstraintAnchorNode bottom = constraintWidgetContainer.getAnchor(ConstraintAnchor$Type.BOTTOM);
            ConstraintWidget constraintWidget2 = this.parent;
            boolean verticalWrap = constraintWidget2 != null && constraintWidget2.dimensionBehaviours[1] == ConstraintWidget$DimensionBehaviour.WRAP_CONTENT;
            beginAnchor = top;
            endAnchor = bottom;
            parentWraps = verticalWrap;
        }
        int begin = this.guideBegin;
        // A fixed value takes precedence over begin, end and percent and is used once: needsUpdate
        // is cleared, so later passes fall back to the offsets.
        if (this.needsUpdate) {
            ConstraintAnchorNode guideAnchor = this.anchor;
            if (guideAnchor.hasFinalValue) {
                ByteBufferHolder guideVariable = linearSystem.createObjectVariable(guideAnchor);
                linearSystem.fixValue(guideVariable, this.anchor.getFinalValue());
                // With a wrapping parent, the inequalities keep the parent's end from coming
                // before the guide, and for guideEnd the guide from coming before the begin edge,
                // so the parent grows to contain it.
                if (begin != -1) {
                    if (parentWraps) {
                        linearSystem.addGreaterThan(linearSystem.createObjectVariable(endAnchor), guideVariable, 0, 5);
                    }
                } else if (this.guideEnd != -1 && parentWraps) {
                    ByteBufferHolder endVariable = linearSystem.createObjectVariable(endAnchor);
                    linearSystem.addGreaterThan(guideVariable, linearSystem.createObjectVariable(beginAnchor), 0, 5);
                    linearSystem.addGreaterThan(endVariable, guideVariable, 0, 5);
                }
                this.needsUpdate = false;
                return;
            }
        }
        // guideBegin places the guide that far past the begin edge; for example, 30 with
        // orientation 0 puts it 30 below the parent's top.
        if (begin != -1) {
            ByteBufferHolder guideVariable = linearSystem.createObjectVariable(this.anchor);
            linearSystem.addEquality(guideVariable, linearSystem.createObjectVariable(beginAnchor), begin, 8);
            if (parentWraps) {
                linearSystem.addGreaterThan(linearSystem.createObjectVariable(endAnchor), guideVariable, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            ByteBufferHolder guideVariable = linearSystem.createObjectVariable(this.anchor);
            ByteBufferHolder endVariable = linearSystem.createObjectVariable(endAnchor);
            // The negated margin puts the guide guideEnd before the end edge; for example, 20
            // against an end at 400 gives 380.
            linearSystem.addEquality(guideVariable, endVariable, -this.guideEnd, 8);
            if (parentWraps) {
                linearSystem.addGreaterThan(guideVariable, linearSystem.createObjectVariable(beginAnchor), 0, 5);
                linearSystem.addGreaterThan(endVariable, guideVariable, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            ByteBufferHolder guideVariable = linearSystem.createObjectVariable(this.anchor);
            ByteBufferHolder endVariable = linearSystem.createObjectVariable(endAnchor);
            float percent = this.guidePercent;
            // The row weights the guide by -1 and the end edge by the percent, tying the guide to
            // that fraction of the end anchor's variable; the begin edge takes no part.
            ActionRow row = linearSystem.createRow();
            row.variables.put(guideVariable, -1.0f);
            row.variables.put(endVariable, percent);
            linearSystem.addConstraint(row);
        }
    }

    public final void setOrientation(int newOrientation) {
        // Returning early avoids rebuilding the anchor lists; begin, end and percent are kept
        // across an orientation change.
        if (this.orientation == newOrientation) {
            return;
        }
        this.orientation = newOrientation;
        this.anchors.clear();
        if (this.orientation == 1) {
            this.anchor = this.leftAnchor;
        } else {
            this.anchor = this.topAnchor;
        }
        this.anchors.add(this.anchor);
        ConstraintAnchorNode[] constraintAnchorNodeArr = this.listAnchors;
        for (int i = 0; i < constraintAnchorNodeArr.length; i++) {
            constraintAnchorNodeArr[i] = this.anchor;
        }
    }
}
