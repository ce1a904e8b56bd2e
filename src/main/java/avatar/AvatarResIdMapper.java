/*
 * Turns a stored avatar index into a drawable id and falls back to the first avatar instead of
 * throwing.
 */
package avatar;

import com.lorreria.jzyjtcq.R;

/**
 * Maps the stored avatar index (0..8, drawn at first launch) to its image.
 */
public class AvatarResIdMapper {

    /**
     * Index i holds ic_avatar_i, so the order of this array is what a stored index means.
     */
    private static final int[] AVATARS = {
            R.drawable.ic_avatar_0, R.drawable.ic_avatar_1, R.drawable.ic_avatar_2,
            R.drawable.ic_avatar_3, R.drawable.ic_avatar_4, R.drawable.ic_avatar_5,
            R.drawable.ic_avatar_6, R.drawable.ic_avatar_7, R.drawable.ic_avatar_8};

    /**
     * Any index outside 0..8 (e.g. -1 when none is stored) gives the first avatar.
     */
    public static int getResId(int position) {
        // Example: 9 fails the length check and returns AVATARS[0], while 4 returns ic_avatar_4.
        if (position < 0 || position >= AVATARS.length) {
            return AVATARS[0];
        }
        return AVATARS[position];
    }
}
