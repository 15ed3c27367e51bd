package com.dralelor;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class StartTest extends AppTest {

    /** Left on the first-run directory choice, without its submit. */
    @Override
    public void startApp() throws Exception {
        bootPhone();
    }

    /**
     * The launcher got a visitor id; until the first directory choice is submitted each start opens
     * it again, after it the main screen; back twice exits.
     */
    @Test
    public void startsAndExitsOnSecondBack() {
        run("back");   // the first run left without a submit: the app ends
        assertNull(phone.topActivity());
        run("open SplashActivity");
        on("CustomizationActivity");
        assertNotEquals(View.VISIBLE, view("title_back_imageview").getVisibility());
        run("tap title_right_textview", "back");
        toast("再按一次退出程序");
        run("back");
        assertNull(phone.topActivity());
        run("open SplashActivity");
        on("MainActivity");
    }
}
