package net.fabricmc.fabric.api.networking.v1;

/**
 * Stand-in for Fabric API's PacketSender, handed to JOIN listeners; this mod sends no packets.
 */
public interface PacketSender {
}
