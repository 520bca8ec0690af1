/*
 * Main screen: loads a fixed portal page into an AgentWeb view inside the container layout. Until
 * the user accepts, it shows a centred privacy-policy dialog on every launch. The activity is both
 * the dialog's create listener and the click handler for the dialog's text links, and a boolean
 * flag kept through SharedPreUtils records acceptance. Key events and the pause, resume and
 * destroy lifecycle calls are passed on to AgentWeb.
 */
package com.garnelio.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;

public class MainActivity extends AppCompatActivity implements CustomPopupWindow.OnDialogCreateListener, View.OnClickListener {

    //是否第一次打开app
    private static final String FIRST_OPEN_APP_KEY = "first_open_app";


    protected AgentWeb mAgentWeb;
    private LinearLayout container;

    private CustomPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        container = findViewById(R.id.container);

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("http://portal.example");


        // The cast holds because a Boolean default makes SharedPreUtils read the value with
        // getBoolean.
        if ((Boolean) SharedPreUtils.getParam(FIRST_OPEN_APP_KEY, true, this)) { //如果app第一次打开就显示隐私政策,同意之后就不再弹出
            showPrivacyPolicy();
        }
    }


    /**
     * 弹出 隐私政策 弹窗
     */
    public void showPrivacyPolicy() {
        // The requested MATCH_PARENT width is negative, so with CENTER gravity the dialog resolves
        // it to WRAP_CONTENT.
        popupWindow = CustomPopupWindow.builder(this)
                .layout(R.layout.dialog_splash)  //自定义弹出布局
                .gravity(CustomPopupWindow.POSITION_CENTER) //指定位置
                .width(ViewGroup.LayoutParams.MATCH_PARENT)  //自定义宽，
                .height(ViewGroup.LayoutParams.WRAP_CONTENT) //自定义高
                .createListener(this)   //创建回调 ，用于控件绑定
                .build();
        // Cancelling with the back key leaves the flag unset, so the dialog comes back on the next
        // launch.
        popupWindow.setCancelable(true);
        popupWindow.show();
    }


    @Override
    public void initView(CustomPopupWindow dialog, View rootView) { //控件绑定
        TextView txvYes = rootView.findViewById(R.id.txv_yes);
        TextView txvNo = rootView.findViewById(R.id.txv_no);
        TextView txvClause = rootView.findViewById(R.id.txv_clause);
        TextView txvService = rootView.findViewById(R.id.txv_service);
        TextView txvPrivacy = rootView.findViewById(R.id.txv_privacy);
        txvYes.setOnClickListener(this);
        txvNo.setOnClickListener(this);
        txvClause.setOnClickListener(this);
        txvService.setOnClickListener(this);
        txvPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Accepting is the only path that writes false. Declining finishes the activity with the
        // flag still true.
        if (id == R.id.txv_yes) {
            popupWindow.dismiss();
            popupWindow.cancel();
            SharedPreUtils.putParam(FIRST_OPEN_APP_KEY, false, this);
        } else if (id == R.id.txv_no) {
            this.finish();
        } else if (id == R.id.txv_service) {
            Intent intent = new Intent(this, WebActivityTwo.class);
            startActivity(intent);
        } else if (id == R.id.txv_privacy) {
            Intent intent = new Intent(this, WebActivity.class);
            startActivity(intent);
        }
    }


    // AgentWeb 回退键操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example back steps through web history; only keys it
        // does not handle reach the default behaviour.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // AgentWeb 生命周期操作
    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause and resumed before
        // super.onResume().
        mAgentWeb.getWebLifeCycle().onPause();

        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
