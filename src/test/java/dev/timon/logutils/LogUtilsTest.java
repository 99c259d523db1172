/*
 * Tests the mod end to end in one JVM. A one-time setup writes partial config files into a
 * temporary game folder, loads the mods and fires the server-start event. Each test then posts
 * Forge events and reads the log files, edits a config file and waits for the reload, or calls the
 * web server over HTTP. All tests share static state (game folder, port, server object and config
 * fields), so every test that edits a config file or clears the current server restores it in a
 * finally block.
 */
package dev.timon.logutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.CommandContextBuilder;

import dev.timon.logutils.config.LoggingConfig;
import dev.timon.logutils.config.WebServerConfig;
import dev.timon.logutils.webserver.api.objects.LogEntry;
import dev.timon.logutils.webserver.api.routes.logging.LogService;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the mod as the stand-in host loads it: mods.toml, annotations and config files in a
 * temporary game folder, events on the Forge bus, and the web server over HTTP.
 */
class LogUtilsTest {
    /**
     * Matches a bracketed timestamp in the default yyyy-MM-dd HH:mm:ss form followed by one space,
     * so any test that changes timestampFormat must restore it before log lines are matched again.
     */
    private static final String TS = "\\[\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\] ";
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /**
     * Because the field is static, JUnit creates one folder that all tests in the class share.
     */
    @TempDir
    static Path gameDir;
    static Path logs;
    static Path loggingToml;
    static Path webServerToml;
    static int port;
    static MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void startServer() throws Exception {
        // Binding port 0 makes the system pick a free port; the socket is closed at once so the
        // web server can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        logs = gameDir.resolve("logs");
        loggingToml = gameDir.resolve("config/logutils/logging.toml");
        webServerToml = gameDir.resolve("config/logutils/webserver.toml");
        Files.createDirectories(loggingToml.getParent());
        // Only directoryName is written, pointing the logs into the temporary folder; the mod load
        // has to add every other key with its default, which the first test checks.
        Files.writeString(loggingToml, "directoryName = \"" + logs + "\"\n");
        // enableWebServer is left out on purpose so the load writes it back as true.
        Files.writeString(webServerToml, "port = " + port + "\n");
        // The config files exist before the mods load so the loaded values are these; the current
        // server is set before ServerStartedEvent so handlers that query it find one.
        ModLoader.loadMods(gameDir);
        ServerLifecycleHooks.setCurrentServer(server);
        post(new ServerStartedEvent());
    }

    @Test
    void modLoadWritesMissingConfigValuesAndFillsFields() throws IOException {
        String logging = Files.readString(loggingToml);
        assertTrue(logging.contains("directoryName = \"" + logs + "\""));
        assertTrue(logging.contains("timestampFormat = \"yyyy-MM-dd HH:mm:ss\""));
        assertTrue(logging.contains("logPlayerChat = true"));
        assertTrue(logging.contains("commandLogFile = \"commands.log\""));
        assertTrue(Files.readString(webServerToml).contains("enableWebServer = true"));
        assertEquals(port, WebServerConfig.port);
        assertEquals(logs.toString(), LoggingConfig.directoryName);
    }

    @Test
    void loginLogoutChatAndCommandsAreWritten() throws IOException {
        post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer("Alice")));
        post(new PlayerEvent.PlayerLoggedOutEvent(new ServerPlayer("Alice")));
        post(new ServerChatEvent(new ServerPlayer("Alice"), new Component("hi: all")));
        post(command("Server", "say hello world"));

        // anyMatch is used because other tests append to the same log files in any order.
        assertTrue(lines("players.log").stream().anyMatch(l -> l.matches(TS + "Player logged in: Alice")));
        assertTrue(lines("players.log").stream().anyMatch(l -> l.matches(TS + "Player logged out: Alice")));
        assertTrue(lines("chat.log").stream().anyMatch(l -> l.matches(TS + "Alice: hi: all")));
        assertTrue(lines("commands.log").stream().anyMatch(l -> l.matches(TS + "Server executed command: say hello world")));
    }

    @Test
    void editedFlagsTakeEffectOnReloadAndTurnLoggingOff() throws Exception {
        String original = Files.readString(loggingToml);
        // Turns every true in logging.toml to false, which switches off all three logging flags in
        // one edit.
        edit(loggingToml, original.replace("= true", "= false"));
        try {
            // Waits until the route reports all three flags false, so the events below are posted
            // only after the reload took effect.
            await(() -> get("/config/getLoggingStates").body().equals("{\"loginLogout\":false,\"playerChat\":false,\"commands\":false}"));
            post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer("Hidden")));
            post(new PlayerEvent.PlayerLoggedOutEvent(new ServerPlayer("Hidden")));
            post(new ServerChatEvent(new ServerPlayer("Hidden"), new Component("secret")));
            post(command("Hidden", "secret"));
            for (String file : List.of("players.log", "chat.log", "commands.log")) {
                // The file name is the failure message, showing which log still received a line.
                assertTrue(lines(file).stream().noneMatch(l -> l.contains("Hidden")), file);
            }
        } finally {
            edit(loggingToml, original);
            // Waits for the flags to return to true so tests run afterwards log again.
            await(() -> LoggingConfig.logPlayerLoginLogout && LoggingConfig.logPlayerChat && LoggingConfig.logCommands);
        }
    }

    @Test
    void invalidTimestampFormatKeepsPreviousValues() throws Exception {
        String original = Files.readString(loggingToml);
        DateTimeFormatter format = LoggingConfig.timestampFormat;
        // Six q letters are more than DateTimeFormatter allows, so the pattern is invalid;
        // logCommands is changed in the same edit to show the whole reload is rejected, not just
        // the bad key.
        edit(loggingToml, original.replace("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd qqqqqq")
                .replace("logCommands = true", "logCommands = false"));
        try {
            // There is no change to wait for here, so a fixed pause gives the watcher time to read
            // the file.
            Thread.sleep(3000);
            // assertSame checks the very same formatter object is kept, not merely an equal one.
            assertSame(format, LoggingConfig.timestampFormat);
            assertTrue(LoggingConfig.logCommands);
        } finally {
            edit(loggingToml, original);
            // A new formatter object appears once the restored file is read, which marks the
            // reload as done.
            await(() -> LoggingConfig.timestampFormat != format);
        }
        assertTrue(LoggingConfig.logCommands);
    }

    @Test
    void portOutsideItsRangeIsPutBackToTheDefault() throws Exception {
        // 80 lies outside the port's allowed range, so the reload must set the default 8080 and
        // write it back to the file.
        edit(webServerToml, "enableWebServer = true\nport = 80\n");
        try {
            await(() -> WebServerConfig.port == 8080 && Files.readString(webServerToml).contains("port = 8080"));
        } finally {
            edit(webServerToml, "enableWebServer = true\nport = " + port + "\n");
            await(() -> WebServerConfig.port == port);
        }
    }

    @Test
    void indexAndListNameEveryRoute() throws Exception {
        String index = get("/").body();
        // The first and last links fix the order: config routes first and /server/getStatus last,
        // each as a relative link followed by <br>.
        assertTrue(index.startsWith("<a href=\"./config/getLoggingStates\">/config/getLoggingStates</a><br>"
                + "<a href=\"./logging/getCommandLog\">"));
        assertTrue(index.endsWith("<a href=\"./server/getStatus\">/server/getStatus</a><br>"));

        JsonArray list = json("/list").getAsJsonArray();
        // Seven routes in all; each is then checked in both the JSON list and the HTML index.
        assertEquals(7, list.size());
        for (String route : List.of("/players/getOnlinePlayers", "/config/getLoggingStates", "/logging/getCommandLog",
                "/logging/getPlayerLoginLogoutLog", "/logging/getPlayerChatLog", "/server/getStatus", "/server/getHardwareStats")) {
            // Parsing the quoted route gives a JSON string element, which JsonArray.contains
            // compares by equality.
            assertTrue(list.contains(JsonParser.parseString('"' + route + '"')), route);
            assertTrue(index.contains(">" + route + "<"), route);
        }
    }

    @Test
    void onlinePlayersAndStatusComeFromTheServer() throws Exception {
        ServerPlayer steve = new ServerPlayer("Steve");
        // The player is put straight into the server's list and removed in finally, so get(0)
        // below finds only Steve and later tests see an empty list.
        server.m_6846_().m_11314_().add(steve);
        try {
            JsonObject player = json("/players/getOnlinePlayers").getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("Steve", player.get("name").getAsString());
            // The expected UUID comes from the same player object, so the route must pass it
            // through unchanged.
            assertEquals(steve.m_20148_().toString(), player.get("uuid").getAsString());

            HttpResponse<String> status = get("/server/getStatus");
            // The status route returns the server's status JSON exactly, with a JSON content type.
            assertEquals(server.getStatusJson(), status.body());
            assertEquals("application/json", status.headers().firstValue("Content-Type").orElseThrow());
        } finally {
            server.m_6846_().m_11314_().remove(steve);
        }
    }

    @Test
    void logRoutesReturnTheParsedFiles() throws Exception {
        post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer("Reader")));
        post(command("Reader", "/tp Reader 0 64 0"));
        post(new ServerChatEvent(new ServerPlayer("Reader"), new Component("ping")));

        // toString of the parsed JSON is compact, so the expected text has no spaces and fixes the
        // field order player, type, content.
        assertTrue(json("/logging/getPlayerLoginLogoutLog").toString().contains("\"player\":\"Reader\",\"type\":\"player_log\",\"content\":\"logged in\""));
        assertTrue(json("/logging/getCommandLog").toString().contains("\"player\":\"Reader\",\"type\":\"command\",\"content\":\"/tp Reader 0 64 0\""));
        assertTrue(json("/logging/getPlayerChatLog").toString().contains("\"player\":\"Reader\",\"type\":\"chat\",\"content\":\"ping\""));
    }

    @Test
    void logParsingKnowsEachLineTypeAndSkipsMalformedLines() throws IOException {
        Path file = gameDir.resolve("parse.log");
        // The lines cover a logout, a command whose text repeats the marker, a chat message
        // containing ": ", a line of no known form, and one without brackets that must be skipped.
        Files.writeString(file, """
                [2024-01-02 03:04:05] Player logged out: Bob
                [2024-01-02 03:04:06] Bob executed command: /say a: b executed command: c
                [2024-01-02 03:04:07] Bob: a: b
                [2024-01-02 03:04:08] Server started
                2024-01-02 03:04:09 Bob: no brackets
                """);
        // The command and chat cases show the line is split at the first marker only; the unknown
        // form keeps its whole text as content.
        assertEquals(List.of(
                new LogEntry("2024-01-02 03:04:05", "Bob", "player_log", "logged out"),
                new LogEntry("2024-01-02 03:04:06", "Bob", "command", "/say a: b executed command: c"),
                new LogEntry("2024-01-02 03:04:07", "Bob", "chat", "a: b"),
                new LogEntry("2024-01-02 03:04:08", "unknown", "unknown", "Server started")), LogService.readLog(file.toString()));
        // A missing file gives an empty list rather than an exception.
        assertEquals(List.of(), LogService.readLog(gameDir.resolve("missing.log").toString()));
    }

    @Test
    void hardwareStatsAreInMiBAndSeconds() throws Exception {
        JsonObject stats = json("/server/getHardwareStats").getAsJsonObject();
        // The JVM uptime is read after the response, so the route's value must not exceed it; both
        // are in whole seconds.
        long uptimeSeconds = ManagementFactory.getRuntimeMXBean().getUptime() / 1000;
        assertTrue(stats.get("systemUptimeSeconds").getAsLong() <= uptimeSeconds);
        assertTrue(stats.get("totalMemoryMiB").getAsLong() > 0);
        assertTrue(stats.get("freeDiskSpaceMiB").getAsLong() <= stats.get("totalDiskSpaceMiB").getAsLong());
        // CPU usage varies, so only its presence is checked.
        assertNotNull(stats.get("processCPUUsage"));
    }

    @Test
    void unknownPathsAndMethodsGive404AndAFailingHandler500() throws Exception {
        HttpResponse<String> unknown = get("/nope");
        assertEquals(404, unknown.statusCode());
        // The body is a JSON string, so the path's quotes arrive escaped.
        assertEquals("\"Path \\\"/nope\\\" not found in Routes.\"", unknown.body());

        // A POST to an existing GET path must also give 404, so routes are matched on method as
        // well as path.
        HttpRequest postRequest = HttpRequest.newBuilder(uri("/config/getLoggingStates")).POST(HttpRequest.BodyPublishers.noBody()).build();
        assertEquals(404, HTTP.send(postRequest, HttpResponse.BodyHandlers.ofString()).statusCode());

        // Without a current server the online-players handler fails, which must surface as a 500;
        // finally puts the server back for other tests.
        ServerLifecycleHooks.setCurrentServer(null);
        try {
            HttpResponse<String> failing = get("/players/getOnlinePlayers");
            assertEquals(500, failing.statusCode());
            assertTrue(failing.body().startsWith("\"500 Internal Server Error"));
        } finally {
            ServerLifecycleHooks.setCurrentServer(server);
        }
    }

    @Test
    void serverStoppingClosesTheWebServerAndAStartOpensItAgain() throws Exception {
        post(new ServerStoppingEvent());
        // With the server stopped the connection is refused, which HttpClient reports as an
        // IOException.
        assertThrows(IOException.class, () -> get("/list"));

        // A new start event must bind the same port again and serve normally.
        post(new ServerStartedEvent());
        assertEquals(200, get("/list").statusCode());
    }

    private static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    private static CommandEvent command(String sender, String input) {
        // ImmutableStringReader has one method, so a lambda returning the input serves as the
        // reader.
        return new CommandEvent(new ParseResults<>(new CommandContextBuilder<>(new CommandSourceStack(sender)), () -> input));
    }

    /** Replaces the file in one step, as an editor does, so the host never reads it half written. */
    private static void edit(Path file, String content) throws IOException {
        Path next = Files.writeString(file.resolveSibling(file.getFileName() + ".new"), content);
        Files.move(next, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static List<String> lines(String file) throws IOException {
        Path path = logs.resolve(file);
        // A missing log file gives an empty list, so anyMatch fails and noneMatch passes.
        return Files.exists(path) ? Files.readAllLines(path) : List.of();
    }

    private static URI uri(String path) {
        return URI.create("http://127.0.0.1:" + port + path);
    }

    private static HttpResponse<String> get(String path) throws IOException, InterruptedException {
        return HTTP.send(HttpRequest.newBuilder(uri(path)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonElement json(String path) throws Exception {
        HttpResponse<String> response = get(path);
        // The body is passed as the message, so a failing status shows the server's error text.
        assertEquals(200, response.statusCode(), response.body());
        return JsonParser.parseString(response.body());
    }

    /**
     * Declared here because holds may throw checked exceptions, which BooleanSupplier does not
     * allow.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits for the stand-in host's file watcher, which reads a changed config file again shortly after it is written. */
    private static void await(Condition condition) throws Exception {
        // Polls every 100 ms and fails once 10 seconds pass without the condition holding.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            assertFalse(System.currentTimeMillis() > deadline, "config reload not seen in time");
            Thread.sleep(100);
        }
    }
}
