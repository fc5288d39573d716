/*
 * Orders goods by catalog id ascending, then by the pinyin key of their names.
 */
package cn.brisalin.order.image;

import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import java.util.Comparator;

/**
 * 针对目录的比较器
 */
public class GoodsCatalogComparator implements Comparator {

    public int compareGoods(GoodsDto o0, GoodsDto o1) {

        // Subtraction gives the sign of the difference; ids 3 and 5 give -2, so the first item
        // sorts earlier.
        int ret = o0.getCatalogId() - o1.getCatalogId();


        if (ret == 0) {
            //目录相同，根据名字排序
            return PinyinUtils.toPinyin(o0.getName()).compareTo(PinyinUtils.toPinyin(o1.getName()));
        }

        return ret;
    }

    @Override
    public int compare(Object o0, Object o1) {
        // Raw Comparator: any element that is not a GoodsDto throws ClassCastException.
        return compareGoods((GoodsDto) o0, (GoodsDto) o1);
    }
}
