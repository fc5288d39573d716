/*
 * Holds one goods item as read from JSON. The descriptive fields have only getters, so count,
 * priceNew and select, which have setters, are the only fields other code can change after
 * parsing.
 */
package cn.brisalin.orderhttplibrary.dto;

/**
 * A goods item of a merchant, also a cart entry. With Gson, each field is read by its JSON key.
 * count and priceNew (the deal price) are set when the item goes into the cart; select marks an
 * item that is in the cart.
 */
public class GoodsDto {
    private Integer id;
    private Integer catalogId;
    private String name;
    private String img;
    private String spe;
    private String unit;
    /**
     * Prices are kept as text rather than numbers, so any arithmetic on them needs a parse first.
     */
    private String price;
    private String priceNew;
    private Integer count;
    /**
     * A primitive, so it is false whenever the JSON has no select key.
     */
    private boolean select;

    public Integer getId() {
        return id;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSpe() {
        return spe;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceNew() {
        return priceNew;
    }

    public void setPriceNew(String priceNew) {
        this.priceNew = priceNew;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
