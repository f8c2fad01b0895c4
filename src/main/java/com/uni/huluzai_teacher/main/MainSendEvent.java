/*
 * Posted on EventBus by CheckFragment whenever the date filter is set or cleared.
 */
package com.uni.huluzai_teacher.main;

public class MainSendEvent {
    //这是空事件，没有添加任何成员变量
}
