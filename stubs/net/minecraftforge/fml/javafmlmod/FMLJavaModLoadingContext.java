// Stand-in for Forge's mod loading context, so the mod runs without the host.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus = new IEventBus();
    private final Path configDir;
    private final Map<Path, ForgeConfigSpec> configs = new LinkedHashMap<>();

    public FMLJavaModLoadingContext(Path configDir) {
        this.configDir = configDir;
    }

    /**
     * Ignores type, placing every file in configDir; Forge stores SERVER configs per world
     * instead.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.put(configDir.resolve(fileName), spec);
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public Map<Path, ForgeConfigSpec> getConfigs() {
        return configs;
    }
}
