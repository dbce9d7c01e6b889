package com.tordelio;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cyclops.commoncapabilities.api.ingredient.IIngredientMatcher;
import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;

/**
 * Keeps the grid order of previously shown entries stable. Entries that are gone are kept
 * in place with a quantity of zero, and entries that were not shown before are appended.
 */
public final class GridOrderFreeze {

    /**
     * Only holds the flag; nothing in this class reads it.
     */
    private static boolean shiftHeld;

    private GridOrderFreeze() {
    }

    public static void setShiftHeld(boolean held) {
        shiftHeld = held;
    }

    public static boolean isShiftHeld() {
        return shiftHeld;
    }

    /**
     * Reorders {@code view} so that entries matching {@code frozenEntries} keep their frozen
     * positions; the remaining entries of {@code view} follow in their own order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void reorder(IngredientComponent<?, ?> component, List view, List<?> frozenEntries) {
        IIngredientMatcher matcher = component.getMatcher();
        // Current entries per key, in view order
        Map<EntryKey, Deque<Object>> currentByKey = new HashMap<>(view.size());
        // Entries with equal keys queue up in view order, so duplicates are handed out first-come
        // to the frozen slots.
        for (Object entry : view) {
            currentByKey.computeIfAbsent(new EntryKey(component,
                    (TerminalStorageTabIngredientComponentClient.InstanceWithMetadata<?>) entry),
                    key -> new ArrayDeque<>()).add(entry);
        }
        List<Object> result = new ArrayList<>(view.size() + frozenEntries.size());
        // Identity set, because a view entry that equals another one must still count as a
        // distinct, separately reused object.
        Set<Object> reused = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object frozen : frozenEntries) {
            TerminalStorageTabIngredientComponentClient.InstanceWithMetadata<?> frozenEntry =
                    (TerminalStorageTabIngredientComponentClient.InstanceWithMetadata<?>) frozen;
            Deque<Object> candidates = currentByKey.get(new EntryKey(component, frozenEntry));
            Object current = candidates == null ? null : candidates.poll();
            // No current entry is left for this key, so the slot keeps its position as a
            // zero-quantity entry.
            if (current == null) {
                result.add(depleted(matcher, frozenEntry));
                continue;
            }
            result.add(current);
            reused.add(current);
        }
        // Entries not taken by a frozen slot are appended in their view order, after every frozen
        // slot.
        for (Object entry : view) {
            if (!reused.contains(entry)) {
                result.add(entry);
            }
        }
        // Changes the caller's list in place; the view must be mutable.
        view.clear();
        view.addAll(result);
    }

    // Stand-in for a frozen entry that is no longer present: same instance with quantity 0
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static TerminalStorageTabIngredientComponentClient.InstanceWithMetadata<?> depleted(IIngredientMatcher matcher,
            TerminalStorageTabIngredientComponentClient.InstanceWithMetadata<?> entry) {
        // Returned unchanged when already empty, so no new instance is made.
        if (matcher.isEmpty(entry.getInstance())) {
            return entry;
        }
        return new TerminalStorageTabIngredientComponentClient.InstanceWithMetadata(
                matcher.withQuantity(entry.getInstance(), 0L), entry.getCraftingOption());
    }

    /**
     * Equality key for grid entries, ignoring quantity and telling craftable entries apart.
     */
    public static final class EntryKey {
        private final IIngredientMatcher matcher;
        private final Object instance;
        private final boolean craftable;
        private final int hash;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        EntryKey(IngredientComponent<?, ?> component, TerminalStorageTabIngredientComponentClient.InstanceWithMetadata<?> entry) {
            this.matcher = component.getMatcher();
            // Quantity is set to 1 so that entries differing only in amount share a key.
            this.instance = matcher.withQuantity(entry.getInstance(), 1L);
            this.craftable = entry.getCraftingOption() != null;
            // The craftable flag goes into the hash, keeping craftable and stored forms of one
            // ingredient in separate keys.
            this.hash = 31 * this.matcher.hash(this.instance) + (this.craftable ? 1 : 0);
        }

        @Override
        public int hashCode() {
            return this.hash;
        }

        @Override
        @SuppressWarnings({ "rawtypes", "unchecked" })
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof EntryKey other) || other.craftable != this.craftable) {
                return false;
            }
            // The flags were already compared above, so only the quantity-free match on the
            // instance is left.
            return this.matcher.matches(this.instance, other.instance, this.matcher.getExactMatchNoQuantityCondition());
        }
    }
}
