/*
 * Sends one blocking HTTP request and returns the reply body as a UTF-8 string. The params are
 * form-encoded once, then appended to the URL for GET or written as the body for POST. Any other
 * method value sends a plain GET without the params, since neither branch uses the form then.
 */
package app.PridaRo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Plain HTTP calls for the category service.
 */
public class ServiceHandler {

    public final static int GET = 1;
    public final static int POST = 2;

    /**
     * POST sends the params form-encoded in the body, GET appends them as the query. Returns the
     * reply's body, or null when no reply can be had (unknown host, refused connection, HTTP error).
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        StringBuilder form = new StringBuilder();
        try {
            if (params != null) {
                for (NameValuePair param : params) {
                    // The ampersand goes before every pair but the first, so pairs a=1 and b=2
                    // give a=1&b=2.
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            if (method == GET && form.length() > 0) {
                // An existing query keeps its parameters: x?p=1 with form q=2 becomes x?p=1&q=2.
                url += (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (method == POST) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                }
                // getInputStream throws IOException for HTTP statuses of 400 and above, and the
                // catch below turns that into null.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                    return body.toString("UTF-8");
                }
            } finally {
                // Runs whether the reply was read or an exception was thrown.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
