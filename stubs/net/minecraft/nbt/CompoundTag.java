// Stand-in for Minecraft (not served here): an item's named tag values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** Stand-in host: a value is a CompoundTag, a List, an int[] or a String. */
    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** The child compound, or an empty one. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag child ? child : new CompoundTag();
    }

    /** The int array, or an empty one. */
    public int[] m_128465_(String key) {
        return values.get(key) instanceof int[] array ? array : new int[0];
    }

    /** Stand-in host: the string, or an empty one. */
    public String getString(String key) {
        return values.get(key) instanceof String text ? text : "";
    }
}
