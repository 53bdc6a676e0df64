package com.example.deepworld;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client only: while jitter is on, the level is drawn from the camera's position rounded through
 * float, as Beta's float32 render math did, so far from the origin the view moves in steps.
 */
public class FloatJitter {

    @SubscribeEvent
    public void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!Deepworld.enabled) return;
        Camera camera = event.getCamera();
        Vec3 pos = camera.m_90583_();
        camera.m_90584_(new Vec3((float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_));
    }
}
