// Stand-in for Forge's ViewportEvent: ComputeCameraAngles is posted each frame once the camera is placed.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;

public class ViewportEvent {
    public static class ComputeCameraAngles extends ViewportEvent {
        private final Camera camera;

        public ComputeCameraAngles(Camera camera) {
            this.camera = camera;
        }

        public Camera getCamera() {
            return camera;
        }
    }
}
