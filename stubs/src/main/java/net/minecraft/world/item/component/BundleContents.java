// Stand-in for Minecraft's BundleContents: the stacks in a bundle, weighing at most 1 together.
package net.minecraft.world.item.component;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.math.Fraction;

public final class BundleContents {
    public static final BundleContents EMPTY = new BundleContents(List.of());
    private final List<ItemStack> items;

    private BundleContents(List<ItemStack> items) { this.items = items; }
    public List<ItemStack> items() { return items; }
    public DataResult<Fraction> weight() { return DataResult.success(weightOf(items)); }
    /**
     * Minecraft also gives an occupied beehive full weight, which this stub skips.
     */
    public static DataResult<Fraction> getWeight(ItemInstance item) { return DataResult.success(Fraction.getFraction(1, item.getMaxStackSize())); }
    private static Fraction unitWeight(ItemInstance item) { return ((DataResult.Success<Fraction>) getWeight(item)).value(); }

    private static Fraction weightOf(List<ItemStack> items) {
        Fraction weight = Fraction.ZERO;
        for (ItemStack stack : items) { weight = weight.add(unitWeight(stack).multiplyBy(Fraction.getFraction(stack.getCount(), 1))); }
        return weight;
    }

    public static class Mutable {
        private final List<ItemStack> items;

        public Mutable(BundleContents contents) { items = new ArrayList<>(contents.items); }

        public int tryInsert(ItemStack stack) {
            // Any non-empty stack goes in as a new front entry; Minecraft merges matching stacks
            // and refuses items barred from containers.
            if (stack.isEmpty()) { return 0; }
            Fraction room = Fraction.ONE.subtract(weightOf(items));
            int count = Math.min(stack.getCount(), room.divideBy(unitWeight(stack)).intValue());
            if (count > 0) { items.addFirst(stack.split(count)); }
            return count;
        }

        public int tryTransfer(Slot slot, Player player) { return slot.allowModification(player) ? tryInsert(slot.getItem()) : 0; }
        public ItemStack removeOne() { return items.isEmpty() ? null : items.removeFirst(); }
        public BundleContents toImmutable() { return new BundleContents(List.copyOf(items)); }
    }
}
