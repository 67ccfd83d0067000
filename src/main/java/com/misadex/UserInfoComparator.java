package com.misadex;

import com.obdario.nearby.entity.UserBaseInfo;

import java.util.Comparator;

/**
 * Orders the friend list for its A-Z index: by first letter, with "#" and users without a letter
 * last.
 */
public class UserInfoComparator implements Comparator<UserBaseInfo> {

    @Override
    public int compare(UserBaseInfo a, UserBaseInfo b) {
        boolean aLast = isLast(a.getFirstLetter());
        boolean bLast = isLast(b.getFirstLetter());
        if (aLast || bLast) {
            // Two users in the last group compare equal, so a stable sort keeps their incoming
            // order.
            return aLast == bLast ? 0 : (aLast ? 1 : -1);
        }
        // Case is ignored, so "a" and "A" fall together; only the letter strings are compared.
        return a.getFirstLetter().compareToIgnoreCase(b.getFirstLetter());
    }

    private static boolean isLast(String letter) {
        // Null is checked first because getFirstLetter may give null; whitespace-only counts as
        // blank.
        return letter == null || letter.trim().isEmpty() || "#".equals(letter);
    }
}
