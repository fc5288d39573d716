/*
 * Holds a list of GoodsDto in the capitalised field GoodsList on top of BaseResponse, read and
 * replaced through getGoodsList and setGoodsList.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import java.util.ArrayList;

public class MyShoppingCartResponse extends BaseResponse {
    ArrayList<GoodsDto> GoodsList;

    public ArrayList<GoodsDto> getGoodsList() {
        return GoodsList;
    }

    public void setGoodsList(ArrayList<GoodsDto> goodsList) {
        // No this. prefix is needed because the field GoodsList and the parameter goodsList differ
        // in case.
        GoodsList = goodsList;
    }

    @Override
    public String toString() {
        return "MyShoppingCartResponse{" +
                "GoodsList=" + GoodsList +
                '}';
    }
}
