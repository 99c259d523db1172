/*
 * Immutable holder of a name and a uuid string, built by the players service.
 */
package dev.timon.logutils.webserver.api.objects;

public record APIPlayer(String name, String uuid) {
}
