/*
 * Holds four anchors, a parent, a position, a sizing behaviour for each axis and a gone flag. Each
 * axis is resolved as a pair. setFinalHorizontal or setFinalVertical writes both edge anchors'
 * final values, moves x or y to the start edge, and marks that axis resolved. Nothing here clears
 * that resolution.
 */
package layout.constraints;

/**
 * A widget with four anchors and a position.
 */
public class ConstraintWidget {

    public ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    // 0: left, 1: right, 2: top, 3: bottom, the order of Barrier's barrierSide
    public ConstraintAnchor[] anchors = {left, right, top, bottom};
    public ConstraintWidget parent;
    public int x = 0;
    public int y = 0;
    public String debugName;
    // 3: match constraint
    public int horizontalBehaviour = 0;
    public int verticalBehaviour = 0;
    public boolean gone = false;
    private boolean resolvedHorizontally = false;
    private boolean resolvedVertically = false;

    public int getHorizontalBehaviour() {
        return horizontalBehaviour;
    }

    public int getVerticalBehaviour() {
        return verticalBehaviour;
    }

    /**
     * Only gone widgets are kept out of barriers.
     */
    public boolean isAllowedInBarrier() {
        return !gone;
    }

    public boolean isResolvedHorizontally() {
        return resolvedHorizontally;
    }

    public boolean isResolvedVertically() {
        return resolvedVertically;
    }

    /**
     * Any type other than LEFT, TOP or RIGHT falls to the default and gives bottom.
     */
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT:
                return left;
            case TOP:
                return top;
            case RIGHT:
                return right;
            default:
                return bottom;
        }
    }

    /**
     * x2 is stored only on the right anchor and the widget keeps no width. For example, (10, 50)
     * gives x 10, a left final value of 10 and a right final value of 50.
     */
    public void setFinalHorizontal(int x1, int x2) {
        x = x1;
        left.setFinalValue(x1);
        right.setFinalValue(x2);
        resolvedHorizontally = true;
    }

    public void setFinalVertical(int y1, int y2) {
        y = y1;
        top.setFinalValue(y1);
        bottom.setFinalValue(y2);
        resolvedVertically = true;
    }
}
