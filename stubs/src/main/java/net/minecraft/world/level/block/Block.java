// Stand-in for Minecraft 1.20.1's Block: a block type with its single default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id) {
        this.id = id;
    }

    public final BlockState m_49966_() { // defaultBlockState
        return defaultState;
    }

    public boolean isAir() {
        return id.equals("minecraft:air");
    }

    @Override
    public String toString() {
        return id;
    }
}
