/*
 * Reads and writes SleepBean records through LitePal. It holds no state, so a new instance per
 * call, as StartSleepActivity makes, is enough.
 */
package com.tormeren.spalarm.app.db;

import com.tormeren.spalarm.app.bean.SleepBean;

import org.litepal.LitePal;

import java.util.List;

/**
 * The stored sleep records.
 */
public class CurrencyDaoManager {

    /** Every record, oldest first, in a new list that the caller may change. */
    public List<SleepBean> queryAll() {
        return LitePal.findAll(SleepBean.class);
    }

    public void insert(SleepBean bean) {
        bean.save();
    }
}
