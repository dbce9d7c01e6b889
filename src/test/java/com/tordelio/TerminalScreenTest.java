/*
 * Tests the terminal's two buttons, the auto-focus switch and the focus action, along with the
 * search box's focus on init and on the first tick, right-click clearing, and wheel scrolling over
 * the grid. Clicking a button writes the client config, so the tests read
 * config/tordelio-client.toml back to check what was saved. The config values are static and
 * shared between tests, so each test first sets the ones it relies on.
 */
package com.tordelio;

import static com.tordelio.TerminalButtonSearchFocusAction.FocusAction.CLEAR;
import static com.tordelio.TerminalButtonSearchFocusAction.FocusAction.KEEP;
import static com.tordelio.TerminalButtonSearchFocusAction.FocusAction.SELECT_ALL;
import static org.cyclops.integratedterminals.client.gui.image.Images.BUTTON_BACKGROUND_ACTIVE;
import static org.cyclops.integratedterminals.client.gui.image.Images.BUTTON_BACKGROUND_INACTIVE;
import static org.junit.jupiter.api.Assertions.*;

import com.tordelio.TerminalButtonSearchFocusAction.FocusAction;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.cyclops.cyclopscore.client.gui.component.button.ButtonImage;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;
import org.junit.jupiter.api.Test;

class TerminalScreenTest {
    /** The game loads the mod before anything else touches its classes. */
    private final ContainerScreenTerminalStorage screen = TestGame.open(List.of());

    /** Clicks a terminal button; gives its images and tooltip afterwards. */
    private List<Object> click(int button, int mouseButton) {
        // Mouse button 0 is a left click and 1 a right click. Buttons sit 29 pixels left of the
        // grid, 22 pixels apart.
        this.screen.mouseClicked(ContainerScreenTerminalStorage.GRID_X - 29, ContainerScreenTerminalStorage.GRID_Y + 22 * button + 1, mouseButton);
        // The images are read after the click, so the result shows the handled state: background
        // first, icon second.
        List<Object> shown = new ArrayList<>(List.of(((ButtonImage) this.screen.getGuiButtons().get(button)).images));
        List<Component> lines = new ArrayList<>();
        // Both the player and the tooltip flag are passed as null.
        TestGame.tab(this.screen).getButtons().get(button).getTooltip(null, null, lines);
        lines.forEach(line -> shown.add(line.getString()));
        return shown;
    }

    private static String saved() throws Exception {
        // TestGame deletes this file before loading the mod, so the file holds only what the tests
        // saved.
        return Files.readString(Path.of("config/tordelio-client.toml"));
    }

    /** Opens a terminal whose search text and filter are "oak". */
    private static ContainerScreenTerminalStorage open(boolean autoFocus, FocusAction action) {
        TordeLio.SEARCH_AUTO_FOCUS.set(autoFocus);
        TordeLio.SEARCH_FOCUS_ACTION.set(action);
        ContainerScreenTerminalStorage screen = TestGame.open(List.of());
        TestGame.tab(screen).setInstanceFilter(0, "oak");
        // init runs a second time, after the filter is set, so the search box starts from "oak".
        screen.init();
        return screen;
    }

    @Test
    void autoFocusButtonTogglesAndSaves() throws Exception {
        assertEquals(2, TestGame.tab(this.screen).getButtons().size());
        TordeLio.SEARCH_AUTO_FOCUS.set(true);
        String info = "Focus the search box when the terminal opens.";
        // From true, a right click turns auto-focus off. The background switches to inactive, and
        // the tooltip's last line gives the new state.
        assertEquals(List.of(BUTTON_BACKGROUND_INACTIVE, TordeLio.icon(0), info, "Disabled"), click(0, 1));
        assertTrue(saved().contains("searchAutoFocus = false"));
        assertEquals(List.of(BUTTON_BACKGROUND_ACTIVE, TordeLio.icon(0), info, "Enabled"), click(0, 0));
        assertTrue(saved().contains("searchAutoFocus = true"));
    }

    @Test
    void focusActionButtonCyclesWrapsAndResets() throws Exception {
        TordeLio.SEARCH_FOCUS_ACTION.set(KEEP);
        String info = "What auto-focus does with the text already in the search box.";
        // Starting from KEEP, left clicks cycle KEEP, CLEAR, SELECT_ALL and back to KEEP, showing
        // icons 2, 3 and 1. Only KEEP uses the inactive background.
        assertEquals(List.of(BUTTON_BACKGROUND_ACTIVE, TordeLio.icon(2), info, "Clear the text"), click(1, 0));
        assertTrue(saved().contains("searchAutoFocusAction = \"CLEAR\""));
        assertEquals(List.of(BUTTON_BACKGROUND_ACTIVE, TordeLio.icon(3), info, "Select all the text"), click(1, 0));
        assertEquals(List.of(BUTTON_BACKGROUND_INACTIVE, TordeLio.icon(1), info, "Keep the text"), click(1, 0));
        click(1, 0);
        // One more left click reaches CLEAR, and a right click is then expected to reset the
        // action to KEEP.
        assertEquals("Keep the text", click(1, 1).get(3));
    }

    @Test
    void initFocusesTheSearchBoxWhenAutoFocusIsOn() {
        assertTrue(open(true, KEEP).getFieldSearch().isFocused());
        assertFalse(open(false, KEEP).getFieldSearch().isFocused());
    }

    @Test
    void focusActionRunsOnceOnTheFirstTickWithATab() {
        ContainerScreenTerminalStorage screen = open(true, CLEAR);
        screen.getMenu().setSelectedTab(null);
        screen.containerTick();
        // With no tab selected, the tick leaves the text alone.
        assertEquals("oak", screen.getFieldSearch().getValue());
        screen.getMenu().setSelectedTab(ContainerTerminalStorageBase.TAB_NAME);
        screen.containerTick();
        // Joining the two strings checks at once that CLEAR emptied both the box and the tab's
        // filter.
        assertEquals("", screen.getFieldSearch().getValue() + TestGame.tab(screen).getInstanceFilter(0));
        screen.getFieldSearch().setValue("birch");
        screen.containerTick();
        // The action does not run again on later ticks, so newly typed text stays.
        assertEquals("birch", screen.getFieldSearch().getValue());

        screen = open(true, SELECT_ALL);
        screen.containerTick();
        // SELECT_ALL highlights all of "oak", whereas KEEP highlights nothing and leaves the
        // filter as it was.
        assertEquals("oak", screen.getFieldSearch().getHighlighted());
        screen = open(true, KEEP);
        screen.containerTick();
        assertEquals("", screen.getFieldSearch().getHighlighted());
        assertEquals("oak", TestGame.tab(screen).getInstanceFilter(0));
    }

    @Test
    void rightClickOnTheSearchBoxClearsIt() {
        ContainerScreenTerminalStorage screen = open(false, KEEP);
        // The point (100, 8) lies inside the search box. A right click there empties the text and
        // the filter and focuses the box.
        assertTrue(screen.mouseClicked(100, 8, 1));
        assertEquals("", screen.getFieldSearch().getValue() + TestGame.tab(screen).getInstanceFilter(0));
        assertTrue(screen.getFieldSearch().isFocused());

        screen = open(false, KEEP);
        screen.mouseClicked(100, 8, 0);
        // A right click outside the box leaves the text as it is and removes the focus given by
        // the left click.
        screen.mouseClicked(200, 200, 1);
        assertEquals("oak", screen.getFieldSearch().getValue());
        assertFalse(screen.getFieldSearch().isFocused());
    }

    @Test
    void wheelOverTheStorageScrollsTheGridUnlessASlotIsActive() {
        assertTrue(this.screen.mouseScrolled(20, 30, 0, -1));
        assertFalse(this.screen.mouseScrolled(200, 200, 0, -1));
        TestGame.tab(this.screen).setActiveSlotId(0);
        assertFalse(this.screen.mouseScrolled(20, 30, 0, -1));
        // The wheel is handled only over the grid, and not while a slot is active. The first
        // scroll, scrollY -1, moved down one row and is the only one that counted.
        assertEquals(1, this.screen.getScrollBar().getFirstRow());
    }
}
