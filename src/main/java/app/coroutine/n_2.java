package app.coroutine;

/**
 * An operation left in a node's _next while it is under way. A reader that meets it calls a to
 * help finish it before reading on.
 */
public abstract class n_2 {
   /**
    * Finishes the operation on affected, the node whose _next holds it, and returns its outcome.
    */
   public abstract Object a(Object affected);
}
