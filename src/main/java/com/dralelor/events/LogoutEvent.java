package com.dralelor.events;

/**
 * 事件总线 退出提示
 */
public class LogoutEvent {
}
