// Stand-in for Minecraft's Level: side and random source.
package net.minecraft.world.level;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;

public class Level {
    private final Random random = new Random();

    public boolean isClientSide() { return !(this instanceof ServerLevel); }
    public Random getRandom() { return random; }
}
