package org.lanbelix.pantheon.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lanbelix.pantheon.PantheonMod;
import org.lanbelix.pantheon.config.PantheonClientConfig;

/**
 * Client-only atmospheric enhancements: distance fog tint and rare music cues.
 * Uses a simple open-space heuristic to trigger music cues and shortens the fog distance,
 * without changing vanilla blocks. Respects config toggles.
 */
@Mod.EventBusSubscriber(modid = PantheonMod.MOD_ID, value = Dist.CLIENT)
public class AmbientAtmosphereClient {
    private static long lastCueMillis = 0L;

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor e) {
        if (!PantheonClientConfig.FOG_ENABLED.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        // Skip the Nether
        if (level.m_46472_() == Level.f_46429_) return;
        double t = PantheonClientConfig.FOG_STRENGTH.get();
        // Strength is clamped to [0,1] so the lerp never overshoots the tint.
        t = Math.max(0.0, Math.min(1.0, t));
        float r = e.getRed();
        float g = e.getGreen();
        float b = e.getBlue();
        // Cool pastel target based on config
        float tr = PantheonClientConfig.FOG_COOL_TINT.get() ? 0.65f : 0.95f;
        float tg = PantheonClientConfig.FOG_COOL_TINT.get() ? 0.85f : 0.85f;
        float tb = PantheonClientConfig.FOG_COOL_TINT.get() ? 1.00f : 0.75f;
        // Lerp towards tint
        e.setRed((float)(r + (tr - r) * t));
        e.setGreen((float)(g + (tg - g) * t));
        e.setBlue((float)(b + (tb - b) * t));
    }

    @SubscribeEvent
    public static void onFogRender(ViewportEvent.RenderFog e) {
        if (!PantheonClientConfig.FOG_ENABLED.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        if (level.m_46472_() == Level.f_46429_) return;

        // Pull the fog far plane closer
        double t = PantheonClientConfig.FOG_STRENGTH.get();
        t = Math.max(0.0, Math.min(1.0, t));
        float far = e.getFarPlaneDistance();
        // Shorten by up to 25%*t, never below 16 blocks
        float reduce = (float)(t * 0.25 * far);
        e.setFarPlaneDistance(Math.max(16f, far - reduce));
        // Forge applies the changed fog distance only when the event is canceled.
        e.setCanceled(true);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (!PantheonClientConfig.AMBIENT_MUSIC_ENABLED.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        if (level == null || player == null) return;
        // The interval is at least 1 second, so a setting of zero or less cannot fire every tick.
        int intervalMs = Math.max(1, PantheonClientConfig.AMBIENT_MUSIC_INTERVAL_SEC.get()) * 1000;
        long now = System.currentTimeMillis();
        // The cooldown uses wall-clock time, and the timestamp is updated only after a cue plays,
        // so a failed check retries on the next tick.
        if (now - lastCueMillis < intervalMs) return;
        // Simple open-space check: air at the player's feet and solid ground below
        int x = (int) Math.floor(player.m_20185_());
        int y = (int) Math.floor(player.m_20186_());
        int z = (int) Math.floor(player.m_20189_());
        boolean air = level.m_46859_(new BlockPos(x, y, z));
        boolean solidBelow = !level.m_46859_(new BlockPos(x, y - 1, z));
        if (!air || !solidBelow) return;
        // Play the ambient music cue at the configured volume
        float vol = (float) Math.max(0.0, Math.min(1.0, PantheonClientConfig.AMBIENT_MUSIC_VOLUME.get()));
        level.m_7785_(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), SoundEvents.f_144243_, SoundSource.MUSIC, vol, 1.0f, false);
        // Unlike the fog handlers, this cue does not skip the Nether.
        lastCueMillis = now;
    }
}
