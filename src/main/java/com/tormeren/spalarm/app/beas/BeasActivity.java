/*
 * Only declares the two hooks and never calls them itself, so a subclass chooses when findview and
 * onclick run.
 */
package com.tormeren.spalarm.app.beas;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a subclass looks up its views in findview() and wires its listeners
 * in onclick().
 */
public abstract class BeasActivity extends AppCompatActivity {
    public abstract void onclick();

    public abstract void findview();
}
