/*
 * Runs request tasks on a shared thread pool and runs failed ones again after a delay. addTask
 * puts a task on mQueue, and a feeder thread submits it to the pool. A task whose run fails calls
 * addDelayTask, which puts it on mDelayQueue; a second loop thread takes it when its delay ends
 * and runs it on the pool again. getInstance builds the single instance lazily, which also starts
 * both loops.
 */
package com.zenmelin.sdk.utils.net;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 线程池管理器
 * 
 */
public class LTThreadPoolManage {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LTThreadPoolManage threadPoolManage;

    private ThreadPoolExecutor mThreadPoolExecutor;


    /**
     * 任务队列
     */
    private LinkedBlockingDeque<Runnable> mQueue;


    /**
     * 延迟队列
     */
    private DelayQueue<LTHttpTask> mDelayQueue;

    /**
     * Two loops run for the life of the process on threads of their own, so the pool's threads are
     * left to the tasks. One moves tasks from mQueue into the pool; the other restarts failed tasks
     * once their delay ends.
     */
    private LTThreadPoolManage() {

        Logs.i("LTBaseSDKLog", "ThreadPoolManage >>>>");
        mDelayQueue = new DelayQueue<LTHttpTask>();
        mQueue = new LinkedBlockingDeque<Runnable>();
        // Rejected tasks are put back on mQueue so the feeder submits them again.
        mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory, new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // 线程池出现意外的时候，从这里抛出来
                Logs.i("LTBaseSDKLog", "线程池出现意外的时候，从这里抛出来 >>>>");
                Logs.d("LTBaseSDKLog", ">>>>executor"+executor.toString());
               addTask(r);
            }
        });

        // createThread and delayThread are instance field initialisers, which run before this
        // constructor body, so both are set when started here.
        sThreadFactory.newThread(createThread).start();
        sThreadFactory.newThread(delayThread).start();
    }

    // ///////////////// 创建线程池-begin ////////////////////////
    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    /**
     * Between 2 and 4 core threads: 8 CPUs give min(7, 4) = 4, and 2 CPUs give max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2,
            Math.min(CPU_COUNT - 1, 4));
    /**
     * e.g. 8 CPUs give 17; ThreadPoolExecutor adds threads past the core count only when its work
     * queue is full, and this queue holds Integer.MAX_VALUE tasks.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * Names threads LTThreadPool #1, #2 and so on; the two loop threads started in the constructor
     * take the first two numbers.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "LTThreadPool #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
            Integer.MAX_VALUE);

    // ///////////////创建线程池-end ////////////////////////

    public static LTThreadPoolManage getInstance() {

        if (threadPoolManage == null) {
            synchronized (LTThreadPoolManage.class) {
                if (threadPoolManage == null) {
                    threadPoolManage = new LTThreadPoolManage();
                }
            }
        }

        return threadPoolManage;
    }

    public void addTask(Runnable runnable) {

        Logs.i("LTBaseSDKLog", "addTaskaddTask >>>>");
        if (runnable != null) {
            try {
                // mQueue is unbounded, so put does not wait for room; a null task is ignored.
                mQueue.put(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void addDelayTask(LTHttpTask task) {
        if (task != null) {
            // Each retry waits a fixed 3000 ms, counted from now.
            task.setDelayTime(3000);
            mDelayQueue.offer(task);
        }
    }

    /**
     * 创建任务的线程，从队列中拿数据出来，加入到线程池中
     */
    public Runnable createThread = new Runnable() {
        Runnable runnable = null;

        @Override
        public void run() {

            while (true) {
                try {
                    Logs.i("LTBaseSDKLog", "createThread runrunrun >>>>");

                    //当任务执行不了的时候，需要同步等待，所以先拿出来
                    runnable = mQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Logs.i("LTBaseSDKLog", "createThread111 runrunrun >>>>");
                //这个里面如果执行不了就报异常，走线程池的rejectedExecution方法了
                mThreadPoolExecutor.execute(runnable);
            }
        }
    };

    /**
     * 重试机制，执行任务
     */
    public Runnable delayThread = new Runnable() {

        LTHttpTask task = null;

        @Override
        public void run() {

            while (true) {
                try {
                    // Blocks until some queued task's delay has run out.
                    task = mDelayQueue.take();
                    // With a maximum of 3, a task runs at most four times: the first run plus
                    // three retries. The last run reports its failure to the listener itself, so
                    // a task past the limit is only dropped.
                    if (task.getRetryCount() < task.getRetryMaxCount()) {
                        // 重试次数+1, before the task runs and reads it
                        task.setRetryCount(task.getRetryCount() + 1);
                        // Goes straight to the pool, not through mQueue.
                        mThreadPoolExecutor.execute(task);

                        Logs.i("LTBaseSDKLog", " == 重试机制=== " + task.getRetryCount() + " " + System.currentTimeMillis());

                    } else {
                        // .... 不再重试
                        Logs.i("LTBaseSDKLog", " == 重试机制===  重试次数太多 放弃了 , 在最后一次的时候需要自己处理掉");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
