/*
 * Orders SortModel entries by their sort-letter string, with "@" first and "#" last.
 */
package com.aldemex.fxj.app.helper;

import com.aldemex.fxj.app.data.bean.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Equal letters return 0 before the special cases are checked. For example, "@" against
        // "A" gives -1, and "#" against "Z" gives 1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
