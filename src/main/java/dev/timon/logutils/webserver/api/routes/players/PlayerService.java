/*
 * Maps each element of the collection reached through the current server's m_6846_().m_11314_() to
 * an APIPlayer, using m_6302_() as name and the text of m_20148_() as uuid.
 */
package dev.timon.logutils.webserver.api.routes.players;

import dev.timon.logutils.webserver.api.objects.APIPlayer;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraftforge.server.ServerLifecycleHooks;

public class PlayerService {

    protected List<APIPlayer> getOnlinePlayers() {

        return ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().stream()
                .map(player -> new APIPlayer(player.m_6302_(), player.m_20148_().toString()))
                .collect(Collectors.toList());

    }

}
