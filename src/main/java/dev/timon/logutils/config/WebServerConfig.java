/*
 * Defines whether the web server runs and which port it uses, and mirrors both values into static
 * fields. The fields are refreshed on each config event and once at common setup.
 */
package dev.timon.logutils.config;

import dev.timon.logutils.LogUtils;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = LogUtils.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class WebServerConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLE_WEBSERVER = BUILDER
            .comment("Enable the web server")
            .define("enableWebServer", true);

    /**
     * The range keeps the port between 1024 and 65535, with 8080 as the default.
     */
    public static final ForgeConfigSpec.IntValue PORT = BUILDER
            .comment("Web server port")
            .defineInRange("port", 8080, 1024, 65535);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Read by LogUtils.onServerStarted to decide whether to start the web server.
     */
    public static boolean enableWebServer;
    public static int port;

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        refreshConfig();
    }

    static void refreshConfig() {
        enableWebServer = ENABLE_WEBSERVER.get();
        port = PORT.get();
    }
}
