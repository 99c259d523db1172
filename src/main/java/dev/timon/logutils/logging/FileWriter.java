/*
 * Appends an already formatted message to a named file inside the configured log directory,
 * creating missing directories first. Callers supply their own trailing newline.
 */
package dev.timon.logutils.logging;

import dev.timon.logutils.config.LoggingConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileWriter
{
    private static final Logger LOGGER = LogManager.getLogger();

    public static void writeLog(String fileName, String message) {
        // LoggingConfig must be refreshed before this runs, since directoryName is read on every
        // call.
        Path logPath = Paths.get(LoggingConfig.directoryName, fileName);

        try {
            // Ensure directories exist
            Files.createDirectories(logPath.getParent());

            // Write log
            try (java.io.FileWriter writer = new java.io.FileWriter(logPath.toFile(), true)) {
                // The writer opens in append mode and is closed after each message, so every call
                // adds to the end of the file.
                writer.write(message);
            }
        } catch (IOException e) {
            // Failures are only logged, so a failed write never propagates into the event handler
            // that called it.
            LOGGER.error("[LogUtils] Failed to write to log file: {}", logPath, e);
        }
    }
}
