/*
 * Signs in and drives HomeLeaseActivity and HomeLeaseActivity2, checking the title chosen by the
 * "id" extra, pages of three rows, pull-down returning to page 1, and the extras a row tap hands
 * to HomeLeaseDetailActivity. Every check after a request goes through waitFor. settle follows
 * wherever a late second reply could still add rows.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sellenex.yhcs.R;

import item.HomeLeaseItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The channel lists. */
public class ChannelListTest extends ServerTest {

	@Test
	public void channelListPagesAndOpensTheDetail() throws Exception {
		signIn();
		final HomeLeaseActivity list = open(HomeLeaseActivity.class, intent(HomeLeaseActivity.class).putExtra("id", 1));
		assertEquals("房屋租赁", text(list, R.id.title));
		assertEquals(View.GONE, list.findViewById(R.id.radioGroup).getVisibility());
		waitFor(() -> count(list) == 3);

		// Pull-up asks for page 2, which adds the one remaining row; the next pull-up finds no
		// further page and only shows "已达到最后一页".
		list.onPullUpToRefresh(null);
		waitFor(() -> count(list) == 4);
		list.onPullUpToRefresh(null);
		waitFor(() -> "已达到最后一页".equals(ShadowToast.getTextOfLatestToast()));
		list.onPullDownToRefresh(null);
		waitFor(() -> count(list) == 3);
		// Idles on so that a duplicate page-1 reply would land before the count is checked again.
		settle();
		assertEquals(3, count(list));

		// a row tapped while page 1 is asked for again is the row shown
		list.onPullDownToRefresh(null);
		// Position 1 is the first data row, since position 0 is the header that the
		// pull-to-refresh list adds.
		list(list).performItemClick(null, 1, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(HomeLeaseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("datas_id"));
		assertEquals(1, detail.getIntExtra("id", -1));
		// my is 0 on a list that is not the member's own tab.
		assertEquals(0, detail.getIntExtra("my", -1));

		final HomeLeaseActivity both = open(HomeLeaseActivity.class, intent(HomeLeaseActivity.class).putExtra("id", 4));
		waitFor(() -> count(both) == 1);
		settle();
		assertEquals("商铺租售", ((HomeLeaseItem) rows(both).getItem(0)).getPush_title());
		assertEquals(1, count(both));
	}

	@Test
	public void channelThreeMineListsOwnItemsAndPassesMy() throws Exception {
		signIn();
		final HomeLeaseActivity list = open(HomeLeaseActivity.class, intent(HomeLeaseActivity.class).putExtra("id", 3));
		assertEquals(View.VISIBLE, list.findViewById(R.id.radioGroup).getVisibility());
		waitFor(() -> count(list) == 3);
		// The second tab keeps only the signed-in member's items, and opening one of them passes
		// my as 1.
		list.findViewById(R.id.homelease_button2).performClick();
		waitFor(() -> count(list) == 2);
		assertEquals("自行车转让", ((HomeLeaseItem) rows(list).getItem(0)).getPush_title());
		assertEquals("婴儿车转让", ((HomeLeaseItem) rows(list).getItem(1)).getPush_title());
		list(list).performItemClick(null, 2, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("8", detail.getStringExtra("datas_id"));
		assertEquals(1, detail.getIntExtra("my", -1));

		// a tab tapped before any list arrived
		server.stop();
		// With the server stopped, this early tab request is expected to end in the "暂无网络" toast.
		open(HomeLeaseActivity.class, intent(HomeLeaseActivity.class).putExtra("id", 3)).findViewById(R.id.homelease_button2).performClick();
		waitFor(() -> "暂无网络".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void secondListAlwaysAsksForIdleItems() throws Exception {
		signIn();
		// The extra is 1 and the title follows it, but the rows are expected to be the same items
		// channel 3 shows, led by "自行车转让".
		final HomeLeaseActivity2 list = open(HomeLeaseActivity2.class, intent(HomeLeaseActivity2.class).putExtra("id", 1));
		assertEquals("房屋租赁", text(list, R.id.title));
		waitFor(() -> count(list) == 3);
		assertEquals("自行车转让", ((HomeLeaseItem) rows(list).getItem(0)).getPush_title());
		list.onPullDownToRefresh(null);
		list(list).performItemClick(null, 1, 0);
		assertEquals("6", shadowOf(list).getNextStartedActivity().getStringExtra("datas_id"));

		server.stop();
		open(HomeLeaseActivity2.class, intent(HomeLeaseActivity2.class).putExtra("id", 3)).findViewById(R.id.homelease_button1).performClick();
		waitFor(() -> "暂无网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}
