/*
 * Runs the Callable tasks added through addTask and returns their results in a list. A batch size
 * of 1 or less runs every task in turn on the calling thread. Otherwise the tasks go to a cached
 * thread pool one batch at a time. Each batch is polled every 10 ms until all of its futures are
 * done, and only then is the next batch submitted. totalTasks decides how many batches are
 * planned, while the tasks list decides what is actually submitted.
 */
package com.talletia.mspice.ui;

import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 批量跑任务，管理任务次数
 */
public class BatchTaskRunner<T> {
    public static final String TAG = "MultiFutureThread";

    // 每批次任务数量
    private int batchSize;

    // 总次数
    private int totalTasks;

    private List<Callable<T>> tasks = new ArrayList<Callable<T>>();

    public BatchTaskRunner(int totalTasks, int batchSize) {
        this.totalTasks = totalTasks;
        // A batch size below 1 falls back to totalTasks, so (20, 0) runs everything as one batch
        // of 20. (1, 0) becomes batch size 1, which takes the serial path.
        this.batchSize = batchSize >= 1 ? batchSize : totalTasks;
    }

    public BatchTaskRunner<T> addTask(Callable<T> t) {
        if (t != null) {
            tasks.add(t);
        }
        return this;
    }

    public List<T> execute() {
        List<T> completeResults = new ArrayList<T>();
        // The serial path runs every added task in list order and ignores totalTasks. A task that
        // throws is skipped silently and adds no result.
        if (this.batchSize <= 1) { // 串行
            for (Callable<T> task : tasks) {
                try {
                    completeResults.add(task.call());
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        else { // 并发
            ExecutorService pool = Executors.newCachedThreadPool();
            // Reused for every batch; each batch's futures are removed as they finish, so the list
            // is empty before the next batch is submitted.
            List<Future<T>> futureList = new ArrayList<Future<T>>(batchSize);

            int n = this.totalTasks;
            int count = 0;
            try {
                // 有几批任务
                int batchCount = n / this.batchSize + 1;
                // for cycle to submit all futures
                for (int i = 0; i < batchCount; i++) {
                    // Batch i covers indexes i*batchSize up to end, clamped to tasks.size(). With
                    // totalTasks 10 and batchSize 4, batchCount is 10/4+1 = 3, giving batches 0-3,
                    // 4-7 and 8-9. With totalTasks 8 and 8 tasks, the third batch starts at 8 and
                    // submits nothing. Tasks past batchCount*batchSize are never submitted.
                    int start = i * this.batchSize;
                    int end = start + this.batchSize;
                    end = this.tasks.size() > end ? end : this.tasks.size();
                    for (int j = start; j < end; j++) {
                        Callable<T> task = this.tasks.get(j);
                        Future<T> future = pool.submit(task);
                        futureList.add(future);
                    }
                    while (!futureList.isEmpty()) {
                        for (Iterator<Future<T>> futureIter = futureList
                                .iterator(); futureIter.hasNext();) {
                            Future<T> future = futureIter.next();
                            // Results are added in the order futures are found done during each
                            // scan, not in submission order.
                            if (future.isDone()) {
                                count++;
                                // If a task threw, get raises ExecutionException, which is
                                // rethrown as a RuntimeException and abandons the remaining
                                // batches.
                                T completeResult = future.get();
                                completeResults.add(completeResult);
                                futureIter.remove();
                            }
                        }
                        Logcat.i(TAG, " total task num = " + n + ", already done task num = " + count);
                        Thread.sleep(10);
                    }
                }
                Logcat.i(TAG, " total task num = " + n + ", already done task num = " + count);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } catch (ExecutionException e) {
                throw new RuntimeException(e);
            } finally {
                // In finally so the pool is shut down on failure too; the wait for running tasks
                // is capped at one minute.
                pool.shutdown();
                try {
                    pool.awaitTermination(1, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    Logcat.i(TAG, " error = " + e.getLocalizedMessage());
                }
            }
        }

        return completeResults;
    }
}
