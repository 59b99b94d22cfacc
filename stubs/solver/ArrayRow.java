// Stands in for the constraint solver's ArrayRow: one row, sum of coefficient * variable = constant.
package solver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ArrayRow {
    public final Map<SolverVariable, Float> variables = new LinkedHashMap<>();
    public float constant = 0;
    // 8: the row must hold; lower values are weighted equalities
    public int strength = 8;

    // a <= b + margin, as a - b + slack = margin with slack >= 0
    public ArrayRow createRowLowerThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        add(a, 1);
        add(b, -1);
        add(slack, 1);
        // The constant may be negative here; the solver's own row flips every sign instead, so it
        // stays positive.
        constant = margin;
        return this;
    }

    // a >= b + margin, as a - b - slack = margin with slack >= 0
    public ArrayRow createRowGreaterThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        add(a, 1);
        add(b, -1);
        add(slack, -1);
        constant = margin;
        return this;
    }

    void add(SolverVariable variable, float coefficient) {
        variables.merge(variable, coefficient, Float::sum);
    }
}
