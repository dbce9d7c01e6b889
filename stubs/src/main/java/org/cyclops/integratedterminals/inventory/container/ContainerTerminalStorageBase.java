// Stand-in for Integrated Terminals' terminal menu and the server side behind it: one item tab over the
// storage it is made with, and the packets the server was sent.
package org.cyclops.integratedterminals.inventory.container;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorageCraftingOptionAmount;
import org.cyclops.integratedterminals.core.client.gui.CraftingOptionGuiData;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.core.terminalstorage.crafting.HandlerWrappedTerminalCraftingOption;

public class ContainerTerminalStorageBase<L> extends AbstractContainerMenu {
    public static final String TAB_NAME = "itemstack_crafting";

    public final List<Object> packetsReceivedByServer = new ArrayList<>();
    private final Object location;
    private final L locationInstance;
    private final TerminalStorageTabIngredientComponentClient<ItemStack, Integer> tabClient;
    private String selectedTab = TAB_NAME;

    /** Storage contents and crafting options per channel, as the server sends them. */
    public ContainerTerminalStorageBase(Object location, L locationInstance, Map<Integer, List<ItemStack>> contents,
                                        Map<Integer, List<HandlerWrappedTerminalCraftingOption<ItemStack>>> craftingOptions) {
        this.location = location;
        this.locationInstance = locationInstance;
        this.tabClient = new TerminalStorageTabIngredientComponentClient<>(TAB_NAME, IngredientComponent.ITEMSTACK, contents, craftingOptions);
    }

    public ITerminalStorageTabClient<?> getTabClient(String tabName) {
        return TAB_NAME.equals(tabName) ? this.tabClient : null;
    }

    public String getSelectedTab() {
        return this.selectedTab;
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    public int getSelectedChannel() {
        // Always channel 0 in this stub, unlike Integrated Terminals, where the channel the player
        // picked in the terminal is returned.
        return 0;
    }

    public Object getLocation() {
        return this.location;
    }

    public L getLocationInstance() {
        return this.locationInstance;
    }

    /** The server opens the amount prompt for that crafting option. */
    public void sendOpenCraftingJobAmountGuiPacketToServer(RegistryAccess registryAccess, CraftingOptionGuiData craftingOptionGuiData) {
        // Opens the amount screen directly on the client in this stub, unlike Integrated
        // Terminals, which sends a packet so that the server opens the menu.
        Minecraft.getInstance().setScreen(new ContainerScreenTerminalStorageCraftingOptionAmount(
                new ContainerTerminalStorageCraftingOptionAmountBase<>(craftingOptionGuiData)));
    }
}
