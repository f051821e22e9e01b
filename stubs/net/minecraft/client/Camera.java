// Stand-in for Minecraft (stubs/): the camera, only its position; not the game's code.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public record Camera(Vec3 getPosition) {
}
