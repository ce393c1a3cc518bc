// Stand-in for Minecraft 1.20.1's Entity: a position, rotation and level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    protected Entity(Level level) {
        this.level = level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Only the coordinates change in this stub; Minecraft's setPos also moves the bounding box and
     * cached block position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos m_20183_() { // blockPosition
        return BlockPos.m_274561_(x, y, z);
    }

    public Vec3 m_20182_() { // position
        return new Vec3(x, y, z);
    }

    public final double m_20185_() { // getX
        return x;
    }

    public final double m_20186_() { // getY
        return y;
    }

    public final double m_20189_() { // getZ
        return z;
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public float m_146909_() { // getXRot
        return xRot;
    }
}
