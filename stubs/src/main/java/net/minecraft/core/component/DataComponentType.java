// Stand-in for Minecraft's DataComponentType: the key of one component of a stack.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static class Builder<T> {
        public Builder<T> networkSynchronized(Object codec) { return this; }
        public DataComponentType<T> build() { return new DataComponentType<>(); }
    }
}
