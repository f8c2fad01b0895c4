/*
 * Checks the grouping rule that the roster presenter and the picker presenter both apply. The same
 * eight names go through each dealDate, and each result's order, group letter and first-of-group
 * flag are compared with one expected list. describe joins the three parallel lists into
 * "name:letter" strings with a star on group starts, so a single equals covers all three.
 */
package com.uni.huluzai_teacher.myclass.list;

import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.myclass.list.choose.StudentChooseInfoBean;
import com.uni.huluzai_teacher.myclass.list.choose.StudentChoosePresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class StudentInfoPresenterTest extends AppTestCase {
    /**
     * The names mix Chinese, Latin in both cases, a digit-led name and an underscore-led name.
     */
    private static final String[] NAMES = {"王五", "Bob", "阿三", "1号", "李四", "安安", "_x", "wendy"};

    /**
     * "name:letter" for each child, with "*" on the first of a letter group.
     */
    private static List<String> describe(List<String> names, List<String> letters, List<Boolean> first) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            out.add(names.get(i) + ":" + letters.get(i) + (first.get(i) ? "*" : ""));
        }
        return out;
    }

    @Test
    public void childrenAreGroupedByTheFirstLetterOfTheirPinyin() {
        // Latin names file by their own first letter whatever the case (Bob under B, wendy under
        // W); 1号 and _x go to # after Z, keeping their input order.
        List<String> expected = Arrays.asList("阿三:A*", "安安:A", "Bob:B*", "李四:L*", "王五:W*", "wendy:W", "1号:#*", "_x:#");

        LinkedList<StudentInfoBean> roster = new LinkedList<>();
        for (String name : NAMES) {
            StudentInfoBean bean = new StudentInfoBean();
            bean.setName(name);
            roster.add(bean);
        }
        List<String> names = new ArrayList<>(), letters = new ArrayList<>();
        List<Boolean> first = new ArrayList<>();
        for (StudentInfoBean bean : StudentInfoPresenter.dealDate(roster)) {
            names.add(bean.getName());
            letters.add(bean.getpName());
            first.add(bean.isFrist());
        }
        assertEquals(expected, describe(names, letters, first));

        // The picker groups its list by the same rule.
        LinkedList<StudentChooseInfoBean> picker = new LinkedList<>();
        for (String name : NAMES) {
            StudentChooseInfoBean bean = new StudentChooseInfoBean();
            bean.setName(name);
            picker.add(bean);
        }
        names.clear();
        letters.clear();
        first.clear();
        // The picker's beans are fed the same names, and its result must equal the same expected
        // list.
        for (StudentChooseInfoBean bean : StudentChoosePresenter.dealDate(picker)) {
            names.add(bean.getName());
            letters.add(bean.getpName());
            first.add(bean.isFrist());
        }
        assertEquals(expected, describe(names, letters, first));
    }
}
