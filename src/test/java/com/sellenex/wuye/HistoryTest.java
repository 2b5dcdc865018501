/*
 * Checks LishiListActivity in several cases: kind id 12 gives the kind's heading and two rows, and
 * no id gives three rows. The second tab narrows the list to one row, and a tap opens
 * FankuiActivity with the reply text. With the server gone, one row is still shown.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.sellenex.yhcs.R;

import item.GonggaoListItem;

import org.junit.Test;

/** The consultation history. */
public class HistoryTest extends ServerTest {

	@Test
	public void historyListsByKindAndTabAndOpensTheReply() throws Exception {
		signIn();
		final LishiListActivity kind = open(LishiListActivity.class, intent(LishiListActivity.class).putExtra("id", 12));
		assertEquals("设备咨询建议", text(kind, R.id.text_title));
		waitFor(() -> count(kind) == 2);

		final LishiListActivity all = open(LishiListActivity.class, intent(LishiListActivity.class));
		assertEquals("全部咨询建议", text(all, R.id.text_title));
		waitFor(() -> count(all) == 3);
		((RadioButton) all.findViewById(R.id.history_radio2)).setChecked(true);
		waitFor(() -> count(all) == 1);
		assertEquals("绿化", ((GonggaoListItem) rows(all).getItem(0)).getTitle());

		all.onPullDownToRefresh(null);
		// Position 1 is the first data row, after the list's header; the tap comes right after a
		// pull-down that asks for page 1 again.
		list(all).performItemClick(null, 1, 0);
		Intent reply = shadowOf(all).getNextStartedActivity();
		FankuiActivity fankui = open(FankuiActivity.class, reply);
		assertEquals("感谢建议，春季实施", text(fankui, R.id.content));

		server.stop();
		final LishiListActivity offline = open(LishiListActivity.class, intent(LishiListActivity.class));
		waitFor(() -> count(offline) == 1);
	}
}
