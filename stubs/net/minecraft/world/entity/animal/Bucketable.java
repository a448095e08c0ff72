// Stand-in for Minecraft 1.20.1 (host stub): a creature that fits in a bucket.
package net.minecraft.world.entity.animal;

public interface Bucketable {}
