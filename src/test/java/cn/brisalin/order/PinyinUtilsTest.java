/*
 * Checks the initials code the cart sorts by: each Chinese character gives its pinyin initial,
 * ASCII letters and digits pass through, and a character with two readings yields one
 * comma-separated code per reading, compared as a set so their order does not matter.
 */
package cn.brisalin.order;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import cn.brisalin.order.image.PinyinUtils;

import static org.junit.Assert.assertEquals;

/** The pinyin initials code the cart sorts by (plain JUnit: no Android needed). */
public class PinyinUtilsTest {

    @Test
    public void initialsKeepAsciiAndCombineEveryReading() {
        assertEquals("pg", PinyinUtils.toPinyin("苹果"));
        assertEquals("A4z", PinyinUtils.toPinyin("A4纸"));
        // 重 reads zhong or chong: one code for each
        assertEquals(new HashSet<>(Arrays.asList("zq", "cq")),
                new HashSet<>(Arrays.asList(PinyinUtils.toPinyin("重庆").split(","))));
    }
}
