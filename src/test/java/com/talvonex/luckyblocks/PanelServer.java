package com.talvonex.luckyblocks;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * The config panel for a test, on the address that R.string.url_panel_json names: its page is
 * text, the #JSON# marker and the given config; any other path answers with the given image.
 */
final class PanelServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Counts requests to any path other than the panel page.
     */
    int imageRequests;

    PanelServer(String config, byte[] image) throws IOException {
        URI panel = URI.create(RuntimeEnvironment.getApplication().getString(R.string.url_panel_json));
        byte[] page = ("<html><body><p>panel</p><p>#JSON#" + config + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        // The URL must name a port, as getPort gives -1 otherwise. A port already in use makes the
        // constructor throw.
        server = HttpServer.create(new InetSocketAddress(panel.getHost(), panel.getPort()), 0);
        server.createContext("/", exchange -> {
            boolean isPanel = exchange.getRequestURI().getPath().equals(panel.getPath());
            imageRequests += isPanel ? 0 : 1;
            byte[] body = isPanel ? page : image;
            // For HttpServer, length 0, as the empty image gives, means a chunked body; closing
            // the stream ends it.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    PanelServer(String config) throws IOException {
        // An empty image, for tests that fetch none.
        this(config, new byte[0]);
    }

    @Override
    public void close() {
        // Stops without waiting for exchanges still running.
        server.stop(0);
    }
}
