// Stand-in for Minecraft's Entity: it keeps the sounds it plays.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class Entity {
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final Level level;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void playSound(SoundEvent sound, float volume, float pitch) { sounds.add(sound); }
}
