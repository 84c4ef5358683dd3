// Stand-in for Minecraft's ItemStack: an item, a count and components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;

public class ItemStack implements ItemInstance {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        components = new HashMap<>(item == null ? Map.of() : item.properties.components);
    }

    public boolean isEmpty() { return count <= 0; }
    public Item getItem() { return item; }
    @Override public Holder<Item> item() { return Holder.direct(item); }
    public int getCount() { return count; }
    /**
     * Reads the item's properties, not the stack's components, so set cannot change it, unlike
     * Minecraft.
     */
    @Override public int getMaxStackSize() { return item.properties.maxStackSize; }

    public ItemStack split(int count) {
        int taken = Math.min(count, this.count);
        this.count -= taken;
        return new ItemStack(item, taken);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
    /**
     * Returns nothing here; Minecraft's set returns the prior value.
     */
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    @Override public String toString() { return count + " " + item; }
}
