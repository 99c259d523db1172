// Stand-in for Minecraft's text component, so the mod runs without the host.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    public Component(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
