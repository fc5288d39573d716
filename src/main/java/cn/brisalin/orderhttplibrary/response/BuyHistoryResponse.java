/*
 * Holds a list of GoodsDto entries on top of BaseResponse, with a getter and setter that share the
 * same list reference.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import java.util.ArrayList;

public class BuyHistoryResponse extends BaseResponse {
    private ArrayList<GoodsDto> goodsList;

    public ArrayList<GoodsDto> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsDto> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public String toString() {
        // Prints only the goods list, using the list's own toString.
        return "BuyHistoryResponse{" +
                "goodsList=" + goodsList +
                '}';
    }
}
