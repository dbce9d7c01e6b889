// Stand-in for Integrated Terminals' storage terminal screen: the search box, the selected tab's buttons, and
// the grid (9 columns by 5 rows of 18 pixels) with its scroll bar.
package org.cyclops.integratedterminals.client.gui.container;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import org.cyclops.cyclopscore.client.gui.component.WidgetScrollBar;
import org.cyclops.cyclopscore.client.gui.component.input.WidgetTextFieldExtended;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalButton;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;

public class ContainerScreenTerminalStorage extends AbstractContainerScreen<ContainerTerminalStorageBase<?>> {
    public static final int GRID_X = 8;
    public static final int GRID_Y = 18;
    public static final int SLOT_SIZE = 18;

    private WidgetScrollBar scrollBar;
    private WidgetTextFieldExtended fieldSearch;
    private final List<AbstractWidget> guiButtons = new ArrayList<>();

    public enum DrawLayer {
        BACKGROUND,
        FOREGROUND
    }

    public ContainerScreenTerminalStorage(ContainerTerminalStorageBase<?> menu) {
        super(menu);
    }

    @Override
    public void init() {
        this.scrollBar = new WidgetScrollBar();
        this.fieldSearch = new WidgetTextFieldExtended(GRID_X + 80, 4, 82, 12);
        getSelectedClientTab().ifPresent(tab -> this.fieldSearch.setValue(
                ((TerminalStorageTabIngredientComponentClient<?, ?>) tab).getInstanceFilter(getMenu().getSelectedChannel())));
        reloadButtons();
    }

    /** Makes the selected tab's buttons in a column left of the grid. */
    private void reloadButtons() {
        this.guiButtons.clear();
        getSelectedClientTab().ifPresent(tab -> {
            for (ITerminalButton<?, ?, ?> button : tab.getButtons()) {
                button.reloadFromState();
                this.guiButtons.add((AbstractWidget) button.createButton(GRID_X - 30, GRID_Y + 22 * this.guiButtons.size()));
            }
        });
    }

    public List<AbstractWidget> getGuiButtons() {
        return this.guiButtons;
    }

    public WidgetTextFieldExtended getFieldSearch() {
        return this.fieldSearch;
    }

    public WidgetScrollBar getScrollBar() {
        return this.scrollBar;
    }

    @Override
    public void containerTick() {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
        this.fieldSearch.setFocused(this.fieldSearch.isMouseOver(mouseX, mouseY));
        Optional<ITerminalStorageTabClient<?>> tab = getSelectedClientTab();
        int channel = getMenu().getSelectedChannel();
        for (int i = 0; i < this.guiButtons.size(); i++) {
            if (this.guiButtons.get(i).isMouseOver(mouseX, mouseY)) {
                ((ITerminalButton) tab.get().getButtons().get(i)).onClick(tab.get(), null, this.guiButtons.get(i), channel, mouseButton);
                reloadButtons();
                return true;
            }
        }
        if (tab.isPresent() && hasClickedInStorage(mouseX, mouseY)) {
            int slot = ((int) (mouseY - GRID_Y) / SLOT_SIZE + this.scrollBar.getFirstRow()) * 9 + (int) (mouseX - GRID_X) / SLOT_SIZE;
            return tab.get().handleClick(getMenu(), channel, slot, mouseButton, false, true, -1, hasShiftDown());
        }
        return this.fieldSearch.isFocused();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The wheel is not routed to the scroll bar here, which Integrated Terminals' screen does
        // to scroll the grid.
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private boolean hasClickedInStorage(double mouseX, double mouseY) {
        return mouseX >= GRID_X && mouseX < GRID_X + 9 * SLOT_SIZE && mouseY >= GRID_Y && mouseY < GRID_Y + 5 * SLOT_SIZE;
    }

    public Optional<ITerminalStorageTabClient<?>> getSelectedClientTab() {
        return Optional.ofNullable(getMenu().getTabClient(getMenu().getSelectedTab()));
    }

    @Override
    public ContainerTerminalStorageBase<?> getMenu() {
        return super.getMenu();
    }
}
