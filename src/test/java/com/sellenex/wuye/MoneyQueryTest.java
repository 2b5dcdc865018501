package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sellenex.yhcs.R;

import item.WuyeZfbItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the fees of the chosen room. */
public class MoneyQueryTest extends ServerTest {

	@Test
	public void feesOfTheRoomPageAndAnUnpaidFeeGetsAnOrder() throws Exception {
		signIn();
		final MoneyQueryActivity fees = chooseRoom(0);
		assertEquals("1栋1单元101", ((TextView) fees.findViewById(R.id.fangjianhao)).getText().toString());
		waitFor(() -> count(fees) == 3);
		assertEquals(View.VISIBLE, row(fees, 2).findViewById(R.id.paid).getVisibility());
		assertEquals(View.GONE, row(fees, 2).findViewById(R.id.pay).getVisibility());
		fees.onPullUpToRefresh(null);
		waitFor(() -> count(fees) == 4);

		row(fees, 0).findViewById(R.id.pay).performClick();
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(fees).getNextStartedActivity()) != null);
		assertEquals(JiaofeixuanzeActivity.class.getName(), started[0].getComponent().getClassName());
		WuyeZfbItem order = (WuyeZfbItem) started[0].getSerializableExtra("item");
		assertEquals("物业费", order.getSubject());
		assertEquals("360.00", order.getTotal_fee());

		server.stop();
		final MoneyQueryActivity offline = open(MoneyQueryActivity.class, intent(MoneyQueryActivity.class));
		waitFor(() -> count(offline) == 1);
	}

	@Test
	public void jiaofeiOpensTheInvoiceDialog() throws Exception {
		MoneyQueryActivity fees = open(MoneyQueryActivity.class, intent(MoneyQueryActivity.class));
		fees.findViewById(R.id.jiaofei).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button).performClick();
		Intent invoice = shadowOf(fees).getNextStartedActivity();
		assertEquals(FapiaoInforActivity.class.getName(), invoice.getComponent().getClassName());
		assertEquals(null, invoice.getStringExtra("id"));
	}
}
