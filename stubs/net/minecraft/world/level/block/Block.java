// Stand-in for Minecraft (not served here): a block type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this, 0);

    /** Stand-in host: the state the console breaks. */
    public BlockState defaultState() {
        return defaultState;
    }
}
