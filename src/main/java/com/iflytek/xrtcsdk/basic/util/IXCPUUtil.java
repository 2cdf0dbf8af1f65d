/*
 * Reads CPU time from the Linux proc files and turns the change since the previous call into a
 * percentage. Each method keeps its own previous sample in static fields, guarded by the class
 * lock. All callers therefore share one history, and each call shortens the interval that the next
 * call measures.
 */
package com.iflytek.xrtcsdk.basic.util;

import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU使用率：每次调用与上一次调用之间的使用率(百分比)，首次调用返回0
 */
public class IXCPUUtil {

    public static long lastProcessTicks = -1;
    public static long lastProcessTime;

    public static long lastTotalTicks = -1;
    public static long lastIdleTicks;

    /**
     * 当前进程的CPU使用率，按所有核计算（/proc/self/stat 的 utime + stime）
     */
    public static synchronized float getCurCpuUsage() throws IOException {
        String stat = readFirstLine("/proc/self/stat");
        // 进程名可含空格，从 ')' 之后取字段：state 为第0个，utime、stime 为第11、12个
        String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
        long ticks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        long now = SystemClock.elapsedRealtime();
        float usage = 0;
        if (lastProcessTicks >= 0 && now > lastProcessTime) {
            // Ticks become milliseconds through the kernel clock rate. For example, 50 ticks at
            // 100 ticks per second is 500 ms.
            float cpuMs = (ticks - lastProcessTicks) * 1000f / Os.sysconf(OsConstants._SC_CLK_TCK);
            // Dividing by elapsed time times the core count gives a 0–100 range for the whole
            // device. For example, 500 ms of CPU over 1000 ms on 4 cores is 12.5%.
            usage = cpuMs * 100f / ((now - lastProcessTime) * Runtime.getRuntime().availableProcessors());
        }
        lastProcessTicks = ticks;
        lastProcessTime = now;
        return usage;
    }

    /**
     * 整机的CPU使用率（/proc/stat 的 cpu 行，idle + iowait 记为空闲）
     */
    public static synchronized float getTotalCpuUsage() throws IOException {
        // fields[0] is the "cpu" label, so the counters start at index 1.
        String[] fields = readFirstLine("/proc/stat").trim().split("\\s+");
        long total = 0;
        // user nice system idle iowait irq softirq steal；其后的 guest 已计入 user
        for (int i = 1; i < fields.length && i <= 8; i++) {
            total += Long.parseLong(fields[i]);
        }
        long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
        float usage = 0;
        if (lastTotalTicks >= 0 && total > lastTotalTicks) {
            long totalDiff = total - lastTotalTicks;
            // This is the busy share of the elapsed ticks. For example, 200 total ticks with 150
            // idle since the last call give 25%.
            usage = (totalDiff - (idle - lastIdleTicks)) * 100f / totalDiff;
        }
        lastTotalTicks = total;
        lastIdleTicks = idle;
        return usage;
    }

    private static String readFirstLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            if (line == null) {
                throw new IOException("empty " + path);
            }
            return line;
        }
    }
}
