/*
 * Wraps a list of GoodsDto objects in a BaseResponse subclass; setGoodsList stores the given list
 * and getGoodsList hands back that same instance.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import java.util.ArrayList;

public class CatalogDetailResponse extends BaseResponse {

    private ArrayList<GoodsDto> goodsList;

    public ArrayList<GoodsDto> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsDto> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public String toString() {
        // Output names only goodsList; no BaseResponse output is appended.
        return "CatalogDetailResponse{" +
                "goodsList=" + goodsList +
                '}';
    }
}
