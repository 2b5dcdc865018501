package com.sellenex.wuye;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sellenex.registeractivity.RegistActivity;
import com.sellenex.stub.StubServer;
import com.sellenex.yhcs.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tests against the stand-in server, signed in through the sign-in screen as the seed's member 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(StubServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static RegistActivity signIn(String password) {
		final RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
		((EditText) regist.findViewById(R.id.phone)).setText("13800000001");
		((EditText) regist.findViewById(R.id.password)).setText(password);
		regist.findViewById(R.id.login).performClick();
		return regist;
	}

	/** Runs the main looper until the condition holds: replies arrive from another thread. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
