/*
 * Tests the doubly linked list nodes and the Consensus decision object they rely on. The tests
 * link nodes by hand with pending and splice, which place an insert as a NodeRemoveOp in a node's
 * _next and let perform apply it. Reads such as getNext and getPrevNode are expected to finish any
 * op they find, so the tests check both the finished links and the raw _next and _prev fields.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.coroutine.LinkedListNode.NodeRemoveOp;
import org.junit.Test;

public class LinkedListNodeTest {
    /** Leaves at's _next holding an op that inserts node after at. */
    static NodeRemoveOp pending(LinkedListNode at, LinkedListNode node, Object decision) {
        // next is read before _next is overwritten because the op needs the old successor as its
        // nextNode.
        LinkedListNode next = (LinkedListNode) at.getNext();
        node._prev = at;
        node._next = next;
        // The subclass fixes the decision, so a caller chooses whether the op completes the insert
        // (null) or backs out (any other value).
        NodeRemoveOp op = new NodeRemoveOp(node) {
            public Object proposeDecision(Object affected) { return decision; }
        };
        op.nextNode = next;
        at._next = op;
        return op;
    }

    /**
     * A null decision makes perform complete the insert right away, leaving at, node and the old
     * next linked in that order.
     */
    static void splice(LinkedListNode at, LinkedListNode node) { pending(at, node, null).perform(at); }

    @Test
    public void circularListRemovesOnceAndSkipsRemoved() {
        LinkedListNode head = new LinkedListNode(), a = new LinkedListNode(), b = new LinkedListNode(), c = new LinkedListNode();
        // A lone head cannot be removed: remove returns false.
        assertFalse(head.remove());
        splice(head, a);
        splice(a, b);
        splice(b, c);
        assertSame(b, c.getPrevNode());
        assertTrue(b.remove());
        // A second remove of the same node returns false, so a node is unlinked only once.
        assertFalse(b.remove());
        assertTrue(b.isRemoved());
        // getNextLive on a removed node still reaches its live successor c.
        assertSame(c, b.getNextLive());
        assertSame(a, c.getPrevNode());
        // b's _prev still names a; with a removed too, b's previous live node is head.
        assertTrue(a.remove());
        assertSame(head, b.getPrevNode());
        assertSame(head, c.getPrevNode());

        OpenListNode open = new OpenListNode();
        // OpenListNode's remove returns true while isRemoved stays false, yet c's next live node
        // skips it and wraps around to head.
        splice(c, open);
        assertTrue(open.remove());
        assertFalse(open.isRemoved());
        assertSame(head, c.getNextLive());
        String hex = Integer.toHexString(System.identityHashCode(head));
        // toString is a class label, then @, then the identity hash in hex.
        assertEquals("function classSimpleName (Kotlin reflection is not available)@" + hex, head.toString());
    }

    @Test
    public void consensusFirstDecisionWinsForEveryCaller() {
        List<Object> decided = new ArrayList<>();
        Consensus<Object> consensus = new Consensus<Object>() {
            int proposals;

            // The first proposal recurses into perform, so a second decision is recorded before
            // the first caller's proposal returns.
            public Object proposeDecision(Object affected) {
                // The first proposer is overtaken by a caller that decides meanwhile.
                if (proposals++ == 0) perform("other");
                return affected;
            }

            public void onDecided(Object affected, Object decision) { decided.add(affected + "=" + decision); }
        };
        // The first caller proposed first but gets other, because the nested call decided earlier.
        // The late caller cannot change it, and onDecided runs once per caller with the same
        // decision.
        assertEquals("other", consensus.perform("first"));
        assertEquals("other", consensus.perform("late"));
        assertEquals(Arrays.asList("other=other", "first=other", "late=other"), decided);
    }

    @Test
    public void nodeRemoveOpAppliesDecisionOnce() {
        LinkedListNode head = new LinkedListNode(), a = new LinkedListNode(), b = new LinkedListNode();
        splice(head, b);
        // null: head links to a, and b's prev is a; a reader of head.getNext finishes the op.
        NodeRemoveOp op = pending(head, a, null);
        assertSame(a, head.getNext());
        assertSame(a, b._prev);
        // perform returns the null decision and head._next is already a, because the earlier
        // getNext finished the insert.
        assertNull(op.perform(head));
        assertSame(a, head._next);
        // Any other decision: a's next goes back to b; a reader walking back from b finishes it.
        NodeRemoveOp failed = pending(a, new LinkedListNode(), "busy");
        assertSame(a, b.getPrevNode());
        assertSame(b, a._next);
        // perform returns busy and a._next stays b, so the node was never inserted.
        assertEquals("busy", failed.perform(a));
        assertSame(b, a._next);
    }
}
