// Stand-in for Integrated Terminals' event posted when a tab client is made, so that mods add buttons.
package org.cyclops.integratedterminals.api.terminalstorage.event;

import java.util.List;
import net.neoforged.bus.api.Event;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalButton;

public class TerminalStorageTabClientLoadButtonsEvent extends Event {
    private final List<ITerminalButton<?, ?, ?>> buttons;

    public TerminalStorageTabClientLoadButtonsEvent(List<ITerminalButton<?, ?, ?>> buttons) {
        this.buttons = buttons;
    }

    public List<ITerminalButton<?, ?, ?>> getButtons() {
        return this.buttons;
    }
}
