/*
 * Pairs a list of CatalogDto objects with the string flag isCollect on top of BaseResponse, each
 * reachable through a plain getter and setter.
 */
package cn.brisalin.orderhttplibrary.response;

import cn.brisalin.orderhttplibrary.base.BaseResponse;
import cn.brisalin.orderhttplibrary.dto.CatalogDto;

import java.util.ArrayList;

public class CatalogResponse extends BaseResponse {
    private ArrayList<CatalogDto> catalogList;

    /**
     * Held as a String, not a boolean, so any text value is kept as given and null stays possible.
     */
    private String isCollect;

    public ArrayList<CatalogDto> getCatalogList() {
        return catalogList;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setCatalogList(ArrayList<CatalogDto> catalogList) {
        this.catalogList = catalogList;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public String toString() {
        // Quotes isCollect in the output, so a null value prints as 'null' inside the quotes.
        return "CatalogResponse{" +
                "catalogList=" + catalogList +
                ", isCollect='" + isCollect + '\'' +
                '}';
    }
}
