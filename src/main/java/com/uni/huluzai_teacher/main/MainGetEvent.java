package com.uni.huluzai_teacher.main;

/**
 * 用户获取 筛选值
 */
public class MainGetEvent {
}
