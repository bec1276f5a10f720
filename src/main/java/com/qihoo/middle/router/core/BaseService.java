/*
 * Abstract base for routed services that declares only an explicit public no-argument constructor.
 */
package com.qihoo.middle.router.core;

/**
 * ServiceRouter 管理的服务基类；子类要有公开的无参构造
 */
public abstract class BaseService {
    public BaseService() {
    }
}
