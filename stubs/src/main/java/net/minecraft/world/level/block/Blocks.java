// Stand-in for Minecraft 1.20.1's Blocks: the blocks the mod and its generator place.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air"); // AIR
    public static final Block f_50069_ = new Block("minecraft:stone"); // STONE
    public static final Block f_50440_ = new Block("minecraft:grass_block"); // GRASS_BLOCK
    public static final Block f_50493_ = new Block("minecraft:dirt"); // DIRT
    public static final Block f_50752_ = new Block("minecraft:bedrock"); // BEDROCK
    public static final Block f_49990_ = new Block("minecraft:water"); // WATER
}
