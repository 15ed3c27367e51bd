/*
 * Hands out one process-wide Otto event bus, created once at class load.
 */
package com.dralelor.events;

import com.squareup.otto.Bus;

/**
 * 事件总线单例
 */
public class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
