/*
 * Serves /players/getOnlinePlayers as JSON by delegating to a static PlayerService; the list is
 * built fresh from the running server on each request.
 */
package dev.timon.logutils.webserver.api.routes.players;

import dev.timon.logutils.webserver.api.annotations.Controller;
import dev.timon.logutils.webserver.api.annotations.GET;
import dev.timon.logutils.webserver.api.annotations.Path;
import dev.timon.logutils.webserver.api.annotations.Produces;
import dev.timon.logutils.webserver.api.objects.APIPlayer;

import java.util.List;

@Controller
@Path("/players")
public class PlayerController {

    private final static PlayerService service = new PlayerService();

    @GET
    @Path("/getOnlinePlayers")
    @Produces("application/json")
    public static List<APIPlayer> getOnlinePlayers() {
        return service.getOnlinePlayers();
    }

}
