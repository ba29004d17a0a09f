/*
 * Mutable record describing a chain of ConstraintWidget objects starting at head: its style,
 * direction, member list and count, weight, boundary and target widgets, and layout flags. The
 * constructor sets only head, style and direction, leaving weight at 0 and the other fields at
 * defaults for other code to fill.
 */
package com.walletconnect;

import java.util.ArrayList;

public final class ConstraintChain {

    public int firstIndex;
    public boolean matchConstraint;
    public boolean centered;
    public final ConstraintWidget head;
    public boolean wrapContent;
    public boolean fixed;
    public final int chainStyle;
    public ConstraintWidget baselineTarget;
    public ConstraintWidget bottomTarget;
    public ConstraintWidget centerTarget;
    public ConstraintWidget topTarget;
    public ConstraintWidget leftTarget;
    public ConstraintWidget rightTarget;
    public ArrayList widgets;
    public float weight = 0.0f;
    public int widgetCount;
    public boolean vertical = false;

    public ConstraintChain(ConstraintWidget head, int chainStyle, boolean z) {
        this.head = head;
        this.chainStyle = chainStyle;
        this.vertical = z;
    }
}
