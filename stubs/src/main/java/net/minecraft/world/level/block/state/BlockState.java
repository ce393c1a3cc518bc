// Stand-in for Minecraft 1.20.1's BlockState: each block here has one state, named by the block's id.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60795_() { // isAir
        return block.isAir();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
