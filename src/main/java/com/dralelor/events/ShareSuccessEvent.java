package com.dralelor.events;

/**
 * 事件总线 分享成功
 */

public class ShareSuccessEvent {
}
