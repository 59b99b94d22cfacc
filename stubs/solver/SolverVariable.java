// Stands in for the constraint solver's SolverVariable: one unknown, with the strength of its pull.
package solver;

public class SolverVariable {
    public int strength = 0;
}
