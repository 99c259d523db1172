/*
 * Defines the logging settings and copies their current values into public static fields. The
 * event handlers read these fields instead of the spec values. The fields are filled whenever a
 * config event reaches onLoad, and once directly from LogUtils during common setup.
 */
package dev.timon.logutils.config;

import dev.timon.logutils.LogUtils;

import java.time.format.DateTimeFormatter;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = LogUtils.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class LoggingConfig
{
    /**
     * Every value must be defined on this builder before SPEC is built below, so the static field
     * order here matters.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // General settings
    private static final ForgeConfigSpec.ConfigValue<String> TIMESTAMP_FORMAT_CONFIG = BUILDER
            .comment("Defines how timestamps should be formatted")
            .define("timestampFormat", "yyyy-MM-dd HH:mm:ss");
    private static final ForgeConfigSpec.ConfigValue<String> DIRECTORY_NAME_CONFIG = BUILDER
            .comment("Name of the directory for the logs")
            .define("directoryName", "logs/static");

    private static final ForgeConfigSpec.BooleanValue LOG_LOGIN_LOGOUT = BUILDER
            .comment("Whether to log player logins and logouts")
            .define("logPlayerLogin", true);
    private static final ForgeConfigSpec.ConfigValue<String> LOGIN_LOGOUT_LOGFILE = BUILDER
            .comment("File to put player login logs into")
            .define("playerLoginLogoutFile", "players.log");

    private static final ForgeConfigSpec.BooleanValue LOG_CHAT = BUILDER
            .comment("Whether to log player chat messages")
            .define("logPlayerChat", true);
    private static final ForgeConfigSpec.ConfigValue<String> CHAT_LOGFILE = BUILDER
            .comment("File to put player chat logs into")
            .define("playerChatFile", "chat.log");

    private static final ForgeConfigSpec.BooleanValue LOG_COMMANDS = BUILDER
            .comment("Whether to log commands executed by players")
            .define("logCommands", true);
    private static final ForgeConfigSpec.ConfigValue<String> COMMAND_LOGFILE = BUILDER
            .comment("File to put command logs into")
            .define("commandLogFile", "commands.log");

    /**
     * Built after all the defines above, so the spec contains every setting in this class.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * A pattern the DateTimeFormatter rejects makes refreshConfig throw, and then no later field
     * is updated.
     */
    public static DateTimeFormatter timestampFormat;
    /**
     * Relative to the working directory, so the default "logs/static" with "chat.log" resolves to
     * logs/static/chat.log.
     */
    public static String directoryName;
    public static boolean logPlayerLoginLogout;
    public static String playerLoginLogoutLogFile;
    public static boolean logPlayerChat;
    public static String playerChatLogFile;
    public static boolean logCommands;
    public static String commandLogFile;

    /**
     * Listens to ModConfigEvent as a whole, so loads and reloads of either mod config file refresh
     * these fields; the event object itself is never used.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        refreshConfig();
    }

    /**
     * Package-private, and callable without an event, which is how LogUtils fills the fields at
     * setup.
     */
    static void refreshConfig() {
        // Example: the default "yyyy-MM-dd HH:mm:ss" yields a date and a time separated by a
        // space; each handler applies it to LocalDateTime.now().
        timestampFormat = DateTimeFormatter.ofPattern(TIMESTAMP_FORMAT_CONFIG.get());
        directoryName = DIRECTORY_NAME_CONFIG.get();
        logPlayerLoginLogout = LOG_LOGIN_LOGOUT.get();
        playerLoginLogoutLogFile = LOGIN_LOGOUT_LOGFILE.get();
        logPlayerChat = LOG_CHAT.get();
        playerChatLogFile = CHAT_LOGFILE.get();
        logCommands = LOG_COMMANDS.get();
        commandLogFile = COMMAND_LOGFILE.get();
    }
}
