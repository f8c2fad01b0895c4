/*
 * Singleton meant to print network request details, holding per-request configs that carry headers
 * and a captured call stack. setPrinterStart returns the current time in milliseconds, while
 * setPrinterEnd and doPrint have empty bodies. The visible work is therefore in setStackTrace,
 * which walks the current thread's stack to record the frames that called into NetClient code.
 */
package com.uni.baselib.okhttp;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetPrinter {
    private static NetPrinter instance;
    private HashMap<Long, NetPrinterConfig> configMap;

    private NetPrinter() {
        if (null == configMap) {
            this.configMap = new HashMap<>();
        }
    }

    /**
     * Created lazily on the first call, without locking, and never reset afterwards.
     */
    public static NetPrinter getInstance() {
        if (instance == null) {
            instance = new NetPrinter();
        }
        return instance;
    }


    /**
     * The result is only the current time in milliseconds; config and stackOffSet do not affect
     * it.
     */
    public long setPrinterStart(NetPrinterConfig config, int stackOffSet) {
        return System.currentTimeMillis();
    }


    public void setPrinterEnd(long index, NetPrinterConfig config, int stackOffSet) {
    }

    private void doPrint(NetPrinterConfig configStart, NetPrinterConfig configEnd) {
    }

    /**
     * Fills config.stacks with the frames right after a run of NetClient frames. On the first
     * non-NetClient frame following one, start and end are set, and the loop keeps appending until
     * start passes end. With stackOffset 2 and the caller frame at index 7, end is 9 and frames 7,
     * 8 and 9 are appended, so stackOffset + 1 frames in all. If no NetClient frame appears,
     * stacks stays empty.
     */
    private void setStackTrace(NetPrinterConfig config) {
        String fileName = "";
        config.stacks = "";
        List<StackTraceElement> elementList = Arrays.asList(Thread.currentThread().getStackTrace());
        Iterator<StackTraceElement> iterator = elementList.iterator();
        int start = -1;
        int end = -1;
        while (iterator.hasNext() && start <= end) {
            StackTraceElement element = iterator.next();
            if (null == element) {
                continue;
            }
            String cur = element.getFileName();
            // Frames without a file name are skipped without updating fileName and without
            // counting toward the frame limit.
            if (TextUtils.isEmpty(cur)) {
                continue;
            }
            // first frame after the NetClient frames
            if (fileName.contains("NetClient") && !cur.contains("NetClient")) {
                start = elementList.indexOf(element);
                end = config.stackOffset + start;
            }

            if (start != -1) {
                config.stacks = config.stacks + "at " + element.toString() + "\n";
                start++;
            }
            fileName = element.getFileName();
        }
    }


    public static class NetPrinterConfig {
        int stackOffset;
        Map<String, List<String>> headers;
        private String stacks;

        public NetPrinterConfig setHttpCode(String httpCode) {
            return this;
        }

        public NetPrinterConfig setHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public NetPrinterConfig setMethod(String method) {
            return this;
        }

        public NetPrinterConfig setErrMsg(String errMsg) {
            return this;
        }

        public NetPrinterConfig setCustomMsg(String errMsg) {
            return this;
        }

        public NetPrinterConfig setResponse(String result) {
            return this;
        }

        public NetPrinterConfig setEndTime(long endTime) {
            return this;
        }

        public NetPrinterConfig setUrl(String str) {
            return this;
        }

        public NetPrinterConfig setIndex(long id) {
            return this;
        }

        public NetPrinterConfig setParam(String param) {
            return this;
        }

    }

}
