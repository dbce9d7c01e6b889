// Stand-in for Integrated Terminals' crafting option as a tab holds it.
package org.cyclops.integratedterminals.core.terminalstorage.crafting;

import org.cyclops.integratedterminals.api.terminalstorage.crafting.ITerminalCraftingOption;

public class HandlerWrappedTerminalCraftingOption<T> {
    private final ITerminalCraftingOption<T> craftingOption;

    public HandlerWrappedTerminalCraftingOption(ITerminalCraftingOption<T> craftingOption) {
        this.craftingOption = craftingOption;
    }

    public ITerminalCraftingOption<T> getCraftingOption() {
        return this.craftingOption;
    }
}
