/*
 * Dispatcher that caps how many of its queued tasks run at once on a delegate dispatcher. dispatch
 * adds the task to a shared lock-free queue. If fewer than parallelism workers are counted, it
 * claims a slot under the monitor and submits this object to the delegate as a worker. Each worker
 * run drains the queue, and gives up its slot under the same lock only once it finds the queue
 * empty. Delayed resumptions go to the fallback Delay.
 */
package app.coroutine;

import coroutines.CancellableContinuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.DefaultExecutor;
import coroutines.Delay;
import coroutines.CoroutineDispatcher;
import kotlin.coroutines.EmptyCoroutineContext;

import app.security.SecurityUtilsKt;

import kotlin.Unit;

public final class LimitedDispatcher extends CoroutineDispatcher implements Runnable, Delay {
   public final CoroutineDispatcher delegate;
   public final int parallelism;
   public final Delay fallbackDispatcher;
   public final LockFreeTaskQueue<Runnable> queue = new LockFreeTaskQueue<>(false);
   /**
    * Number of workers currently submitted to the delegate. It is read without a lock as a fast
    * path and changed only inside synchronized(this).
    */
   private volatile int runningWorkers;

   public LimitedDispatcher(CoroutineDispatcher delegate, int parallelism) {
      this.delegate = delegate;
      this.parallelism = parallelism;
      // Delayed work uses the delegate when it supports delays, otherwise DefaultExecutor.INSTANCE.
      this.fallbackDispatcher = this.delegate instanceof Delay ? (Delay) this.delegate : DefaultExecutor.INSTANCE;
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      this.queue.addLast(block);

      if (this.runningWorkers < this.parallelism) {
         boolean shouldRun = false;
         synchronized(this) {
            // Rechecks under the lock so racing callers cannot overshoot; with parallelism 2 and
            // one worker running, only one of two concurrent dispatches claims the second slot.
            if (this.runningWorkers < this.parallelism) {
               shouldRun = true;
               this.runningWorkers +=1;
            }
         }

         if (shouldRun) {
            this.delegate.dispatch(this, this);
         }
      }

   }

   @Override
   public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
      this.fallbackDispatcher.scheduleResumeAfterDelay(timeMillis, continuation);
   }

   @Override
   public void run() {
      while(true) {
         int tasksRun = 0;

         while(true) {
            Runnable task = this.queue.removeFirstOrNull();
            if (task == null) {
               break;
            }
            try {
               task.run();
            } catch (final Throwable e) {
               // A failing task is reported rather than propagated, so the worker keeps draining
               // the remaining tasks.
               SecurityUtilsKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
            }

            // after 16 tasks, yield back to the delegate if it wants to dispatch
            if (++tasksRun >= 16 && this.delegate.isDispatchNeeded(this)) {
               this.delegate.dispatch(this, this);
               // Returns without releasing the slot, because the re-dispatched run continues as
               // the same worker.
               return;
            }
         }

         synchronized(this) {
            this.runningWorkers -= 1;
            // Checking the size under the lock after the decrement covers a dispatch that queued a
            // task while all slots looked full. In that case the slot is taken back and the drain
            // loop runs again.
            if (this.queue.getSize() == 0) {
               return;
            }

            this.runningWorkers += 1;
         }
      }
   }


}
