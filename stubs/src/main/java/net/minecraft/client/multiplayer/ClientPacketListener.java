// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client's connection; commands go to the integrated server.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

public class ClientPacketListener {
    private final Consumer<String> server;

    public ClientPacketListener(Consumer<String> server) {
        this.server = server;
    }

    public void m_246623_(String command) { // sendCommand
        server.accept(command);
    }
}
