package com.fennera.fa.base.service;

/**
 * 网络接口基类
 */
public interface BaseService {
}
