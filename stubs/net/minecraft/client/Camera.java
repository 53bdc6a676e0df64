// Stand-in for the game's Camera: the position the level is drawn from (m_90584_ public, as the mod's access transformer makes it).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position;

    public Camera(Vec3 position) {
        this.position = position;
    }

    public Vec3 m_90583_() {
        return position;
    }

    public void m_90584_(Vec3 position) {
        this.position = position;
    }
}
