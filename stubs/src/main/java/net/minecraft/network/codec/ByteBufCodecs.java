// Stand-in for Minecraft's ByteBufCodecs: the codecs' names; nothing is sent here.
package net.minecraft.network.codec;

public class ByteBufCodecs {
    public static final Object VAR_INT = "var_int", STRING_UTF8 = "string_utf8";
}
