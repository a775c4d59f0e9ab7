package thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpThreadPool {


    /**
     * On 4 cores this is 8. It never falls below the core size of 5, which the executor needs.
     */
    private int Max_Size = Math.max(5, Runtime.getRuntime().availableProcessors() * 2);// 每个线程池最大线程数量
    /**
     * Tasks wait in a queue of 100 while threads are busy. Once the queue and Max_Size threads are
     * full, execute throws RejectedExecutionException. Extra idle threads end after 500 ms.
     */
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5,
            Max_Size, 500, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(100));

    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }
}
