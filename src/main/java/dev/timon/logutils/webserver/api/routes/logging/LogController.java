/*
 * Three GET endpoints under /logging, each returning the parsed entries of one log file as JSON.
 * Every method delegates to one static LogService, which rereads the file on each request, so
 * results always mirror the file's current contents.
 */
package dev.timon.logutils.webserver.api.routes.logging;

import dev.timon.logutils.webserver.api.annotations.Controller;
import dev.timon.logutils.webserver.api.annotations.GET;
import dev.timon.logutils.webserver.api.annotations.Path;
import dev.timon.logutils.webserver.api.annotations.Produces;
import dev.timon.logutils.webserver.api.objects.LogEntry;

import java.util.List;

@Controller
@Path("/logging")
public class LogController {

    private final static LogService service = new LogService();

    @GET
    @Path("/getCommandLog")
    @Produces("application/json")
    public static List<LogEntry> getCommandLog() {
        return service.getCommandLog();
    }

    @GET
    @Path("/getPlayerLoginLogoutLog")
    @Produces("application/json")
    public static List<LogEntry> getPlayerLoginLogoutLog() {
        return service.getPlayerLoginLogoutLog();
    }

    @GET
    @Path("/getPlayerChatLog")
    @Produces("application/json")
    public static List<LogEntry> getPlayerChatLog() {
        return service.getPlayerChatLog();
    }

}
