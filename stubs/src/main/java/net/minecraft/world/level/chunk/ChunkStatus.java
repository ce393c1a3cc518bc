// Stand-in for Minecraft 1.20.1's ChunkStatus: the generation step a region is made for.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    /**
     * The game has every step from empty to full; only surface exists here.
     */
    public static final ChunkStatus f_62319_ = new ChunkStatus("surface"); // SURFACE
    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
