/*
 * Two GET endpoints under /server: getStatus passes the server's status JSON string through
 * unchanged, and getHardwareStats returns a HardwareStats record. Both delegate to one static
 * ServerService created at class load.
 */
package dev.timon.logutils.webserver.api.routes.server;

import dev.timon.logutils.webserver.api.annotations.Controller;
import dev.timon.logutils.webserver.api.annotations.GET;
import dev.timon.logutils.webserver.api.annotations.Path;
import dev.timon.logutils.webserver.api.annotations.Produces;
import dev.timon.logutils.webserver.api.objects.HardwareStats;

@Controller
@Path("/server")
public class ServerController {

    private final static ServerService service = new ServerService();

    @GET
    @Path("/getStatus")
    @Produces("done:application/json")
    public static String getStatus() {
        return service.getStatus();
    }

    @GET
    @Path("/getHardwareStats")
    @Produces("application/json")
    public static HardwareStats getHardwareStats() {
        return service.getHardwareStats();
    }

}
