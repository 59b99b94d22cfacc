/*
 * Adds a fixed array of referenced widgets, with widgetsCount telling how many slots are used, and
 * leaves the solver work to subclasses.
 */
package layout.constraints;

import solver.LinearSystem;

/**
 * A virtual widget placed from the widgets it references.
 */
public abstract class HelperWidget extends ConstraintWidget {

    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount = 0;

    public abstract void addToSolver(LinearSystem system, boolean optimizeMode);
}
