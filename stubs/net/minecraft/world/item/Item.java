// Stand-in for Minecraft (not served here): an item type.
package net.minecraft.world.item;

public class Item {
    private final String id;
    private final String descriptionId;

    public Item(String id, String descriptionId) {
        this.id = id;
        this.descriptionId = descriptionId;
    }

    /** Such as block.minecraft.player_head. */
    public String m_5524_() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return id;
    }
}
