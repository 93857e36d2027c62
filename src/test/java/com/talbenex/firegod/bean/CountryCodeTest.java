/*
 * Checks CountryCode's natural ordering. Collections.sort groups entries by first letter
 * regardless of case, and because that sort is stable, entries sharing a letter keep the order
 * they were added in.
 */
package com.talbenex.firegod.bean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CountryCodeTest {

    private static CountryCode country(String name, String letter) {
        CountryCode code = new CountryCode(name);
        code.setFirstLetter(letter);
        return code;
    }

    @Test
    public void sortGroupsByInitialIgnoringCaseAndKeepsOrderWithinAGroup() {
        List<CountryCode> list = new ArrayList<>();
        list.add(country("中国+86", "Z"));
        list.add(country("澳大利亚+61", "A"));
        // Lower-case z falls in the same group as Z. Since it was added later, it stays after
        // 中国+86.
        list.add(country("Zambia+260", "z"));
        list.add(country("阿根廷+54", "A"));
        Collections.sort(list);
        assertEquals("澳大利亚+61", list.get(0).getGlobalName());
        assertEquals("阿根廷+54", list.get(1).getGlobalName());
        assertEquals("中国+86", list.get(2).getGlobalName());
        assertEquals("Zambia+260", list.get(3).getGlobalName());
    }
}
