/*
 * Base activity that sets a default layout and leaves the onclick and findview hooks of
 * BeasActivity empty; subclasses call super.onCreate and then set their own layout.
 */
package com.tormeren.spalarm.app.activity;

import android.os.Bundle;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.beas.BeasActivity;

public class BActivity extends BeasActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2);
    }
    @Override
    public void onclick() {
    }

    @Override
    public void findview() {

    }
}
