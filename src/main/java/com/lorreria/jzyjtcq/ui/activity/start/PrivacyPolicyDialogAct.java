/*
 * Shows the privacy consent screen as a full-width, wrap-height window and reports the choice to
 * its caller only through result codes: the agree button gives 777, the refuse view or Back gives
 * 888. Setup loads a string resource, converts full-width characters to half-width, shows it
 * scrollable, and then passes five text segments with colours and sizes to TextSpanUtil for the
 * same view. onRelease wires both buttons to this activity, and onViewClick tells them apart by
 * id.
 */
package com.lorreria.jzyjtcq.ui.activity.start;

import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrovex.ads.utils.TextSpanUtil;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import java.util.ArrayList;

public class PrivacyPolicyDialogAct extends BaseActivity {
    public Button agreeButton;
    public TextView refuseView;
    public static final int defaultCode = 0;
    public TextView policyText;

    @Override
    public final void onHide() {
        agreeButton = findViewById(R.id.agreeButton);
        refuseView = findViewById(R.id.refuseView);
        policyText = findViewById(R.id.policy_text);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        getWindow().setLayout(-1, -2);
        String readyContent = getString(2131820861);
        // 全角转半角
        char[] chars = readyContent.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The ideographic space 12288 becomes an ASCII space.
            if (chars[i] == 12288) {
                chars[i] = (char) 32;
                continue;
            }
            // Full-width forms strictly between 65280 and 65375 are shifted down by 65248; for
            // example 65281 becomes 33.
            if (chars[i] > 65280 && chars[i] < 65375) chars[i] = (char) (chars[i] - 65248);
        }
        policyText.setText(new String(chars));
        policyText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Parallel lists indexed by segment: the colour at position 1 and 3, the two bracketed
        // titles, is the blue one.
        ArrayList<String> spansList = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();
        ArrayList<Float> textSize = new ArrayList<>();
        spansList.add("请您使用前充分阅读我们的");
        spansList.add("《用户协议》");
        spansList.add("和");
        spansList.add("《隐私策略》");
        spansList.add("，需要使用的个人信息说明如下：\n" +
                "1、当您使用本应用或应用后台运行时，我们会收集您的设备型号、软件系统版本、获取软件安装列表、Mac地址、唯一设备标识符(IMEI、IMSI、Android_ID、IDFA)、IP、设备序列号来标识唯一用户，从而进行统计分析以 便我们为您提供信息展示的最优方案；\n" +
                "2、电话设备：我们会申请电话/设备权限，收集设备识别码相关信息，用于信息推送和安全风控；拒绝该权限，将影响推送的准确度和账户安全状态的提示；\n" +
                "3、存储权限：当您使用合并长图时，我们需要申请读写权限，以获得手机本地图片，合成后好存储在本地以供您使用；使用截屏功能的时候也可以保存截图后的效果图片到您的手机里面使用\n" +
                "4、位置信息：为了为用户提供实时天气查询服务。本应用需要获取您的位置权限，我们会请求您授权位置权限。 如果您拒绝授权，将无法为您实时提供当前所在位置区域的天气资讯。\n" +
                "5、我们使用的SDK技术，由合作第三方机构提供，我们仅能知悉其要求获得授权的权限（IMEI、IMSI、MAC地址、获取软件安装列表）。");
        colorList.add(Color.parseColor("#3d3d3d"));
        colorList.add(Color.parseColor("#4898fc"));
        colorList.add(Color.parseColor("#3d3d3d"));
        colorList.add(Color.parseColor("#4898fc"));
        colorList.add(Color.parseColor("#3d3d3d"));
        colorList.add(Color.parseColor("#4898fc"));
        textSize.add(14f);
        textSize.add(14f);
        textSize.add(14f);
        textSize.add(14f);
        textSize.add(14f);
        textSize.add(14f);
        // The per-segment callback passed here does nothing.
        TextSpanUtil.setText(this, policyText, spansList, colorList, textSize, (view, pos) -> {
        });
    }


    @Override
    public final void onRelease() {
        agreeButton.setOnClickListener(this);
        refuseView.setOnClickListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_alert_dialog;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as refusal, so the caller shows its allow dialog; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(888);
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.agreeButton:
                // The result must be set before finish so the caller receives it in
                // onActivityResult.
                setResult(777);
                finish();
                break;
            case R.id.refuseView:
                setResult(888);
                finish();
                break;
        }
    }
}
