// Stand-in for Minecraft's Registries: the keys of the registries in use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

/**
 * Builds the item and sound-event registry keys under minecraft:root, as Minecraft does.
 */
public class Registries {
    public static final ResourceKey<Registry<Item>> ITEM = root("item");
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = root("sound_event");

    private static <T> ResourceKey<Registry<T>> root(String name) { return new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "root"), Identifier.fromNamespaceAndPath("minecraft", name)); }
}
