/*
 * The static block runs once per JVM, on the first use of TestGame, so all tests share one loaded
 * mod and one config file. open resets the static state the tests change, the held keys and
 * CraftMissingQueue, before it builds each terminal.
 */
package com.tordelio;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;

import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.core.terminalstorage.crafting.HandlerWrappedTerminalCraftingOption;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;

/** Loads the mod once over a new config, as the game does, and opens storage terminals. */
final class TestGame {
    static {
        // The file is deleted first, so the mod's config starts from a new file rather than one
        // left by an earlier run.
        new File("config/tordelio-client.toml").delete();
        new TordeLio(new ModContainer(TordeLio.MOD_ID));
    }

    private TestGame() {
    }

    /** Opens a terminal over the stacks stored on channel 0, with no keys held and no queued crafts. */
    @SafeVarargs
    static ContainerScreenTerminalStorage open(List<ItemStack> stored, HandlerWrappedTerminalCraftingOption<ItemStack>... options) {
        Screen.HELD_KEYS.clear();
        CraftMissingQueue.clear();
        ContainerScreenTerminalStorage screen = new ContainerScreenTerminalStorage(
                new ContainerTerminalStorageBase<>("part", "pos", Map.of(0, stored), Map.of(0, List.of(options))));
        // setScreen also runs the screen's init.
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    static TerminalStorageTabIngredientComponentClient<ItemStack, Integer> tab(ContainerScreenTerminalStorage screen) {
        // Throws NoSuchElementException when no tab is selected. The cast expects the selected tab
        // to be the item-stack tab.
        return (TerminalStorageTabIngredientComponentClient<ItemStack, Integer>) screen.getSelectedClientTab().orElseThrow();
    }

    static HandlerWrappedTerminalCraftingOption<ItemStack> craft(ItemStack... outputs) {
        // Each call to the supplier makes a new iterator over the same outputs.
        return new HandlerWrappedTerminalCraftingOption<>(() -> List.of(outputs).iterator());
    }
}
