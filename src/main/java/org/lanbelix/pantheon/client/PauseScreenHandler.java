/*
 * Adds a 20-pixel PAN button to each pause screen after it is set up, 5 pixels in from the top and
 * right edges. Pressing it opens PantheonMainScreen with that pause screen as its parent.
 */
package org.lanbelix.pantheon.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lanbelix.pantheon.PantheonMod;

@Mod.EventBusSubscriber(modid = PantheonMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PauseScreenHandler {
    
    @SubscribeEvent
    public static void onPauseScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof PauseScreen screen) {
            // Add small PAN button to top-right corner
            int buttonSize = 20;
            // The x position is the width minus 20 minus 5, so a screen 480 wide places the button
            // at 455.
            int x = screen.f_96543_ - buttonSize - 5;
            int y = 5;
            
            Button btn = Button.m_253074_(
                Component.m_237113_("PAN"),
                b -> Minecraft.m_91087_().m_91152_(new PantheonMainScreen(screen))
            ).m_252987_(x, y, buttonSize, buttonSize).m_253136_();
            
            event.addListener(btn);
        }
    }
}
