/*
 * A Runnable that can run on any thread. It reports through ProxyService.notifyConnectionInfo,
 * which broadcasts to registered clients as onConnectionInfo, and ServiceConnector turns that into
 * onTestResult.
 */
package tasks;

import java.net.HttpURLConnection;

import net.xiao.gfw.vray.ProxyService;

/**
 * Times an HTTP GET of url and reports it to the service's callbacks: success on a 2xx answer,
 * the elapsed milliseconds, and the error text (empty on success).
 */
public class ConnectionTestTask implements Runnable {
    public final ProxyService.ServiceBinder binder;
    public final String url;

    public ConnectionTestTask(ProxyService.ServiceBinder binder, String url) {
        this.binder = binder;
        this.url = url;
    }

    @Override
    public void run() {
        // The timing includes connecting. For example, a connect timeout gives a delay near 10000
        // ms and the exception's text as the error.
        long start = System.currentTimeMillis();
        boolean ok = false;
        String error = "";
        try {
            HttpURLConnection connection = BackgroundTask.openConnection(url);
            try {
                int code = connection.getResponseCode();
                ok = code >= 200 && code < 300;
                if (!ok) {
                    error = "HTTP " + code;
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // String.valueOf(e) gives the exception's class name, followed by its message when
            // there is one.
            error = String.valueOf(e);
        }
        binder.service.notifyConnectionInfo(url, ok, System.currentTimeMillis() - start, error);
    }
}
