/*
 * Exercises MoneyQueryActivity for a chosen room: paging of fees, paid and unpaid rows, the order
 * an unpaid fee gets, the copy kept offline, and the dialog behind the jiaofei button.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellenex.yhcs.R;

import item.WuyeZfbItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fees of the chosen room. */
public class MoneyQueryTest extends ServerTest {

	@Test
	public void feesOfTheRoomPageAndAnUnpaidFeeGetsAnOrder() throws Exception {
		signIn();
		final MoneyQueryActivity fees = chooseRoom(0);
		assertEquals("1栋1单元101", text(fees, R.id.fangjianhao));
		waitFor(() -> count(fees) == 3);
		// A paid fee shows the paid mark and hides its pay button.
		assertEquals(View.VISIBLE, row(fees, 2).findViewById(R.id.paid).getVisibility());
		assertEquals(View.GONE, row(fees, 2).findViewById(R.id.pay).getVisibility());
		// Page 2 adds the fourth fee.
		fees.onPullUpToRefresh(null);
		waitFor(() -> count(fees) == 4);

		row(fees, 0).findViewById(R.id.pay).performClick();
		// An unpaid fee goes straight to JiaofeixuanzeActivity with the order as a serialized
		// WuyeZfbItem. Its subject and amount come from the server's cost reply.
		Intent payment = next(fees);
		assertEquals(JiaofeixuanzeActivity.class.getName(), payment.getComponent().getClassName());
		WuyeZfbItem order = (WuyeZfbItem) payment.getSerializableExtra("item");
		assertEquals("物业费", order.getSubject());
		assertEquals("360.00", order.getTotal_fee());

		server.stop();
		final MoneyQueryActivity offline = open(MoneyQueryActivity.class, intent(MoneyQueryActivity.class));
		waitFor(() -> count(offline) == 1);
		// a later page that fails adds no copy
		offline.onPullUpToRefresh(null);
		waitFor(() -> "暂无网络".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count(offline));
	}

	@Test
	public void jiaofeiOpensTheInvoiceDialog() throws Exception {
		// No sign-in happens here; the dialog and the invoice form it leads to are reached without
		// one.
		MoneyQueryActivity fees = open(MoneyQueryActivity.class, intent(MoneyQueryActivity.class));
		fees.findViewById(R.id.jiaofei).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button).performClick();
		Intent invoice = shadowOf(fees).getNextStartedActivity();
		assertEquals(FapiaoInforActivity.class.getName(), invoice.getComponent().getClassName());
		// Reached from the dialog, the invoice form gets no id extra.
		assertEquals(null, invoice.getStringExtra("id"));
	}
}
