// Stand-in for Minecraft 1.20.1's client: its level, player and open screen; a screen is shown by printing it.
package net.minecraft.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    /** The GUI-scaled size of a 1280x720 window at scale 3. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static Minecraft instance;
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    private Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    public Screen screen() {
        return screen;
    }

    public void m_91152_(Screen screen) { // setScreen
        // Unlike the game, the old screen's removed() is never called.
        this.screen = screen;
        if (screen == null) {
            System.out.println("[screen] closed, back to the game");
            return;
        }
        screen.init(WIDTH, HEIGHT);
        render();
    }

    public void render() {
        System.out.println("[screen] " + screen.getTitle().getString());
        screen.m_88315_(new GuiGraphics(), 0, 0, 0f);
    }
}
