/*
 * Lists the API route groups, each paired with the controller class that serves it; the four
 * constants only pair a name with a Class object, read back through getControllerClass.
 */
package dev.timon.logutils.webserver.api.routes;

import dev.timon.logutils.webserver.api.routes.config.ConfigController;
import dev.timon.logutils.webserver.api.routes.logging.LogController;
import dev.timon.logutils.webserver.api.routes.players.PlayerController;
import dev.timon.logutils.webserver.api.routes.server.ServerController;

public enum Routes {
    PLAYERS(PlayerController.class),
    CONFIG(ConfigController.class),
    LOGGING(LogController.class),
    SERVER(ServerController.class);

    private final Class<?> controllerClass;

    Routes(Class<?> controllerClass) {
        this.controllerClass = controllerClass;
    }

    public Class<?> getControllerClass() {
        return controllerClass;
    }
}
