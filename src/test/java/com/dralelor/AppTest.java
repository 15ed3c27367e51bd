package com.dralelor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.dralelor.stubs.backend.Backend;
import com.dralelor.stubs.device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs the app from its launcher on the device stand-in, against the backend stand-in on loopback.
 * Each test starts as a new visitor (fresh preferences), chooses the default directories and lands on
 * MainActivity; the backend keeps its state for the whole run.
 */
@RunWith(AppRunner.class)
@Config(application = Dralelor.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected static final Backend backend = startBackend();

    protected Device.Phone phone;

    private static synchronized Backend startBackend() {
        Backend started = Backend.start(0);
        System.setProperty("dralelor.backend", started.url());
        return started;
    }

    @Before
    public void startApp() throws Exception {
        bootPhone();
        run("tap title_right_textview");
        on("MainActivity");
    }

    /** Starts the app from its launcher as a new visitor: the first-run directory choice opens. */
    protected void bootPhone() throws Exception {
        Device.Phone.crashes.clear();
        phone = new Device.Phone();
        phone.boot();
        on("CustomizationActivity");
    }

    @After
    public void serverUp() {
        backend.down = false;
    }

    @After
    public void noCrash() {
        assertEquals("the app crashed", "[]", Device.Phone.crashes.toString());
    }

    /** Runs device commands, one a line. */
    protected void run(String... commands) {
        for (String command : commands) {
            phone.exec(command);
        }
    }

    protected Activity on(String activity) {
        Activity top = phone.topActivity();
        assertEquals(activity, top == null ? null : top.getClass().getSimpleName());
        return top;
    }

    protected void login(String mobile, String password) {
        run("tap rb_mine", "tap un_login_user_layout");
        on("LoginActivity");
        run("type login_phone_edit " + mobile, "type login_pwd_edit " + password, "tap login_in_btn");
    }

    /** Runs device commands and returns what the device printed meanwhile (it stays in the log). */
    protected String logOf(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(copy, true));
        try {
            run(commands);
        } finally {
            System.setOut(out);
        }
        out.print(copy);
        return copy.toString();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String idName) {
        Activity a = phone.topActivity();
        return (T) a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    /** Lets the banner shown turn by itself to its picture n, then taps the banner through the device. */
    protected void tapBanner(int n) {
        BGABanner banner = (BGABanner) shownView("banner");
        for (int waited = 0; banner.getCurrentItem() != n; waited += 500) {
            assertTrue("the banner never shows picture " + n, waited < 10000);
            run("wait 500");
        }
        run("wait 1000", "tap banner");   // after the turn's 800 ms scroll
    }

    /** The view with this id on the page shown (not on a page of a pager beside it). */
    protected View shownView(String id) {
        Activity a = phone.topActivity();
        View v = find(a.getWindow().getDecorView(), a.getResources().getIdentifier(id, "id", a.getPackageName()), a);
        assertNotNull("no view " + id, v);
        return v;
    }

    private static View find(View v, int id, Activity a) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || at[0] >= a.getWindow().getDecorView().getWidth() || at[0] + v.getWidth() <= 0) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, a);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The backend's in-memory state, for what no screen shows. */
    protected static Object state() {
        return ReflectionHelpers.getField(backend, "state");
    }

    /** A mobile number no account has: 1370 and the clock's microseconds. */
    protected static String freshMobile() {
        return String.format("1370%07d", System.nanoTime() / 1000 % 10000000);
    }

    /** A user made in the backend's state for a test that changes it: its mobile, password 123456. */
    protected static String account(String nick) {
        String mobile = freshMobile();
        Object state = state();
        synchronized (state) {
            Object user = ReflectionHelpers.callInstanceMethod(state, "newUser", ClassParameter.from(String.class, nick));
            ReflectionHelpers.setField(user, "areaCode", "86");
            ReflectionHelpers.setField(user, "mobile", mobile);
            ReflectionHelpers.setField(user, "password", "123456");
        }
        return mobile;
    }

    protected static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A failed request was told (the network error toast, then forgotten) and left no progress bar or refresh spinner. */
    protected void failureTold() {
        toast(Dralelor.appContext.getString(R.string.net_error));
        ShadowToast.reset();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress bar still shows", d.isShowing());
        }
        View refresh = phone.topActivity().findViewById(R.id.refreshLayout);
        if (refresh != null) {
            assertEquals("IDLE", String.valueOf((Object) ReflectionHelpers.getField(refresh, "mCurrentRefreshStatus")));
            assertFalse(((BGARefreshLayout) refresh).isLoadingMore());
        }
    }
}
