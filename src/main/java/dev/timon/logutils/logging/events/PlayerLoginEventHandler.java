/*
 * Appends a timestamped "logged in" line to the shared login/logout file for each player login,
 * when enabled.
 */
package dev.timon.logutils.logging.events;

import dev.timon.logutils.LogUtils;
import dev.timon.logutils.config.LoggingConfig;
import dev.timon.logutils.logging.FileWriter;

import java.time.LocalDateTime;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LogUtils.MOD_ID)
public class PlayerLoginEventHandler
{
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The same flag also gates logout lines, so both are switched together.
        if (LoggingConfig.logPlayerLoginLogout) {
            // The string returned by m_6302_ fills the name field.
            String playerName = event.getEntity().m_6302_();

            // Create log entry with timestamp
            String timestamp = LocalDateTime.now().format(LoggingConfig.timestampFormat);
            // Produces "[<timestamp>] Player logged in: <name>" plus a newline, and goes to the
            // same file as logout lines.
            String logMessage = String.format("[%s] Player logged in: %s\n", timestamp, playerName);

            // Write to the defined log file
            FileWriter.writeLog(LoggingConfig.playerLoginLogoutLogFile, logMessage);
        }
    }
}
