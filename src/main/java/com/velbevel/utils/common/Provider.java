package com.velbevel.utils.common;

/**
 * 提供泛型对象 功能
 * @param <T> 提供的泛型
 */
public interface Provider<T> {
    
    /**
     * @return 获取泛型值
     */
    T get();
}
