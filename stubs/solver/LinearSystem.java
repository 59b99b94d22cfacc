// Stands in for the constraint solver's LinearSystem: it keeps the rows added, and does not solve.
package solver;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class LinearSystem {
    public final List<ArrayRow> rows = new ArrayList<>();
    private final Map<Object, SolverVariable> objectVariables = new IdentityHashMap<>();

    // One variable per object: asking again for the same object gives the same variable.
    public SolverVariable createObjectVariable(Object anchor) {
        SolverVariable variable = objectVariables.get(anchor);
        if (variable == null) {
            variable = new SolverVariable();
            objectVariables.put(anchor, variable);
        }
        return variable;
    }

    public ArrayRow createRow() {
        return new ArrayRow();
    }

    public SolverVariable createSlackVariable() {
        return new SolverVariable();
    }

    public void addConstraint(ArrayRow row) {
        rows.add(row);
    }

    // a = value
    public void addEquality(SolverVariable a, int value) {
        ArrayRow row = createRow();
        row.add(a, 1);
        row.constant = value;
        addConstraint(row);
    }

    // a = b + margin, kept with the given strength
    public void addWeightedEquality(SolverVariable a, SolverVariable b, int margin, int strength) {
        ArrayRow row = createRow();
        row.add(a, 1);
        row.add(b, -1);
        row.constant = margin;
        // The weight rides on the row here; the library's solver instead adds error variables of
        // this strength, which it minimises.
        row.strength = strength;
        addConstraint(row);
    }
}
