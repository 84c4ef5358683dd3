// Stand-in for Minecraft's Slot: holds one stack.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private ItemStack item;

    public Slot(ItemStack item) { this.item = item; }
    public ItemStack getItem() { return item; }
    public boolean allowModification(Player player) { return true; }

    /**
     * This fills only an empty slot, while Minecraft also merges matching stacks.
     */
    public ItemStack safeInsert(ItemStack stack) {
        if (item.isEmpty()) { item = stack.split(stack.getMaxStackSize()); }
        return stack;
    }
}
