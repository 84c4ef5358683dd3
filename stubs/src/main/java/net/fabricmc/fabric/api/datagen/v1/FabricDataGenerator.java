// Stand-in for Fabric API's FabricDataGenerator, to which no provider is added.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {}
