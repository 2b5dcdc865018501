/*
 * Signs in and opens LianxiWeActivity, waiting until Futil.getValue2 gives a non-empty
 * "contact_phone3" as the sign that the contact reply has been handled. Each of the three buttons
 * must then start ACTION_DIAL for its own number, which differs only in its last digit, 1 to 3.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;

import org.junit.Test;

/** The three buttons dial the numbers fetched for them. */
public class ContactTest extends ServerTest {

	@Test
	public void eachButtonDialsItsFetchedNumber() throws Exception {
		signIn();
		final LianxiWeActivity contact = open(LianxiWeActivity.class, intent(LianxiWeActivity.class));
		waitFor(() -> !Futil.getValue2(contact, "contact_phone3", 2).toString().isEmpty());
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3 };
		for (int i = 0; i < buttons.length; i++) {
			contact.findViewById(buttons[i]).performClick();
			Intent dial = shadowOf(contact).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:05718888000" + (i + 1), dial.getData().toString());
		}
	}
}
