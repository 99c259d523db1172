/*
 * Logs each server chat message, when enabled, as one timestamped line appended to the configured
 * chat file.
 */
package dev.timon.logutils.logging.events;

import dev.timon.logutils.LogUtils;
import dev.timon.logutils.config.LoggingConfig;
import dev.timon.logutils.logging.FileWriter;

import java.time.LocalDateTime;

import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LogUtils.MOD_ID)
public class ChatEventHandler
{
    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        // Reads the cached flag, so a config reload takes effect on the next message.
        if (LoggingConfig.logPlayerChat) {
            // The string returned by m_6302_ is written as the sender field of the line.
            String playerName = event.getPlayer().m_6302_();
            // getString gives the message component's plain text.
            String message = event.getMessage().getString();

            // Create log entry with timestamp
            String timestamp = LocalDateTime.now().format(LoggingConfig.timestampFormat);
            // Produces "[<timestamp>] <sender>: <message>" plus a newline.
            String logMessage = String.format("[%s] %s: %s\n", timestamp, playerName, message);

            // Write to the defined log file
            FileWriter.writeLog(LoggingConfig.playerChatLogFile, logMessage);
        }
    }
}
