/*
 * Picks, from a list of position/differ pairs, the entry with the smallest differ.
 */
package com.tormeren.spalarm.app.utils;

import java.util.List;

public class CenterItemUtils {
    /**
     * Because the test is <=, ties go to the last match: differs [5, 2, 2] return index 2. An
     * empty list throws at get(0).
     */
    public static CenterViewItem getMinDifferItem(List<CenterViewItem> items) {
        CenterViewItem item = items.get(0);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).differ <= item.differ) {
                item = items.get(i);
            }
        }
        return item;
    }

    public static class CenterViewItem {
        public int differ;
        public int position;

        public CenterViewItem(int position, int differ) {
            this.differ = differ;
            this.position = position;
        }
    }

}
