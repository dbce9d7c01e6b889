// Stand-in for Integrated Terminals' ITerminalStorageTabCommon: a terminal tab on both sides.
package org.cyclops.integratedterminals.api.terminalstorage;

public interface ITerminalStorageTabCommon {
}
