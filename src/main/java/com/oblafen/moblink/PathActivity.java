/*
 * Acts as a pass-through launcher. On creation it starts the framework's EntranceActivity in a new
 * task, then finishes itself two seconds later through a Handler posted on the main thread.
 */
package com.oblafen.moblink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.uzmap.pkg.EntranceActivity;

public class PathActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
        Log.d("app3c", "=PathActivity==onCreate===");
        Intent launchIntent = new Intent(PathActivity.this, EntranceActivity.class);
        // The new-task flag starts the entry activity in a task of its own.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                finish();
            }
        }, 2000);
    }
}
