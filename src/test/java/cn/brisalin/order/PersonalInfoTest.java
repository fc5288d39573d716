/*
 * Drives the home screen's personal-info tab against the test backend. It logs in, opens the tab,
 * checks the fields filled from the session user, then edits and saves two of them. Finally it
 * picks a head image and checks that the backend serves the same bytes back. Saving and uploading
 * both finish asynchronously, so each step polls the shared UserSession until its user object
 * changes instead of asserting at once.
 */
package cn.brisalin.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.net.URL;

import cn.brisalin.order.home.HomeActivity;
import cn.brisalin.orderhttplibrary.base.UserSession;
import cn.brisalin.orderhttplibrary.dto.UserDto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal info tab shows, edits and saves the user's details and uploads a new head image. */
public class PersonalInfoTest extends AppTestBase {

    @Test
    public void editSaveAndUploadHeadImage() throws Exception {
        HomeActivity home = start(HomeActivity.class, logIn("shop@example.com", "shop1234"));
        String tab = home.getString(R.string.home_nav_tag_personal_info);
        // The tab is found by the tag the indicator gives it, which is also the tag the fragment
        // is registered under, so one string serves both lookups.
        click(home.findViewById(R.id.indicator).findViewWithTag(tab));
        // The fragment is added only after the click is handled, so it is polled for rather than
        // read straight away.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tab) != null);
        Fragment info = home.getSupportFragmentManager().findFragmentByTag(tab);
        View v = info.getView();
        assertEquals("shop@example.com", ((TextView) v.findViewById(R.id.account)).getText().toString());
        assertEquals("好邻居便利店", ((EditText) v.findViewById(R.id.company_name)).getText().toString());
        assertEquals("13900000004", ((EditText) v.findViewById(R.id.phone)).getText().toString());

        ((EditText) v.findViewById(R.id.company_name)).setText("好邻居超市");
        ((EditText) v.findViewById(R.id.phone)).setText("13911112222");
        click(v.findViewById(R.id.save));
        UserSession session = UserSession.getInstance(home);
        // The company name field is saved as the user's name, so this waits until the saved value
        // reaches the session user.
        waitFor(() -> "好邻居超市".equals(session.getUser().getName()));
        UserDto user = session.getUser();
        assertEquals("13911112222", user.getPhone());
        // The user name was not edited and must come through the save unchanged.
        assertEquals("李明", user.getUserName());

        // pick an image: the chooser's answer is a content Uri whose stream the host serves
        click(v.findViewById(R.id.head_img));
        ShadowActivity shadow = shadowOf(home);
        // Tapping the head image starts a chooser for result; its intent is taken here so the
        // result can be delivered back to it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // The shadow content resolver answers reads of this Uri with the byte array, so the app
        // sees these bytes as the picked file.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> session.getUser().getHeadImg() != null);
        // The head image value is a URL the backend serves; reading it back and comparing byte for
        // byte shows the upload carried the picked content unchanged.
        assertArrayEquals(png, new URL(session.getUser().getHeadImg()).openStream().readAllBytes());
    }
}
