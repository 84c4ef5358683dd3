// Stand-in for Minecraft's Item: id, components, stack size and the calls the game makes.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;
import net.minecraft.resources.ResourceKey;

public class Item {
    final Properties properties;

    public Item(Properties properties) { this.properties = properties; }
    /**
     * Minecraft also turns slashes in the path into dots.
     */
    public String getDescriptionId() { return "item." + properties.id.identifier().namespace() + "." + properties.id.identifier().path(); }
    @Override public String toString() { return properties.id.identifier().toString(); }
    /**
     * This always returns 0, while Minecraft's default colours the bar by the stack's damage.
     */
    public int getBarColor(ItemStack stack) { return 0; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}
    public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction action, Player player) { return false; }
    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) { return false; }
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {}

    public static class Properties {
        private ResourceKey<Item> id;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        int maxStackSize = 64;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
