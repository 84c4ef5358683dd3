// Stand-in for Fabric API's ServerPlayNetworking: sends to a player's connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {
    public static PacketSender getSender(ServerPlayer player) {
        return player.connection::send;
    }
}
