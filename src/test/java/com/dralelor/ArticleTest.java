package com.dralelor;

import org.junit.Test;

public class ArticleTest extends AppTest {

    @Test
    public void explore() {
        run("screen");
    }
}
