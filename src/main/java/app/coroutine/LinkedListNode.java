package app.coroutine;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import coroutines.DebugStringsKt;

/**
 * Node of a circular doubly linked list, changed lock-free. A new node links to itself. _next
 * holds a node, a Removed marking this node removed and wrapping its successor, or an OpDescriptor
 * operation that readers help finish.
 */
public class LinkedListNode {
   public static final AtomicReferenceFieldUpdater NEXT_UPDATER =
         AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_next");
   public static final AtomicReferenceFieldUpdater PREV_UPDATER =
         AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_prev");
   public static final AtomicReferenceFieldUpdater REMOVED_REF_UPDATER =
         AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_removedRef");
   public volatile Object _next;
   public volatile Object _prev;
   private volatile Object _removedRef;

   public LinkedListNode() {
      this._next = this;
      this._prev = this;
      this._removedRef = null;
   }

   /**
    * Helps any pending OpDescriptor in _next finish, and loops until a plain value remains.
    */
   public final Object getNext() {
      while(true) {
         Object next = this._next;
         if (next instanceof OpDescriptor) {
            ((OpDescriptor)next).perform(this);
         } else {
            return next;
         }
      }
   }

   /**
    * Unwraps the Removed marker, so a removed node still yields its successor.
    */
   public final LinkedListNode getNextLive() {
      Object next = this.getNext();
      Removed removed = next instanceof Removed ? (Removed)next : null;
      LinkedListNode ref = removed != null ? removed.ref : null;
      return ref == null ? (LinkedListNode)next : ref;
   }

   /**
    * findPrevAlive returns null once this node is removed. The fallback then walks _prev past
    * removed nodes.
    */
   public final LinkedListNode getPrevNode() {
      LinkedListNode node = this.findPrevAlive(null);
      if (node == null) {
         for (node = (LinkedListNode)this._prev; node.isRemoved(); node = (LinkedListNode)node._prev) {
         }
         return node;
      }

      return node;
   }

   /**
    * Walks forward from _prev to the node whose _next is this, unlinking removed nodes on the way,
    * then points _prev at it. A failed CAS or a helped operation restarts from the top.
    */
   public final LinkedListNode findPrevAlive(OpDescriptor op) {
      retry:
      while(true) {
         LinkedListNode prev = (LinkedListNode)this._prev;
         LinkedListNode cur = prev;
         while(true) {
            LinkedListNode last = null;
            while(true) {
               Object next = cur._next;
               if (next == this) {
                  if (prev == cur) {
                     return cur;
                  }
                  if (!PREV_UPDATER.compareAndSet(this, prev, cur)) {
                     continue retry;
                  }
                  return cur;
               }

               // Once this node is removed, there is no live predecessor to fix.
               if (this.isRemoved()) {
                  return null;
               }

               if (next == null) {
                  return cur;
               }

               if (next instanceof OpDescriptor) {
                  ((OpDescriptor)next).perform(cur);
                  continue retry;
               }

               if (next instanceof Removed) {
                  if (last != null) {
                     // Splices the removed cur out by pointing last straight at its successor.
                     if (!NEXT_UPDATER.compareAndSet(last, cur, ((Removed)next).ref)) {
                        continue retry;
                     }
                     cur = last;
                     break;
                  }
                  // With no earlier node to splice from, steps further back.
                  cur = (LinkedListNode)cur._prev;
                  continue;
               }

               last = cur;
               cur = (LinkedListNode)next;
            }
         }
      }
   }

   public boolean isRemoved() {
      return this.getNext() instanceof Removed;
   }

   /**
    * Sets node._prev to this only while this still links to node. If this was removed meanwhile,
    * node repairs its own _prev.
    */
   public final void helpRemovePrev(LinkedListNode node) {
      LinkedListNode prevPrev;
      do {
         prevPrev = (LinkedListNode)node._prev;
         if (this.getNext() != node) {
            return;
         }
      } while(!PREV_UPDATER.compareAndSet(node, prevPrev, this));

      if (this.isRemoved()) {
         node.findPrevAlive(null);
      }

   }

   /**
    * Marks this node removed by swapping _next for a Removed wrapping the successor, then lets the
    * successor fix its _prev. Returns true only for the call that set the mark. A self-linked or
    * already removed node returns false.
    */
   public boolean remove() {
      while(true) {
         Object next = this.getNext();
         LinkedListNode removeOrNext;
         if (next instanceof Removed) {
            removeOrNext = ((Removed)next).ref;
         } else {
            if (next == this) {
               removeOrNext = (LinkedListNode)next;
            } else {
               LinkedListNode successor = (LinkedListNode)next;
               // Each successor caches one Removed marker. With lazySet, a racing thread may still
               // build its own Removed wrapping the same node.
               Removed removedRef = (Removed)successor._removedRef;
               if (removedRef == null) {
                  removedRef = new Removed(successor);
                  REMOVED_REF_UPDATER.lazySet(successor, removedRef);
               }

               if (!NEXT_UPDATER.compareAndSet(this, next, removedRef)) {
                  continue;
               }

               removeOrNext = null;
               successor.findPrevAlive(null);
            }
         }

         return removeOrNext == null;
      }
   }

   @Override
   public String toString() {
      return new ClassSimpleNameFunction(this) + "@" + DebugStringsKt.getHexAddress(this);
   }


   /**
    * A null decision means success, and affected's _next then moves from this op to prevNode. Any
    * other decision moves it back to nextNode.
    */
   public abstract static class NodeRemoveOp extends Consensus {
      public LinkedListNode nextNode;
      public final LinkedListNode prevNode;

      public NodeRemoveOp(LinkedListNode prevNode) {
         super();
         this.prevNode = prevNode;
      }

      @Override
      public void onDecided(Object affected, Object failure) {
         LinkedListNode affectedNode = (LinkedListNode)affected;
         boolean removed = failure == null;
         LinkedListNode update;
         if (removed) {
            update = this.prevNode;
         } else {
            update = this.nextNode;
         }

         // The CAS succeeds only while _next still holds this op, so only one caller applies the
         // outcome.
         if (update != null && NEXT_UPDATER.compareAndSet(affectedNode, this, update) && removed) {
            LinkedListNode prev = this.prevNode;
            LinkedListNode next = this.nextNode;
            Intrinsics.checkNotNull(next);
            prev.helpRemovePrev(next);
         }

      }
   }
}
