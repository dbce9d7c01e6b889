/*
 * Constructing TordeLio first registers the mod's client config, before any terminal class is
 * used. The terminal then stores 64 oak planks and 32 cobblestone on channel 0 and has no crafting
 * options. setScreen runs the screen's init before the single containerTick whose effect on the
 * search box is printed.
 */
import com.tordelio.TordeLio;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalButton;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;

/**
 * The host's part, run under the loader stand-in: loads the mod, opens a storage terminal over a few stacks,
 * ticks it once and prints what the mod did. Each argument is a button to left-click (0 for the first).
 */
public class Start {
    public static void main(String[] args) {
        new TordeLio(new ModContainer(TordeLio.MOD_ID));
        // The first map puts the two stacks on channel 0. The empty second map leaves the terminal
        // without crafting options.
        ContainerTerminalStorageBase<String> terminal = new ContainerTerminalStorageBase<>("part", "terminal", Map.of(0, List.of(
                new ItemStack("minecraft:oak_planks", 64), new ItemStack("minecraft:cobblestone", 32))), Map.of());
        ContainerScreenTerminalStorage screen = new ContainerScreenTerminalStorage(terminal);
        Minecraft.getInstance().setScreen(screen);
        screen.containerTick();
        System.out.println("Search box focused: " + screen.getFieldSearch().isFocused());
        for (String arg : args) {
            if (!arg.isBlank()) {
                // Blank arguments are skipped. Anything else that is not an integer throws
                // NumberFormatException and ends the run.
                int button = Integer.parseInt(arg.trim());
                // Buttons form a column 29 pixels left of the grid, 22 pixels apart, and the extra
                // pixel lands inside the button. For argument 2 the left click is at GRID_X - 29,
                // GRID_Y + 45.
                screen.mouseClicked(ContainerScreenTerminalStorage.GRID_X - 29, ContainerScreenTerminalStorage.GRID_Y + 22 * button + 1, 0);
                System.out.println("Clicked button " + button);
            }
        }
        for (ITerminalButton<?, ?, ?> button : terminal.getTabClient(terminal.getSelectedTab()).getButtons()) {
            List<Component> lines = new ArrayList<>();
            // The tooltip flag is passed as null, and the lines are collected into the list.
            button.getTooltip(Minecraft.getInstance().player, null, lines);
            System.out.println("Button " + button.getTranslationKey() + ":");
            lines.forEach(line -> System.out.println("  " + line.getString()));
        }
    }
}
