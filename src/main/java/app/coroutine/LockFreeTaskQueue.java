/*
 * Thin wrapper that passes adds, removes and size queries to a ConcurrentLinkedQueue, giving FIFO
 * order without locks.
 */
package app.coroutine;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A lock-free FIFO queue of tasks, safe for any number of producers and consumers.
 */
public final class LockFreeTaskQueue<T> {
   private final ConcurrentLinkedQueue<T> elements = new ConcurrentLinkedQueue<>();

   /**
    * singleConsumer only tells that one thread takes from the queue; the queue works either way.
    */
   public LockFreeTaskQueue(boolean singleConsumer) {
   }

   /**
    * Adds element at the end.
    */
   public void addLast(T element) {
      this.elements.add(element);
   }

   /**
    * Removes and returns the first element, or null when the queue is empty.
    */
   public T removeFirstOrNull() {
      return this.elements.poll();
   }

   /**
    * The number of elements queued.
    */
   public int getSize() {
      // ConcurrentLinkedQueue.size walks the whole queue, so it takes time proportional to the
      // length and can be out of date while other threads change the queue.
      return this.elements.size();
   }
}
