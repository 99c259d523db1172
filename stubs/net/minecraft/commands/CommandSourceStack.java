// Stand-in for Minecraft's command source, so the mod runs without the host.
package net.minecraft.commands;

public class CommandSourceStack {
    private final String name;

    public CommandSourceStack(String name) {
        this.name = name;
    }

    public String m_81368_() {
        return name;
    }
}
