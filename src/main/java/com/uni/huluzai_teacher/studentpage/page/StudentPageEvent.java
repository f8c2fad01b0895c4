/*
 * Carries one update from the page's fragments to the page header.
 */
package com.uni.huluzai_teacher.studentpage.page;

@Deprecated
public class StudentPageEvent {

    public boolean un;
    public int size;

    public String head;
    public String name;
    public String number;
    public int gender;

}
