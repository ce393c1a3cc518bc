// Stand-in for Minecraft 1.20.1's ChatFormatting: the colours and styles the mod uses; the console shows plain text.
package net.minecraft;

public enum ChatFormatting {
    GREEN, YELLOW, GRAY, RED, WHITE, BOLD
}
