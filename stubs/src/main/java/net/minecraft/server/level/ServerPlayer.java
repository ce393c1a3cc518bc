// Stand-in for Minecraft 1.20.1's ServerPlayer: the player as the server sees it.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_; // connection

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        level.players.add(this);
    }

    public ServerLevel m_284548_() { // serverLevel
        return (ServerLevel) level;
    }

    public void m_8999_(ServerLevel to, double x, double y, double z, float yRot, float xRot) { // teleportTo
        if (to != level) {
            m_284548_().players.remove(this);
            to.players.add(this);
            setLevel(to);
        }
        setPos(x, y, z);
        setRot(yRot, xRot);
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Prints instead of sending a sound packet to this player's connection, as Minecraft does.
        System.out.printf("[sound] %s (%s, volume %.2f, pitch %.2f) to %s%n", sound, source, volume, pitch, getName());
    }
}
