package app.coroutine;

import eventloop.e0_2;
import eventloop.f0_2;
import eventloop.w_2;

import app.coroutine.i_2;
import app.security.SecurityUtilsKt;

import kotlin.Unit;

/**
 * Runs blocks on delegate with at most parallelism workers at a time. Each worker is this Runnable
 * draining the shared queue.
 */
public final class LimitedDispatcher extends w_2 implements Runnable, f0_2 {
   public final w_2 delegate;
   public final int parallelism;
   public final f0_2 fallbackDispatcher;
   public final i_2<Runnable> queue = new i_2<>(false);
   private volatile int runningWorkers;

   public LimitedDispatcher(w_2 delegate, int parallelism) {
      this.delegate = delegate;
      this.parallelism = parallelism;
      // Delayed work uses the delegate when it supports delays, otherwise e0_2.b.
      this.fallbackDispatcher = this.delegate instanceof f0_2 ? (f0_2) this.delegate : e0_2.b;
   }

   @Override
   public void O(x5.f_2 context, Runnable block) {
      Runnable runnable = block;
      // The block is enqueued before the worker check, so a worker about to exit still finds it.
      this.queue.a(runnable);

      // The unlocked read is only a fast path. The count is checked again under the lock.
      if (this.runningWorkers < this.parallelism) {
         boolean shouldRun = false;
         synchronized(this) {
            if (this.runningWorkers < this.parallelism) {
               shouldRun = true;
               this.runningWorkers +=1;
            }
         }

         if (shouldRun) {
            this.delegate.O(this, (Runnable)this);
         }
      }

   }

   @Override
   public void k(long timeMillis, m6.f_2<? super Unit> continuation) {
      this.fallbackDispatcher.k(timeMillis, continuation);
   }

   @Override
   public void run() {
      while(true) {
         int runFinishedNormally = 0;

         while(true) {
            Runnable currentWorker = this.queue.d();
            if (currentWorker == null) {
               break;
            }
            try {
               currentWorker.run();
            } catch (final Throwable e) {
               // A failing block is reported, and the worker moves on to the next one.
               SecurityUtilsKt.handleCoroutineException(x5.g_2.g, e);
            }

            // after 16 tasks, yield back to the delegate if it wants to dispatch
            if (++runFinishedNormally >= 16 && this.delegate.P(this)) {
               this.delegate.O(this, (Runnable)this);
               return;
            }
         }

         // Decrementing and checking the queue under the lock means a block queued meanwhile
         // either gets a new worker or is run by this one.
         synchronized(this) {
            this.runningWorkers -= 1;
            if (this.queue.c() == 0) {
               return;
            }

            this.runningWorkers += 1;
         }
      }
   }


}
