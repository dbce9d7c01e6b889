// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on; handed on, never read here.
package net.minecraft.world.item;

public interface TooltipFlag {
}
