/*
 * Shows the privacy agreement page, opened from MainActivity's privacy link, in an AgentWeb view
 * that fills the container of the shared activity_main layout.
 */
package com.garnelio.app;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;

//隐私协议页面
public class WebActivity extends AppCompatActivity {

    protected AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout linearLayout = findViewById(R.id.container);

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("https://files.example/privacyAgreement.html");
    }

    @Override
    protected void onDestroy() {
        // Only destroy is forwarded to AgentWeb's web lifecycle, and it comes after
        // super.onDestroy(), as in MainActivity.
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
