// Stand-in for Minecraft's Player: the client player, in its level.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public class Player {
    private final Level level = new Level();

    public Level level() {
        return this.level;
    }
}
