package util.thread;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * ThreadUtils is a helper class for dealing with threads. The methods of this class do not throw
 * InterruptedExceptions; if one was caught, the interrupted status of the current thread is restored.
 */

public class ThreadUtils {

    /**
     * Like Runnable but may throw InterruptedException, so runUninterruptibly can catch it and
     * retry.
     */
    public interface Task {

        void run() throws InterruptedException;

    }

    /**
     * run a task and ignore all Interrupted exceptions ;
     *
     * @param task to be run;
     */
    public static void runUninterruptibly(Task task) {
        boolean interrupted = false;
        // After each interrupt the whole task runs again from the start, so it must be safe to
        // repeat.
        while (true) {
            try {
                task.run();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            // Restored only after the task completes; setting it earlier would make the retried
            // blocking call throw at once.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Joins the thread while ignoring InterruptException;
     *
     * @return true if the thread has terminated;
     */
    public static boolean joinWithTimeout(Thread thread, long timeoutMs) {
        boolean interrupted = false;
        final long sampleTimeMs = SystemClock.elapsedRealtime();
        long leftTimeMs = timeoutMs;
        // Remaining time is measured from one fixed start. With timeoutMs 1000 and an interrupt at
        // 300 ms, the next join waits 700 ms. A timeoutMs of 0 or less never joins, which also
        // avoids join(0) waiting forever.
        while (leftTimeMs > 0) {
            try {
                thread.join(leftTimeMs);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                leftTimeMs = timeoutMs - (SystemClock.elapsedRealtime() - sampleTimeMs);
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // True only if the thread has ended; false if it is still running when time runs out.
        return !thread.isAlive() ;
    }

    /**
     * Join the thread while ignoring InterruptException;
     */
    public static void joinUninterruptibly(final Thread thread) {
        runUninterruptibly(new Task() {
            @Override
            public void run() throws InterruptedException {
                thread.join();
            }

        });
    }

    /**
     * Await a CountDownLatch while ignoring the InterruptionException;
     */
    public static void awaitUninterruptibly(final CountDownLatch latch) {
        runUninterruptibly(new Task() {
            @Override
            public void run() throws InterruptedException {
                latch.await();
            }
        });
    }

    /**
     * await a CountDownLatch while ignoring the InterruptionException; returns true if the latch reached zero before the timeout
     */

    public static boolean awaitUninterruptiblyWithTimeout(final CountDownLatch latch, final long timeoutMs) {
        final long startTimeMs = SystemClock.elapsedRealtime();
        long leftTimeoutMs = timeoutMs;
        boolean hadInterruption = false;
        boolean reachedZero = false;
        while (true) {
            try {
                // Holds await's result: true when the count reached zero, false when the time ran
                // out.
                reachedZero = latch.await(leftTimeoutMs, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                hadInterruption = true;
                leftTimeoutMs = timeoutMs - (SystemClock.elapsedRealtime() - startTimeMs);
                // No time left after an interrupt ends the wait with the result still false.
                if (leftTimeoutMs <= 0) {
                    break;
                }
            }
        }

        if (hadInterruption) {
            Thread.currentThread().interrupt();
        }

        return reachedZero ;
    }

    /**
     *
     * Call a callable on the handle thread and block until it returns ;
     */

    public static <V> V postAndWait(Handler handler, final Callable<V> callable) {
        // Holder object so the posted runnable can hand back a value through a final local.
        class Result {
            public V value;
        }

        final Result result = new Result();
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.value = callable.call();
                } catch (Exception e) {
                    // Callable#call() may throw checked exceptions, which a Runnable cannot pass on;
                    RuntimeException runtimeException = new RuntimeException("Callable threw exception: " + e);
                    runtimeException.setStackTrace(e.getStackTrace());
                    throw runtimeException;
                } finally {
                    latch.countDown();
                }
            }
        });

        // Must not be called on the handler's own thread. The posted runnable would queue behind
        // this wait and never run.
        awaitUninterruptibly(latch);
        return result.value;
    }

    /**
     * Post a runnable to a handler and await its completion.
     */
    public static void postRunAndWait(Handler handler, final Runnable runnable) {
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
               try {
                   runnable.run();
               } finally {
                   latch.countDown();
               }
            }
        });
        // Same rule as postAndWait: calling on the handler's thread blocks forever.
        awaitUninterruptibly(latch);
    }

    /**
     * Class for checking if all interactions with a class is on the same thread;
     */
    public static class ThreadChecker {
        /**
         * Bound to the constructing thread. After release, the next checkThread call binds to
         * whichever thread makes it.
         */
        public Thread ownerThread;

        public ThreadChecker() {
            this.ownerThread = Thread.currentThread();
        }

        public void checkThread() {
            if (ownerThread == null) {
                ownerThread = Thread.currentThread();
            }

            if (Thread.currentThread() != ownerThread) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public void release() {
            ownerThread = null;
        }

    }


}
