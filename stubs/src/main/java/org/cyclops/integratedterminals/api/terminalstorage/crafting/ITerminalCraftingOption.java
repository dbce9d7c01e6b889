// Stand-in for Integrated Terminals' ITerminalCraftingOption: a recipe the network can craft.
package org.cyclops.integratedterminals.api.terminalstorage.crafting;

import java.util.Iterator;

public interface ITerminalCraftingOption<T> {
    Iterator<T> getOutputs();
}
