/*
 * One parsed log line: timestamp, player, entry type and the remaining message text.
 */
package dev.timon.logutils.webserver.api.objects;

public record LogEntry (
        String timestamp,
        String player,
        String type,
        String content
){
}
