/*
 * Event with no data; MainActivity finishes itself when one is posted.
 */
package com.uni.huluzai_teacher.main;

public class MainLogoutEvent {
}
