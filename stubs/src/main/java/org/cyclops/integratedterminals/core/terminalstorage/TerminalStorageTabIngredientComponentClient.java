// Stand-in for Integrated Terminals' client tab of one ingredient type: the contents and crafting options
// of each channel that the server sent, the filtered view of each channel, and clicks on the grid.
package org.cyclops.integratedterminals.core.terminalstorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.api.ingredient.IIngredientComponentTerminalStorageHandler;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalButton;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.api.terminalstorage.crafting.ITerminalCraftingOption;
import org.cyclops.integratedterminals.api.terminalstorage.event.TerminalStorageTabClientLoadButtonsEvent;
import org.cyclops.integratedterminals.core.terminalstorage.crafting.HandlerWrappedTerminalCraftingOption;
import org.cyclops.integratedterminals.core.terminalstorage.slot.TerminalStorageSlotIngredient;

public class TerminalStorageTabIngredientComponentClient<T, M>
        implements ITerminalStorageTabClient<TerminalStorageSlotIngredient<T, M>> {
    private final String name;
    private final IngredientComponent<T, M> ingredientComponent;
    private final IIngredientComponentTerminalStorageHandler<T, M> handler;
    private final Map<Integer, List<T>> contents = new HashMap<>();
    private final Map<Integer, List<HandlerWrappedTerminalCraftingOption<T>>> craftingOptions;
    private final Map<Integer, String> instanceFilters = new HashMap<>();
    private final Map<Integer, List<InstanceWithMetadata<T>>> filteredIngredientsViews = new HashMap<>();
    private final List<ITerminalButton<?, ?, ?>> buttons = new ArrayList<>();
    private int activeSlotId = -1;

    public TerminalStorageTabIngredientComponentClient(String name, IngredientComponent<T, M> ingredientComponent,
                                                       Map<Integer, List<T>> contents,
                                                       Map<Integer, List<HandlerWrappedTerminalCraftingOption<T>>> craftingOptions) {
        this.name = name;
        this.ingredientComponent = ingredientComponent;
        this.handler = new IIngredientComponentTerminalStorageHandler<>(ingredientComponent);
        contents.forEach((channel, instances) -> this.contents.put(channel, new ArrayList<>(instances)));
        this.craftingOptions = craftingOptions;
        NeoForge.EVENT_BUS.post(new TerminalStorageTabClientLoadButtonsEvent(this.buttons));
    }

    public String getName() {
        return this.name;
    }

    public IngredientComponent<T, M> getIngredientComponent() {
        return this.ingredientComponent;
    }

    /** What the channel holds, unfiltered. */
    public List<T> getRawInstances(int channel) {
        return this.contents.computeIfAbsent(channel, c -> new ArrayList<>());
    }

    public Collection<HandlerWrappedTerminalCraftingOption<T>> getCraftingOptions(int channel) {
        return this.craftingOptions.getOrDefault(channel, List.of());
    }

    public List<T> getUniqueCraftingOptionOutputs(ITerminalCraftingOption<T> craftingOption) {
        List<T> outputs = new ArrayList<>();
        craftingOption.getOutputs().forEachRemaining(outputs::add);
        return outputs;
    }

    public long getMaxQuantity(int channel) {
        return getRawInstances(channel).stream().mapToLong(this.ingredientComponent.getMatcher()::getQuantity).max().orElse(0);
    }

    public String getInstanceFilter(int channel) {
        return this.instanceFilters.getOrDefault(channel, "");
    }

    @Override
    public void setInstanceFilter(int channel, String filter) {
        this.instanceFilters.put(channel, filter);
        resetFilteredIngredientsViews(channel);
    }

    @Override
    public int getActiveSlotId() {
        return this.activeSlotId;
    }

    public void setActiveSlotId(int activeSlotId) {
        this.activeSlotId = activeSlotId;
    }

    @Override
    public List<ITerminalButton<?, ?, ?>> getButtons() {
        return this.buttons;
    }

    public void resetFilteredIngredientsViews(int channel) {
        this.filteredIngredientsViews.remove(channel);
    }

    /** Stored instances, then the crafting options' outputs, that contain the filter; kept until dropped. */
    public List<InstanceWithMetadata<T>> getFilteredIngredientsView(int channel) {
        return this.filteredIngredientsViews.computeIfAbsent(channel, c -> {
            String filter = getInstanceFilter(channel).toLowerCase(Locale.ROOT);
            List<InstanceWithMetadata<T>> view = new ArrayList<>();
            for (T instance : getRawInstances(channel)) {
                view.add(new InstanceWithMetadata<>(instance, null));
            }
            for (HandlerWrappedTerminalCraftingOption<T> option : getCraftingOptions(channel)) {
                for (T output : getUniqueCraftingOptionOutputs(option.getCraftingOption())) {
                    view.add(new InstanceWithMetadata<>(output, option));
                }
            }
            // Filters on the lower-cased toString text, whereas Integrated Terminals matches
            // against the instance's display name and other search keys.
            view.removeIf(entry -> !entry.getInstance().toString().toLowerCase(Locale.ROOT).contains(filter));
            return view;
        });
    }

    public Optional<TerminalStorageSlotIngredient<T, M>> getSlot(int channel, int slotId) {
        List<InstanceWithMetadata<T>> view = getFilteredIngredientsView(channel);
        return slotId < 0 || slotId >= view.size() ? Optional.empty()
                : Optional.of(new TerminalStorageSlotIngredient<>(this.handler, view.get(slotId).getInstance()));
    }

    /** A click in the grid with an empty cursor takes the clicked stored instance out of the storage. */
    @Override
    public boolean handleClick(AbstractContainerMenu menu, int channel, int hoveringStorageSlot, int mouseButton,
                               boolean hasClickedOutside, boolean hasClickedInStorage, int hoveredContainerSlot,
                               boolean isQuickMove) {
        Optional<TerminalStorageSlotIngredient<T, M>> slot = getSlot(channel, hoveringStorageSlot);
        if (!hasClickedInStorage || slot.isEmpty() || !menu.getCarried().isEmpty()) {
            return false;
        }
        // Only this client's copy changes; Integrated Terminals' tab sends the click to the
        // server, which moves the instance into the cursor.
        if (getRawInstances(channel).remove(slot.get().getInstance())) {
            resetFilteredIngredientsViews(channel);
        }
        return true;
    }

    public static class InstanceWithMetadata<T> {
        private final T instance;
        @Nullable
        private final HandlerWrappedTerminalCraftingOption<T> craftingOption;

        public InstanceWithMetadata(T instance, @Nullable HandlerWrappedTerminalCraftingOption<T> craftingOption) {
            this.instance = instance;
            this.craftingOption = craftingOption;
        }

        public T getInstance() {
            return this.instance;
        }

        @Nullable
        public HandlerWrappedTerminalCraftingOption<T> getCraftingOption() {
            return this.craftingOption;
        }
    }
}
