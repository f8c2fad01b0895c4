/*
 * Carries the three request fields the activity sends: the teacher id from stored preferences, the
 * data type from the segmented control and the time type from the tabs. One instance is kept and
 * changed before each request.
 */
package com.uni.huluzai_teacher.statistices;

public class StatisticsPostBean {

    private String censusDataType;
    private String censusTimeType;
    private int teacherId;

    public String getCensusDataType() {
        return censusDataType;
    }

    public String getCensusTimeType() {
        return censusTimeType;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setCensusDataType(String censusDataType) {
        this.censusDataType = censusDataType;
    }

    public void setCensusTimeType(String censusTimeType) {
        this.censusTimeType = censusTimeType;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }
}
