// Stand-in for Minecraft's dedicated server, so the mod runs without the host. Its game folder is
// the working directory; console lines drive the events that the mod listens to.
package net.minecraft.server;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.CommandContextBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class Main {
    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        ModLoader.loadMods(Path.of("").toAbsolutePath());
        MinecraftServer server = new MinecraftServer();
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent());
        System.out.println("Done! Type: join NAME, leave NAME, chat NAME MESSAGE, run NAME COMMAND, any console command, stop");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Join, leave and chat lines are this stub's own console input; a real server raises these
        // events from connected players, not from typed lines.
        while ((line = console.readLine()) != null) {
            String[] words = line.split(" ", 3);
            String name = words.length > 1 ? words[1] : "";
            String rest = words.length > 2 ? words[2] : "";
            switch (words[0]) {
                case "join" -> {
                    ServerPlayer player = new ServerPlayer(name);
                    players.add(player);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                }
                case "leave" -> {
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(new ServerPlayer(name)));
                    players.removeIf(player -> player.m_6302_().equals(name));
                }
                case "chat" -> MinecraftForge.EVENT_BUS.post(new ServerChatEvent(new ServerPlayer(name), new Component(rest)));
                case "run" -> postCommand(name, rest);
                // Any other line, stop included, is only posted as a command from Server; this
                // stub runs no command, unlike the real server.
                default -> postCommand("Server", line);
            }
            if (line.equals("stop")) {
                break;
            }
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        ServerLifecycleHooks.setCurrentServer(null);
    }

    private static void postCommand(String sender, String input) {
        CommandContextBuilder<CommandSourceStack> context = new CommandContextBuilder<>(new CommandSourceStack(sender));
        MinecraftForge.EVENT_BUS.post(new CommandEvent(new ParseResults<>(context, () -> input)));
    }
}
