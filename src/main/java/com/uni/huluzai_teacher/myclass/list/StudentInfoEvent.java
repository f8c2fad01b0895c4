/*
 * Carries no data; StudentInfoActivity reloads its student list when it receives one.
 */
package com.uni.huluzai_teacher.myclass.list;

public class StudentInfoEvent {
}
