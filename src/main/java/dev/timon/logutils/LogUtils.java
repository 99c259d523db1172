/*
 * Entry point of the mod. The constructor registers the two config files, hooks common setup on
 * the mod bus and registers this instance on the Forge bus for server lifecycle events. Common
 * setup copies both configs into their static fields before any handler reads them. The single web
 * server is started once the game server has started, if the config enables it, and is stopped
 * when the game server begins stopping.
 */
package dev.timon.logutils;

import dev.timon.logutils.config.LoggingConfig;
import dev.timon.logutils.config.WebServerConfig;
import dev.timon.logutils.webserver.WebServer;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("logutils")
public class LogUtils
{
    public static final String MOD_ID = "logutils";
    public static final Logger LOGGER = LogManager.getLogger("LogUtils");
    /**
     * One shared instance for the whole mod, so the stop call in onServerStopping acts on the same
     * server that onServerStarted started.
     */
    private static final WebServer webServer = new WebServer();

    /**
     * Both specs are registered as COMMON configs, so their files sit in a logutils subfolder of
     * the config directory.
     */
    public LogUtils(FMLJavaModLoadingContext context)
    {
        // Register config
        context.registerConfig(ModConfig.Type.COMMON, LoggingConfig.SPEC, "logutils/logging.toml");
        context.registerConfig(ModConfig.Type.COMMON, WebServerConfig.SPEC, "logutils/webserver.toml");

        // Register mod event listeners
        IEventBus modEventBus = context.getModEventBus();
        modEventBus.addListener(this::commonSetup);

        // Register Forge event listeners
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Passing null works because onLoad ignores its event and only calls refreshConfig, which
        // fills the static fields used by the log handlers.
        LoggingConfig.onLoad(null);
        WebServerConfig.onLoad(null);
    }

    @SubscribeEvent
    public void onServerStarted(final ServerStartedEvent event) {
        // The flag is read only at this moment, so turning it on later has no effect until the
        // next server start.
        if (WebServerConfig.enableWebServer) {
            webServer.start();
        }
    }

    @SubscribeEvent
    public void onServerStopping(final ServerStoppingEvent event) {
        // Stops whatever the start opened, even if the flag was turned off since; stop does nothing
        // when no server runs.
        webServer.stop();
    }
}
