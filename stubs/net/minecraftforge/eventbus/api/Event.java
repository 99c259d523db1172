// Stand-in for Forge's event base class, so the mod runs without the host.
package net.minecraftforge.eventbus.api;

public class Event {
}
