/*
 * Copies three static LoggingConfig flags into a map keyed loginLogout, playerChat and commands.
 */
package dev.timon.logutils.webserver.api.routes.config;

import dev.timon.logutils.config.LoggingConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigService {

    protected Map<String, Boolean> getLoggingStates() {

        // A fresh map is built on each call, so the values reflect the config at call time and
        // callers can change the map without touching LoggingConfig.
        Map<String, Boolean> loggingStates = new HashMap<>();

        loggingStates.put("loginLogout", LoggingConfig.logPlayerLoginLogout);
        loggingStates.put("playerChat", LoggingConfig.logPlayerChat);
        loggingStates.put("commands", LoggingConfig.logCommands);

        return loggingStates;

    }

}
