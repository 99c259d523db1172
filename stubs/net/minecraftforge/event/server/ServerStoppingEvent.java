// Stand-in for Forge's server stopping event, so the mod runs without the host.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {
}
