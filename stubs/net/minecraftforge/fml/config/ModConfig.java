// Stand-in for Forge's config kinds, so the mod runs without the host.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
