/*
 * Runs submitted jobs one at a time, on a single shared background thread, in the order they were
 * posted.
 */
package com.system.launcher.download.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台工作线程，按提交顺序依次执行任务（如下载信息写数据库）。
 */
public class ThreadTask {

    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static void postTask(Runnable task) {
        mExecutor.execute(task);
    }
}
