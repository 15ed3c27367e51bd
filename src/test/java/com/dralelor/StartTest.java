package com.dralelor;

import org.junit.Test;

import static org.junit.Assert.assertNull;

public class StartTest extends AppTest {

    /** Job 1: the launcher got a visitor id, the first run chose directories, back twice exits. */
    @Test
    public void startsAndExitsOnSecondBack() {
        run("back");
        toast("再按一次退出程序");
        run("back");
        assertNull(phone.topActivity());
    }

    /** Job 13: login by phone. */
    @Test
    public void logsInByPhone() {
        login("13800000001", "123456");
        on("MainActivity");
        org.junit.Assert.assertEquals("测试用户", text("auth_nick"));
    }
}
