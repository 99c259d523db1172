// Stand-in for Minecraft's player, so the mod runs without the host.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    private final String name;
    private final UUID uuid;

    /**
     * The UUID is derived from the name, as an offline-mode server does.
     */
    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String m_6302_() {
        return name;
    }

    public UUID m_20148_() {
        return uuid;
    }
}
