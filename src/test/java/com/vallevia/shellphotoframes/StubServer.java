/*
 * Answers each request from a file under stubs/server, resolved against the working directory, so
 * a request for /a/b.json reads stubs/server/a/b.json. An entry in replies for that exact path
 * takes precedence over the file. The server binds to the port in first_list_url, so it must be
 * built after the Robolectric application exists.
 */
package com.vallevia.shellphotoframes;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves stubs/server on 127.0.0.1, at the port that the list URL setting names. A path listed in
 * replies is answered with its own body instead.
 */
public final class StubServer implements AutoCloseable {

    final HttpServer server;
    public final java.util.Map<String, String> replies = new java.util.HashMap<>();

    public StubServer() throws Exception {
        // A URL without an explicit port gives -1, which InetSocketAddress rejects.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.first_list_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = Paths.get("stubs/server", path);
            byte[] body = replies.containsKey(path) ? replies.get(path).getBytes("UTF-8")
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // An empty body means 404, whether the file is missing, is empty, or a reply maps to
            // "". A length of -1 sends no body.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        // A delay of zero stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
