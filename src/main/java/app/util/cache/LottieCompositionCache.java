/*
 * A single process-wide store of Lottie compositions, held in an LruCache of at most 20 entries
 * that evicts the least recently used one. Lookups cast the stored value to LottieComposition. A
 * null key returns null instead of reaching LruCache.get, which throws on null keys.
 */
package app.util.cache;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public final class LottieCompositionCache {
    public static final LottieCompositionCache instance = new LottieCompositionCache();
    public final LruCache cache = new LruCache<>(20);

    public LottieComposition getComposition(String cacheKey) {
        return cacheKey == null ? null : (LottieComposition) this.cache.get(cacheKey);
    }
}
