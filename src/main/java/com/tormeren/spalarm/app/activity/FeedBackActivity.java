/*
 * Feedback screen. The submit view shows a prompt toast when the field is empty; otherwise it
 * shows a thank-you toast and closes the screen shortly after.
 */
package com.tormeren.spalarm.app.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.tormeren.spalarm.R;

public class FeedBackActivity extends BActivity {
    EditText ed_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ed_text = findViewById(R.id.ed_text);
        findViewById(R.id.back).setOnClickListener(v->{
            finish();
        });
        findViewById(R.id.tv_text).setOnClickListener(v->{
            // Only an exactly empty string takes this branch, so input made only of spaces gets
            // the thank-you toast.
            if(ed_text.getText().toString().equals("")){
                Toast.makeText(FeedBackActivity.this,"请输入反馈内容!",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(FeedBackActivity.this,"问题已提交，感谢您的反馈!",Toast.LENGTH_SHORT).show();
                // The screen closes 800 ms later without blocking the main thread; the text is not
                // sent or saved here.
                ed_text.postDelayed(this::finish, 800);
            }


        });
    }
}
