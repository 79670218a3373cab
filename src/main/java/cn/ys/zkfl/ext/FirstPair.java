package cn.ys.zkfl.ext;

import android.util.Pair;

import java.util.Objects;

/**
 * A Pair whose equality and hash code depend only on its first element.
 */

public class FirstPair<F, S> extends Pair<F, S> {

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public FirstPair(F first, S second) {
        super(first, second);
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the first element and accepts any Pair, so a FirstPair can equal a
        // plain Pair while the plain Pair does not equal it back.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return Objects.equals(p.first, first);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: hashing the first element only means pairs with the same
        // first fall into the same bucket in hash collections.
        return first == null ? 0 : first.hashCode();
    }

    /**
     * Convenience method for creating an appropriately typed FirstPair.
     *
     * @param a  the first object in the Pair
     * @param b the second object in the pair
     * @return a Pair that is templatized with the types of a and b
     */
    public static <A, B> FirstPair<A, B> create(A a, B b) {
        return new FirstPair<A, B>(a, b);
    }




}
