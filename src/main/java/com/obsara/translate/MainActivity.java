/*
 * Hosts one translation web page at a time, chosen from a spinner. Selecting an index lazily
 * creates that site's WebFragment once; jump then hides the current page and adds or re-shows the
 * chosen one, sliding it in from the side its index lies on. The listener and jump share shownPage
 * and oldPosition, which the listener updates only after jump returns. Both the on-screen back
 * button and the system back key go to the shown page first.
 */
package com.obsara.translate;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

public class MainActivity extends FragmentActivity {
    Spinner spinner;
    /**
     * Currently visible page; it is null until the first spinner selection, so both back handlers
     * check it.
     */
    private BaseFragment shownPage;
    /**
     * One cached page per spinner index, created on first selection and reused afterwards so each
     * keeps its state while hidden.
     */
    private BaseFragment Google, YouDao, JinShan, ShouGou, WeiRuan, Tencent, Baidu;
    /**
     * Index of the previously shown page; -1 means none yet, which jump uses to skip the slide
     * animation for the first page.
     */
    private int oldPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages aren't restored: the spinner's restored choice shows its page again.
        super.onCreate(null);
        showStatus();
        setContentView(R.layout.activity_main);
        initClick();
    }

    private void initClick() {
        spinner = findViewById(R.id.webSelect);
        findViewById(R.id.webBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return value is ignored here, so unlike the system back key this button
                // never falls through to the activity's own back handling.
                if (shownPage != null) shownPage.backPress();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each case creates the page if needed, calls jump while the old index is still
                // set, then records the new index and page. For example, going from index 3 to 1
                // gives oldPosition > 1, so isLeft is true.
                switch (i) {
                    case 0:
                        if (Google == null)
                            Google = WebFragment.newInstance("https://translate.google.cn/m/translate#zh-CN/");
                        jump(Google, oldPosition > 0);
                        oldPosition = 0;
                        shownPage = Google;
                        break;
                    case 1:
                        if (YouDao == null)
                            YouDao = WebFragment.newInstance("http://fanyi.youdao.com/");
                        jump(YouDao, oldPosition > 1);
                        oldPosition = 1;
                        shownPage = YouDao;
                        break;
                    case 2:
                        if (JinShan == null)
                            JinShan = WebFragment.newInstance("http://m.iciba.com/");
                        jump(JinShan, oldPosition > 2);
                        oldPosition = 2;
                        shownPage = JinShan;
                        break;
                    case 3:
                        if (ShouGou == null)
                            ShouGou = WebFragment.newInstance(" http://fanyi.sogou.com/");
                        jump(ShouGou, oldPosition > 3);
                        oldPosition = 3;
                        shownPage = ShouGou;
                        break;
                    case 4:
                        if (WeiRuan == null)
                            WeiRuan = WebFragment.newInstance("https://cn.bing.com/translator/");
                        jump(WeiRuan, oldPosition > 4);
                        oldPosition = 4;
                        shownPage = WeiRuan;
                        break;
                    case 5:
                        if (Tencent == null)
                            Tencent = WebFragment.newInstance("https://fanyi.qq.com/");
                        jump(Tencent, oldPosition > 5);
                        oldPosition = 5;
                        shownPage = Tencent;
                        break;
                    case 6:
                        if (Baidu == null)
                            Baidu = WebFragment.newInstance("http://fanyi.baidu.com/");
                        jump(Baidu, oldPosition > 6);
                        oldPosition = 6;
                        shownPage = Baidu;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Commits one transaction that hides the previous page and shows newFragment. isLeft picks the
     * left-entering animation set; when isLeft is false and oldPosition is -1 (the first
     * selection), no custom animation is set.
     */
    private void jump(Fragment newFragment, boolean isLeft) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //往左，即出现左边，消失右边。
        if (isLeft) {
            transaction.setCustomAnimations(R.anim.slide_left_in,
                    R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (oldPosition != -1) {
            transaction.setCustomAnimations(R.anim.slide_right_in,
                    R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        }
        // shownPage still holds the previous page here, because callers reassign it only after jump
        // returns.
        if (shownPage != null)
            transaction.hide(shownPage);
        // A page is added to the content container only on first use; after that it is only shown,
        // so it is not created again.
        if (!newFragment.isAdded()) {
            transaction.add(R.id.content, newFragment).commit();
        } else {
            transaction.show(newFragment).commit();
        }
    }

    private void showStatus() {
        // setStatusBarColor needs Lollipop or later, so older versions keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onBackPressed() {
        // If no page is shown or backPress returns false, the activity's default back handling
        // runs.
        if (shownPage == null || !shownPage.backPress())
            super.onBackPressed();
    }
}
