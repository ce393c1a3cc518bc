// Stand-in for Forge 47's LevelEvent: events about a level; CreateSpawnPosition fires when a new world picks its spawn.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    /** Cancelled when a subscriber set the spawn itself; otherwise the game picks it. */
    public static class CreateSpawnPosition extends LevelEvent {
        public CreateSpawnPosition(LevelAccessor level) {
            super(level);
        }
    }
}
