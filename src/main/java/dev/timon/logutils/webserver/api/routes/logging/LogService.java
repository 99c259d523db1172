/*
 * Reads a log file line by line and turns each line that starts with a bracketed timestamp into a
 * LogEntry. The three getters build the file path from LoggingConfig and call readLog. readLog
 * checks each line's format, splits off the timestamp and hands the rest to parseLogEntry, which
 * classifies it as a login or logout, command or chat line.
 */
package dev.timon.logutils.webserver.api.routes.logging;

import dev.timon.logutils.config.LoggingConfig;
import dev.timon.logutils.webserver.api.APIRegistry;
import dev.timon.logutils.webserver.api.objects.LogEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LogService {

    @SuppressWarnings("CallToPrintStackTrace")
    public static List<LogEntry> readLog(String path) {
        List<LogEntry> entries = new ArrayList<>();
        File logFile = new File(path);

        // A missing file is not an error: a warning is logged and an empty list is returned.
        if (!logFile.exists()) {
            APIRegistry.LOGGER.warn("Log file not found: '{}'. If you believe the file exists, please check the path specified in config.", path);
            return entries;
        }

        try (BufferedReader br = new BufferedReader(new FileReader(logFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                // timestamp regex
                if (!line.matches("\\[\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\] .*")) {
                    // Lines without the timestamp prefix are logged and dropped rather than ending
                    // the read.
                    APIRegistry.LOGGER.warn("Skipping malformed log line: {}", line);
                    continue;
                }
                // The regex guarantees a 19 character timestamp at index 1, so the first "] " sits
                // at index 20; for "[yyyy-MM-dd HH:mm:ss] p1: hi" the timestamp is substring(1,
                // 20) and the content starts at index 22.
                int closingBracket = line.indexOf("] ");
                String timestampStr = line.substring(1, closingBracket);
                String content = line.substring(closingBracket + 2);
                entries.add(parseLogEntry(timestampStr, content));
            }
        } catch (IOException e) {
            // On a read error the stack trace is printed and the entries parsed so far are still
            // returned.
            e.printStackTrace();
        }

        return entries;
    }

    /**
     * Classifies the message by checking its shape in a fixed order; a line matching none keeps
     * player and type as unknown and its content unchanged.
     */
    @NotNull
    private static LogEntry parseLogEntry(String timestampStr, String content) {
        String player = "unknown";
        String type = "unknown";

        if (content.startsWith("Player logged in:")) {
            type = "player_log";
            // "Player logged in:" is 17 characters, so index 18 also skips the following space;
            // trim removes any extra.
            player = content.substring(18).trim();
            content = "logged in";
        } else if (content.startsWith("Player logged out:")) {
            type = "player_log";
            player = content.substring(19).trim();
            content = "logged out";
        } else if (content.contains(" executed command: ")) {
            type = "command";
            // Limit 2 keeps any later occurrence of the separator inside the command text.
            String[] parts = content.split(" executed command: ", 2);
            player = parts[0].trim();
            content = parts[1].trim();
        } else if (content.contains(": ")) {
            type = "chat";
            // Splits at the first ": ", so "p1: a: b" gives player p1 and content "a: b".
            int colonIndex = content.indexOf(": ");
            player = content.substring(0, colonIndex).trim();
            content = content.substring(colonIndex + 2).trim();
        }

        return new LogEntry(timestampStr, player, type, content);
    }

    /**
     * Each getter joins the configured directory and file name with "/" and rereads the file on
     * every call.
     */
    protected List<LogEntry> getCommandLog() {
        return readLog(LoggingConfig.directoryName + "/" + LoggingConfig.commandLogFile);
    }

    protected List<LogEntry> getPlayerLoginLogoutLog() {
        return readLog(LoggingConfig.directoryName + "/" + LoggingConfig.playerLoginLogoutLogFile);
    }

    protected List<LogEntry> getPlayerChatLog() {
        return readLog(LoggingConfig.directoryName + "/" + LoggingConfig.playerChatLogFile);
    }

}
