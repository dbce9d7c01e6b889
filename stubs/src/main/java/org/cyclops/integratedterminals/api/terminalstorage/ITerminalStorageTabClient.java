// Stand-in for Integrated Terminals' ITerminalStorageTabClient: a terminal tab on the client.
package org.cyclops.integratedterminals.api.terminalstorage;

import java.util.List;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface ITerminalStorageTabClient<S> {
    void setInstanceFilter(int channel, String filter);

    int getActiveSlotId();

    List<ITerminalButton<?, ?, ?>> getButtons();

    boolean handleClick(AbstractContainerMenu menu, int channel, int hoveringStorageSlot, int mouseButton,
                        boolean hasClickedOutside, boolean hasClickedInStorage, int hoveredContainerSlot, boolean isQuickMove);
}
