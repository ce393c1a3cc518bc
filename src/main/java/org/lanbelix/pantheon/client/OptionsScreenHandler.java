/*
 * Adds a small PAN button to the top-right corner of the game's options screen; pressing it opens
 * PantheonMainScreen with that options screen as parent, so the menu can return to it.
 */
package org.lanbelix.pantheon.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lanbelix.pantheon.PantheonMod;

@Mod.EventBusSubscriber(modid = PantheonMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class OptionsScreenHandler {

    @SubscribeEvent
    public static void onOptionsScreenInit(ScreenEvent.Init.Post event) {
        // The event fires after each screen's init; any screen that is not an OptionsScreen is
        // left untouched.
        if (event.getScreen() instanceof OptionsScreen screen) {
            int buttonSize = 20;
            // Right-aligned with a 5 margin: with f_96543_ 427, x = 427 - 20 - 5 = 402.
            int x = screen.f_96543_ - buttonSize - 5;
            int y = 5;

            Button pantheonBtn = Button.m_253074_(Component.m_237113_("PAN"),
                            button -> Minecraft.m_91087_().m_91152_(new PantheonMainScreen(screen)))
                    .m_252987_(x, y, buttonSize, buttonSize)
                    .m_253136_();

            event.addListener(pantheonBtn);
        }
    }
}
