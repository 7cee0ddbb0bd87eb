/*
 * Sends HTTP requests one at a time on a single worker thread. submit wraps each request in a Task
 * that carries its priority and the next number from a shared counter. The executor's priority
 * queue orders waiting Tasks by those two values. On the worker, the Task calls execute, which
 * performs the exchange and returns the status, body and content encoding, then hands the result
 * or error to the callback, if one was given, on that same thread. Without a callback, results and
 * errors are dropped.
 */
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 在一个后台线程上按优先级（同级按提交顺序）发送HTTP请求，结果交给回调
 */
public class NetworkClientImpl implements NetworkClient {
    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * One core thread and one maximum thread over an unbounded PriorityBlockingQueue. The task
     * that starts the worker runs directly. Later tasks wait in the queue, ordered by
     * Task.compareTo.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>());
    /**
     * Numbers tasks at submission so that equal priorities keep their arrival order.
     */
    private final AtomicLong sequence = new AtomicLong();

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void submit(Request request) {
        // Mid priority with no callback, so the outcome is not reported anywhere.
        submit(request, Priority.Mid, null);
    }

    @Override
    public void submit(Request request, Priority priority, NetworkCallBack callBack) {
        // Tasks go to execute rather than submit, so the queue holds the Task objects themselves.
        // Future wrappers would not be Comparable, and the queue would fail to order them.
        executor.execute(new Task(request, priority, callBack, sequence.getAndIncrement()));
    }

    private static Response execute(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] postData = request.getPostData();
            // A body switches the request to POST; without one it stays the default GET.
            if (postData != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(postData);
                out.close();
            }
            int code = conn.getResponseCode();
            // For status 400 and above the code reads the error stream, because getInputStream
            // throws for those codes. getErrorStream can be null, and the body is then empty.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, so the loop copies chunks of up to 1024 bytes
                // until then.
                while ((len = in.read(buffer)) > 0) {
                    body.write(buffer, 0, len);
                }
                in.close();
            }
            // The Content-Encoding header, null if absent, goes with the raw bytes into Response.
            return new Response(code, body.toByteArray(), conn.getContentEncoding());
        } finally {
            // Runs even when writing or reading throws.
            conn.disconnect();
        }
    }

    private static class Task implements Runnable, Comparable<Task> {
        private final Request request;
        private final Priority priority;
        private final NetworkCallBack callBack;
        private final long sequence;

        Task(Request request, Priority priority, NetworkCallBack callBack, long sequence) {
            this.request = request;
            this.priority = priority;
            this.callBack = callBack;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            Response response;
            try {
                // Any exception from execute, such as a malformed URL or a timeout, goes to
                // onException. onResponse is called only after a completed exchange, never
                // together with onException.
                response = execute(request);
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onException(e);
                }
                return;
            }
            if (callBack != null) {
                callBack.onResponse(request, response);
            }
        }

        @Override
        public int compareTo(Task other) {
            // Enum order sorts High first, then Mid, then Low. Equal priorities fall back to the
            // sequence, so two Mid tasks numbered 5 and 7 run in the order 5, then 7.
            int c = priority.compareTo(other.priority);
            return c != 0 ? c : Long.compare(sequence, other.sequence);
        }
    }
}
