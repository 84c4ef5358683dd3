// Stand-in for Minecraft's ItemInstance: what an item stack is made of.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public interface ItemInstance {
    Holder<Item> item();

    int getMaxStackSize();
}
