/*
 * Exposes the logging toggles at /config/getLoggingStates as JSON by delegating to one static
 * ConfigService used by every call.
 */
package dev.timon.logutils.webserver.api.routes.config;

import dev.timon.logutils.webserver.api.annotations.Controller;
import dev.timon.logutils.webserver.api.annotations.GET;
import dev.timon.logutils.webserver.api.annotations.Path;
import dev.timon.logutils.webserver.api.annotations.Produces;

import java.util.Map;

@Controller
@Path("/config")
public class ConfigController {

    /**
     * Created once at class load and reused by every request; the service keeps no fields.
     */
    private final static ConfigService service = new ConfigService();

    @GET
    @Path("/getLoggingStates")
    @Produces("application/json")
    public static Map<String, Boolean> getLoggingStates() {
        return service.getLoggingStates();
    }

}
