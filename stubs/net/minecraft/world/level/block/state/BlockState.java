// Stand-in for Minecraft (not served here): a block as it stands in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final int age;

    public BlockState(Block block, int age) {
        this.block = block;
        this.age = age;
    }

    public Block m_60734_() {
        return block;
    }

    /** Stand-in host: a crop's age, 0 as it is planted. */
    public int age() {
        return age;
    }
}
