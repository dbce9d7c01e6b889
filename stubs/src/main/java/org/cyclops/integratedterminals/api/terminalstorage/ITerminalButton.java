// Stand-in for Integrated Terminals' ITerminalButton: a button a terminal tab shows beside the grid.
package org.cyclops.integratedterminals.api.terminalstorage;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.TooltipFlag;

public interface ITerminalButton<C extends ITerminalStorageTabClient<?>, M extends ITerminalStorageTabCommon, B> {
    void reloadFromState();

    B createButton(int x, int y);

    void onClick(C clientTab, @Nullable M commonTab, B guiButton, int channel, int mouseButton);

    String getTranslationKey();

    void getTooltip(Player player, TooltipFlag tooltipFlag, List<Component> lines);
}
