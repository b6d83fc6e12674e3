// Stand-in for Minecraft (not served here): a count of one item, with an optional tag.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0, null);

    private final Item item;
    private final CompoundTag tag;
    private int count;

    public ItemStack(Item item, int count, CompoundTag tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public Item m_41720_() {
        return count > 0 ? item : Items.AIR;
    }

    /** The display.Name JSON text when set, else the item id. */
    public Component m_41786_() {
        String name = tag == null ? "" : tag.m_128469_("display").getString("Name");
        if (name.isEmpty()) {
            return Component.m_237113_(item.toString());
        }
        JsonElement json = JsonParser.parseString(name);
        return Component.m_237113_(json.isJsonObject() ? json.getAsJsonObject().get("text").getAsString()
                : json.getAsString());
    }

    public int m_41613_() {
        return count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }
}
