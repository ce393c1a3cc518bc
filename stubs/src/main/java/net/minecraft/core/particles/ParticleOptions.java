// Stand-in for Minecraft 1.20.1's ParticleOptions: what a particle is; the console prints its id.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
