/*
 * Holds the parts of a cache key and hashes it from type, tag and name only. Keys that differ only
 * in items or scale therefore get the same hash.
 */
package app.util.cache;

import java.util.ArrayList;
import java.util.List;

public final class CacheKey {
    public final List items;
    public final char type;
    public final double scale;
    public final String tag;
    public final String name;

    public CacheKey (ArrayList items, char type, double scale, String tag, String name) {
        this.items = items;
        this.type = type;
        this.scale = scale;
        this.tag = tag;
        this.name = name;
    }

    public static int hash(char type,String tag,String name) {
        // The char widens to its numeric value, then each string is folded in as 31·h +
        // s.hashCode(), the same step String uses. A null tag or name throws NullPointerException.
        int hashCode = type ;
        hashCode = 31 * hashCode + tag.hashCode();
        hashCode = 31 * hashCode + name.hashCode();
        return hashCode;
    }

    @Override
    public int hashCode() {
        return hash(type,name,tag);
    }
}
