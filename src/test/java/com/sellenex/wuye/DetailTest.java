/*
 * Opens HomeLeaseDetailActivity for one item and checks its fields, the dial button, the copy
 * shown offline, and the deletion of the member's own item. The "my" extra decides whether the
 * delete button shows. The server deletes only an item whose owner is the signed-in member.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sellenex.yhcs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An item's detail. */
public class DetailTest extends ServerTest {

	/**
	 * "id" is the same channel extra the list screens take, "datas_id" names the item, and my 1
	 * marks the item as the member's own.
	 */
	private static HomeLeaseDetailActivity detail(String datasId, int my) {
		return open(HomeLeaseDetailActivity.class,
				intent(HomeLeaseDetailActivity.class).putExtra("id", 1).putExtra("datas_id", datasId).putExtra("my", my));
	}

	@Test
	public void detailShowsTheItemDialsAndKeepsACopyOffline() throws Exception {
		signIn();
		final HomeLeaseDetailActivity detail = detail("1", 0);
		// The layout turning visible is treated as the sign that the detail reply has been shown.
		waitFor(() -> detail.findViewById(R.id.linearlayout).getVisibility() == View.VISIBLE);
		assertEquals("房屋租赁详情", text(detail, R.id.title));
		assertEquals("两室一厅出租", text(detail, R.id.text_title));
		assertEquals("原价:\t2500元\t\t\t\t\t现价:\t2300元", text(detail, R.id.money));
		assertEquals(View.GONE, detail.findViewById(R.id.delete).getVisibility());
		// three pictures: a page each plus one at either end, and a dot each
		assertEquals(5, ((ViewPager) detail.findViewById(R.id.poster)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.radio_container)).getChildCount());

		detail.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getData().toString());

		// After the server stops, reopening the same item is expected to show the title kept from
		// the earlier visit, together with the no-network toast.
		server.stop();
		final HomeLeaseDetailActivity offline = detail("1", 0);
		waitFor(() -> "暂无网络".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("两室一厅出租", text(offline, R.id.text_title));
	}

	@Test
	public void ownItemIsDeletedAfterTheConfirm() throws Exception {
		signIn();
		final HomeLeaseDetailActivity detail = detail("6", 1);
		waitFor(() -> detail.findViewById(R.id.linearlayout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.delete).getVisibility());
		detail.findViewById(R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The confirming action sits on the negative button.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> detail.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// The server has dropped the item, so a new detail request gets state "2" with "信息不存在",
		// which the screen shows as a toast.
		detail("6", 1);
		waitFor(() -> "信息不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
