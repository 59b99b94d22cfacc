/*
 * Base for lock-free operations whose outcome is settled only once. perform asks the subclass for
 * a proposal through proposeDecision and publishes the first proposal into _consensus with a
 * compare-and-set. It then hands the agreed decision to onDecided. Every helper that calls perform
 * on the same descriptor therefore acts on the same decision.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class Consensus<T> extends OpDescriptor {
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(Consensus.class, Object.class, "_consensus");
    private volatile Object _consensus = Decisions.NO_DECISION;

    public abstract Object proposeDecision(T affected);

    public abstract void onDecided(T affected, Object decision);

    public Consensus() {}

    @Override
    public final Object perform(Object affected) {
        Object decision = this._consensus;
        if (decision == Decisions.NO_DECISION) {
            decision = this.proposeDecision((T) affected);
            // Re-reads after proposing because another helper may have decided in the meantime; if
            // so, that earlier decision wins.
            Object current = this._consensus;
            if (current != Decisions.NO_DECISION) {
                decision = current;
            } else if (!CONSENSUS_UPDATER.compareAndSet(this, Decisions.NO_DECISION, decision)) {
                decision = this._consensus;
            }
        }

        this.onDecided((T) affected, decision);
        return decision;
    }
}
