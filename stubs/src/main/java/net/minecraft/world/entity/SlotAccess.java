// Stand-in for Minecraft's SlotAccess: where a stack can be put, such as the cursor.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    void set(ItemStack stack);
}
