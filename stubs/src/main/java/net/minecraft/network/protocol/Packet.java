// Stand-in for Minecraft 1.20.1's Packet: a message to a client or server.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
