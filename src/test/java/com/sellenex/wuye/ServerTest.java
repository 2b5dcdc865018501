/*
 * Base for the server-backed tests. It starts a fresh server on a fixed port before each test and
 * stops it after, and it signs in through RegistActivity. It also offers helpers to open screens,
 * read list rows and pump the main looper until replies have been applied.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sellenex.activity.Room;
import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.stub.StubServer;
import com.sellenex.yhcs.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tests against the stand-in server, signed in through the sign-in screen as the seed's member 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// The port is fixed, so each test's server must be stopped before the next test can bind
		// the port again.
		server = new StubServer(StubServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void signIn() throws Exception {
		// 123456 is the password the server accepts for this phone.
		final RegistActivity regist = signIn("123456");
		waitFor(() -> regist.isFinishing());
	}

	/**
	 * Returns as soon as login is clicked, without waiting, so callers can also check a refused
	 * sign-in.
	 */
	protected static RegistActivity signIn(String password) {
		RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
		((EditText) regist.findViewById(R.id.phone)).setText("13800000001");
		((EditText) regist.findViewById(R.id.password)).setText(password);
		regist.findViewById(R.id.login).performClick();
		return regist;
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** Starts a screen as the intent says, through create, start and resume. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits for the next screen that this one starts. */
	protected static Intent next(final Activity screen) throws Exception {
		final Intent[] started = new Intent[1];
		// A one-slot array lets the lambda keep the intent. getNextStartedActivity removes the
		// intent from the queue, so the caller must use the one returned.
		waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
	}

	/** The rows that a screen's pull-to-refresh list shows, without the library's header. */
	protected static Adapter rows(Activity screen) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(screen).getAdapter();
		// Null until the screen has set an adapter, which count treats as zero rows.
		return adapter == null ? null : adapter.getWrappedAdapter();
	}

	protected static int count(Activity screen) {
		return rows(screen) == null ? 0 : rows(screen).getCount();
	}

	protected static View row(Activity screen, int position) {
		// Builds a new view for the row through the adapter, separate from the view on screen.
		return rows(screen).getView(position, null, list(screen));
	}

	/** Chooses the member's room at position in the fee screen's room list: the fee screen opens anew. */
	protected static MoneyQueryActivity chooseRoom(int position) throws Exception {
		MoneyQueryActivity fees = open(MoneyQueryActivity.class, intent(MoneyQueryActivity.class));
		fees.findViewById(R.id.fang).performClick();
		final Room room = open(Room.class, shadowOf(fees).getNextStartedActivity());
		final ListView rooms = (ListView) room.findViewById(R.id.listView);
		waitFor(() -> rooms.getAdapter() != null);
		// The picker's plain ListView has no header, so position 0 is the first room.
		rooms.performItemClick(null, position, 0);
		assertTrue(fees.isFinishing() && room.isFinishing());
		return open(MoneyQueryActivity.class, shadowOf(room).getNextStartedActivity());
	}

	/** Runs the main looper until the condition holds: replies arrive from another thread. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of about 10 ms each, so roughly five seconds, before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Lets any further replies arrive. */
	protected static void settle() throws Exception {
		// About 300 ms of idling so that a reply still in flight gets applied before a count is
		// checked again.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
