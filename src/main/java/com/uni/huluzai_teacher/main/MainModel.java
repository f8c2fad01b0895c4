/*
 * Model for the main screen; its execute does nothing with the observer it is given.
 */
package com.uni.huluzai_teacher.main;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;

public class MainModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
    }

}
