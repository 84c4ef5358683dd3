// Stand-in for Minecraft's Registry: values by identifier.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> values = new HashMap<>();

    public static <T> T register(Registry<? super T> registry, ResourceKey<T> key, T value) { return register(registry, key.identifier(), value); }

    /**
     * A repeated identifier silently overwrites here, while Minecraft's registries throw on
     * duplicates.
     */
    public static <T> T register(Registry<? super T> registry, Identifier identifier, T value) {
        registry.values.put(identifier, value);
        return value;
    }

    public T getValue(Identifier identifier) { return values.get(identifier); }
}
