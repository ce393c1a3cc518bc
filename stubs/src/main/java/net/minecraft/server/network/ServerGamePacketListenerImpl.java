// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection; sending prints the packet.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * This prints the packet instead of writing it to the network as the game does.
     */
    public void m_9829_(Packet<?> packet) { // send
        System.out.println("[packet] " + packet + " to " + player.getName());
    }
}
