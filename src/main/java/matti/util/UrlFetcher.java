package matti.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads a URL as text, or posts a body to one and reads the reply.
 */
public class UrlFetcher {

    private URLConnection connection;

    /**
     * The body at the URL as text, or null when it cannot be read.
     */
    public String fetch(String url) {
        try {
            return read(new URL(url).openConnection());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens a POST to the URL; params, when set, become its query string. The body is written to
     * the stream returned; readReply then sends it and reads the answer.
     */
    public OutputStream openPost(String url, String params) throws IOException {
        if (params != null && params.length() > 0) url = url + "?" + params;
        connection = new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "text/xml");
        return connection.getOutputStream();
    }

    public String readReply() throws IOException {
        return read(connection);
    }

    private static String read(URLConnection c) throws IOException {
        InputStream in = c.getInputStream();
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
