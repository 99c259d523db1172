/*
 * Logs each command event, when enabled, as one timestamped line in the configured command file.
 * The line records the sender and the raw input text.
 */
package dev.timon.logutils.logging.events;

import dev.timon.logutils.LogUtils;
import dev.timon.logutils.config.LoggingConfig;
import dev.timon.logutils.logging.FileWriter;

import java.time.LocalDateTime;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LogUtils.MOD_ID)
public class CommandEventHandler
{
    @SubscribeEvent
    public static void onCommandExecuted(CommandEvent event) {
        if (LoggingConfig.logCommands) {
            // The source comes from the parse results' context, so it reflects whoever issued the
            // command, player or not.
            CommandSourceStack source = event.getParseResults().getContext().getSource();
            // The string returned by m_81368_ becomes the sender field of the line.
            String senderName = source.m_81368_();
            // The reader's string is the whole input as parsed, arguments included.
            String command = event.getParseResults().getReader().getString();

            // Create log entry with timestamp
            String timestamp = LocalDateTime.now().format(LoggingConfig.timestampFormat);
            // Produces "[<timestamp>] <sender> executed command: <input>" plus a newline.
            String logMessage = String.format("[%s] %s executed command: %s\n", timestamp, senderName, command);

            // Write to the defined log file
            FileWriter.writeLog(LoggingConfig.commandLogFile, logMessage);
        }
    }
}
