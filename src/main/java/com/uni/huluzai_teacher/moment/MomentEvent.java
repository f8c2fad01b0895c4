/*
 * Empty EventBus message; posting one makes MomentActivity reload its first page.
 */
package com.uni.huluzai_teacher.moment;

public class MomentEvent {
    

}
