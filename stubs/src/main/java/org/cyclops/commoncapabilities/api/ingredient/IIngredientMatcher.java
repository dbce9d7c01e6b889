// Stand-in for Common Capabilities' IIngredientMatcher: compares instances of one ingredient type.
package org.cyclops.commoncapabilities.api.ingredient;

public interface IIngredientMatcher<T, M> {
    boolean matches(T a, T b, M matchCondition);

    M getExactMatchNoQuantityCondition();

    boolean isEmpty(T instance);

    long getQuantity(T instance);

    T withQuantity(T instance, long quantity);

    int hash(T instance);
}
