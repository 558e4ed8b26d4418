package com.fennera.fa.base.event;

/**
 * 实现此接口的页面会注册EventBus
 */
public interface IEventBus {
}
