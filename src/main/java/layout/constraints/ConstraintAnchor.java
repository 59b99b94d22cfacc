/*
 * Models one edge of a ConstraintWidget: its owner, which edge it is, an optional target anchor
 * with a margin, and a final position that stays unset until the widget's setFinal methods store
 * it.
 */
package layout.constraints;

import solver.SolverVariable;

/**
 * One side of a widget: what it is connected to, with which margin, and its final position once
 * known.
 */
public class ConstraintAnchor {

    public enum Type {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public final ConstraintWidget owner;
    public final Type type;
    public ConstraintAnchor target;
    public int margin = 0;
    public SolverVariable solverVariable;
    private int finalValue = 0;
    private boolean hasFinalValue = false;

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    public boolean hasFinalValue() {
        return hasFinalValue;
    }

    /**
     * Returns 0 until a value is set, so check hasFinalValue to tell that from a real 0.
     */
    public int getFinalValue() {
        return finalValue;
    }

    /**
     * Package-private, so only ConstraintWidget's setFinalHorizontal and setFinalVertical call it.
     * It also sets the flag, which nothing here resets.
     */
    void setFinalValue(int value) {
        finalValue = value;
        hasFinalValue = true;
    }
}
