/*
 * Robolectric tests that fill the shared OrderApp.cartGoods list with goods parsed by Gson from
 * short JSON strings. Each test then opens ShopCartActivity or an AddGoodsDialog and reads back
 * the list order, the total labels or the deal price field. Every test counts on the cart being
 * empty at start, so the goods added here are the only state passed from the test to the screen.
 */
package cn.brisalin.order;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.brisalin.order.core.OrderApp;
import cn.brisalin.order.supplier.ShopCartActivity;
import cn.brisalin.order.supplier.dialog.AddGoodsDialog;
import cn.brisalin.order.supplier.dialog.DialogCallback;
import cn.brisalin.orderhttplibrary.dto.GoodsDto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart's sort, totals and the deal price field, through the cart screen and the goods dialog (OrderApp empties the cart at start). */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    /**
     * Gson's default lenient parsing accepts the unquoted keys and single-quoted values used here,
     * and fields left out of the JSON are not set.
     */
    static GoodsDto goods(String json) {
        return new Gson().fromJson(json, GoodsDto.class);
    }

    @Test
    public void openingTheCartSortsByCatalogThenPinyinInitials() {
        // code point order would be 苹 < 草 < 西; pinyin order is c < p < x
        for (String g : new String[]{"{id:1,catalogId:2,name:'核桃',priceNew:''}", "{id:2,catalogId:1,name:'西瓜',priceNew:''}",
                "{id:3,catalogId:1,name:'苹果',priceNew:''}", "{id:4,catalogId:1,name:'草莓',priceNew:''}"}) {
            OrderApp.cartGoods.add(goods(g));
        }
        // setup() runs the activity through create, start and resume. The assertion below reads
        // the same shared list, so it only passes if opening the screen reorders
        // OrderApp.cartGoods itself.
        Robolectric.buildActivity(ShopCartActivity.class).setup();
        List<String> names = new ArrayList<>();
        for (GoodsDto g : OrderApp.cartGoods) names.add(g.getName());
        // The three goods of catalog 1 come first in pinyin order. The walnut of catalog 2 comes
        // last even though its id is the lowest.
        assertEquals(Arrays.asList("草莓", "苹果", "西瓜", "核桃"), names);
    }

    @Test
    public void totalsTakeTheDealPriceFirstAndAMissingCountAsOne() {
        OrderApp.cartGoods.add(goods("{id:1,catalogId:1,name:'a',price:'4',priceNew:'3.5',count:2}"));  // 7
        OrderApp.cartGoods.add(goods("{id:2,catalogId:1,name:'b',price:'2',priceNew:''}"));             // 2
        OrderApp.cartGoods.add(goods("{id:3,catalogId:1,name:'c',price:'5',priceNew:'0',count:3}"));    // 15
        Activity a = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        // The count adds 2, then 1 for the goods with no count, then 3, giving 6. The third goods'
        // deal price of '0' is treated like an empty one, so its list price 5 is used.
        assertEquals("合计：6", ((TextView) a.findViewById(R.id.total_count)).getText().toString());
        assertEquals("24.00", ((TextView) a.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void dealPriceKeepsTwoDecimalsAndStrikesADifferentListPrice() {
        Activity a = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        GoodsDto g = goods("{id:1,catalogId:1,name:'苹果',price:'89.00'}");
        // The cart screen serves as the dialog's context.
        AddGoodsDialog d = new AddGoodsDialog(a, g, 0);
        d.show();
        // Both callbacks do nothing, so what the test checks afterwards comes from the dialog
        // alone.
        d.setListener(new DialogCallback() {
            public void onConfirm() {
            }

            public void onCancel() {
            }
        });
        EditText price = d.findViewById(R.id.price);
        Paint oldPrice = ((TextView) d.findViewById(R.id.price_old)).getPaint();
        // With no priceNew, the field starts from the list price.
        assertEquals("89.00", price.getText().toString());

        // A lone dot is turned into "0." by the field's own input handling.
        price.setText(".");
        assertEquals("0.", price.getText().toString());
        price.setText("");
        // Appending one character at a time runs the field's input handling once per keystroke.
        // The third decimal is dropped, and because 1.23 differs from 89.00, the old price is
        // struck through.
        for (char c : "1.234".toCharArray()) price.getText().append(c);
        assertEquals("1.23", price.getText().toString());
        assertTrue((oldPrice.getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Typing the list price again clears the strike flag.
        price.setText("89.00");
        assertEquals(0, oldPrice.getFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // "12.5" followed by "67" would read 12.567. The field keeps 12.56, so extra digits are
        // cut off rather than rounded to 12.57.
        price.setText("12.5");
        price.getText().append("67");
        ((EditText) d.findViewById(R.id.count)).setText("2");
        // Confirming writes the typed deal price into g itself and leaves exactly that one goods
        // in the cart.
        AppTestBase.click(d.findViewById(R.id.ensure));
        assertEquals("12.56", g.getPriceNew());
        assertEquals(Arrays.asList(g), OrderApp.cartGoods);
    }
}
