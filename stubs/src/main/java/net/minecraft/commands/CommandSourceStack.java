// Stand-in for Minecraft 1.20.1's CommandSourceStack: who runs a command; feedback prints to the console.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, int permission) {
        this.player = player;
        this.permission = permission;
    }

    /**
     * broadcastToOps is ignored here, unlike Minecraft, which can also relay the message to
     * operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { // sendSuccess
        System.out.println("[chat] " + message.get().getString());
    }

    public void m_81352_(Component message) { // sendFailure
        System.out.println("[error] " + message.getString());
    }

    public boolean m_6761_(int level) { // hasPermission
        return permission >= level;
    }

    public Vec3 m_81371_() { // getPosition
        return player.m_20182_();
    }

    public ServerLevel m_81372_() { // getLevel
        return player.m_284548_();
    }

    public Entity m_81373_() { // getEntity
        return player;
    }
}
