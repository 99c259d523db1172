/*
 * Serves the registered API routes over the JDK's built-in HTTP server. start registers the
 * routes, binds the configured port and sends every request through one handler. The handler asks
 * APIRegistry for a response, encodes the body as UTF-8 and writes it with the response's content
 * type and code. stop shuts the server down and clears the field so a later start can bind again.
 */
package dev.timon.logutils.webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dev.timon.logutils.config.WebServerConfig;
import dev.timon.logutils.webserver.api.APIRegistry;
import dev.timon.logutils.webserver.api.APIResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WebServer
{
    private static final Logger LOGGER = LogManager.getLogger();

    private HttpServer server;

    /**
     * Registers the API routes and serves them on the configured port. I/O errors are logged, not
     * thrown.
     */
    public void start() {
        APIRegistry.registerAPIs();
        try {
            // A backlog of 0 lets the system choose its default queue length for pending
            // connections.
            server = HttpServer.create(new InetSocketAddress(WebServerConfig.port), 0);
            // The root context matches every request path, so unknown paths also reach
            // APIRegistry.handleRequest, which decides what a route miss returns.
            server.createContext("/", WebServer::handle);
            server.start();
            LOGGER.info("[LogUtils] Web server started on port {}", WebServerConfig.port);
        } catch (IOException e) {
            LOGGER.error("[LogUtils] Failed to start web server on port {}", WebServerConfig.port, e);
        }
    }

    public void stop() {
        if (server != null) {
            // A delay of 0 closes at once without waiting for open exchanges, and clearing the
            // field makes a second stop do nothing.
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        APIResponse response = APIRegistry.handleRequest(exchange.getRequestURI().getPath(), exchange.getRequestMethod());
        // The body is built first, because building it can turn the response code into a 500.
        String body = response.isDone() || !"application/json".equals(response.getResponseContentType())
                ? response.getString()
                : response.getJSON();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.getResponseContentType());
        exchange.sendResponseHeaders(response.getResponseCode(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
