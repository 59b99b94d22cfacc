/*
 * Positions a helper widget at the outer edge of a group of referenced widgets along one side.
 * addToSolver first creates a solver variable for each of the barrier's own anchors and tries
 * resolveBarrier. resolveBarrier finds the minimum left or top edge, or the maximum right or
 * bottom edge, of the widgets' final values. If that works, both anchors on the barrier's axis are
 * pinned to the result. Otherwise addToSolver adds, for each counted widget, an inequality row and
 * a weighted equality to its edge, then ties the barrier to its opposite anchor and to the parent.
 * The resolved flag is set by resolveBarrier and cleared by addToSolver, so each direct resolution
 * is used for one pass only.
 */
package layout.constraints;

import solver.ArrayRow;
import solver.LinearSystem;
import solver.SolverVariable;

/**
 * Virtual helper that places itself on one side of its referenced widgets.
 */
public class Barrier extends HelperWidget {

    // 0: left, 1: right, 2: top, 3: bottom
    public int barrierSide = 0;
    /**
     * When true, every referenced widget is counted; when false, only widgets whose
     * isAllowedInBarrier returns true are counted.
     */
    public boolean allowsGoneWidgets = true;
    /**
     * In resolveBarrier it is added to the computed edge for every side; in addToSolver it goes
     * into both the inequality row and the weighted equality.
     */
    public int margin = 0;
    /**
     * Both isResolvedHorizontally and isResolvedVertically report this same flag, whichever axis
     * the barrier uses.
     */
    public boolean resolved = false;


    /**
     * Add the constraints of the Barrier
     *
     * @param system       linear system to use
     * @param optimizeMode not used here
     */
    @Override
    public void addToSolver(LinearSystem system, boolean optimizeMode) {
        // Refills anchors in left, right, top, bottom order so that an index equals barrierSide;
        // each anchor gets a variable even when barrierSide is out of range.
        anchors[0] = left;
        anchors[2] = top;
        anchors[1] = right;
        anchors[3] = bottom;
        for (int i = 0; i < anchors.length; i++) {
            anchors[i].solverVariable = system.createObjectVariable(anchors[i]);
        }
        // With an out-of-range side, the variables exist but no constraints are added.
        if (barrierSide < 0 || barrierSide >= 4) return;

        ConstraintAnchor target = anchors[barrierSide];

        // resolveBarrier leaves resolved false if there are no widgets or if any counted widget is
        // unresolved on this axis.
        if (!resolved) {
            resolveBarrier();
        }
        if (resolved) {
            // Cleared so the next pass computes the position again instead of reusing it; both
            // anchors on the barrier's axis are fixed to the widget's x or y.
            resolved = false;

            switch (barrierSide) {
                case 0:
                case 1: {
                    system.addEquality(left.solverVariable, x);
                    system.addEquality(right.solverVariable, x);
                }
                break;
                case 2:
                case 3: {
                    system.addEquality(top.solverVariable, y);
                    system.addEquality(bottom.solverVariable, y);
                }
                break;
            }
            return;
        }
        // done becomes true at the first counted widget that has behaviour 3 on the barrier's axis
        // and both opposite anchors connected.
        boolean done = false;
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];

            if (allowsGoneWidgets || widget.isAllowedInBarrier()) {
                if (((barrierSide == 0 || barrierSide == 1) && widget.getHorizontalBehaviour() == 3) && (widget.left.target != null && widget.right.target != null)) {
                    done = true;
                    break;
                }
                if (((barrierSide == 2 || barrierSide == 3) && widget.getVerticalBehaviour() == 3) && (widget.top.target != null && widget.bottom.target != null)) {
                    done = true;
                    break;
                }
            }
        }
        // These checks look at the barrier's own anchors, not at the referenced widgets.
        boolean horizontalDimensionKnown = left.hasFinalValue() || right.hasFinalValue();
        boolean verticalDimensionKnown = top.hasFinalValue() || bottom.hasFinalValue();

        boolean useLessThen = false;
        if (!done) {
            switch (barrierSide) {
                case 0:
                case 1:
                    if (horizontalDimensionKnown) {
                        useLessThen = true;
                    }
                    break;
                case 2:
                case 3:
                    if (verticalDimensionKnown) {
                        useLessThen = true;
                    }
                    break;
            }
        }

        // The strength is 5 only when no such widget was found and the barrier's own anchors on
        // its axis already have a final value, and 4 otherwise; for example, side 1 with
        // right.hasFinalValue() true and no matching widget gives 5.
        int strength = (useLessThen) ? 5 : 4;
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];

            if (allowsGoneWidgets || widget.isAllowedInBarrier()) {
                // Each counted widget's anchor on the barrier's side gets a fresh variable, which
                // replaces any earlier one.
                SolverVariable variable = system.createObjectVariable(widget.anchors[barrierSide]);
                widget.anchors[barrierSide].solverVariable = variable;

                int finalValue = 0;

                // When the widget's edge is connected to this barrier, that anchor's margin is
                // folded into the offsets.
                if (widget.anchors[barrierSide].target != null && widget.anchors[barrierSide].target.owner == this) {
                    finalValue = widget.anchors[barrierSide].margin;
                }

                switch (barrierSide) {

                    case 0:
                    case 2: {
                        ArrayRow row = system.createRow();
                        SolverVariable slack = system.createSlackVariable();
                        slack.strength = 0;
                        // For left and top, the row uses offset margin - finalValue, so margin 8
                        // with an anchor margin of 3 gives 5; the slack has strength 0.
                        row.createRowLowerThan(target.solverVariable, variable, slack, margin - finalValue);
                        system.addConstraint(row);
                    }
                    break;
                    case 1:
                    case 3: {
                        ArrayRow row = system.createRow();
                        SolverVariable slack = system.createSlackVariable();
                        slack.strength = 0;
                        // For right and bottom the offset is margin + finalValue, so margin 8 with
                        // an anchor margin of 3 gives 11.
                        row.createRowGreaterThan(target.solverVariable, variable, slack, margin + finalValue);
                        system.addConstraint(row);
                    }
                    break;
                }
                // Every side uses margin + finalValue here, at the strength chosen above.
                system.addWeightedEquality(target.solverVariable, variable, margin + finalValue, strength);
            }
        }
        // The opposite anchor is tied to the barrier's side at strength 8, and that side is pulled
        // toward one parent edge at strength 4 and the other at 0; for example, side 0 pulls left
        // toward parent.right at 4.
        if (barrierSide == 0) {
            system.addWeightedEquality(right.solverVariable, left.solverVariable, 0, 8);
            system.addWeightedEquality(left.solverVariable, parent.right.solverVariable, 0, 4);
            system.addWeightedEquality(left.solverVariable, parent.left.solverVariable, 0, 0);
        } else if (barrierSide == 1) {
            system.addWeightedEquality(left.solverVariable, right.solverVariable, 0, 8);
            system.addWeightedEquality(left.solverVariable, parent.left.solverVariable, 0, 4);
            system.addWeightedEquality(left.solverVariable, parent.right.solverVariable, 0, 0);
        } else if (barrierSide == 2) {
            system.addWeightedEquality(bottom.solverVariable, top.solverVariable, 0, 8);
            system.addWeightedEquality(top.solverVariable, parent.bottom.solverVariable, 0, 4);
            system.addWeightedEquality(top.solverVariable, parent.top.solverVariable, 0, 0);
        } else if (barrierSide == 3) {
            system.addWeightedEquality(top.solverVariable, bottom.solverVariable, 0, 8);
            system.addWeightedEquality(top.solverVariable, parent.top.solverVariable, 0, 4);
            system.addWeightedEquality(top.solverVariable, parent.bottom.solverVariable, 0, 0);
        }
    }

    /**
     * Returns a string representing the Barrier.
     */
    @Override
    public String toString() {
        // Lists the debug names of the referenced widgets separated by commas, for example
        // "[Barrier] b {a, c}".
        String representation = "[Barrier] " + debugName + " {";
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (i > 0) {
                representation = representation + ", ";
            }
            representation = representation + widget.debugName;
        }
        representation = representation + "}";
        return representation;
    }

    @Override
    public boolean isResolvedHorizontally() {
        return resolved;
    }

    @Override
    public boolean isResolvedVertically() {
        return resolved;
    }

    /**
     * Computes the barrier position directly from the final values of its widgets,
     * if all of them are already resolved on the barrier's axis.
     */
    public boolean resolveBarrier() {
        // allSet stays true only if every counted widget is resolved on the barrier's axis.
        boolean allSet = true;
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (allowsGoneWidgets || widget.isAllowedInBarrier()) {
                switch (barrierSide) {
                    case 0:
                    case 1: {
                        allSet = allSet && widget.isResolvedHorizontally();
                        break;
                    }
                    case 2:
                    case 3: {
                        allSet = allSet && widget.isResolvedVertically();
                        break;
                    }
                }
            }
        }
        // Returns false without changing resolved.
        if (!allSet || widgetsCount <= 0) {
            return false;
        }
        int runningValue = 0;
        // begin seeds runningValue with the first counted widget's edge, so min and max never
        // compare against the starting 0.
        boolean begin = false;
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (allowsGoneWidgets || widget.isAllowedInBarrier()) {
                if (!begin) {
                    switch (barrierSide) {
                        case 0: {
                            ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.LEFT);
                            runningValue = target.getFinalValue();
                        }
                        break;
                        case 1: {
                            ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.RIGHT);
                            runningValue = target.getFinalValue();
                        }
                        break;
                        case 2: {
                            ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.TOP);
                            runningValue = target.getFinalValue();
                        }
                        break;
                        case 3: {
                            ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.BOTTOM);
                            runningValue = target.getFinalValue();
                        }
                        break;
                    }
                    begin = true;
                }
                // Left and top take the minimum and right and bottom the maximum; for example,
                // right edges 120, 90 and 140 with margin 10 give 150.
                switch (barrierSide) {
                    case 0: {
                        ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.LEFT);
                        runningValue = Math.min(runningValue, target.getFinalValue());
                    }
                    break;
                    case 1: {
                        ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.RIGHT);
                        runningValue = Math.max(runningValue, target.getFinalValue());
                    }
                    break;
                    case 2: {
                        ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.TOP);
                        runningValue = Math.min(runningValue, target.getFinalValue());
                    }
                    break;
                    case 3: {
                        ConstraintAnchor target = widget.getAnchor(ConstraintAnchor.Type.BOTTOM);
                        runningValue = Math.max(runningValue, target.getFinalValue());
                    }
                    break;
                }
            }
        }
        // margin is added, not subtracted, for every side.
        runningValue += margin;
        switch (barrierSide) {
            case 0:
            case 1: {

                setFinalHorizontal(runningValue, runningValue);
                break;
            }
            // An out-of-range side matches neither switch above, so it arrives here with
            // runningValue equal to margin.
            default: {
                setFinalVertical(runningValue, runningValue);
                break;
            }
        }
        resolved = true;
        return true;
    }

    /**
     * Returns 0 for left or right, 1 for top or bottom, and -1 for any other side.
     */
    public int getOrientation() {
        switch (barrierSide) {
            case 0:
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
        }
        return -1;
    }

    /**
     * This is the check the allowsGoneWidgets filters call; a Barrier always passes it.
     */
    @Override
    public boolean isAllowedInBarrier() {
        return true;
    }
}
