// Stand-in for Minecraft (not served here): a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int STACK_LIMIT = 64;
    private final ItemStack[] slots = new ItemStack[36];

    public Inventory() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int m_6643_() {
        return slots.length;
    }

    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    /** Stand-in host: fills empty slots with up to 64 items each; returns how many did not fit. */
    public int add(Item item, CompoundTag tag, int count) {
        for (int i = 0; i < slots.length && count > 0; i++) {
            if (slots[i].m_41613_() <= 0) {
                int size = Math.min(count, STACK_LIMIT);
                slots[i] = new ItemStack(item, size, tag);
                count -= size;
            }
        }
        return count;
    }
}
