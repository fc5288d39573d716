/*
 * Turns a string into every combination of per-character pinyin initials, for use as a sort key.
 * toPinyin encodes each character as a space-ended slot of comma-separated candidate letters.
 * parsePinyinVariants splits that text into one set per slot, and combinePinyinVariants takes the
 * cartesian product of the sets and joins the results with commas.
 */
package cn.brisalin.order.image;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * str must not be null. For example, a name whose first character has readings starting with z
     * and c, followed by ASCII 'a', builds "z,c a " and returns "za,ca" or "ca,za". An empty
     * string returns "".
     */
    public static String toPinyin(String str) {
        StringBuffer sb = new StringBuffer();

        char[] charArray = str.toCharArray(); // 把汉字转化成char数组
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat(); // 设置汉字拼音的输出格式

        // 设置拼音的大小写格式,小写
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);

        // 设置拼音的风格,不带声调
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Each character becomes one slot ended by a space. An input space turns into empty slots,
        // so spaces vanish from the key.
        for (int i = 0; i < charArray.length; i++) {
            // Values above 128 are looked up in pinyin4j, and values up to 128 are copied as they
            // are. A character with no pinyin (a null array) adds nothing, and its empty slot
            // later drops out.
            if (charArray[i] > 128) {
                try {
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat);
                    if (pinyinArray != null) {
                        for (int j = 0; j < pinyinArray.length; j++) {
                            // Only the first letter of each reading is kept. A polyphonic
                            // character gives several candidates, and readings that share an
                            // initial give duplicates, which collapse when parsed.
                            sb.append(pinyinArray[j].charAt(0));
                            if (j != pinyinArray.length - 1) {
                                sb.append(",");
                            }
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(charArray[i]);
            }

            //加入分隔符
            sb.append(" ");
        }

        //排列组合
        List<Map<String, Integer>> variantList = parsePinyinVariants(sb.toString());
        return combinePinyinVariants(variantList);
    }

    /**
     * Builds the product slot by slot. ansMap holds every string formed from the slots so far, and
     * each slot extends them with each of its keys. For example, {z,c} then {a} then {x,h} gives
     * za and ca, then zax, zah, cax and cah. A slot with no keys leaves tempMap empty, so ansMap
     * is kept instead of being wiped.
     */
    private static String combinePinyinVariants(List<Map<String, Integer>> variantList) {
        Map<String, Integer> ansMap = null;

        for (int i = 0; i < variantList.size(); i++) {
            Map<String, Integer> tempMap = new Hashtable<String, Integer>();

            if (ansMap != null) {
                Iterator<String> prefixIterator = ansMap.keySet().iterator();

                while (prefixIterator.hasNext()) {
                    String prefix = prefixIterator.next();

                    Iterator<String> suffixIterator = variantList.get(i).keySet().iterator();

                    while (suffixIterator.hasNext()) {
                        String suffix = suffixIterator.next();
                        tempMap.put(prefix + suffix, 1);
                    }

                }

                if (tempMap != null && tempMap.size() > 0) {
                    ansMap.clear();
                }
            } else {
                Iterator<String> suffixIterator = variantList.get(i).keySet().iterator();

                while (suffixIterator.hasNext()) {
                    String suffix = suffixIterator.next();
                    tempMap.put(suffix, 1);
                }
            }

            if (tempMap != null && tempMap.size() > 0) {
                ansMap = tempMap;
            }

        }

        String ans = "";

        // Keys are joined with commas in Hashtable iteration order, which does not follow input
        // order; the trailing comma is removed below.
        if (ansMap != null) {
            Iterator<String> ansIterator = ansMap.keySet().iterator();
            while (ansIterator.hasNext()) {
                ans = ans + ansIterator.next() + ",";
            }
        }

        if (ans.length() > 0) {
            ans = ans.substring(0, ans.length() - 1);
        }


        return ans;
    }

    /**
     * 解析拼音组合
     *
     * @param str
     */
    private static List<Map<String, Integer>> parsePinyinVariants(String str) {
        List<Map<String, Integer>> ansList = new ArrayList<Map<String, Integer>>();
        // split drops trailing empty strings, so the final space adds no slot. A slot that is just
        // "," splits into no variants and yields an empty map.
        String[] positions = str.split(" ");

        for (int i = 0; i < positions.length; i++) {
            Map<String, Integer> map = new Hashtable<String, Integer>();
            String[] variants = positions[i].split(",");
            for (int j = 0; j < variants.length; j++) {

                // Duplicate initials in a slot collapse to one key whose value counts them;
                // combinePinyinVariants reads only the keys.
                Integer tempInt = map.get(variants[j]);
                if (tempInt == null) {
                    map.put(variants[j], new Integer(1));
                } else {
                    map.remove(variants[j]);
                    map.put(variants[j], tempInt + 1);
                }
            }

            ansList.add(map);

        }

        return ansList;

    }
}
