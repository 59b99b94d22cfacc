package app.coroutine;

/**
 * An operation left in a node's _next while it is under way. A reader that meets it calls perform
 * to help finish it before reading on.
 */
public abstract class OpDescriptor {
   /**
    * Finishes the operation on affected, the node whose _next holds it, and returns its outcome.
    */
   public abstract Object perform(Object affected);
}
