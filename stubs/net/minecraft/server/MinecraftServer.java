// Stand-in for Minecraft's server, so the mod runs without the host.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    /**
     * These values are fixed here, whereas a real server takes its message and player cap from
     * server.properties.
     */
    private final String motd = "A Minecraft Server";
    private final String versionName = "1.20.1";
    private final int protocolVersion = 763;
    private final int maxPlayers = 20;
    private final PlayerList playerList = new PlayerList();

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * The status that the server list shows, built from the server's state.
     */
    public String getStatusJson() {
        JsonObject description = new JsonObject();
        description.addProperty("text", motd);
        JsonObject version = new JsonObject();
        version.addProperty("name", versionName);
        version.addProperty("protocol", protocolVersion);
        JsonArray sample = new JsonArray();
        for (ServerPlayer player : playerList.m_11314_()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", player.m_6302_());
            entry.addProperty("id", player.m_20148_().toString());
            sample.add(entry);
        }
        JsonObject players = new JsonObject();
        players.addProperty("max", maxPlayers);
        players.addProperty("online", playerList.m_11314_().size());
        players.add("sample", sample);
        JsonObject status = new JsonObject();
        status.add("description", description);
        status.add("players", players);
        status.add("version", version);
        return status.toString();
    }
}
