// Stand-in for Minecraft (not served here): a crop, which grows from age 0 to its last age.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    private final int maxAge;

    public CropBlock(int maxAge) {
        this.maxAge = maxAge;
    }

    /** Whether the crop in that state is fully grown. */
    public boolean m_52307_(BlockState state) {
        return state.age() >= maxAge;
    }
}
