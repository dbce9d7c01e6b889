// Stand-in for Integrated Terminals' common part of the item crafting tab: handed on, never read here.
package org.cyclops.integratedterminals.core.terminalstorage;

import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabCommon;

public class TerminalStorageTabIngredientComponentItemStackCraftingCommon implements ITerminalStorageTabCommon {
}
