// Stand-in for Forge's server started event, so the mod runs without the host.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartedEvent extends Event {
}
