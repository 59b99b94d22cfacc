/*
 * Tests Barrier in the constraint solver: resolveBarrier fixing a position from already resolved
 * widgets, and addToSolver emitting rows into a LinearSystem, checked by row count, strength,
 * constant and coefficients. The helpers build 20-unit widgets placed at x and a barrier with a
 * given side and margin whose parent's anchors get solver variables in the shared system up front.
 * Sides 0 and 1 work on the horizontal axis and 2 and 3 on the vertical one; side 1 takes right
 * edges and side 3 bottom edges, as the traces below show.
 */
package layout.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import solver.ArrayRow;
import solver.LinearSystem;

public class BarrierTest {

    private final LinearSystem system = new LinearSystem();

    private static ConstraintWidget widget(String name, int x, boolean resolved) {
        ConstraintWidget w = new ConstraintWidget();
        w.debugName = name;
        if (resolved) {
            // A resolved widget spans [x, x + 20] on both axes, so its right and bottom edges sit
            // at x + 20.
            w.setFinalHorizontal(x, x + 20);
            w.setFinalVertical(x, x + 20);
        }
        return w;
    }

    private Barrier barrier(int side, int margin, ConstraintWidget... widgets) {
        Barrier b = new Barrier();
        b.debugName = "b";
        b.barrierSide = side;
        b.margin = margin;
        b.widgets = widgets;
        b.widgetsCount = widgets.length;
        b.parent = new ConstraintWidget();
        // The tie rows reference the parent's anchors, so their variables must exist before
        // addToSolver runs.
        for (ConstraintAnchor anchor : b.parent.anchors) {
            anchor.solverVariable = system.createObjectVariable(anchor);
        }
        return b;
    }

    private float coef(ArrayRow row, ConstraintAnchor anchor) {
        // The lookup relies on createObjectVariable returning the variable already made for that
        // anchor.
        return row.variables.get(system.createObjectVariable(anchor));
    }

    // Left barrier takes the smallest edge plus the margin.
    @Test
    public void resolveBarrierTakesSmallestLeftPlusMargin() {
        // Left edges are 40 and 10; the smallest, 10, plus margin 8 gives 18, and the barrier has
        // zero width, so its right edge is also 18.
        Barrier b = barrier(0, 8, widget("w1", 40, true), widget("w2", 10, true));
        assertTrue(b.resolveBarrier());
        assertTrue(b.resolved);
        assertEquals(18, b.x);
        assertEquals(18, b.right.getFinalValue());
    }

    @Test
    public void resolveBarrierBottomTakesLargest() {
        // Bottom edges are 60 and 30; the largest, 60, plus margin 2 gives 62.
        Barrier b = barrier(3, 2, widget("w1", 40, true), widget("w2", 10, true));
        assertTrue(b.resolveBarrier());
        assertEquals(62, b.y);
        assertTrue(b.isResolvedVertically());
    }

    @Test
    public void resolveBarrierFailsWhileUnresolvedOrEmpty() {
        // One unresolved widget makes resolving fail without clearing an earlier resolved flag,
        // and a barrier with no widgets fails and stays unresolved.
        Barrier b = barrier(0, 8, widget("w1", 40, true), widget("w2", 0, false));
        b.resolved = true;
        assertFalse(b.resolveBarrier());
        assertTrue(b.resolved);
        Barrier empty = barrier(0, 8);
        assertFalse(empty.resolveBarrier());
        assertFalse(empty.resolved);
    }

    @Test
    public void resolveBarrierSkipsGoneWidgetsOnlyWhenNotAllowed() {
        // While gone widgets are allowed, the unresolved gone widget blocks resolving; once they
        // are not, it is skipped and only w1's left edge, 40, counts.
        ConstraintWidget gone = widget("g", 0, false);
        gone.gone = true;
        Barrier b = barrier(0, 0, widget("w1", 40, true), gone);
        assertFalse(b.resolveBarrier());
        b.allowsGoneWidgets = false;
        assertTrue(b.resolveBarrier());
        assertEquals(40, b.x);
    }

    // A resolved barrier pins both edges of its axis to x, once.
    @Test
    public void addToSolverPinsResolvedBarrierOnce() {
        // Side 1 takes right edges: 40 + 20 = 60, and exactly two rows pin left and right to it,
        // while addToSolver leaves the resolved flag unset.
        Barrier b = barrier(1, 0, widget("w1", 40, true));
        b.addToSolver(system, false);
        assertFalse(b.resolved);
        assertEquals(2, system.rows.size());
        for (int i = 0; i < 2; i++) {
            ArrayRow row = system.rows.get(i);
            assertEquals(60, row.constant, 0);
            assertEquals(1f, coef(row, i == 0 ? b.left : b.right), 0);
        }
    }

    @Test
    public void addToSolverLeftAddsRowsPerWidgetAndParentTies() {
        ConstraintWidget w1 = widget("w1", 0, false);
        ConstraintWidget w2 = widget("w2", 0, false);
        // w2's left edge targets the barrier's right with margin 3, which brings the count to 7
        // rows. Row 2 (strength 8) ties the barrier's left to w2's left with constant 8 - 3 = 5,
        // row 3 (strength 4) carries 8 + 3 = 11, and rows 4 to 6 tie to the parent with strengths
        // 8, 4 and 0.
        Barrier b = barrier(0, 8, w1, w2);
        w2.left.target = b.right;
        w2.left.margin = 3;
        b.addToSolver(system, false);
        assertEquals(7, system.rows.size());
        ArrayRow lower = system.rows.get(2);
        assertEquals(8, lower.strength);
        assertEquals(1f, coef(lower, b.left), 0);
        assertEquals(-1f, coef(lower, w2.left), 0);
        assertEquals(5, lower.constant, 0);
        ArrayRow pull = system.rows.get(3);
        assertEquals(11, pull.constant, 0);
        assertEquals(4, pull.strength);
        int[] tieStrengths = {8, 4, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals(tieStrengths[i], system.rows.get(4 + i).strength);
        }
        assertEquals(1f, coef(system.rows.get(5), b.left), 0);
        assertEquals(-1f, coef(system.rows.get(5), b.parent.right), 0);
    }

    @Test
    public void addToSolverStrengthFiveOnlyWithFinalEdgeAndNoMatchConstraint() {
        ConstraintWidget w = widget("w", 0, false);
        Barrier b = barrier(3, 0, w);
        // Giving the barrier a final vertical edge while the widget is unattached yields strength
        // 5 on row 1; row 0 subtracts w.bottom and, third, a slack.
        b.setFinalVertical(5, 5);
        b.addToSolver(system, false);
        assertEquals(5, system.rows.get(1).strength);
        ArrayRow greater = system.rows.get(0);
        assertEquals(-1f, coef(greater, w.bottom), 0);
        // the slack comes last, subtracted: bottom >= w.bottom + margin
        assertEquals(-1f, greater.variables.values().toArray(new Float[0])[2], 0);

        LinearSystem second = new LinearSystem();
        // When the widget's vertical behaviour is 3 and both of its vertical anchors target the
        // parent, the same row drops to strength 4.
        w.verticalBehaviour = 3;
        w.top.target = b.parent.top;
        w.bottom.target = b.parent.bottom;
        b.addToSolver(second, false);
        assertEquals(4, second.rows.get(1).strength);
    }

    @Test
    public void addToSolverOutOfRangeSideOnlyCreatesVariables() {
        // Side 4 is outside 0 to 3, so no rows are added, yet every anchor still gets a solver
        // variable.
        Barrier b = barrier(4, 0, widget("w1", 40, true));
        b.addToSolver(system, false);
        assertTrue(system.rows.isEmpty());
        for (ConstraintAnchor anchor : b.anchors) {
            assertNotNull(anchor.solverVariable);
        }
    }

    // Orientation and the printed form.
    @Test
    public void orientationAndToString() {
        Barrier b = barrier(1, 0, widget("w1", 0, false), widget("w2", 0, false));
        // Sides 0 and 1 give orientation 0, sides 2 and 3 give 1, and any other side gives -1;
        // toString lists the widgets' debug names in order.
        assertEquals(0, b.getOrientation());
        b.barrierSide = 2;
        assertEquals(1, b.getOrientation());
        b.barrierSide = -1;
        assertEquals(-1, b.getOrientation());
        assertEquals("[Barrier] b {w1, w2}", b.toString());
    }
}
