// Stand-in for Minecraft's Screen: its input handlers, and the keys held down, which the game keeps.
package net.minecraft.client.gui.screens;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import org.lwjgl.glfw.GLFW;

public class Screen {
    /** GLFW key codes held down now. */
    public static final Set<Integer> HELD_KEYS = new HashSet<>();

    public void init() {
    }

    /** ESC closes the screen. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        return false;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    /**
     * Reads HELD_KEYS, where Minecraft asks the window for the key state.
     */
    public static boolean hasShiftDown() {
        return HELD_KEYS.contains(GLFW.GLFW_KEY_LEFT_SHIFT) || HELD_KEYS.contains(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean hasControlDown() {
        return HELD_KEYS.contains(GLFW.GLFW_KEY_LEFT_CONTROL) || HELD_KEYS.contains(GLFW.GLFW_KEY_RIGHT_CONTROL);
    }
}
