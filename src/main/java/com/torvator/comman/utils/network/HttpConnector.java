/*
 * Makes one blocking HTTP request per call with HttpURLConnection and turns the reply into a
 * JSONObject. Both public methods share open(), which sets the timeouts and the Accept header, and
 * readReply(), which reads the whole body before checking the status. Each method disconnects in a
 * finally block, so the connection is closed on success and on every exception. Because the calls
 * block, they have to run off the Android main thread.
 */
package com.torvator.comman.utils.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to the store server and returns its reply parsed as a JSONObject. A failure to
 * reach the server is an IOException; a reply that is not HTTP 200 or not a JSON object is a
 * JSONException.
 */
public final class HttpConnector {

    /**
     * Allows 15 s to connect and 30 s between reads. Going over either limit throws a
     * SocketTimeoutException, which is an IOException.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private HttpConnector() {
    }

    /**
     * POSTs body.toString() as application/json.
     */
    public static JSONObject getJSONObject(String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // The body is encoded as UTF-8 to match the charset declared in Content-Type.
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return readReply(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * GETs the URL as it is.
     */
    public static JSONObject getJSONObject(String url) throws IOException, JSONException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("GET");
            return readReply(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    private static JSONObject readReply(HttpURLConnection connection) throws IOException, JSONException {
        int code = connection.getResponseCode();
        // A status of 400 or higher carries its body on the error stream. That stream can be null,
        // in which case text stays empty.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = "";
        if (in != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            in.close();
            text = buffer.toString("UTF-8");
        }
        // The body has already been read when this check runs. Any status other than exactly 200
        // throws, including 201 and 204; a 404, for example, gives "HTTP 404 from " followed by
        // the URL.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new JSONException("HTTP " + code + " from " + connection.getURL());
        }
        // An empty body or a JSON array makes the JSONObject constructor throw a JSONException.
        return new JSONObject(text);
    }
}
