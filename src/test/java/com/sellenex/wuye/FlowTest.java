/*
 * Follows paths across several screens with the server running: publishing an item and finding it
 * listed, choosing a room for the fee list, an invoice that changes the order and the payment page
 * it opens, a session the server no longer knows, and sign-in with a wrong and a right password.
 * Screens are chained by taking the Intent each one starts and opening the next screen from it.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.testpic.XianzhiwupinfabuActivity;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.stub.StubServer;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;
import com.sellenex.yhcs.R;

import item.HomeLeaseItem;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Publishing, room choice, invoice, payment choice, session expiry and sign-in. */
public class FlowTest extends ServerTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void publishedItemShowsInTheListAndUnderMine() throws Exception {
		signIn();
		// Built through a controller rather than open, so the test can pause and resume this same
		// list later.
		ActivityController<HomeLeaseActivity> controller = Robolectric.buildActivity(HomeLeaseActivity.class,
				intent(HomeLeaseActivity.class).putExtra("id", 3)).setup();
		final HomeLeaseActivity list = controller.get();
		list.findViewById(R.id.lianxikefu).performClick();
		Intent publish = shadowOf(list).getNextStartedActivity();
		assertEquals("3", publish.getStringExtra("bbs_type"));
		final XianzhiwupinfabuActivity form = open(XianzhiwupinfabuActivity.class, publish);
		form.findViewById(R.id.submit).performClick();
		// The server refuses an empty title with "请填写标题", and the form stays open.
		waitFor(() -> "请填写标题".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());

		((EditText) form.findViewById(R.id.push_title)).setText("台灯转让");
		((EditText) form.findViewById(R.id.transfer_price)).setText("20");
		form.findViewById(R.id.submit).performClick();
		waitFor(() -> form.isFinishing());
		// Pausing and resuming is expected to reload the list. The server inserts a new item at
		// the front, so its title heads page 1.
		controller.pause().resume();
		waitFor(() -> count(list) > 0 && "台灯转让".equals(((HomeLeaseItem) rows(list).getItem(0)).getPush_title()));
		list.findViewById(R.id.homelease_button2).performClick();
		waitFor(() -> count(list) == 3 && "20".equals(((HomeLeaseItem) rows(list).getItem(0)).getTransfer_price()));
	}

	@Test
	public void chosenRoomShowsItsLabelAndFees() throws Exception {
		signIn();
		final MoneyQueryActivity fees = chooseRoom(1);
		assertEquals("2栋3单元302", text(fees, R.id.fangjianhao));
		waitFor(() -> count(fees) == 1);
		assertEquals("物业费  480.00元", text(row(fees, 0), R.id.name));
	}

	@Test
	public void invoiceGoesWithTheOrderAndPaymentHandsItOn() throws Exception {
		signIn();
		final MoneyQueryActivity fees = chooseRoom(0);
		waitFor(() -> count(fees) == 3);
		row(fees, 1).findViewById(R.id.pay).performClick();
		Intent invoice = shadowOf(fees).getNextStartedActivity();
		// The pay button on row 1 opens the invoice form with that cost's id.
		assertEquals("2", invoice.getStringExtra("id"));
		FapiaoInforActivity form = open(FapiaoInforActivity.class, invoice);
		((RadioButton) form.findViewById(R.id.company)).setChecked(true);
		((EditText) form.findViewById(R.id.invoice_top)).setText("某某公司");
		form.findViewById(R.id.submit).performClick();
		Intent order = next(form);
		// ischange is "1" because the server compares the cost's stored invoice type with the one
		// sent, and they differ here.
		assertEquals("1", order.getStringExtra("ischange"));

		JiaofeixuanzeActivity payment = open(JiaofeixuanzeActivity.class, order);
		assertEquals("水费", text(payment, R.id.subject));
		assertEquals("2026年11月", text(payment, R.id.body));
		assertEquals("金额:45.50元", text(payment, R.id.total_fee));
		payment.findViewById(R.id.pay).performClick();
		Intent page = shadowOf(payment).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(order.getStringExtra("url"), page.getDataString());
		// The server builds the url as its address plus pay?out_trade_no=WY, then the cost id,
		// then T and the current milliseconds, so cost 2 gives the WY2 prefix.
		assertTrue(page.getDataString().startsWith(Command.SERVER + "pay?out_trade_no=WY2"));

		final MoneyQueryActivity again = open(MoneyQueryActivity.class, intent(MoneyQueryActivity.class));
		waitFor(() -> count(again) == 3);
		// The server never marks a fee paid, so the same row still offers pay.
		assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.pay).getVisibility());

		open(FapiaoInforActivity.class, intent(FapiaoInforActivity.class)).findViewById(R.id.submit).performClick();
		// Opened with no id extra, the form's order request matches no cost, and the server
		// answers "费用不存在".
		waitFor(() -> "费用不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void expiredSessionOpensSignInClearsValuesAndClosesScreens() throws Exception {
		signIn();
		server.stop();
		// A new server instance starts with no sessions, so the stored session key is unknown and
		// the next request gets state "4".
		server = new StubServer(StubServer.PORT);
		HomeLeaseActivity list = open(HomeLeaseActivity.class, intent(HomeLeaseActivity.class).putExtra("id", 1));
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(list.isFinishing());
		// Advances the main looper clock by two seconds so that the delayed move to the sign-in
		// screen runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(RegistActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
		assertEquals("", Futil.getValue(list, Command.MEMBER_ID, 2));
	}

	@Test
	public void signInStoresTheSessionOnlyForTheRightPassword() throws Exception {
		final RegistActivity wrong = signIn("000000");
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		assertEquals("", Futil.getValue(wrong, Command.SESSION_KEY, 2));
		signIn();
		// The right password stores member 1 and the random session key the server issued.
		assertEquals("1", Futil.getValue(wrong, Command.MEMBER_ID, 2));
		assertFalse(Futil.getValue(wrong, Command.SESSION_KEY, 2).toString().isEmpty());
	}
}
