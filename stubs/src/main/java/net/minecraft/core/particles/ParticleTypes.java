// Stand-in for Minecraft 1.20.1's ParticleTypes: the particle types the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:end_rod"); // END_ROD
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("minecraft:glow"); // GLOW
    public static final SimpleParticleType f_175832_ = new SimpleParticleType("minecraft:falling_spore_blossom"); // FALLING_SPORE_BLOSSOM
}
