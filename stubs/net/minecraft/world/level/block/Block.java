// Stand-in for the game's Block: a block with its one default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(String name, boolean solid) {
        defaultState = new BlockState("minecraft:" + name, solid);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
