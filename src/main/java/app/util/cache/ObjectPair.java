/*
 * A mutable pair of two objects compared by value. equals matches each slot by identity or by
 * equals and accepts nulls, and hashCode XORs the two slot hashes, counting a null as 0.
 */
package app.util.cache;

import androidx.core.util.Pair;

public final class ObjectPair {

    public Object first;
    public Object second;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ObjectPair)) {
            return false;
        }
        ObjectPair p = (ObjectPair) o;
        return (p.first == first || (p.first != null && p.first.equals(first))) &&
                (p.second == second || (p.second != null && p.second.equals(second)));
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so (a, b) and (b, a) hash alike but are equal only when the slots
        // match. Because the fields are mutable, changing one after the pair is stored in a
        // hash-based collection changes its hash, and lookups for it then miss.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
