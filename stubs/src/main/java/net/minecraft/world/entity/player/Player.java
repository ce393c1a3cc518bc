// Stand-in for Minecraft 1.20.1's Player: a named entity that may hear notify sounds.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final String name;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { // playNotifySound
    }
}
