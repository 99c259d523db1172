// Stand-in for Forge's mod loader, so the mod runs without the host: it finds the mods named in
// META-INF/mods.toml, constructs them, registers their subscribers and loads their configs.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Loads every mod on the classpath, with its config files under gameDir/config.
     */
    public static void loadMods(Path gameDir) throws ReflectiveOperationException, IOException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
            for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                for (Config mod : new TomlParser().parse(modsToml).<List<Config>>get("mods")) {
                    loadMod(scan, mod.get("modId"), new FMLJavaModLoadingContext(gameDir.resolve("config")));
                }
            }
        }
    }

    private static void loadMod(ScanResult scan, String modId, FMLJavaModLoadingContext context)
            throws ReflectiveOperationException, IOException {
        for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class)) {
            Class<?> modClass = info.loadClass();
            if (modClass.getAnnotation(Mod.class).value().equals(modId)) {
                // Only a public constructor taking FMLJavaModLoadingContext is used, so a mod
                // class without one fails with NoSuchMethodException, whereas Forge also accepts a
                // no-argument constructor.
                modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
        }
        IEventBus modBus = context.getModEventBus();
        for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class)) {
            Class<?> subscriber = info.loadClass();
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (annotation.modid().equals(modId)) {
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        context.getConfigs().forEach((file, spec) -> spec.load(file));
        // A bare ModConfigEvent carrying no config is posted once per registered file; Forge posts
        // ModConfigEvent.Loading with the ModConfig concerned, and ModConfigEvent.Reloading on
        // later changes.
        context.getConfigs().forEach((file, spec) -> modBus.post(new ModConfigEvent()));
        // Posted synchronously on the calling thread, whereas Forge dispatches common setup to
        // mods in parallel.
        modBus.post(new FMLCommonSetupEvent());
        watch(context);
    }

    /**
     * Forge's file watcher: a config file that changes on disk is read again and ModConfigEvent is
     * posted again. Events are gathered for a moment first, so a file is read once its writer is
     * done.
     */
    private static void watch(FMLJavaModLoadingContext context) throws IOException {
        Map<Path, ForgeConfigSpec> configs = context.getConfigs();
        WatchService watcher = FileSystems.getDefault().newWatchService();
        for (Path file : configs.keySet()) {
            file.getParent().register(watcher, StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_CREATE);
        }
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    WatchKey key = watcher.take();
                    Thread.sleep(100);
                    Set<Path> changed = new HashSet<>();
                    for (WatchEvent<?> event : key.pollEvents()) {
                        changed.add(((Path) key.watchable()).resolve((Path) event.context()));
                    }
                    key.reset();
                    changed.retainAll(configs.keySet());
                    for (Path file : changed) {
                        try {
                            configs.get(file).load(file);
                            context.getModEventBus().post(new ModConfigEvent());
                        } catch (RuntimeException e) {
                            LOGGER.error("Failed to reload config file {}", file, e);
                        }
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "Config file watcher");
        thread.setDaemon(true);
        thread.start();
    }
}
