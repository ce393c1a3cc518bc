// Stand-in for Minecraft 1.20.1's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12275_ = new SoundEvent("minecraft:entity.player.levelup"); // PLAYER_LEVELUP
    public static final SoundEvent f_144243_ = new SoundEvent("minecraft:block.amethyst_block.chime"); // AMETHYST_BLOCK_CHIME
}
