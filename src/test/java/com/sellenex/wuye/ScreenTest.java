/*
 * Runs with no server, since it does not extend ServerTest. It finds the one launcher activity the
 * manifest declares and checks which screen and channel id each of its buttons starts. It then
 * opens each list, detail and contact screen directly and checks that the screen builds its layout
 * and stays open.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.sellenex.yhcs.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app starts from its manifest's launcher and every given screen opens with no server there. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	@Test
	public void launcherOpensEachScreenWithItsExtras() throws Exception {
		// setPackage limits the query to this app's own activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.sellenex.yhcs");
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, launchers.size());
		// The launcher class is looked up from the manifest by name, so renaming it needs no
		// change here.
		Activity launcher = Robolectric.buildActivity(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();
		int[] buttons = { R.id.lease, R.id.second_hand, R.id.idle, R.id.lease_sale, R.id.idle2, R.id.history, R.id.contact, R.id.money };
		Class<?>[] screens = { HomeLeaseActivity.class, HomeLeaseActivity.class, HomeLeaseActivity.class, HomeLeaseActivity.class,
				HomeLeaseActivity2.class, LishiListActivity.class, LianxiWeActivity.class, MoneyQueryActivity.class };
		// -1 is the default given to getIntExtra, so those three screens are started with no id
		// extra at all.
		int[] ids = { 1, 2, 3, 4, 3, -1, -1, -1 };
		for (int i = 0; i < buttons.length; i++) {
			launcher.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(launcher).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(ids[i], started.getIntExtra("id", -1));
		}
	}

	@Test
	public void givenScreensOpenOnTheirLayoutsWithNoServer() throws Exception {
		Class<?>[] screens = { HomeLeaseActivity.class, HomeLeaseActivity2.class, HomeLeaseDetailActivity.class, LianxiWeActivity.class,
				LishiListActivity.class, MoneyQueryActivity.class };
		// Finding this view shows that the screen's layout was inflated.
		int[] views = { R.id.listView, R.id.listView, R.id.poster, R.id.button1, R.id.listView, R.id.listView };
		for (int i = 0; i < screens.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens[i]).putExtra("id", 1);
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			View view = screen.findViewById(views[i]);
			assertNotNull(view);
			assertFalse(screen.isFinishing());
		}
		// With no server, the failed requests are expected to end in the "暂无网络" toast.
		ServerTest.waitFor(() -> "暂无网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}
